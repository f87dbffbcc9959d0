/*
 * Runs the order-confirmation screen: it turns the goods JSON handed in by the intent into an
 * order, loads discounts from the server, lets the user pick a payment method and then creates and
 * pays the order. On load, the server calls run as a chain: welfare list, then coupon list, then
 * score balance, then a price recalculation; each step starts the next only from its success
 * callback. The fields are shared state across these steps. The price bean from the last
 * recalculation drives the displayed totals and the score amount sent when the order is created.
 * Submitting first creates the order and stores its number, so a later submit pays that same
 * order. Payment then goes through WeChat, Alipay or the in-app wallet, and every completed path
 * ends on the pay-result screen or the main screen.
 */
package com.dorritia.honeyVem.member.order.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.alibaba.fastjson.JSON
import com.alipay.sdk.app.PayTask
import com.bobomee.android.paylib.PayBlock
import com.bobomee.android.paylib.interfaces.WxpayResultListener
import com.bobomee.android.paylib.util.WxpayUtil
import com.bumptech.glide.Glide
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.showShortToast
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyContext
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.base.HoneyResultEvent
import com.dorritia.honeyVem.member.event.ChangePayTypeEvent
import com.dorritia.honeyVem.member.event.PayResultEvent
import com.dorritia.honeyVem.member.event.RefreshGWC
import com.dorritia.honeyVem.member.inter.PasswordCheckResultListener
import com.dorritia.honeyVem.member.inter.onDialogInterface
import com.dorritia.honeyVem.member.mine.ui.coupon.bean.CouponBean
import com.dorritia.honeyVem.member.order.ui.bean.OrderPriceBean
import com.dorritia.honeyVem.member.order.ui.bean.Pay
import com.dorritia.honeyVem.member.order.ui.bean.WelfareOfOrderBean
import com.dorritia.honeyVem.member.shoppingcart.ui.adapter.ShopCartAdapter
import com.dorritia.honeyVem.member.shoppingcart.ui.bean.CartItemBean
import com.dorritia.honeyVem.member.shoppingcart.ui.bean.CreatOrderBean
import com.dorritia.honeyVem.member.utils.IconUtils
import com.dorritia.honeyVem.member.utils.aliPay
import com.dorritia.honeyVem.member.utils.checkSetPwd
import com.dorritia.honeyVem.member.utils.createOrderAndPay
import com.dorritia.honeyVem.member.utils.div
import com.dorritia.honeyVem.member.utils.dismiss
import com.dorritia.honeyVem.member.utils.getDoubleType
import com.dorritia.honeyVem.member.utils.getListWelfareOfOrder
import com.dorritia.honeyVem.member.utils.getNoPwd
import com.dorritia.honeyVem.member.utils.getOrderCouponList
import com.dorritia.honeyVem.member.utils.getScoreBalance
import com.dorritia.honeyVem.member.utils.orderCale
import com.dorritia.honeyVem.member.utils.showSetPwdDialog
import com.dorritia.honeyVem.member.utils.startPayResultActivity
import com.dorritia.honeyVem.member.utils.toMain
import com.dorritia.honeyVem.member.utils.toSetPassWord
import com.dorritia.honeyVem.member.utils.toWalletPay
import com.dorritia.honeyVem.member.utils.wxPay
import com.dorritia.honeyVem.member.widget.CheckPayPasswordDialogManager
import com.tencent.mm.sdk.modelpay.PayReq
import com.tencent.mm.sdk.modelpay.PayResp
import kotlinx.android.synthetic.main.act_create_order.*
import org.json.JSONException
import org.json.JSONObject

/**
 * Both the row clicks and the checkbox changes come back to this activity. Clicks on the rows go
 * to onChildClick and checkbox changes go to onCheckedChanged, which keeps the three payment
 * checkboxes exclusive.
 */
class CreateOrderActivity : BaseActivityNew(), CompoundButton.OnCheckedChangeListener {

    /**
     * Raw JSON array of cart items from the intent, parsed into goodData; a missing extra becomes
     * an empty string.
     */
    var goods: String? = null
    /**
     * Passed unchanged to every server call (welfare, coupon and price recalculation).
     */
    var goodsCount: String? = ""
    var totalPrice: String? = null
    var adapter: ShopCartAdapter? = null
    var goodData: MutableList<CartItemBean> = ArrayList()
    var layoutManager: LinearLayoutManager? = null
    /**
     * Points to redeem. updatePrice sets it from the server's userScore, and it is sent only while
     * check_jifen is checked.
     */
    var score: Int = 0
    /**
     * Rebuilt from goodData on every submit: items without a skuList go here, items with one go
     * into createOrderCombineGoods.
     */
    var createOrderGoods: MutableList<CreatOrderBean> = ArrayList()
    var createOrderCombineGoods: MutableList<CreatOrderBean> = ArrayList()
    var couponMoney: Double = 0.toDouble()
    var scoreMoney: String = ""
    /**
     * Holds the coupons from the last server load or from the selection screen. The whole list is
     * sent to SelectCouponActivity as JSON.
     */
    var couponList: MutableList<CouponBean> = ArrayList()
    /**
     * Number of coupons with canUse == "1" in the last server load; also reused for the "张可用"
     * label after a selection returns with nothing chosen.
     */
    var canUseCount: Int = 0
    /**
     * The coupon whose id is sent to orderCale and createOrderAndPay; null sends an empty id.
     */
    var selectCouponBean: CouponBean? = null
    /**
     * Empty until createOrderAndPay succeeds. Once set, a later submit skips order creation and
     * pays this order number instead.
     */
    var orderNo: String = ""

    var isFirst = true

    /**
     * 福利选择参数封装
     * */
    var selectedWelfareId: String = "" //选择的福利id
    /**
     * Both welfare values are replaced after every welfare load from WelfareSelectListUtils. The
     * id goes to orderCale and the list goes to createOrderAndPay.
     */
    var selectedWelfareList: MutableList<WelfareOfOrderBean.RecordsBean> =
        mutableListOf() //选择的福利bean集合


    override fun getLayoutId(): Int {
        return R.layout.act_create_order
    }

    /**
     * Parses the cart items and marks each as an order item; only index 0 gets isFirst, so
     * ["a","b"] gives a=true, b=false. It then starts the load chain with getWelfare.
     */
    override fun initData() {
        goods = intent.getStringExtra("goods") ?: ""
        totalPrice = intent.getStringExtra("totalPrice") ?: ""
        goodsCount = intent.getStringExtra("goodsCount") ?: ""

        goodData = JSON.parseArray(goods, CartItemBean::class.java)
        for ((index, item) in goodData.withIndex()) {
            item.isOrder = true
            item.isFirst = index == 0
        }
        adapter?.notifyDataSetChanged()

        getWelfare()
    }

    /**
     * With no arguments this is the first load. Choosing a welfare calls it again with the
     * selected ids and the tapped item's id, and the whole chain (coupons, score, price) runs
     * again with those values.
     */
    fun getWelfare(ids: String? = null, welfareId: String? = null) {
        showLoading()

        // Joins the item ids with a trailing comma, e.g. ids 5 and 7 give "5,7,"; this string is
        // sent as is.
        var id = ""
        for (bean: CartItemBean in goodData) {
            id += bean.id + ","
        }
        getListWelfareOfOrder(id, goodsCount.toString(), object : HoneyCallBack() {
            override fun onSuccess(result: String?) {

                val welfareBeanList: WelfareOfOrderBean =
                    JSON.parseObject(result, WelfareOfOrderBean::class.java)

                /**
                 * 福利展示
                 * */
                val container = findViewById<LinearLayout>(R.id.ll_welfare_list_container)
                // The selection callback re-enters getWelfare, so each tap reloads the list and
                // recomputes everything downstream.
                WelfareSelectListUtils(container, welfareBeanList) { selectedId, item ->
                    getWelfare(selectedId, item.id.toString())
                }.let {
                    selectedWelfareId = it.selectedId
                    selectedWelfareList = it.selectedWelfareList
                    // Shows the label only when the server reports that the welfare maximum is in
                    // use.
                    if (welfareBeanList.isMaxUse()) {
                        tv_label_is_max.visibility = View.VISIBLE
                    } else {
                        tv_label_is_max.visibility = View.GONE
                    }
                }
                // Continues the chain; loading stays visible until updatePrice finishes or a step
                // fails.
                getCoupon()
            }

            override fun onFail(responseBean: HoneyResponseBean) {
                hideLoading()
                showShortToast(this@CreateOrderActivity, responseBean.returnMessage)
            }

        }, ids, welfareId)
    }

    /**
     * Loads the coupons usable for this order and picks one. A coupon that was selected before
     * this reload stays selected if it is still usable; otherwise nothing is selected, except on a
     * first load, where the item at index 0 is taken if it is usable. It then continues with
     * getScore_2.
     */
    internal fun getCoupon() {
        var id = ""
        for (bean: CartItemBean in goodData) {
            id += bean.id + ","
        }
        // Unlike getWelfare, this drops the trailing comma, so ids 5 and 7 are sent as "5,7".
        getOrderCouponList(
            goodsCount.toString(), HoneyContext.getInstance().loactionSn.sn,
            id.substring(0, id.length - 1), object : HoneyCallBack() {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(result: String?) {

                    couponList.clear()
                    // Keeps the old selection's id before clearing it, so a welfare-triggered
                    // reload can reselect the same coupon by id.
                    val previousCouponId = selectCouponBean?.id
                    selectCouponBean = null
                    val crList = JSON.parseArray(result, CouponBean::class.java)
                    couponList.addAll(crList)
                    canUseCount = 0
                    // canUseCount counts every usable coupon. A previously selected coupon that is
                    // still usable stays selected; with no previous selection only a usable coupon
                    // at index 0 is checked and preselected.
                    for ((index, item) in couponList.withIndex()) {
                        if (item.canUse == "1") {
                            canUseCount++
                            if ((previousCouponId == null && index == 0) || (previousCouponId != null && item.id == previousCouponId)) {
                                item.isChecked = true
                                selectCouponBean = item
                            }
                        }
                    }

                    // When no coupon is usable these views keep their layout defaults.
                    if (canUseCount != 0) {
                        tv_use_coupon.visibility = View.GONE
                        if (selectCouponBean == null) {
                            tv_coupon_count.text = canUseCount.toString() + " " + "张可用"
                            tv_coupon_count.visibility = View.VISIBLE
                            tv_use_coupon.visibility = View.GONE
                            coupon_price.visibility = View.GONE
                        } else {
                            tv_coupon_count.visibility = View.GONE
                            coupon_price.visibility = View.VISIBLE
                            selectCouponBean?.let { setCouponPrice(it) }
                        }
                    }
                    getScore_2()
                }

                override fun onFail(responseBean: HoneyResponseBean?) {
                    hideLoading()
                    showShortToast(this@CreateOrderActivity, responseBean!!.returnMessage)
                }

            })
    }

    /**
     * Discount coupons (type "4") show deduct cut at the decimal point plus "折", so "8.5" shows
     * "8折". Every other type shows deduct as a money reduction. deduct must be non-null.
     */
    private fun setCouponPrice(coupon: CouponBean) {
        if ("4" == coupon.type) {
            var discount = coupon.deduct!!
            if (discount.contains(".")) {
                discount = discount.substring(0, discount.indexOf("."))
            }
            coupon_price.text = discount + "折"
        } else {
            coupon_price.text = "¥ -" + coupon.deduct
        }
    }

    /**
     * Reads the user's score balance and, where the balance is worth nothing, hides and disables
     * the score option. It starts the price recalculation before it parses the balance.
     */
    @SuppressLint("SetTextI18n")
    private fun getScore_2() {
        getScoreBalance(object : HoneyCallBack() {
            override fun onSuccess(result: String?) {

                // Uses the checkbox state, which on first load is whatever the layout sets.
                updatePrice(1)
                // Converts points to money at 100 points per unit, e.g. "250" becomes 2.5 before
                // formatting. The result must be numeric, and the label's toInt needs an integer
                // string.
                scoreMoney = getDoubleType(div(result!!.toDouble(), 100.0))
                tv_use_score.text = "已有积分" + result.toInt()

                // A balance of zero or less disables the checkbox and its row and hides the box,
                // so the score cannot be redeemed.
                if (java.lang.Double.parseDouble(scoreMoney) <= 0) {
                    check_jifen.isChecked = false
                    check_jifen.isEnabled = false
                    ll_check_jifen.isClickable = false
                    ll_check_jifen.isEnabled = false
                    check_jifen.visibility = View.GONE
                }
            }

            override fun onFail(responseBean: HoneyResponseBean?) {
                hideLoading()
                showShortToast(this@CreateOrderActivity, responseBean!!.returnMessage)
                // Only the row is disabled here; the checkbox itself keeps its state.
                ll_check_jifen.isEnabled = false
            }
        })
    }

    /**
     * Sets up the item list from goodData, shows the initial total from the intent until
     * updatePrice replaces it, fills the delivery location from HoneyContext, and registers the
     * click and check listeners.
     */
    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("确认订单")

        layoutManager = LinearLayoutManager(this)
        layoutManager?.setSmoothScrollbarEnabled(true)
        layoutManager?.setAutoMeasureEnabled(true)

        rv_order.layoutManager = layoutManager
        // setHasFixedSize, together with nested scrolling off, lets the list size to its content
        // inside the outer scroll layout.
        rv_order.setHasFixedSize(true)
        rv_order.isNestedScrollingEnabled = false
        adapter = ShopCartAdapter(this, goodData)
        rv_order.adapter = adapter

        //获取金额
        tv_order_totalPrice.text = getDoubleType(java.lang.Double.parseDouble(totalPrice))

        //获取选择的地址
        tv_address.text = HoneyContext.getInstance().loactionSn.name
        // District and sn are joined with two spaces.
        tv_loaction.text =
            HoneyContext.getInstance().loactionSn.districtName + "  " + HoneyContext.getInstance().loactionSn.sn
        tv_address_detail.text = HoneyContext.getInstance().loactionSn.address

        var url =
            IconUtils.getIconUrl(HoneyContext.getInstance().loactionSn.type)

        // Hides the icon when IconUtils has no URL for this location type.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).into(iv_icon)
            iv_icon.visibility = View.VISIBLE
        } else {
            iv_icon.visibility = View.GONE
        }

        ll_check_jifen.setOnClickListener(this)
        ll_weixin.setOnClickListener(this)
        ll_alipay.setOnClickListener(this)
        ll_recharge.setOnClickListener(this)
        check_weixin.setOnCheckedChangeListener(this)
        check_alipay.setOnCheckedChangeListener(this)
        check_recharge.setOnCheckedChangeListener(this)
        check_jifen.setOnCheckedChangeListener(this)
        tv_create_order.setOnClickListener(this)
        ll_select_coupon.setOnClickListener(this)
    }

    /**
     * Picks the pay type from the checkboxes; WeChat wins over Alipay, and anything else is the
     * wallet. A wallet payment first asks the server whether a pay password is set: only "1"
     * proceeds, and any other result offers to open the set-password screen.
     */
    private fun createOrder() {
        val payType = when {
            check_weixin.isChecked -> "WX_APP"
            check_alipay.isChecked -> "ALI_APP"
            else -> "WALLET"
        }

        if (payType == "WALLET") {
            checkSetPwd(object : HoneyCallBack() {
                override fun onSuccess(result: String?) {

                    hideLoading()
                    // Loading is hidden before branching, so the password dialog is not covered by
                    // it.
                    if (result == "1") {
                        createOrderAndPayMoney(payType)
                    } else {
                        showSetPwdDialog(this@CreateOrderActivity, object : onDialogInterface {
                            override fun refresh() {
                                toSetPassWord(this@CreateOrderActivity, 2)
                            }
                        }).show()
                    }
                }

                override fun onFail(responseBean: HoneyResponseBean?) {
                    hideLoading()
                    showShortToast(this@CreateOrderActivity, responseBean!!.returnMessage)
                }
            })

        } else {
            createOrderAndPayMoney(payType)
        }
    }

    /**
     * Builds the order lines and then either pays the stored order or creates a new one. The
     * quantity is count, or skuCount when count is null. Combined goods carry their spuId and a
     * nested list of sku lines, and param1 is kept only on top-level lines.
     */
    internal fun createOrderAndPayMoney(payType: String) {
        createOrderGoods.clear()
        createOrderCombineGoods.clear()
        for (bean: CartItemBean in goodData) {
            if (bean.skuList == null || bean.skuList.size == 0) {
                createOrderGoods.add(
                    CreatOrderBean(
                        skuId = bean.skuId,
                        count = if (bean.count != null) bean.count else bean.skuCount,
                        param1 = bean.param1
                    )
                )
            } else {
                //组合商品
                val list = ArrayList<CreatOrderBean>()
                for (item: CartItemBean in bean.skuList) {
                    list.add(
                        CreatOrderBean(
                            skuId = item.skuId,
                            count = if (item.count != null) item.count else item.skuCount
                        )

                    )
                }
                createOrderCombineGoods.add(
                    CreatOrderBean(
                        spuId = bean.spuId,
                        count = if (bean.count != null) bean.count else bean.skuCount,
                        itemDtoList = list,
                        param1 = bean.param1
                    )
                )
            }
        }

        // 已有订单号时直接支付，否则先创建订单
        if (orderNo.isNotEmpty()) {
            hideLoading()
            // A total shown as 0 needs no payment and goes straight to the result screen. This
            // relies on the label holding a plain number, as set by updatePrice.
            if (tv_order_totalPrice.text.toString().toDouble() == 0.0) {
                startPayResultActivity(this@CreateOrderActivity, "", "")
                finish()
            } else {
                // For the wallet, paying a stored order always asks for the pay password; unlike
                // goWalletPayment, it does not check getNoPwd.
                if (payType == "WALLET") {
                    val listener = object : PasswordCheckResultListener {
                        override fun checked(
                            payPwd: String
                        ) {
                            startPayResultActivity(this@CreateOrderActivity, "", "")
                            finish()
                        }
                    }
                    CheckPayPasswordDialogManager(this@CreateOrderActivity, 0, orderNo, listener)
                        .show()
                } else {

                    paySet(orderNo)
                }
            }
        } else {

            val sn = HoneyContext.getInstance().sn
            // Points are sent only when the box is checked; otherwise "0". score comes from the
            // last updatePrice.
            val userScore = if (check_jifen.isChecked) score.toString() else "0"
            val couponId: String = if (selectCouponBean != null) selectCouponBean!!.id!! else ""
            createOrderAndPay(
                sn, "", userScore, payType,
                couponId,
                createOrderGoods, createOrderCombineGoods,
                selectedWelfareList,
                object : HoneyCallBack() {
                    // The returned string is the new order number. It is stored before paying, so
                    // a cancelled or failed payment retried on this screen pays the same order.
                    override fun onSuccess(result: String?) {
                        this@CreateOrderActivity.dismiss()
                        // Posts RefreshGWC as soon as the order exists, whether or not payment
                        // follows.
                        eventBus.post(RefreshGWC())
                        orderNo = result!!
                        if (tv_order_totalPrice.text.toString().toDouble() == 0.0) {
                            startPayResultActivity(this@CreateOrderActivity, "", "")
                            finish()
                        } else {
                            if (payType == "WALLET") {
                                goWalletPayment(result)
                            } else {
                                paySet(result)
                            }
                        }
                    }

                    override fun onFail(responseBean: HoneyResponseBean?) {
                        this@CreateOrderActivity.dismiss()
                        // Return code "3000" goes to the result screen with the server's
                        // returnData and the goods JSON, and closes this screen; any other failure
                        // only shows the message.
                        if (responseBean!!.returnCode == "3000") {
                            startPayResultActivity(
                                this@CreateOrderActivity,
                                responseBean.returnData,
                                JSON.toJSONString(goodData)
                            )
                            finish()
                        } else {
                            showShortToast(this@CreateOrderActivity, responseBean.returnMessage)
                        }
                    }
                })
        }

    }

    /**
     * getNoPwd decides the route: only "1" calls toWalletPay with an empty password. Any other
     * result opens the password dialog for this order, and its listener goes to the result screen
     * once the check passes.
     */
    private fun goWalletPayment(orderNO: String) {
        getNoPwd(object : HoneyCallBack() {
            override fun onSuccess(result: String) {
                if (result == "1") {
                    toWalletPay(orderNO, "", object : HoneyCallBack() {
                        override fun onSuccess(result: String?) {
                            startPayResultActivity(this@CreateOrderActivity, "", "")
                            finish()
                        }

                        override fun onFail(responseBean: HoneyResponseBean?) {
                            showShortToast(
                                this@CreateOrderActivity,
                                responseBean!!.returnMessage
                            )
                        }
                    })

                } else {
                    val listener = object : PasswordCheckResultListener {
                        override fun checked(
                            payPwd: String
                        ) {
                            startPayResultActivity(this@CreateOrderActivity, "", "")
                            finish()
                        }
                    }
                    CheckPayPasswordDialogManager(this@CreateOrderActivity, 0, orderNO, listener)
                        .show()
                }
            }

            override fun onFail(responseBean: HoneyResponseBean) {
                showShortToast(
                    this@CreateOrderActivity,
                    responseBean.returnMessage
                )
            }

        })

    }

    /**
     * Requests signed pay data for the order from the matching channel and hands it to the SDK; a
     * null order number is sent as an empty string. If neither WeChat nor Alipay is checked,
     * nothing happens.
     */
    private fun paySet(orderNO: String?) {
        if (check_weixin.isChecked) {
            wxPay(orderNO ?: "", object : HoneyCallBack() {
                override fun onSuccess(result: String?) {
                    toWx(getPay(result!!, 1))
                }

                override fun onFail(responseBean: HoneyResponseBean?) {
                    showShortToast(this@CreateOrderActivity, responseBean!!.returnMessage)
                }

            })
        } else if (check_alipay.isChecked) {
            aliPay(orderNO ?: "", object : HoneyCallBack() {
                override fun onSuccess(result: String?) {
                    toZfb(getPay(result!!, 2))
                }

                override fun onFail(responseBean: HoneyResponseBean?) {
                    showShortToast(this@CreateOrderActivity, responseBean!!.returnMessage)
                }

            })
        }
    }

    /**
     * Submit shows loading before createOrder; each path hides it again or leaves the screen.
     * Tapping a payment row only checks its box, and onCheckedChanged clears the others. The score
     * row toggles its box.
     */
    override fun onChildClick(view: Any) {
        when (view) {
            tv_create_order -> {
                showLoading()
                createOrder()
            }
            ll_select_coupon -> {
                val intent = Intent(this@CreateOrderActivity, SelectCouponActivity::class.java)
                intent.putExtra("couponList", JSON.toJSONString(couponList))
                // Request code 111 is matched in onActivityResult.
                startActivityForResult(intent, 111)
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out)
            }
            ll_weixin -> check_weixin.isChecked = true
            ll_alipay -> check_alipay.isChecked = true
            ll_recharge -> check_recharge.isChecked = true
            ll_check_jifen -> check_jifen.isChecked = !check_jifen.isChecked
        }
    }

    /**
     * Only RESULT_OK for request 111 is handled. The returned JSON replaces couponList entirely,
     * and if several entries are checked the last one becomes the selection.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            selectCouponBean = null
            couponList =
                JSON.parseArray(data!!.getStringExtra("selectCoupon") ?: "", CouponBean::class.java)
            for (bean: CouponBean in couponList) {
                if (bean.isChecked) {
                    selectCouponBean = bean
                }
            }
            if (selectCouponBean != null) {
                tv_coupon_count.visibility = View.GONE
                coupon_price.visibility = View.VISIBLE
                setCouponPrice(selectCouponBean!!)
            } else {
                tv_coupon_count.visibility = View.VISIBLE
                coupon_price.visibility = View.GONE
                tv_coupon_count.text = canUseCount.toString() + " " + "张可用"
            }
            // Type 0 sends "0" for the score flag whatever check_jifen shows.
            updatePrice(0)
        }
    }

    /**
     * Toggling the score box recalculates the price with its new state. Checking a payment box
     * unchecks the other two; unchecking fires this again with isChecked false, which changes
     * nothing more, so there is no loop.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

        if (buttonView == check_jifen) {
            updatePrice(1)
        }
        if (isChecked) {
            if (buttonView == check_weixin) {
                check_alipay.isChecked = false
                check_recharge.isChecked = false
            } else if (buttonView == check_alipay) {
                check_weixin.isChecked = false
                check_recharge.isChecked = false
            } else if (buttonView == check_recharge) {
                check_alipay.isChecked = false
                check_weixin.isChecked = false
            }
        }
    }

    /**
     * Last recalculated price, read by refreshDiscountView; null until the first orderCale
     * succeeds.
     */
    var priceBean: OrderPriceBean? = null

    /**
     * Asks the server for the order price with the current items, coupon, welfare and score flag.
     * type 0 always sends score flag "0", and any other value sends the checkbox state. The result
     * fills the totals, the score and the member-discount line.
     */
    private fun updatePrice(type: Int) {
        var id = ""
        for (bean: CartItemBean in goodData) {
            id += bean.id + ","
        }
        showLoading()
        orderCale(
            id.substring(0, id.length - 1),
            if (type == 0) "0" else (if (check_jifen.isChecked) "1" else "0"),
            if (selectCouponBean != null) selectCouponBean!!.id!! else "",
            HoneyContext.getInstance().loactionSn.sn,
            goodsCount.toString(),
            selectedWelfareId,
            object : HoneyCallBack() {
                override fun onSuccess(result: String?) {
                    hideLoading()
                    priceBean = JSON.parseObject(result, OrderPriceBean::class.java)
                    tv_order_totalPrice.text = priceBean!!.totalAmount

                    // A missing or non-numeric userScoreAmount counts as 0.0. Above zero, it shows
                    // the deduction, takes score from userScore (e.g. "120.0" gives 120) and
                    // enables the score controls.
                    if ((priceBean!!.userScoreAmount!!.toDoubleOrNull() ?: 0.0) > 0) {
                        score_money.text = "¥ -" + getDoubleType(
                            priceBean!!.userScoreAmount!!.toDoubleOrNull() ?: 0.0
                        )
                        score = priceBean!!.userScore!!.toDouble().toInt()
                        check_jifen.visibility = View.VISIBLE
                        ll_check_jifen.isClickable = true
                        ll_check_jifen.isEnabled = true
                    } else {
                        score_money.text = ""
                        // Unchecking here fires onCheckedChanged, and so another updatePrice(1),
                        // but only if the box was checked; a box that is already unchecked fires
                        // nothing.
                        check_jifen.isChecked = false

                    }
                    // A memberDiscount below 1 is shown as a ten-based rate, e.g. 0.9 shows
                    // "*会员享9.0折优惠"; 1 or more hides the line.
                    if (priceBean!!.memberDiscount!!.toDouble() < 1) {
                        ll_vip.visibility = View.VISIBLE
                        vip_title.text =
                            "*会员享" + priceBean!!.memberDiscount!!.toDouble() * 10 + "折优惠"
                    } else {
                        ll_vip.visibility = View.GONE
                    }
                    refreshDiscountView()
                }

                override fun onFail(responseBean: HoneyResponseBean?) {
                    hideLoading()
                    showShortToast(this@CreateOrderActivity, responseBean!!.returnMessage)
                }
            })
    }

    private fun refreshDiscountView() {
        tv_total_amount.text = "￥" + getPrice(priceBean?.oldTotalAmount)
        tv_welfare_price.text = "-￥" + getPrice(priceBean?.welfareDiscountAmount)
        tv_coupon_price.text = "-￥" + getPrice(priceBean?.couponDecAmount)
        tv_integral_price.text = "-￥" + getPrice(priceBean?.userScoreAmount)
    }

    /**
     * A null or empty price shows as 0.0; any other value must parse as a double.
     */
    private fun getPrice(price: String?): String {
        return getDoubleType(if (price?.isNotEmpty() == true) price.toDouble() else 0.0)
    }

    /**
     * Registers the app id with PayBlock, copies the signed fields into a PayReq and starts WeChat
     * pay. Success goes to the result screen. Error and cancel post PayResultEvent(1), open the
     * main screen with 2 and close this one.
     */
    private fun toWx(pay: Pay) {
        PayBlock.getInstance().initWechatPay(pay.appid)
        val req = PayReq()
        req.appId = pay.appid
        req.partnerId = pay.partnerId
        req.prepayId = pay.prepayId
        req.nonceStr = pay.nonceStr
        req.timeStamp = pay.timeStamp
        req.packageValue = pay.packageValue
        req.sign = pay.sign
        WxpayUtil.weixinPay(req, object : WxpayResultListener {
            override fun payResult(payResp: PayResp) {
                // A non-zero errCode is sent through onError, the same path as an SDK error.
                if (payResp.errCode != 0) {
                    onError(payResp.errCode)
                    return
                }
                val tranId = payResp.prepayId
                startPayResultActivity(this@CreateOrderActivity, "", "")
                finish()
            }

            override fun onError(errCode: Int) {
                showShortToast(this@CreateOrderActivity, "支付失败！")
                eventBus.post(PayResultEvent(1))
                toMain(this@CreateOrderActivity, 2)
                finish()
            }

            override fun onCancel() {
                showShortToast(this@CreateOrderActivity, "您已取消支付！")
                eventBus.post(PayResultEvent(1))
                toMain(this@CreateOrderActivity, 2)
                finish()
            }

            // Only shows a toast and keeps the screen open; the stored orderNo lets another method
            // pay the same order.
            override fun notSupport() {
                showShortToast(this@CreateOrderActivity, "没有安装微信,或版本太低！")
            }

        })
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs in doInBackground and the result is
     * handled in onPostExecute on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private fun toZfb(pay: Pay) {
        object : AsyncTask<Void?, Void?, MutableMap<String?, String?>?>() {
            override fun doInBackground(vararg params: Void?): MutableMap<String?, String?>? {
                return PayTask(this@CreateOrderActivity).payV2(pay.orderInfo, true)
            }

            override fun onPostExecute(payResult: MutableMap<String?, String?>?) {
                super.onPostExecute(payResult)
                if (payResult != null) {
                    val resultStatus = payResult["resultStatus"]
                    // "9000" goes to the result screen. "4000"/"4001" and "6001" post
                    // PayResultEvent(1) and go to the main screen with their own toasts. Any other
                    // status leaves the screen open with no message.
                    when {
                        TextUtils.equals(resultStatus, "9000") -> {
                            showShortToast(this@CreateOrderActivity, "支付成功")
                            startPayResultActivity(this@CreateOrderActivity, "", "")
                            finish()
                        }
                        TextUtils.equals(resultStatus, "4000")
                                || TextUtils.equals(resultStatus, "4001") -> {
                            showShortToast(this@CreateOrderActivity, "支付失败")
                            eventBus.post(PayResultEvent(1))
                            toMain(this@CreateOrderActivity, 2)
                            finish()
                        }
                        TextUtils.equals(resultStatus, "6001") -> {
                            showShortToast(this@CreateOrderActivity, "用户取消")
                            eventBus.post(PayResultEvent(1))
                            toMain(this@CreateOrderActivity, 2)
                            finish()
                        }
                    }
                } else {
                    showShortToast(this@CreateOrderActivity, "支付失败")
                    toMain(this@CreateOrderActivity, 2)
                    finish()
                }
            }
        }.execute()
    }


    /**
     * payWay 1 reads the WeChat fields from the JSON keys shown. A missing key throws
     * JSONException, which is caught, and the fields from that key on stay unset. payWay 2 keeps
     * the raw string as orderInfo, and any other value returns an empty Pay.
     */
    private fun getPay(result: String, payWay: Int): Pay {
        val pay = Pay()
        when (payWay) {
            1 -> {
                try {
                    val jo = JSONObject(result)
                    pay.appid = jo.getString("appid")
                    pay.partnerId = jo.getString("partnerid")
                    pay.prepayId = jo.getString("prepayid")
                    pay.packageValue = jo.getString("package")
                    pay.nonceStr = jo.getString("noncestr")
                    pay.timeStamp = jo.getString("timestamp")
                    pay.sign = jo.getString("sign")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            2 -> try {
                pay.orderInfo = result
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return pay
    }

    /**
     * A ChangePayTypeEvent disables the score row, the score box and the coupon row, so the score
     * and coupon choices can no longer be changed on this screen.
     */
    override fun onRefreshEvent(event: HoneyResultEvent) {
        super.onRefreshEvent(event)
        if (event is ChangePayTypeEvent) {
            ll_check_jifen.isEnabled = false
            ll_select_coupon.isEnabled = false
            check_jifen.isEnabled = false
        }
    }
}
