/*
 * Builds the app's dialogs and toasts as top-level and Context extension functions. The simple
 * confirm dialogs inflate a layout, centre a window 13/15 of the screen wide, and make cancel
 * dismiss while confirm dismisses and then calls onDialogInterface.refresh. Every dialog function
 * returns its Dialog without calling show(), so the caller must show it. The two spec dialogs keep
 * their state in Ref cells shared with separate listener and callback objects, then post a detail
 * request whose callback fills the state that the listeners read later. addGWC and addGWCList send
 * cart requests only when a token exists, and the black toasts share one file-level Toast.
 */
package com.dorritia.honeyVem.member.utils

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyContext
import com.dorritia.honeyVem.member.base.HoneyNetUtils
import com.dorritia.honeyVem.member.base.HoneyUrl
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.base.ToShopCarEvent
import com.dorritia.honeyVem.member.event.RefreshGWC
import com.dorritia.honeyVem.member.goods.GWCAnimation
import com.dorritia.honeyVem.member.goods.GoodsDetailBean
import com.dorritia.honeyVem.member.goods.GoodsListBean
import com.dorritia.honeyVem.member.goods.ParamGoogs
import com.dorritia.honeyVem.member.goods.SKUBean
import com.dorritia.honeyVem.member.goods.bean.ComGoodsDetailsBean
import com.dorritia.honeyVem.member.goods.bean.CombParams
import com.dorritia.honeyVem.member.goods.bean.SpuCombDetailBean
import com.dorritia.honeyVem.member.goods.bean.TeaSkuBean
import com.dorritia.honeyVem.member.home.ui.MainActivity
import com.dorritia.honeyVem.member.inter.OnItemSelectListener
import com.dorritia.honeyVem.member.inter.onDialogInterface
import com.dorritia.honeyVem.member.mine.ui.bean.DictionaryList
import com.dorritia.honeyVem.member.widget.CountNumTextView
import com.dorritia.honeyVem.member.widget.wheel.WheelView
import com.smile.sdk.utils.ScreenUtils

import org.greenrobot.eventbus.EventBus
import kotlin.jvm.internal.Ref

/**
 * One toast is shared by showBlackToase, showBlackERR and showBlackERRMSG. Each call cancels the
 * previous one and creates a new one for its own message.
 */
private var toast: Toast? = null

/**
 * The receiver is not used; the context argument inflates, sizes and styles the dialog. Confirm
 * dismisses first and only then calls callback.refresh, so the callback runs with the dialog
 * already closed. Cancel only dismisses. content defaults to the Chinese prompt in the signature.
 */
fun Context.showDeleteAllDialog(context: Context, callback: onDialogInterface, content: String = "确定不要了吗？"): Dialog {
    val dialog = Dialog(context, R.style.theme_order_dialog)
    val view = View.inflate(context, R.layout.dialog_delete_all, null)
    dialog.setContentView(view)
    val dialogWindow = dialog.window
    val layoutParams = dialogWindow!!.attributes
    // Multiplying before dividing truncates only once. For a 1080 px wide screen, 1080 * 13 =
    // 14040, and 14040 / 15 = 936 px.
    layoutParams.width = ScreenUtils.getScreenWidth(context) * 13 / 15
    layoutParams.gravity = Gravity.CENTER
    dialogWindow.attributes = layoutParams
    view.findViewById<TextView>(R.id.tv_content).text = content
    view.findViewById<TextView>(R.id.tv_dialog_cancle).setOnClickListener {
        dialog.dismiss()
    }
    view.findViewById<TextView>(R.id.tv_dialog_commit).setOnClickListener {
        dialog.dismiss()
        callback.refresh()
    }
    dialog.setCancelable(false)
    dialog.setCanceledOnTouchOutside(false)
    return dialog
}

/**
 * Reuses the delete-all layout and lets the caller relabel both buttons. Each button dismisses
 * first and then calls its own callback. Cancel calls cancelCallback and confirm calls
 * commitCallback.
 */
fun Context.showCustomDialog(context: Context, content: String,
                             commitCallback: onDialogInterface, cancelCallback: onDialogInterface,
                             commitText:String = "确定",cancelText:String="取消"): Dialog {
    val dialog = Dialog(context, R.style.theme_order_dialog)
    val view = View.inflate(context, R.layout.dialog_delete_all, null)
    dialog.setContentView(view)
    val dialogWindow = dialog.window
    val layoutParams = dialogWindow!!.attributes
    layoutParams.width = ScreenUtils.getScreenWidth(context) * 13 / 15
    layoutParams.gravity = Gravity.CENTER
    dialogWindow.attributes = layoutParams
    view.findViewById<TextView>(R.id.tv_content).text = content
    view.findViewById<TextView>(R.id.tv_dialog_cancle).text = cancelText
    view.findViewById<TextView>(R.id.tv_dialog_commit).text = commitText
    view.findViewById<TextView>(R.id.tv_dialog_cancle).setOnClickListener {
        dialog.dismiss()
        cancelCallback?.refresh()
    }
    view.findViewById<TextView>(R.id.tv_dialog_commit).setOnClickListener {
        dialog.dismiss()
        commitCallback.refresh()
    }
    dialog.setCancelable(false)
    dialog.setCanceledOnTouchOutside(false)
    return dialog
}

/**
 * The receiver is the context here. The wheel is pre-positioned on the entry whose itemName
 * matches. Confirm passes the selected position and itemCode to the listener but does not dismiss
 * the dialog. Only the cancel view dismisses it.
 */
fun Context.showSelectDialog(listener: OnItemSelectListener, list: List<DictionaryList>, itemName: String): Dialog {
    val dialog = Dialog(this, R.style.theme_order_dialog)
    val view = View.inflate(this, R.layout.dialog_will_select, null)
    dialog.setContentView(view)
    view.findViewById<View>(R.id.cancle).setOnClickListener { dialog.dismiss() }
    val wheelView = view.findViewById<WheelView>(R.id.wheel_view)
    var select_position = 0
    // An empty itemName skips the search and leaves the wheel at position 0. A name that matches
    // nothing has the same result.
    if (itemName.isNotEmpty()) {
        // The loop has no break, so the last match wins. For items named A, B, A and an itemName
        // of A, the wheel starts at index 2.
        for ((index, dBean) in list.withIndex()) {
            if (dBean.itemName.equals(itemName)) {
                select_position = index
            }
        }
    }
    wheelView.setItems(list, select_position)
    val dialogWindow = dialog.window
    val layoutParams = dialogWindow!!.attributes
    // The wheel dialog is narrower than the confirm dialogs. On a 1080 px screen, 2 * 1080 / 3 =
    // 720 px.
    layoutParams.width = 2 * ScreenUtils.getScreenWidth(this) / 3
    layoutParams.gravity = Gravity.CENTER
    dialogWindow.attributes = layoutParams
    view.findViewById<View>(R.id.confirm).setOnClickListener {
        val position = wheelView.selectedPosition
        val item = wheelView.selectedItem
        val itemCode = item.itemCode
        // itemCode is force-unwrapped, so a selected item with a null code throws here instead of
        // reaching the listener.
        listener.onItemSelected(position, itemCode!!)
    }
    dialog.setCancelable(false)
    dialog.setCanceledOnTouchOutside(false)
    return dialog
}


//商城商品规格弹窗
fun Context.showShopGuigeDialog(context: Context, bean: GoodsListBean.ListItemBean): Dialog {
    // Uses the animated dialog style with the dialog_select_guige layout. The window spans 13/15
    // of the screen width and the full screen height.
    val dialog = Dialog(context, R.style.theme_order_dialog_anim)
    val view = View.inflate(context, R.layout.dialog_select_guige, null)
    dialog.setCanceledOnTouchOutside(true)
    dialog.setContentView(view)
    val dialogWindow = dialog.window
    // FLAG_TRANSLUCENT_STATUS is added only on API 19 and above.
    if (Build.VERSION.SDK_INT >= 19) {
        dialogWindow?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }
    val layoutParams = dialogWindow!!.attributes
    layoutParams.width = 13 * ScreenUtils.getScreenWidth(context) / 15
    layoutParams.height = ScreenUtils.getScreenHeight(context)
    layoutParams.gravity = Gravity.CENTER
    dialogWindow.attributes = layoutParams
    layoutParams.gravity = Gravity.CENTER
    dialogWindow.attributes = layoutParams
    view.findViewById<View>(R.id.image_close).setOnClickListener {
        // Posts RefreshGWC before dismissing, so subscribers elsewhere learn that cart contents
        // may have changed while the dialog was open.
        EventBus.getDefault().post(RefreshGWC())
        dialog.dismiss()
    }

    // The dialog state is held in Ref cells shared with the listener objects below, so a value
    // one of them sets (the SKU, the detail, the counts, the cart item) is seen by all of them and
    // by the anonymous handlers here.
    val currentGWC = Ref.IntRef()
    // countShop starts at 1, matching the goods counter's starting number set below. The money
    // formulas multiply the SKU price by this value.
    val countShop = Ref.IntRef().apply { element = 1 }
    val selectString = Ref.ObjectRef<String>().apply { element = "" }
    val skuBean = Ref.ObjectRef<SKUBean>()
    val detailText = Ref.ObjectRef<String>().apply { element = "" }
    val goodsDetail = Ref.ObjectRef<GoodsDetailBean>()
    val caritemId = Ref.IntRef().apply { element = 1 }
    val paramGoogs1 = Ref.ObjectRef<ParamGoogs>()
    // The bag counter starts at 0 and currentGWC starts at its IntRef default of 0, so the two
    // agree until the user taps.
    view.findViewById<CountNumTextView>(R.id.count_gwc).setNum(0)
    //赋值
    view.findViewById<TextView>(R.id.tv_shop_title).text = bean.spuFullName
    view.findViewById<TextView>(R.id.tv_kc).text = "库存：" + bean.kc()
    view.findViewById<CountNumTextView>(R.id.count_right).setNum(1)
    // The bag counter's max is read from countShop once, so it is 1 here. The rule that bags may
    // not outnumber goods holds only while the listeners keep maxCount in step with countShop.
    view.findViewById<CountNumTextView>(R.id.count_gwc).maxCount=countShop.element
    // The goods counter starts hidden and the bt_guge button is shown in its place. The listeners
    // that receive the views decide when to switch them.
    view.findViewById<CountNumTextView>(R.id.count_right).visibility = View.INVISIBLE
    val guge = view.findViewById<View>(R.id.bt_guge)
    val goodsNum = view.findViewById<TextView>(R.id.goods_num)
    // The views are wrapped in Ref cells so the listener classes receive them in the same form as
    // the rest of the state.
    val gugeRef = Ref.ObjectRef<View>().apply { element = guge }
    val goodsNumRef = Ref.ObjectRef<TextView>().apply { element = goodsNum }
    goodsNum.visibility = View.INVISIBLE

    guge.visibility = View.VISIBLE
    var layout = view.findViewById<LinearLayout>(R.id.buy_now)
    // Fetches the current cart count through CartGoodsCacheUtils and gets it back in doOnUI. The
    // badge is shown only for a count above 0. For example, 3 shows "3", and 0 hides the badge.
    CartGoodsCacheUtils.getInstance().getCartGoodsNumber(object : ThreadUtils.UIParamTask<Int> {
        override fun doOnUI(integer: Int) {
            if (integer > 0) {
                goodsNum.visibility = View.VISIBLE
                goodsNum.text = integer.toString()

            } else {
                goodsNum.visibility = View.INVISIBLE
            }
        }
    })
    view.findViewById<FrameLayout>(R.id.toShopCar_fl).setOnClickListener {
        EventBus.getDefault().post(ToShopCarEvent())
        dialog.dismiss()
    }

    val viewTreeObserver = goodsNum.viewTreeObserver
    // On each layout pass, copies the badge's window position into GWCAnimation.endLoc and its
    // width into GWCAnimation.wight. These are shared static fields, so the add-to-cart animation
    // can fly toward the badge. The listener is never removed.
    viewTreeObserver.addOnGlobalLayoutListener {
        goodsNum.getLocationInWindow(GWCAnimation.endLoc)
        GWCAnimation.wight = goodsNum.width
    }

    // These listener objects read the Ref cells when clicked, not when built, so they see the SKU
    // and detail that the network callback stores later.
    layout.setOnClickListener(ShopGuigeDismissClickListener(dialog, currentGWC, goodsDetail, skuBean, view,
            countShop, context, bean, selectString, gugeRef, dialogWindow))
    guge.setOnClickListener(ShopGuigeClickListener(currentGWC, goodsDetail, skuBean, view, countShop,
            context, bean, gugeRef, dialogWindow, caritemId, paramGoogs1, goodsNumRef))
    view.findViewById<CountNumTextView>(R.id.count_right).addOnNumberNormalChanged(ShopGuigeNumberListener(countShop,
            goodsNumRef, view, skuBean, currentGWC, goodsDetail, bean,caritemId,paramGoogs1))
    // The detail request carries the device sn and the goods id. The response is handled by
    // ShopGuigeDetailCallback.
    val map = HashMap<String, String>()
    map.put("sn", HoneyContext.getInstance().sn)
    map.put("id", bean.id)
    // Posted after all listeners are attached. ShopGuigeDetailCallback receives the same Ref cells
    // and is expected to fill skuBean, goodsDetail and detailText, which the handlers below
    // force-unwrap.
    HoneyNetUtils.post(HoneyUrl.QUERY_PRODUCT_GETMDMSPUDETAIL, map,
            ShopGuigeDetailCallback(view, goodsDetail, skuBean, countShop, context, detailText, map,
                    bean, currentGWC, gugeRef, goodsNumRef))
    // The goods counter's plus button is styled green with white text. The bag counter below gets
    // a different background and text colour.
    view.findViewById<CountNumTextView>(R.id.count_right).plusText.setBackgroundResource(R.drawable.bg_corner_green)
    view.findViewById<CountNumTextView>(R.id.count_right).plusText.setTextColor(context.resources.getColor(R.color.color_FFFFFFFF))
    view.findViewById<CountNumTextView>(R.id.count_gwc).plusText.setBackgroundResource(R.drawable.bg_corner_sms_code)
    view.findViewById<CountNumTextView>(R.id.count_gwc).plusText.setTextColor(context.resources.getColor(R.color.color_FF5DDAE4))

    // 布袋和商品的logic
    view.findViewById<CountNumTextView>(R.id.count_gwc).addOnNumberNormalChanged(ShopGuigeBagNumberListener(
           currentGWC,detailText,view,skuBean,countShop,goodsDetail,goodsNumRef))
    // Handles the bag counter hitting a limit. onDeleteAll resets the bag count to 0 and returns
    // true, and onAddAll keeps the counter's current count and shows a toast.
    view.findViewById<CountNumTextView>(R.id.count_gwc).addOnDelOrAddAllState(object :CountNumTextView.OnDelOrAddAllState{
        override fun onDeleteAll(): Boolean {
            currentGWC.element = 0
            // Restores the detail text the callback stored, dropping any text a number listener
            // may have written since.
            view.findViewById<TextView>(R.id.tv_detail).text = detailText.element

            // Total = SKU sale price * goods count + bags * bag sale price. For example, at 12.5
            // with 2 goods and no bags this is 25.0. With 2 bags at 0.5 each, onAddAll gives 25.0
            // + 1.0 = 26.0.
            view.findViewById<TextView>(R.id.tv_money).text = getDoubleType(skuBean.element!!.salePrice.toDouble() * countShop.element + currentGWC.element * goodsDetail.element!!.packingBagSku.salePrice)
            return true
        }

        override fun onAddAll() {
            // Reads the count back from the view instead of incrementing currentGWC, so the stored
            // value matches the capped number the counter shows.
            currentGWC.element = view.findViewById<CountNumTextView>(R.id.count_gwc).currentCount
            view.findViewById<TextView>(R.id.tv_detail).text = detailText.element
            showShortToast(context, "购物袋不能多于商品哦")
            view.findViewById<TextView>(R.id.tv_money).text = getDoubleType(skuBean.element!!.salePrice.toDouble() * countShop.element + currentGWC.element * goodsDetail.element!!.packingBagSku.salePrice)
        }

    })

    // Removing all goods is handled by ShopGuigeDeleteAllState. It receives the cart item id and
    // params cells, so it can work on the cart entry created earlier.
    view.findViewById<CountNumTextView>(R.id.count_right).addOnDelOrAddAllState(ShopGuigeDeleteAllState(bean,
            skuBean,paramGoogs1,caritemId,countShop,currentGWC,view,detailText,goodsDetail,gugeRef))

    // This overrides the setCanceledOnTouchOutside(true) call made at creation. Neither back nor
    // an outside tap closes the dialog, only the close, cart and buy handlers do.
    dialog.setCancelable(false)
    dialog.setCanceledOnTouchOutside(false)
    return dialog
}

// 组合商品dialog
fun Context.showMuGuigeDialog(context: Context, id: String,name:String, kc:String,url: String): Dialog {
    // Builds the combination-goods variant on the same layout. Both SpuCombDetailBean cells start
    // as empty instances instead of null, so getcanuser can be called before the detail arrives.
    val dialog = Dialog(context, R.style.theme_order_dialog_anim)
    dialog.setCanceledOnTouchOutside(true)
    // Shared with the listener objects below through Ref cells, as in showShopGuigeDialog.
    val combSpuDetailBean = Ref.ObjectRef<SpuCombDetailBean>().apply { element = SpuCombDetailBean() }
    val combSplitSkuSpuDetailBean = Ref.ObjectRef<SpuCombDetailBean>().apply { element = SpuCombDetailBean() }
    val view = View.inflate(context, R.layout.dialog_select_guige, null)
    dialog.setContentView(view)
    val paramGoods1 = Ref.ObjectRef<ParamGoogs>()
    val dialogWindow = dialog.window
    if (Build.VERSION.SDK_INT >= 19) {
        dialogWindow?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }
    val layoutParams = dialogWindow!!.attributes
    layoutParams.width = 13 * ScreenUtils.getScreenWidth(context!!) / 15
    layoutParams.height = ScreenUtils.getScreenHeight(context!!)
    layoutParams.gravity = Gravity.CENTER
    dialogWindow.attributes = layoutParams
    view.findViewById<View>(R.id.image_close).setOnClickListener {
        EventBus.getDefault().post(RefreshGWC())
        dialog.dismiss()
    }

    val caritemId = Ref.IntRef().apply { element = 1 }
    // countGWD is the bag count and starts at 0 like the bag counter. countShop starts at 1 like
    // the goods counter.
    val countGWD = Ref.IntRef()
    val countShop = Ref.IntRef().apply { element = 1 }
    val selectString = Ref.ObjectRef<String>().apply { element = "" }
    val skuBean = Ref.ObjectRef<SKUBean?>()
    val detailText = Ref.ObjectRef<String>().apply { element = "" }
    val comGoodsDetail = Ref.ObjectRef<ComGoodsDetailsBean?>()
    view.findViewById<CountNumTextView>(R.id.count_gwc).setNum(0)
    //赋值
    view.findViewById<TextView>(R.id.tv_shop_title).text = name
    view.findViewById<TextView>(R.id.tv_kc).text = "库存：" + kc
    view.findViewById<CountNumTextView>(R.id.count_right).setNum(1)
    view.findViewById<CountNumTextView>(R.id.count_gwc).maxCount=countShop.element

    // add is the goods counter and addGWC is the add-to-cart button. As in the shop dialog, the
    // counter is hidden until the listeners switch the views.
    var add = view.findViewById<CountNumTextView>(R.id.count_right)
    var addGWC = view.findViewById<View>(R.id.bt_guge)
    val goodsNum = view.findViewById<TextView>(R.id.goods_num)
    val goodsNumRef = Ref.ObjectRef<TextView?>().apply { element = goodsNum }
    addGWC.visibility = View.VISIBLE
    add.visibility = View.INVISIBLE
    CartGoodsCacheUtils.getInstance().getCartGoodsNumber(object : ThreadUtils.UIParamTask<Int> {
        override fun doOnUI(integer: Int) {
            if (integer > 0) {
                goodsNum.visibility = View.VISIBLE
                goodsNum.text = integer.toString()
            } else {
                goodsNum.visibility = View.INVISIBLE
            }
        }
    })
    view.findViewById<FrameLayout>(R.id.toShopCar_fl).setOnClickListener {
        EventBus.getDefault().post(ToShopCarEvent())
        dialog.dismiss()
    }

    val viewTreeObserver = goodsNum.viewTreeObserver
    viewTreeObserver.addOnGlobalLayoutListener {
        goodsNum.getLocationInWindow(GWCAnimation.endLoc)
        GWCAnimation.wight = goodsNum.width

    }

    // AddGwcClickListener gets both combination beans, the counts and the views, and reads them
    // when buy_now is tapped.
    view.findViewById<LinearLayout>(R.id.buy_now).setOnClickListener(AddGwcClickListener(dialog, skuBean,
            combSplitSkuSpuDetailBean, combSpuDetailBean,countGWD, comGoodsDetail, context, add,selectString,view
            ,countShop,addGWC,dialogWindow))
    addGWC.setOnClickListener(MuGuigeClickListener(skuBean, view, countShop, combSplitSkuSpuDetailBean, combSpuDetailBean, countGWD, comGoodsDetail, context, add,
            addGWC,dialogWindow,detailText,goodsNumRef))

    // The TeaSkuBean cell is created inline and is not shared with any other object in this
    // function. Only ShowMuGuigeDialogCountListener sees it.
    add.addOnNumberNormalChanged(ShowMuGuigeDialogCountListener(countShop,view,skuBean,
            combSpuDetailBean,combSplitSkuSpuDetailBean,countGWD,comGoodsDetail,Ref.ObjectRef<TeaSkuBean?>(),paramGoods1,caritemId))
    val map = HashMap<String, String>()
    map.put("sn", HoneyContext.getInstance().sn)
    map.put("id", id)
    // Same sn plus id request as the shop dialog, sent to the combination-detail URL.
    // MuGuigeDialogCallBack receives add and addGWC, so it can change them once the detail
    // arrives.
    HoneyNetUtils.post(HoneyUrl.QUERY_PRODUCT_GETMDMSPUCOMBDETAIL, map,
            MuGuigeDialogCallBack(comGoodsDetail, context, view, url, detailText, map, combSpuDetailBean,
                    combSplitSkuSpuDetailBean, countShop, countGWD, skuBean, add, addGWC))
    view.findViewById<CountNumTextView>(R.id.count_right).plusText.setBackgroundResource(R.drawable.bg_corner_green)
    view.findViewById<CountNumTextView>(R.id.count_right).plusText.setTextColor(context.resources.getColor(R.color.color_FFFFFFFF))
    view.findViewById<CountNumTextView>(R.id.count_gwc).plusText.setBackgroundResource(R.drawable.bg_corner_sms_code)
    view.findViewById<CountNumTextView>(R.id.count_gwc).plusText.setTextColor(context.resources.getColor(R.color.color_FF5DDAE4))

    // 布袋和商品的logic
    view.findViewById<CountNumTextView>(R.id.count_gwc).addOnNumberNormalChanged(object :CountNumTextView.OnNumberNormalChanged{
        // number is the bag counter's new value as a string, and toInt throws if it is not
        // numeric. The price adds the SKU combPrice to the combSku combPrice of whichever bean
        // getcanuser picks. For example, (10 + 5) * 2 goods + 3 bags * 0.5 = 31.5.
        override fun onAdd( number: String) {
            countGWD.element = number.toInt()
            view.findViewById<TextView>(R.id.tv_detail).text = detailText.element
            view.findViewById<TextView>(R.id.tv_money).text = getDoubleType((skuBean.element!!.combPrice.toDouble() + getcanuser(combSpuDetailBean.element,combSplitSkuSpuDetailBean.element).combSku.combPrice.toDouble())*countShop.element+countGWD.element*comGoodsDetail.element!!.packingBagSku.salePrice.toDouble())


        }

        // The same recomputation as onAdd, so the total follows the counter in both directions.
        override fun onDel( number: String) {
            countGWD.element = number.toInt()

            view.findViewById<TextView>(R.id.tv_detail).text = detailText.element
            view.findViewById<TextView>(R.id.tv_money).text = getDoubleType((skuBean.element!!.combPrice.toDouble() + getcanuser(combSpuDetailBean.element,combSplitSkuSpuDetailBean.element).combSku.combPrice.toDouble())*countShop.element+countGWD.element*comGoodsDetail.element!!.packingBagSku.salePrice.toDouble())

        }

    })
    // The bag counter's limit handling for this dialog lives in CountAllStateListener, which gets
    // the same cells.
    view.findViewById<CountNumTextView>(R.id.count_gwc).addOnDelOrAddAllState(CountAllStateListener(countGWD,
            view,detailText,skuBean,combSpuDetailBean,combSplitSkuSpuDetailBean,countShop,
            comGoodsDetail,context))
    // The goods counter's limit hooks do nothing here. onDeleteAll returns false, while the shop
    // dialog's bag handler returns true. How that flag is used is up to CountNumTextView.
    add.addOnDelOrAddAllState(object :CountNumTextView.OnDelOrAddAllState{
        override fun onDeleteAll(): Boolean{
            return false
        }

        override fun onAddAll() {}
    })
    dialog.setCancelable(false)
    dialog.setCanceledOnTouchOutside(false)
    return dialog
}

/**
 * Prefers the combination bean once its mdmSpu is set and otherwise falls back to the split-SKU
 * bean. Both start empty, so before any data arrives the split bean is returned.
 */
fun getcanuser(combSpuDetailBean: SpuCombDetailBean, combSplitSkuSpuDetailBean: SpuCombDetailBean): SpuCombDetailBean {
    return if (combSpuDetailBean.mdmSpu == null) {
            combSplitSkuSpuDetailBean
        } else {
            combSpuDetailBean
        }

}
// 加入购物车
fun addGWC(context:Context, spuId: String, channelNo:String, skuId:String, count:String, param1:String, callBack:HoneyCallBack){

    // Without a token, the user is sent to login with MainActivity as the next page, and no
    // request is made. Otherwise every argument goes as a string form field to QUERY_CART_ADD, and
    // the result goes to callBack.
    val instance = HoneyContext.getInstance()
    if (TextUtils.isEmpty(instance.token)){
        LoginUtils.loginToNextPage(context, MainActivity::class.java)
        return
    } else{
        val map = HashMap<String, String>()
        map.put("spuId", spuId)
        map.put("channelNo", channelNo)
        map.put("skuId", skuId)
        map.put("count", count.toString())
        map.put("param1", param1)
        HoneyNetUtils.post(HoneyUrl.QUERY_CART_ADD,map,callBack)
    }

}
/**
 * Sets the cart item caritemId to the given quantity through editCartItem. Success shows a short
 * toast, and failure is ignored without any message.
 */
private fun deletGWC(context:Context, caritemId: Int, number: String) {
    editCartItem(caritemId.toString(), number, object : HoneyCallBack() {
        override fun onSuccess(result: String) {
            showShortToast(context, "修改成功")
        }

        override fun onFail(responseBean: HoneyResponseBean) {}
    })

}

/**
 * Uses the same token check as addGWC. The whole CombParams object is serialized with
 * JSON.toJSONString into a single addCombineShoppingCartDto form field.
 */
fun addGWCList(context:Context, params: CombParams, callBack:HoneyCallBack){

    val instance = HoneyContext.getInstance()
    if (TextUtils.isEmpty(instance.token)){
        LoginUtils.loginToNextPage(context, MainActivity::class.java)
        return
    } else{
        val map = HashMap<String, String>()
        val json = JSON.toJSONString(params)
        map.put("addCombineShoppingCartDto", json)
        HoneyNetUtils.post(HoneyUrl.QUERY_ADDLIST,map,callBack)
    }


}



/**
 * 设置支付密码
 *
 */
fun Context.showSetPwdDialog(context: Context,callback: onDialogInterface): Dialog {
    // A confirm dialog on the dialog_set_pwd layout, with the same sizing and button order as
    // showDeleteAllDialog: confirm dismisses, then calls refresh.
    val dialog = Dialog(context, R.style.theme_order_dialog)
    val view = View.inflate(context, R.layout.dialog_set_pwd, null)
    dialog.setContentView(view)
    val dialogWindow = dialog.window
    val layoutParams = dialogWindow!!.attributes
    layoutParams.width = ScreenUtils.getScreenWidth(context) * 13 / 15
    layoutParams.gravity = Gravity.CENTER
    dialogWindow.attributes = layoutParams
    view.findViewById<TextView>(R.id.cancle).setOnClickListener { dialog.dismiss() }
    view.findViewById<TextView>(R.id.confirm).setOnClickListener {
        dialog.dismiss()
        callback.refresh()
    }
    dialog.setCancelable(false)
    dialog.setCanceledOnTouchOutside(false)
    return dialog
}

/**
 * Cancels and clears the shared toast first, so the toast shown is always newly built. It is
 * centred and uses the dialog_black layout as its view.
 */
fun showBlackToase(context: Context, msg: String) {
    toast?.cancel()
    toast = null
    if (toast==null) {
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_black, null)
        toast!!.setGravity(Gravity.CENTER, 0, 0)
        toast!!.setView(view)
        toast!!.show()
    }else{
        toast!!.show()
    }
}


/**
 * Cancels the shared toast, then builds and shows a new one with the error layout and message.
 */
fun showBlackERR(context: Context, msg: String) {
    toast?.cancel()
    toast = null
    if (toast==null) {
        toast=Toast.makeText(context, "", Toast.LENGTH_SHORT)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_black_err, null)
        // The message is shown only through tv_err_msg, because makeText received no text.
        view.findViewById<TextView>(R.id.tv_err_msg).text = msg
        toast!!.setGravity(Gravity.CENTER, 0, 0)
        toast!!.setView(view)
        toast!!.show()
    }
}

/**
 * Same rule as showBlackERR: it replaces the shared toast with a new one showing this message.
 */
fun showBlackERRMSG(context: Context, msg: String) {
    toast?.cancel()
    toast = null
    if (toast==null) {
        toast= Toast.makeText(context, "", Toast.LENGTH_SHORT)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_black_msg, null)
        // Same construction as showBlackERR, but the text goes into tv_msg of the dialog_black_msg
        // layout.
        view.findViewById<TextView>(R.id.tv_msg).text = msg
        toast!!.setGravity(Gravity.CENTER, 0, 0)
        toast!!.setView(view)
        toast!!.show()
    }
}


/**
 * Uses the receiver as context. The content string becomes the text of bt_call_phone, and confirm
 * dismisses the dialog before calling callback.refresh.
 */
fun Context. callPhoneDialog(callback: onDialogInterface, content: String): Dialog {
    val dialog = Dialog(this, R.style.theme_order_dialog)
    val view = View.inflate(this, R.layout.dialog_kefu, null)
    dialog.setContentView(view)
    val dialogWindow = dialog.window
    val layoutParams = dialogWindow!!.attributes
    layoutParams.width = ScreenUtils.getScreenWidth(this) * 13 / 15
    layoutParams.gravity = Gravity.CENTER
    dialogWindow.attributes = layoutParams
    view.findViewById<TextView>(R.id.bt_call_phone).text = content
    view.findViewById<TextView>(R.id.tv_dialog_cancle).setOnClickListener { dialog.dismiss() }
    view.findViewById<TextView>(R.id.tv_dialog_commit).setOnClickListener {
        dialog.dismiss()
        callback.refresh()
    }
    dialog.setCancelable(false)
    dialog.setCanceledOnTouchOutside(false)
    return dialog
}

fun Context.showLoadingDialog(): Dialog {
    // Uses the transparent dialog style, and back cannot cancel it. The caller holds the returned
    // Dialog and must dismiss it when loading ends.
    val dialog = Dialog(this, R.style.theme_order_dialog_trans)
    dialog.setContentView(View.inflate(this, R.layout.dialog_loading, null))
    dialog.setCancelable(false)
    //点击屏幕不可取消dialog
    dialog.setCanceledOnTouchOutside(false)
    return dialog
}
