/*
 * Extension functions on Context and Activity that open the app's screens. Most of them build an
 * explicit Intent, attach string-keyed extras and start it with the receiver's startActivity. The
 * rest hand their arguments to a static starter on the target activity. Two functions do extra
 * work before launching. startWelfareOrderActById fetches and reshapes data first, and toMain
 * posts an EventBus event before it starts MainActivity.
 */
package com.dorritia.honeyVem.member.utils

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.alibaba.fastjson.JSON
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyContext
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.base.HoneyWebActivity
import com.dorritia.honeyVem.member.event.RefreshShopping
import com.dorritia.honeyVem.member.goods.GoodsDetail2Activity
import com.dorritia.honeyVem.member.goods.GoodsDetailActivity
import com.dorritia.honeyVem.member.goods.GoodsListBean
import com.dorritia.honeyVem.member.goods.bean.WelfareDetailBean
import com.dorritia.honeyVem.member.home.ui.MainActivity
import com.dorritia.honeyVem.member.mine.ui.AccountInfoActivity
import com.dorritia.honeyVem.member.mine.ui.PersonalAddressActivity
import com.dorritia.honeyVem.member.mine.ui.PersonalCenterActivity
import com.dorritia.honeyVem.member.mine.ui.PersonalInterestsActivity
import com.dorritia.honeyVem.member.mine.ui.application.ApplicationRecordActivity
import com.dorritia.honeyVem.member.mine.ui.application.ApplicationRecordDetailActivity
import com.dorritia.honeyVem.member.mine.ui.auth.CompanyAuthActivity
import com.dorritia.honeyVem.member.mine.ui.auth.CompanyNoneAuthActivity
import com.dorritia.honeyVem.member.mine.ui.auth.IdentityAuthActivity
import com.dorritia.honeyVem.member.mine.ui.auth.PersonAuthActivity
import com.dorritia.honeyVem.member.mine.ui.auth.PersonNoneAuthActivity
import com.dorritia.honeyVem.member.mine.ui.bridgeCard.BridgeCardActivity
import com.dorritia.honeyVem.member.mine.ui.bridgeCard.ConsumptionListActivity
import com.dorritia.honeyVem.member.mine.ui.coupon.MyCouponDetailActivity
import com.dorritia.honeyVem.member.mine.ui.family.FamilyListActivity
import com.dorritia.honeyVem.member.mine.ui.family.LimitNumberActivity
import com.dorritia.honeyVem.member.mine.ui.family.LowerAccountAddActivity
import com.dorritia.honeyVem.member.mine.ui.family.LowerAccountDetailsActivity
import com.dorritia.honeyVem.member.mine.ui.family.SuperiorAccountAddActivity
import com.dorritia.honeyVem.member.mine.ui.family.SuperiorAccountDetailsActivity
import com.dorritia.honeyVem.member.mine.ui.integration.IntegrationRecordActivity
import com.dorritia.honeyVem.member.mine.ui.level.InviolableRightsActivity
import com.dorritia.honeyVem.member.mine.ui.level.RankingListActivity
import com.dorritia.honeyVem.member.mine.ui.person.PlacePPwdActivity
import com.dorritia.honeyVem.member.mine.ui.system.PrivacyPolicyActivity
import com.dorritia.honeyVem.member.mine.ui.wallet.WalletRecordActivity
import com.dorritia.honeyVem.member.order.ui.CreateOrderActivity
import com.dorritia.honeyVem.member.order.ui.CreateWelfareOrderActivity
import com.dorritia.honeyVem.member.order.ui.PayResultActivity

import org.greenrobot.eventbus.EventBus

/**
 * activity调转
 */
fun Context.startCreateOrderActivity(context: Context, goods: String, totalPrice: String) {
    // The Intent is built from the context argument but started through the receiver, so both must
    // be able to launch activities. The keys "goods" and "totalPrice" must match the ones
    // CreateOrderActivity reads.
    val intent = Intent(context, CreateOrderActivity::class.java)
    intent.putExtra("goods", goods)
    intent.putExtra("totalPrice", totalPrice)
    startActivity(intent)
}

/**
 * The extras are the same as in the overload above, plus a "goodsCount" extra, so callers choose
 * the overload by whether they have a count to pass.
 */
fun Context.startCreateOrderActivity(
    context: Context,
    goods: String,
    totalPrice: String,
    goodsCount: String
) {
    val intent = Intent(context, CreateOrderActivity::class.java)
    intent.putExtra("goods", goods)
    intent.putExtra("totalPrice", totalPrice)
    intent.putExtra("goodsCount", goodsCount)
    startActivity(intent)
}

/**
 * Runs in two steps. getWelfareDetail fetches the detail and reports back through the callback, so
 * the order screen opens only after a successful response. The response is parsed into
 * WelfareDetailBean, and only its mdmSpu part is turned back into JSON and forwarded.
 */
fun Context.startWelfareOrderActById(id: String) {
    getWelfareDetail(
        id,
        object : HoneyCallBack() {
            override fun onSuccess(result: String?) {
                val welfareDetailBean = JSON
                    .parseObject(result, WelfareDetailBean::class.java)
                // Inside the anonymous HoneyCallBack, plain this is the callback, so the labelled
                // this@startWelfareOrderActById is needed to reach the receiving Context.
                this@startWelfareOrderActById.startWelfareOrderActivity(
                    JSON.toJSONString(welfareDetailBean.mdmSpu)
                )
            }

            override fun onFail(responseBean: HoneyResponseBean) {
                // On failure no screen opens. The user only sees the server's returnMessage as a
                // short toast.
                this@startWelfareOrderActById.showShortToast(responseBean.returnMessage)
            }

        }
    )
}

/**
 * The welfare JSON string is passed unchanged to CreateWelfareOrderActivity's own starter, which
 * decides how to pack it.
 */
fun Context.startWelfareOrderActivity(welfareDetails:String) {
    CreateWelfareOrderActivity.startWelfareOrderActivity(this,welfareDetails)
}

fun Context.startPayResultActivity(
    context: Context,
    result: String,
    goodData: String,
    type: Int? = 0
) {
    val intent = Intent(context, PayResultActivity::class.java)
    intent.putExtra("result", result)
    intent.putExtra("goodData", goodData)
    // type is an Int?, so it is stored boxed. If a caller passes null explicitly, a null extra is
    // stored, and getIntExtra then returns the reader's default instead of 0.
    intent.putExtra("type", type)
    startActivity(intent)
}

fun Context.startGoodsDetailActivity(context: Context, entity: GoodsListBean.ListItemBean) {
    val intent = Intent(context, GoodsDetailActivity::class.java)
    // The whole list item travels as a single "data" extra. This compiles only because
    // ListItemBean is accepted by one of Intent's object putExtra overloads.
    intent.putExtra("data",entity)
    startActivity(intent)
}

/**
 * Opens the same GoodsDetailActivity as the function above, but with an "id" and an "iszh" flag
 * instead of a full item. The target therefore has to handle both ways of being started.
 */
fun Context.startGoodsDetailActivityById(context: Context, id: String, iszh: Boolean) {
    val intent = Intent(context, GoodsDetailActivity::class.java)
    intent.putExtra("id",id)
    intent.putExtra("iszh",iszh)
    startActivity(intent)
}

/**
 * Only isCombined == 1 counts as combined. For example, isCombined of 0 or 2 both give false for
 * isCom.
 */
fun Context.startGoodsDetail2(entity: GoodsListBean.ListItemBean) {
    startGoodsDetail2(
        entity.id,
        entity.isCombined == 1,
        entity.isWelfare()
    )
}

fun Context.startGoodsDetail2(goodsId: String, isCom: Boolean, isWelfare: Boolean) {
    GoodsDetail2Activity.startGoodsDetail(this, goodsId, isCom,isWelfare)
}


fun Context.startCouponDetailActivity(context: Context, json: String) {
    val intent = Intent(context, MyCouponDetailActivity::class.java)
    intent.putExtra("detail", json)
    startActivity(intent)
}

fun Context.startWalletRecordActivity(context: Context) {
    startActivity(Intent(context, WalletRecordActivity::class.java))
}

fun Context.startIntegrationRecordActivity(context: Context) {
    startActivity(Intent(context, IntegrationRecordActivity::class.java))
}

fun Context.startRankingListActivity(context: Context) {
    startActivity(Intent(context, RankingListActivity::class.java))
}

fun Context.startInviolableRightsActivity(context: Context, level: Int?) {
    val intent = Intent(context, InviolableRightsActivity::class.java)
    // level is nullable and stored boxed like type above. A null level leaves the reader with its
    // getIntExtra default.
    intent.putExtra("level", level)
    startActivity(intent)
}

/**
 * Opens the generic HoneyWebActivity. url may be null and is put as is, so the web screen receives
 * whatever the caller had.
 */
fun Context.startQuestionDetail(context: Context, url: String?, title: String) {
    val intent = Intent(context, HoneyWebActivity::class.java)
    intent.putExtra("title", title)
    intent.putExtra("url", url)
    startActivity(intent)
}

fun Context.startApplicationRecord(context: Context) {
    startActivity(Intent(context, ApplicationRecordActivity::class.java))
}

fun Context.startApplicationRecordDetail(context: Context, detail: String) {
    val intent = Intent(context, ApplicationRecordDetailActivity::class.java)
    intent.putExtra("detail", detail)
    startActivity(intent)
}

fun Context.startPrivacyPolicy(context: Context) {
    startActivity(Intent(context, PrivacyPolicyActivity::class.java))
}

fun Context.toSetPassWord(context: Context, type: Int = 1) {
    val intent = Intent(context, PlacePPwdActivity::class.java)
    intent.putExtra("type", type)
    // The phone number is read from the HoneyContext singleton at the moment of the call, so it
    // reflects the logged-in state at launch and not a value held by the caller.
    intent.putExtra("phoneNo", HoneyContext.getInstance().phone)
    startActivity(intent)
}

fun Context.toMain(context: Context, position: Int = 0) {
    //发送刷新购物车页面的消息通知
    EventBus.getDefault().post(RefreshShopping())
    val intent = Intent(context, MainActivity::class.java)
    // position defaults to 0 and tells MainActivity which page to show.
    intent.putExtra("position", position)
    startActivity(intent)
}

fun Context.toPersonalCenter(context: Context) {
    startActivity(Intent(context, PersonalCenterActivity::class.java))
}

fun Context.toAccountInfo(context: Context) {
    startActivity(Intent(context, AccountInfoActivity::class.java))
}

fun Context.toIdentityAuth(context: Context) {
    startActivity(Intent(context, IdentityAuthActivity::class.java))
}

fun Context.toPersonNoneAuth(context: Context) {
    startActivity(Intent(context, PersonNoneAuthActivity::class.java))
}

fun Context.toPersonAuth(context: Context) {
    startActivity(Intent(context, PersonAuthActivity::class.java))
}

fun Context.toCompanyNoneAuth(context: Context) {
    startActivity(Intent(context, CompanyNoneAuthActivity::class.java))
}

fun Context.toCompanyAuth(context: Context) {
    startActivity(Intent(context, CompanyAuthActivity::class.java))
}

fun Context.toBridgeCard(context: Context) {
    startActivity(Intent(context, BridgeCardActivity::class.java))
}

fun Context.toConsumptionList(bridgeCardId: String?, userId: String?) {
    // Both ids may be null and are forwarded unchecked to ConsumptionListActivity's starter.
    ConsumptionListActivity.startConsumptionList(this, bridgeCardId, userId)
}

fun Context.toFamilyList() {
    // From here on, most functions drop the separate context parameter and use the receiver itself
    // to build the Intent.
    startActivity(Intent(this, FamilyListActivity::class.java))
}

fun Context.toLowerAccountDetails(id: String) {
    LowerAccountDetailsActivity.startLowerAccountDetails(this, id)
}

fun Context.toSuperiorAccountDetails(id: String) {
    SuperiorAccountDetailsActivity.startSuperiorAccountDetails(this, id)
}

fun Context.toSuperiorAccountAdd() {
    startActivity(Intent(this, SuperiorAccountAddActivity::class.java))
}

/**
 * Needs an Activity receiver instead of any Context. The caller's requestCode is forwarded with
 * the current interests string so the returned result can be matched to this request.
 */
fun Activity.toPersonalInterests(interests:String,requestCode:Int) {
    PersonalInterestsActivity.startPersonalInterestsActivity(this,interests,requestCode)
}
/**
 * All four address parts are Strings, so the compiler cannot catch a swapped argument. The order
 * province, city, area, detail must stay the same as PersonalAddressActivity's starter expects.
 */
fun Activity.toPersonalAddress(
    addressProvince:String,
    addressCity:String,
    addressArea:String,
    addressDetail:String,
    requestCode:Int
) {
    PersonalAddressActivity.startPersonalAddressActivity(
        this,
        addressProvince,
        addressCity,
        addressArea,
        addressDetail,
        requestCode
    )
}

fun Context.toLimitNumber(id:String,number:String,limitAll: Boolean) {
    // number is passed as a String, not parsed. limitAll is forwarded alongside it unchanged.
    LimitNumberActivity.startLimitNumber(this,id,number,limitAll)
}

fun Context.toLowerAccountAdd() {
    startActivity(Intent(this,LowerAccountAddActivity::class.java))
}
