/*
 * Wraps each backend call of the member app in a top-level function that packs its arguments into
 * a string map and hands it, with a HoneyUrl constant and the caller's HoneyCallBack, to
 * HoneyNetUtils.get, post, postFile or postUserPices. None of these functions returns a value or
 * keeps state of its own, so callers receive responses only through the callback they pass in.
 * Some functions read the shared session values token, sn and phone from HoneyContext at call
 * time. A few return before sending anything when the token is empty, and in that case the
 * callback is never called. Order creation serialises nested item lists to JSON text with org.json
 * and sends that text as a single "order" field.
 */
package com.dorritia.honeyVem.member.utils

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyContext
import com.dorritia.honeyVem.member.base.HoneyNetUtils
import com.dorritia.honeyVem.member.base.HoneyUrl
import com.dorritia.honeyVem.member.order.ui.bean.WelfareOfOrderBean
import com.dorritia.honeyVem.member.shoppingcart.ui.bean.CreatOrderBean
import com.smile.sdk.utils.LogUtils
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

//获取购物车列表
fun getShopCarList(channelNo: String, callBack: HoneyCallBack) {
    // The token is read fresh on every call. If it is empty, the function returns without a
    // request and without invoking callBack, so the caller must not rely on a response arriving.
    val token = HoneyContext.getInstance().token
    if (token.isEmpty()) {
        return
    }
    val hashMap = HashMap<String, String>()
    // channelNo is forwarded exactly as given, with no check for empty text.
    hashMap["channelNo"] = channelNo

    HoneyNetUtils.post(HoneyUrl.GET_SHOPCART_LIST, hashMap, callBack)
}
//获取购物车数量
fun getShopCarCount(channelNo: String, callBack: HoneyCallBack) {
    // This uses the same empty-token guard as getShopCarList, so a logged-out session sends
    // nothing and the callback is never called.
    val token = HoneyContext.getInstance().token
    if (token.isEmpty()) {
        return
    }
    val hashMap = HashMap<String, String>()
    hashMap["channelNo"] = channelNo
    HoneyNetUtils.post(HoneyUrl.GET_SHOPCART_COUNT, hashMap, callBack)
}

//获取购物车推荐列表
fun getCommondGoodList(sn: String, skuIds: String, callBack: HoneyCallBack) {
    // Unlike the other cart functions, this one has no token check. sn and skuIds are forwarded
    // unchanged, so any separator inside skuIds is kept as the caller wrote it.
    val hashMap = HashMap<String, String>()
    hashMap["sn"] = sn
    hashMap["skuIds"] = skuIds
    HoneyNetUtils.post(HoneyUrl.GET_COMMONDGOOD_LIST, hashMap, callBack)
}

//修改购物车列表
fun editCartItem(cartItemId: String,count:String,
                 callBack: HoneyCallBack,param1:String="") {
    val hashMap = HashMap<String, String>()
    hashMap["cartItemId"] = cartItemId
    hashMap["count"] = count
    // With the default "", the param1 key is left out of the map entirely rather than being sent
    // as an empty value.
    if(param1.isNotEmpty()){
        hashMap["param1"] = param1
    }
    HoneyNetUtils.post(HoneyUrl.EDIT_CART_ITEM, hashMap, callBack)
}

/**
 * Creates an order for exactly one CreatOrderBean and sends it to the welfare-order endpoint.
 * orderChannelNo is taken from the session sn, not from a parameter.
 */
fun createWelfareOrderAndPay(
    payType: String,
    orderItem: CreatOrderBean,
    callBack: HoneyCallBack,
) {
    val jsonObject: JSONObject
    jsonObject = JSONObject()
    jsonObject.put("payType", payType)
    jsonObject.put("orderChannelNo", HoneyContext.getInstance().sn)

    // The item list always has exactly one element, built from orderItem's skuId and count (sent
    // as skuCount).
    val jsonArray = JSONArray()
    val orderItemJson = JSONObject()
    orderItemJson.put("skuId", orderItem.skuId)
    orderItemJson.put("skuCount", orderItem.count)
    jsonArray.put(orderItemJson)

    jsonObject.put("orderItemDtoList", jsonArray)

    val hashMap: MutableMap<String, Any> = mutableMapOf<String, Any>(
        "payType" to payType,
        "orderChannelNo" to HoneyContext.getInstance().sn,
        "orderItemDtoList" to listOf(
            mapOf(
                "skuId" to orderItem.skuId,
                "skuCount" to orderItem.count
            )
        )
    )
    LogUtils.e(jsonObject.toString())
    LogUtils.e(JSON.toJSONString(hashMap))
    // The whole order goes as one form field. For example, payType "1" gives order =
    // {"payType":"1","orderChannelNo":<sn>,"orderItemDtoList":[{"skuId":<skuId>,"skuCount":<count>}]}.
    val mutableMapOf = mutableMapOf<String, String>(
        "order" to jsonObject.toString()
    )
    HoneyNetUtils.post(HoneyUrl.CREATE_WELFARE_ORDER, mutableMapOf, callBack)
}

/**
 * Serialises a cart checkout into one JSON order with three arrays: plain sku items, combined spu
 * items with their own nested sku lists, and the selected welfare entries. The result is sent as
 * the "order" field to CREATE_ORDER.
 */
fun createOrderAndPay(
    orderChannelNo: String,
    orderChannelDetail: String,
    scores: String,
    payType: String,
    couponId: String,
    orderItemDtoList: MutableList<CreatOrderBean>,
    combineItemDtoList: MutableList<CreatOrderBean>,
    selectedWelfareList: MutableList<WelfareOfOrderBean.RecordsBean>,
    callBack: HoneyCallBack,
) {
    val hashMap = HashMap<String, String>()
    val jsonObject: JSONObject
    jsonObject = JSONObject()
    // The outer catch takes any Exception. After it, jsonObject keeps whatever fields were added
    // before the failure, and that partial object is still logged and posted.
    try {
        jsonObject.put("orderChannelNo", orderChannelNo)
        jsonObject.put("orderChannelDetail", orderChannelDetail)
        jsonObject.put("scores", scores)
        jsonObject.put("payType", payType)
        jsonObject.put("couponId", couponId)
        val jsonArray = JSONArray()
        // Each CreatOrderBean becomes {skuId, skuCount, param1}, and the array keeps the same
        // order as orderItemDtoList.
        orderItemDtoList.forEach {
            val orderItemJson = JSONObject()
            // A JSONException here only prints a stack trace. The possibly incomplete item object
            // is still added to the array.
            try {
                orderItemJson.put("skuId", it.skuId)
                orderItemJson.put("skuCount", it.count)
                orderItemJson.put("param1", it.param1)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            jsonArray.put(orderItemJson)
        }
        jsonObject.put("orderItemDtoList", jsonArray)

        val combineJsonArray = JSONArray()
        combineItemDtoList.forEach {
            val jsonObject1 = JSONObject()
            val itemJsonArray = JSONArray()
            // Each combine item must have a non-null itemDtoList. A null one throws at !!, skips
            // every later combine item and the welfare array, and lands in the outer catch.
            it.itemDtoList!!.forEach { itemDtoList ->
                val itemDtoListJson = JSONObject()
                itemDtoListJson.put("skuId", itemDtoList.skuId)
                itemDtoListJson.put("skuCount", itemDtoList.count)
                itemJsonArray.put(itemDtoListJson)
            }
            try {
                // Combine entries are keyed by spuId instead of skuId. Their nested itemDtoList
                // holds the chosen skus with their counts.
                jsonObject1.put("spuId", it.spuId)
                jsonObject1.put("skuCount", it.count)
                jsonObject1.put("param1", it.param1)
                jsonObject1.put("itemDtoList", itemJsonArray)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            combineJsonArray.put(jsonObject1)
        }
        jsonObject.put("combineItemDtoList", combineJsonArray)
        val welfareMemberDtoList = JSONArray()
        // When selectedWelfareList is empty, an empty array is still put under
        // welfareMemberDtoList, so that key is present unless an earlier step threw.
        if (selectedWelfareList.isNotEmpty()) {
            selectedWelfareList.forEach {
                val welfareMemberDtoListJsonObject = JSONObject()
                welfareMemberDtoListJsonObject.put("id", it.id)
                welfareMemberDtoListJsonObject.put("useCupCount", it.useCupCount)
                welfareMemberDtoList.put(welfareMemberDtoListJsonObject)
            }
        }
        jsonObject.put("welfareMemberDtoList", welfareMemberDtoList)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    LogUtils.e(jsonObject.toString())
    // The server receives the full order only as this one string-valued field.
    hashMap["order"] = jsonObject.toString()
    HoneyNetUtils.post(HoneyUrl.CREATE_ORDER, hashMap, callBack)
}

/**
 * payNo is the only parameter sent; the request goes to the wx_pay endpoint.
 */
fun wxPay(payNo: String, callBack: HoneyCallBack) {
    val hashMap = HashMap<String, String>()
    hashMap["payNo"] = payNo
    HoneyNetUtils.post(HoneyUrl.wx_pay, hashMap, callBack)
}

/**
 * This matches wxPay, except that it sends to the ali_pay endpoint.
 */
fun aliPay(payNo: String, callBack: HoneyCallBack) {
    val hashMap = HashMap<String, String>()
    hashMap["payNo"] = payNo
    HoneyNetUtils.post(HoneyUrl.ali_pay, hashMap, callBack)
}

//获取优惠券列表
fun couponList(
    callBack: HoneyCallBack,
) {
    // This is a GET with an empty parameter map.
    HoneyNetUtils.get(HoneyUrl.COUPON_LIST, HashMap<String, String>(), callBack)
}

//获取钱包积分
fun getScoreBalance(
    callBack: HoneyCallBack,
) {
    HoneyNetUtils.get(HoneyUrl.SCORE_BALANCE, HashMap<String, String>(), callBack)
}

//获取钱包余额
fun getWalletBanlance(
    callBack: HoneyCallBack,
) {
    HoneyNetUtils.get(HoneyUrl.WALLET_BALANCE, HashMap<String, String>(), callBack)
}

//获取轻分值余额
fun getWalletEquitynum(
    callBack: HoneyCallBack,
) {
    // TextUtils.isEmpty treats null as empty too. Among the wallet getters here, this is the only
    // one that skips the request when there is no token.
    if (TextUtils.isEmpty(HoneyContext.getInstance().token)) {
        return
    }
    HoneyNetUtils.get(HoneyUrl.WALLET_EQUITYNUM, HashMap<String, String>(), callBack)
}

//获取我的钱包余额充值项
fun getWalletItems(
    callBack: HoneyCallBack,
) {
    HoneyNetUtils.get(HoneyUrl.WALLET_ITEMS, HashMap<String, String>(), callBack)
}

//获取我的钱包余额充值
fun toWalletRecharge(itemId: String, amount: String, callBack: HoneyCallBack) {
    val hashMap = HashMap<String, String>()
    hashMap["itemId"] = itemId
    hashMap["amount"] = amount

    HoneyNetUtils.post(HoneyUrl.WALLET_RECHARGE, hashMap, callBack)


}

//查询积分/余额流水
fun getWalletRecordList(current: String, size: String, callBack: HoneyCallBack) {
    // current and size are paging values passed as strings, for example current "1" and size "20".
    val hashMap = HashMap<String, String>()
    hashMap["current"] = current
    hashMap["size"] = size

    HoneyNetUtils.get(HoneyUrl.WALLET_RECORD, hashMap, callBack)
}

//查询积分/余额流水
fun getScoreRecordList(current: String, size: String, callBack: HoneyCallBack) {
    val hashMap = HashMap<String, String>()
    hashMap["current"] = current
    hashMap["size"] = size
    HoneyNetUtils.get(HoneyUrl.SCORE_WATER_LIST, hashMap, callBack)
}

//查询等级
fun getMyLevel(callBack: HoneyCallBack) {
    HoneyNetUtils.get(HoneyUrl.MY_LEVEL, HashMap<String, String>(), callBack)
}

//查询积分排行榜
fun getRankingList(callBack: HoneyCallBack) {
    HoneyNetUtils.get(HoneyUrl.RANKING_LIST, HashMap<String, String>(), callBack)
}

//查询积分日志
fun getLevelRecordlist(month: String, callBack: HoneyCallBack) {
    val hashMap = HashMap<String, String>()
    hashMap["month"] = month
    HoneyNetUtils.get(HoneyUrl.LEVEL_RECORDLIST, hashMap, callBack)
}

//查询常见问题列表
fun getCommonProblem(current: String, size: String, callBack: HoneyCallBack) {
    val hashMap = HashMap<String, String>()
    hashMap["current"] = current
    hashMap["size"] = size
    HoneyNetUtils.post(HoneyUrl.COMMON_PROBLEM, hashMap, callBack)
}

//查询内容详细
fun getContentDetail(id: String, callBack: HoneyCallBack) {
    val hashMap = HashMap<String, String>()
    hashMap["id"] = id
    HoneyNetUtils.post(HoneyUrl.CONTENT_DETAIL, hashMap, callBack)
}

//查询邀请信息
fun getInviteShare(callBack: HoneyCallBack) {
    HoneyNetUtils.get(HoneyUrl.GETSHAREINFO, HashMap<String, String>(), callBack)
}

//查询隐私协议
fun getPrivacyPolicy(type: String, callBack: HoneyCallBack) {
    val hashMap = HashMap<String, String>()
    hashMap["type"] = type
    HoneyNetUtils.post(HoneyUrl.PRIVACY_POLICY, hashMap, callBack)
}

//查询是否设置免密
fun getNoPwd(callBack: HoneyCallBack) {
    // This is a GET with an empty LinkedHashMap.
    HoneyNetUtils.get(HoneyUrl.NO_PWD, LinkedHashMap<String, String>(), callBack)
}

//设置免密
fun updateNoPwd(noPwd: Boolean, callBack: HoneyCallBack) {
    // The Boolean is sent as text: true becomes "1" and false becomes "0".
    HoneyNetUtils.post(
        HoneyUrl.UPDATE_NO_PWD,
        mutableMapOf<String, String>(
            "noPwd" to if (noPwd) {
                "1"
            } else {
                "0"
            }
        ), callBack
    )
}

fun toWalletPay(orderNum: String, pass: String, callBack: HoneyCallBack) {
    val hashMap = HashMap<String, String>()
    hashMap["orderNo"] = orderNum
    // The plain pass is run through ArmsUtils.encodeToMD5PWD, and only that result goes into the
    // payPass field.
    val password = ArmsUtils.encodeToMD5PWD(pass)
    hashMap["payPass"] = password
    HoneyNetUtils.post(HoneyUrl.ORDER_WALLETPAY, hashMap, callBack)
}

fun getWelfareMdmSkuCount(skuId: String, number: Int, callBack: HoneyCallBack){
    // number is converted to its decimal text, so 3 is sent as "3".
    HoneyNetUtils.post(HoneyUrl.GET_WELFARE_MDM_SKU_COUNT, mutableMapOf("number" to number.toString(),"skuId" to skuId), callBack)
}

fun checkSetPwd(callBack: HoneyCallBack) {
    HoneyNetUtils.get(HoneyUrl.PAYPWDSTATUS, HashMap<String, String>(), callBack)
}

fun getOrderWallet(payNo: String, callBack: HoneyCallBack) {
    val hashMap = HashMap<String, String>()
    hashMap["payNo"] = payNo
    HoneyNetUtils.post(HoneyUrl.GETORDERWALLET, hashMap, callBack)
}

//获取优惠券列表
fun getOrderCouponList(
    count: String, channelNo: String, cartItemIds: String,
    callBack: HoneyCallBack
) {
    val hashMap = HashMap<String, String>()
    hashMap["cartItemIds"] = cartItemIds
    hashMap["channelNo"] = channelNo
    hashMap["count"] = count
    HoneyNetUtils.get(HoneyUrl.COUPON_LISTOFORDER, hashMap, callBack)
}

//获取杯子赠送信息
fun getListWelfareOfOrder(
    cartItemIds: String, count: String,
    callBack: HoneyCallBack,
    ids: String? = null,
    welfareId: String? = null
) {
    // The map values are typed String?, which lets the nullable ids be stored later. channelNo
    // comes from the session sn rather than from a parameter.
    val mutableMapOf = mutableMapOf<String, String?>(
        "cartItemIds" to cartItemIds,
        "channelNo" to HoneyContext.getInstance().sn,
        "count" to count
    )
    // A non-empty welfareId switches the request to LIST_WELFARE_OF_ORDER_SELECT and adds ids and
    // welfareId, where ids may be null. Otherwise ids is ignored and the plain endpoint is used.
    if (!welfareId.isNullOrEmpty()) {
        mutableMapOf["ids"] = ids
        mutableMapOf["welfareId"] = welfareId
        HoneyNetUtils.post(HoneyUrl.LIST_WELFARE_OF_ORDER_SELECT, mutableMapOf, callBack)
    } else {
        HoneyNetUtils.post(HoneyUrl.LIST_WELFARE_OF_ORDER, mutableMapOf, callBack)
    }
}

//批量上传图片（不保存业务数据）
fun upLoadPhotos(photos: ArrayList<File>, callBack: HoneyCallBack) {
    // The whole file list is passed to postFile; no field name is chosen here.
    HoneyNetUtils.postFile(HoneyUrl.ALIYUNFILE, photos, callBack)
}

//上传图片
fun upLoadPhoto(photos: File, callBack: HoneyCallBack) {
    // The single file is sent under the part name "file".
    val mutableMapOf = HashMap<String,File>(
    )
    mutableMapOf["file"] = photos
    HoneyNetUtils.postUserPices(HoneyUrl.ALIYUNFILE_UPLOAD, mutableMapOf, callBack)
}

//查询地址
fun queryAreastructured(callBack: HoneyCallBack) {
    HoneyNetUtils.get(HoneyUrl.QUERYAREASTRUCTURED, HashMap<String, String>(), callBack)
}

//提交设备申请
fun saveEquipmentApply(
    provinceId: String,
    cityId: String,
    districtId: String,
    address: String, images: String,
    remark: String,
    callBack: HoneyCallBack
) {
    val hashMap = HashMap<String, String>()
    hashMap["provinceId"] = provinceId
    hashMap["cityId"] = cityId
    hashMap["districtId"] = districtId
    hashMap["address"] = address
    hashMap["images"] = images
    hashMap["remark"] = remark
    HoneyNetUtils.post(HoneyUrl.SAVEEQUIPMENTAPPLY, hashMap, callBack)
}

//查询设备申请
fun queryEquipmentApply(
    current: String, size: String,
    callBack: HoneyCallBack
) {
    val hashMap = HashMap<String, String>()
    hashMap["current"] = current
    hashMap["size"] = size
    HoneyNetUtils.post(HoneyUrl.QUERYEQUIPMENTAPPLY, hashMap, callBack)
}

//发表评论
fun commitCommend(
    relationId: String,
    evaluate: String,
    content: String,
    images: String,
    orderId: String,
    skuId: String,
    spuId: String,
    orderItemId: String,
    callBack: HoneyCallBack
) {
    val hashMap = HashMap<String, String>()
    hashMap["relationId"] = orderItemId
    hashMap["content"] = content
    hashMap["images"] = images
    hashMap["orderId"] = orderId
    hashMap["skuId"] = skuId
    hashMap["spuId"] = spuId
    hashMap["evaluate"] = evaluate
    hashMap["orderItemId"] = relationId

    HoneyNetUtils.post(HoneyUrl.SAVECOMMENT, hashMap, callBack)
}

//查询评论列表
fun querycommentlist(
    id: String, current: String, size: String,
    callBack: HoneyCallBack
) {
    val hashMap = HashMap<String, String>()
    hashMap["current"] = current
    hashMap["size"] = size
    hashMap["id"] = id
    HoneyNetUtils.post(HoneyUrl.QUERYCOMMENTLIST, hashMap, callBack)
}

//用户回复评論
fun saveCommentReply(
    params: Map<String, String>,
    callBack: HoneyCallBack
) {
    // The caller's params are forwarded without any keys being added.
    HoneyNetUtils.post(HoneyUrl.SAVE_COMMENT_REPLY, params, callBack)
}


//获取商品详情
fun getMdmSpuCombDetail(id: String, callBack: HoneyCallBack) {
    // The session sn is added next to the product id.
    HoneyNetUtils.post(
        HoneyUrl.QUERY_PRODUCT_GETMDMSPUCOMBDETAIL,
        mutableMapOf("id" to id, "sn" to HoneyContext.getInstance().sn),
        callBack
    )
}

//获取福利产品详情
fun getWelfareDetail(id: String, callBack: HoneyCallBack) {
    HoneyNetUtils.post(HoneyUrl.GET_WELFARE_MDM_SPU_DETAIL, mutableMapOf("id" to id), callBack)
}

//获取商品详情
fun getMdmSpuDetail(id: String, callBack: HoneyCallBack) {
    // This builds the same two-field map as getMdmSpuCombDetail but sends it to the non-combined
    // detail endpoint.
    HoneyNetUtils.post(
        HoneyUrl.QUERY_PRODUCT_GETMDMSPUDETAIL,
        mutableMapOf("id" to id, "sn" to HoneyContext.getInstance().sn), callBack
    )
}

fun Context.couponCup(channelNo: String, couponId: String, callBack: HoneyCallBack) {
    val hashMap = HashMap<String, String>()
    hashMap["channelNo"] = channelNo
    hashMap["couponId"] = couponId

    HoneyNetUtils.post(HoneyUrl.ORDER_CUP, hashMap, callBack)
}

//校验优惠券和积分
fun orderCale(
    cartItemIds: String,
    scores: String,
    couponId: String,
    channelNo: String,
    count: String,
    welfareIds: String,
    callBack: HoneyCallBack
) {
    // All six values are sent as given, including empty ones.
    val hashMap = HashMap<String, String>()
    hashMap["channelNo"] = channelNo
    hashMap["couponId"] = couponId
    hashMap["cartItemIds"] = cartItemIds
    hashMap["scores"] = scores
    hashMap["count"] = count
    hashMap["welfareIds"] = welfareIds

    HoneyNetUtils.post(HoneyUrl.ORDER_CALE, hashMap, callBack)
}

/**
 * 分享回调
 * @param type   1：分享镀金；  2：分享优惠券
 */
fun shareCallback(type: Int, callBack: HoneyCallBack) {
    // The map starts empty. Only type 1 or 2 sets a fixed type code; any other value is logged and
    // the request is still posted with no "type" field.
    val hashMap = HashMap<String, String>()
    if (type == 1) {
        hashMap["type"] = "FXDJ"
    } else if (type == 2) {
        hashMap["type"] = "YHQFX"
    } else {
        LogUtils.d("类型错误")
    }
    HoneyNetUtils.post(HoneyUrl.SHARE_CALLBACK, hashMap, callBack)
}

//删除购物车
fun deleteGoods(itemId: String, callBack: HoneyCallBack) {
    // The repeated-click check runs before the token check. If either one fails, the function
    // returns without a request and without a callback.
    if (NoFastClickUtils.isFastClick()) {
        return
    }
    val token = HoneyContext.getInstance().token
    if (token.isEmpty()) {
        return
    }
    val hashMap = HashMap<String, String>()
    hashMap["itemId"] = itemId
    HoneyNetUtils.post(HoneyUrl.CAR_DEL, hashMap, callBack)
}

//获取买家认证信息
fun getMemberAuthStatus(callBack:HoneyCallBack){
    HoneyNetUtils.post(HoneyUrl.AUTH_STATUS,LinkedHashMap<String,String>(),callBack)
}

//获取验证码
fun sendSmsCode(
    mobile: String,
    type: SmsCodeType,
    callBack: HoneyCallBack
){
    // The enum constant's name is sent as the type text.
    HoneyNetUtils.post(HoneyUrl.SEND_CODE,mutableMapOf("mobile" to mobile,"type" to type.name),callBack)
}

//提交认证
fun addPersonAuth(
    id: String,
    operator: String,
    papersNo: String,
    code: String,
    isAfresh:Boolean,
    callBack: HoneyCallBack,
){
    val mutableMapOf = mutableMapOf<String, String>()
    // authType and documentType are fixed codes for a person; addCompanyAuth sets a different
    // authType code.
    mutableMapOf["authType"] = "MC0401" //认证类型
    mutableMapOf["code"] = code
    // mobile always comes from the session phone in HoneyContext, not from the caller.
    mutableMapOf["mobile"] = HoneyContext.getInstance().phone
    mutableMapOf["documentType"] = "MC0501"
    mutableMapOf["idNo"] = papersNo
    mutableMapOf["operator"] = operator
    // id is added only when it is non-empty, so a first submission without an id leaves the key
    // out.
    if (!TextUtils.isEmpty(id)) {
        mutableMapOf["id"] = id
    }
    // isAfresh chooses between the two auth endpoints; the request body is the same in both cases.
    if (isAfresh){
        HoneyNetUtils.post(HoneyUrl.ADD_RE_MEMBER_AUTH, mutableMapOf, callBack)
    }else {
        HoneyNetUtils.post(HoneyUrl.ADD_MEMBER_AUTH, mutableMapOf, callBack)
    }
}

fun addCompanyAuth(
    params: MutableMap<String, String>,
    isAfresh:Boolean,
    callBack: HoneyCallBack,
){
    // This writes into the caller's own map, and any authType or mobile the caller put there is
    // overwritten.
    params["authType"] = "MC0402"
    params["mobile"] = HoneyContext.getInstance().phone
    if (isAfresh){
        HoneyNetUtils.post(HoneyUrl.ADD_RE_MEMBER_AUTH, params, callBack)
    }else {
        HoneyNetUtils.post(HoneyUrl.ADD_MEMBER_AUTH, params, callBack)
    }
}

fun getMemberInfo(callBack:HoneyCallBack){
    // The map's key type is String?, unlike the String keys used elsewhere in this file.
    HoneyNetUtils.get(HoneyUrl.MEMBER_INFO,LinkedHashMap<String?,String>(),callBack)
}

fun getSysDictItemList(dictCode : SysDictCode,callBack : HoneyCallBack){
    // The enum constant's name is sent as dictCode.
    HoneyNetUtils.post(HoneyUrl.MEMBER_GETSYSDICTITEMLIST, mutableMapOf("dictCode" to dictCode.name),callBack)
}

fun getMyWelfare(isUse:Boolean,current : Int,callBack : HoneyCallBack){
    // isUse is sent as "true" or "false". size is fixed at 9999999, and only current changes
    // between calls.
    HoneyNetUtils.post(HoneyUrl.GET_MY_WELFARE, mutableMapOf("isUse" to isUse.toString(),"size" to 9999999.toString(), "current" to current.toString()),callBack)
}

fun getOrderWelfare(id:String,current : Int,memberId : String?,callBack : HoneyCallBack){
    // memberId may be null, and in that case it goes into the map as a null value.
    HoneyNetUtils.post(HoneyUrl.GET_ORDER_WELFARE, mutableMapOf("id" to id,"memberId" to memberId,"size" to 9999999.toString(), "current" to current.toString()),callBack)
}

fun queryFamilyAccount(isSuper : Boolean,current : Int,callBack: HoneyCallBack){
    // isSuper selects the addType value "superMember" or "lowerMember". The page size is fixed at
    // 15.
    HoneyNetUtils.post(HoneyUrl.QUERY_FAMILY_ACCOUNT,mutableMapOf("addType" to if(isSuper) "superMember" else "lowerMember","size" to 15.toString(),"current" to current.toString()),callBack)
}

fun addAuthFamilyAccount(params:Map<String,String>,callBack: HoneyCallBack){
    HoneyNetUtils.post(HoneyUrl.ADD_AUTH_FAMILY_ACCOUNT,params,callBack)
}

fun getFamilyAccount(id:String,callBack: HoneyCallBack){
    HoneyNetUtils.post(HoneyUrl.GET_AUTH_FAMILY_ACCOUNT,mutableMapOf("id" to id),callBack)
}

fun exitFamilyAccount(id: String,callBack: HoneyCallBack){
    HoneyNetUtils.post(HoneyUrl.EXIT_FAMILY_ACCOUNT,mutableMapOf("id" to id),callBack)
}

fun reviewFamilyAccount(id:String,status : Int,callBack: HoneyCallBack){
    // status is sent as its decimal text.
    HoneyNetUtils.post(HoneyUrl.REVIEW_FAMILY_ACCOUNT,mutableMapOf("id" to id,"status" to status.toString()),callBack)
}

fun updateFamilyAccount(params:Map<String,String>,callBack: HoneyCallBack){
    HoneyNetUtils.post(HoneyUrl.UPDATE_FAMILY_ACCOUNT,params,callBack)
}

fun queryWelfareMdmSpu(params:Map<String,String>,callBack:HoneyCallBack){
    HoneyNetUtils.post(HoneyUrl.QUERY_WELFARE_MDM_SPU,params,callBack)
}

fun logout(callBack: HoneyCallBack){
    // This posts an empty LinkedHashMap, whose types are inferred from post's parameter.
    HoneyNetUtils.post(HoneyUrl.MEMBER_LOGOUT,LinkedHashMap(),callBack)
}
