/*
 * Shows one welfare-purchase item passed in as JSON, lets the user choose a quantity and a payment
 * method, then creates the order and pays for it. initData parses the item into welfareDetails,
 * which initView and every later step read. A quantity change asks the server through refreshPrice
 * before the total is shown, and the WeChat, Alipay and wallet checkboxes are kept mutually
 * exclusive by onCheckedChanged. Tapping the create button runs createOrder, which checks the
 * wallet password first when needed, then createOrderAndPayMoney, which routes by total and pay
 * type to the success page, the wallet flow or the WeChat or Alipay SDK. Every successful path
 * ends in goPaymentSuccessPage, which finishes the activity.
 */
package com.dorritia.honeyVem.member.order.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.widget.CompoundButton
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
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.event.PayResultEvent
import com.dorritia.honeyVem.member.event.RefreshGWC
import com.dorritia.honeyVem.member.goods.bean.WelfareDetailBean
import com.dorritia.honeyVem.member.inter.PasswordCheckResultListener
import com.dorritia.honeyVem.member.inter.onDialogInterface
import com.dorritia.honeyVem.member.order.ui.bean.Pay
import com.dorritia.honeyVem.member.shoppingcart.ui.bean.CreatOrderBean
import com.dorritia.honeyVem.member.utils.aliPay
import com.dorritia.honeyVem.member.utils.checkSetPwd
import com.dorritia.honeyVem.member.utils.createWelfareOrderAndPay
import com.dorritia.honeyVem.member.utils.getDoubleType
import com.dorritia.honeyVem.member.utils.getNoPwd
import com.dorritia.honeyVem.member.utils.getWelfareMdmSkuCount
import com.dorritia.honeyVem.member.utils.showSetPwdDialog
import com.dorritia.honeyVem.member.utils.startPayResultActivity
import com.dorritia.honeyVem.member.utils.toMain
import com.dorritia.honeyVem.member.utils.toSetPassWord
import com.dorritia.honeyVem.member.utils.toWalletPay
import com.dorritia.honeyVem.member.utils.wxPay
import com.dorritia.honeyVem.member.widget.CheckPayPasswordDialogManager
import com.dorritia.honeyVem.member.widget.CountNumTextView
import com.smile.sdk.utils.LogUtils
import com.tencent.mm.sdk.modelpay.PayReq
import com.tencent.mm.sdk.modelpay.PayResp
import kotlinx.android.synthetic.main.activity_create_welfare_order.*
import org.json.JSONException
import org.json.JSONObject

/**
 * 福利购订单
 */
class CreateWelfareOrderActivity : BaseActivityNew(), CompoundButton.OnCheckedChangeListener {

    var orderNo = ""
    /**
     * Parsed item from the intent extra; lateinit and assigned only in initData, so initView and
     * the order and price calls need initData to have run and parsed it first.
     */
    private lateinit var welfareDetails: WelfareDetailBean.WelfareMdmSpuBean

    override fun getLayoutId() = R.layout.activity_create_welfare_order

    override fun initData() {
        // The extra holds the JSON string that startWelfareOrderActivity puts under this key.
        val welfareStr = intent.getStringExtra(KEY_EXTRA_WELFARE_DETAILS)
        if (TextUtils.isEmpty(welfareStr))
        {
            showShortToast("数据出现问题")
            finish()
            return
        }
        // fastjson maps the string onto WelfareMdmSpuBean; mdmSku supplies the sku id, unit price
        // and remaining stock used below.
        welfareDetails = JSON.parseObject(welfareStr, WelfareDetailBean.WelfareMdmSpuBean::class.java)
        // A sold-out item closes the screen with a stock toast.
        if (welfareDetails.mdmSku.surplusStock == 0)
        {
            showShortToast("库存不足")
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("确认订单")
        //适用商品
        Glide.with(this).load(welfareDetails.smallImgUrl).into(iv_cart_product_pic_iv)
        tv_cart_product_name_tv.text = welfareDetails.spuFullName
        val applys = "适用商品：" + welfareDetails.getApplysText()
        tv_item_guige.text = applys
        tv_price.text = welfareDetails.mdmSku.salePrice
        // Starts at quantity 1 with old value 1; since rollback in refreshPrice only happens above
        // 1, a failure here changes nothing.
        refreshPrice(1, 1)
        cntv_count_tv.setNum(1)
        // Caps the counter at the remaining stock; trying to go past it calls onAddAll, which only
        // shows the stock toast.
        cntv_count_tv.maxCount = welfareDetails.mdmSku.surplusStock
        //添加加减按钮的监听
        cntv_count_tv.addOnNumberNormalChanged(object : CountNumTextView.OnNumberNormalChanged {
            override fun onAdd(number: String) {
                // Passes the new count and the count before the click so refreshPrice can roll
                // back; going from 2 to 3 calls refreshPrice(3, 2).
                refreshPrice(number.toInt(), number.toInt() - 1)
            }

            override fun onDel(number: String) {
                // Same rollback pair for a decrease; going from 3 to 2 calls refreshPrice(2, 3).
                refreshPrice(number.toInt(), number.toInt() + 1)
            }
        })
        cntv_count_tv.addOnDelOrAddAllState(object : CountNumTextView.OnDelOrAddAllState {
            override fun onDeleteAll(): Boolean {
                return false
            }

            override fun onAddAll() {
                showShortToast("库存不足")
            }
        })
        // The three payment rows and the create button use the activity as click listener; their
        // clicks are handled in onChildClick.
        ll_weixin.setOnClickListener(this)
        ll_alipay.setOnClickListener(this)
        ll_recharge.setOnClickListener(this)
        tv_create_order.setOnClickListener(this)
        check_weixin.setOnCheckedChangeListener(this)
        check_alipay.setOnCheckedChangeListener(this)
        check_recharge.setOnCheckedChangeListener(this)
    }

    /**
     * Keeps at most one box checked: checking one unchecks the other two. Those unchecks call back
     * here with isChecked false, which does nothing, so there is no loop.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            if (buttonView === check_weixin) {
                //微信支付
                check_alipay.isChecked = false
                check_recharge.isChecked = false
            } else if (buttonView === check_alipay) {
                //支付宝
                check_weixin.isChecked = false
                check_recharge.isChecked = false
            } else if (buttonView === check_recharge) {
                //钱包
                check_alipay.isChecked = false
                check_weixin.isChecked = false
            }
        }
    }

    /**
     * A row tap only checks its box; onCheckedChanged then clears the other two.
     */
    override fun onChildClick(view: Any) {
        when {
            //微信支付
            view === ll_weixin -> check_weixin.isChecked = true
            //支付宝支付
            view === ll_alipay -> check_alipay.isChecked = true
            //余额支付
            view === ll_recharge -> check_recharge.isChecked = true
            //支付
            view === tv_create_order -> {
                // The loading indicator stays up until a callback in createOrder or
                // createOrderAndPayMoney hides it.
                showLoading()
                createOrder()
            }
        }
    }

    private fun createOrder() {
        // Maps the checked box to a server pay type; with WeChat and Alipay both unchecked the
        // wallet is assumed, e.g. only check_alipay checked gives "ALI_APP".
        val payType: String = when {
            check_weixin.isChecked -> "WX_APP"
            check_alipay.isChecked -> "ALI_APP"
            else -> "WALLET"
        }
        if (payType == "WALLET") {
            // The wallet path first asks whether a pay password is set; only the result "1"
            // continues to order creation, anything else prompts the user to set one.
            checkSetPwd(object : HoneyCallBack() {
                override fun onSuccess(result: String?) {
                    hideLoading()
                    if (result == "1") {
                        //传输订单信息
                        createOrderAndPayMoney(payType)
                    } else {
                        // The dialog's refresh callback opens password setup with mode 2, and no
                        // order is created on this path.
                        showSetPwdDialog(this@CreateWelfareOrderActivity, object : onDialogInterface {
                            override fun refresh() {
                                toSetPassWord(this@CreateWelfareOrderActivity,
                                        2)
                            }
                        }).show()
                    }
                }

                override fun onFail(responseBean: HoneyResponseBean?) {
                    hideLoading()
                    // Assumes the failure callback always delivers a response bean.
                    showShortToast(responseBean!!.returnMessage)
                }
            })
        } else {
            createOrderAndPayMoney(payType)
        }
    }

    /**
     * 传输订单信息
     */
    internal fun createOrderAndPayMoney(payType: String) {
        // The order carries the sku id, the counter's current quantity as a string and the spu id.
        createWelfareOrderAndPay(payType, CreatOrderBean(welfareDetails.mdmSku.id, cntv_count_tv.currentCount.toString() ,welfareDetails.id),
                object : HoneyCallBack() {
                    override fun onSuccess(result: String?) {
                        hideLoading()
                        // The refresh event is posted as soon as the order exists, before any
                        // payment step.
                        eventBus.post(RefreshGWC())
                        // The total is read back from the text refreshPrice wrote, so it must stay
                        // a plain number string; a total of 0.0 needs no payment and goes straight
                        // to success.
                        if (tv_order_totalPrice.text.toString().toDouble() == 0.0) {
                            goPaymentSuccessPage()
                        } else if (payType == "WALLET") {
                            // The success result is used as the order number in both payment
                            // branches.
                            goWalletPayment(result)
                        } else {
                            paySet(result)
                        }
                    }

                    override fun onFail(responseBean: HoneyResponseBean?) {
                        //生成订单失败
                        hideLoading()
                        // Return code "3000" is handled like a completed payment and goes to the
                        // success page; any other failure only shows its message.
                        if (responseBean!!.returnCode == "3000") {
                            goPaymentSuccessPage()
                        } else {
                            showShortToast(responseBean.returnMessage)
                        }
                    }
                })
    }

    /**
     * 钱包支付
     */
    private fun goWalletPayment(orderNO: String?) {
        // The loading indicator is already hidden by this point; a failure here shows the server
        // message and keeps the screen open.
        getNoPwd(object : HoneyCallBack() {
            override fun onSuccess(result: String) {
                // "1" means payment without a password, so an empty password is sent. Otherwise
                // the password dialog pays the order.
                if (result == "1") {
                    //不需要输入密码
                    toWalletPay(orderNO!!, "", object : HoneyCallBack() {
                        override fun onSuccess(result: String?) {
                            //钱包支付成功
                            goPaymentSuccessPage()
                        }

                        override fun onFail(responseBean: HoneyResponseBean?) {
                            showShortToast(responseBean!!.returnMessage)
                        }
                    })

                } else {
                    // The dialog gets the order number, and the shown code goes to the success
                    // page only when it reports a checked password.
                    val checkPayPasswordDialogManager = CheckPayPasswordDialogManager(this@CreateWelfareOrderActivity, 0,
                            orderNO, object : PasswordCheckResultListener {
                        override fun checked(payPwd: String) {
                            goPaymentSuccessPage()
                        }
                    }
                    )
                    checkPayPasswordDialogManager.show()
                }
            }

            override fun onFail(responseBean: HoneyResponseBean) {
                showShortToast(responseBean.returnMessage)
            }
        })

    }

    /**
     * 微信或支付宝支付
     */
    private fun paySet(orderNO: String?) {
        // Picks the channel from the checkboxes, not from payType; a null order number is sent as
        // an empty string.
        when {
            check_weixin.isChecked -> wxPay(orderNO
                    ?: "", object : HoneyCallBack() {
                override fun onSuccess(result: String?) {
                    // The result is WeChat's signed parameter JSON, which getPay type 1 unpacks.
                    toWx(getPay(result!!, 1))
                }

                override fun onFail(responseBean: HoneyResponseBean?) {
                    showShortToast(responseBean?.returnMessage ?: "支付失败")
                }
            })
            check_alipay.isChecked -> aliPay(orderNO
                    ?: "", object : HoneyCallBack() {
                override fun onSuccess(result: String?) {
                    // The result is passed whole as Alipay order info through getPay type 2.
                    toZfb(getPay(result!!, 2))
                }

                override fun onFail(responseBean: HoneyResponseBean?) {
                    showShortToast(responseBean?.returnMessage ?: "支付失败")
                }
            })
        }
    }

    /**
     * 微信支付
     */
    private fun toWx(pay: Pay) {
        // Registers the app id from the server response before the request built from the same
        // response is sent.
        PayBlock.getInstance().initWechatPay(pay.appid)
        val req = PayReq()
        req.appId = pay.appid
        req.partnerId = pay.partnerId
        req.prepayId = pay.prepayId
        req.nonceStr = pay.nonceStr
        req.timeStamp = pay.timeStamp
        req.packageValue = pay.packageValue
        req.sign = pay.sign
        // Success goes to the success page; error and cancel post PayResultEvent(1), open main
        // with 2 and finish; notSupport only toasts and leaves this screen open.
        WxpayUtil.weixinPay(req, object : WxpayResultListener {
            override fun payResult(payResp: PayResp) {
                //微信支付成功回调
                payResp.prepayId

                goPaymentSuccessPage()
            }

            override fun onError(errCode: Int) {
                showShortToast("支付失败！")
                eventBus.post(PayResultEvent(1))

                toMain(this@CreateWelfareOrderActivity, 2)
                finish()
            }

            override fun onCancel() {
                showShortToast("您已取消支付！")
                eventBus.post(PayResultEvent(1))

                toMain(this@CreateWelfareOrderActivity, 2)
                finish()
            }

            override fun notSupport() {
                showShortToast("没有安装微信,或版本太低！")
            }

        })
    }

    /**
     * 支付宝支付
     */
    @SuppressLint("StaticFieldLeak")
    private fun toZfb(pay: Pay) {
        // payV2 blocks until Alipay returns, so it runs on an AsyncTask worker and the result is
        // handled in onPostExecute on the main thread.
        object : AsyncTask<Void, Void, Map<String, String>>() {
            override fun doInBackground(vararg arg0: Void): Map<String, String>? {
                val payTask = PayTask(this@CreateWelfareOrderActivity)
                return payTask.payV2(pay.orderInfo, true)
            }

            override fun onPostExecute(payResult: Map<String, String>?) {
                super.onPostExecute(payResult)
                if (payResult != null) {
                    // Handled statuses: "9000" succeeds; "4000" and "4001" show failure; "6001"
                    // shows cancel. Both of these post PayResultEvent(1), open main and finish.
                    // Any other status does nothing and leaves the screen open.
                    val resultStatus = payResult["resultStatus"]
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付宝支付成功
                        goPaymentSuccessPage()
                    } else {
                        if (TextUtils.equals(resultStatus, "4000") || TextUtils.equals(resultStatus, "4001")) {
                            showShortToast("支付失败")
                            eventBus.post(PayResultEvent(1))
                            toMain(this@CreateWelfareOrderActivity, 2)
                            finish()
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            showShortToast("用户取消")
                            eventBus.post(PayResultEvent(1))
                            toMain(this@CreateWelfareOrderActivity, 2)
                            finish()
                        }
                    }
                } else {
                    // A null result toasts and leaves for main without posting PayResultEvent.
                    showShortToast("支付失败")
                    toMain(this@CreateWelfareOrderActivity, 2)
                    finish()
                }
            }
        }.execute()

    }

    /**
     * 支付成功页面跳转
     */
    internal fun goPaymentSuccessPage() {
        // The result screen opens with empty strings and mode 3, and this activity finishes so
        // back does not return to the paid order.
        showShortToast("支付成功")
        startPayResultActivity(this, "", "", 3)
        finish()
    }

    /**
     * Type 1 reads the seven WeChat keys in order; a missing key throws, is logged, and leaves
     * that key and all later fields unset. Type 2 stores the raw string, and any other type
     * returns an empty Pay.
     */
    private fun getPay(result: String, type: Int): Pay {
        val pay = Pay()
        when (type) {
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
                    LogUtils.e(e.message)
                }

            }
            2 -> {
                try {
                    pay.orderInfo = result
                } catch (e: JSONException) {
                    LogUtils.e(e.message)
                }

            }
            else -> {
            }
        }
        return pay
    }

    /**
     * 刷新价格
     */
    private fun refreshPrice(number: Int, oldNumber: Int) {
        // Disables the add button while the server checks the quantity; both callbacks turn it
        // back on.
        cntv_count_tv.addEnable(false)
        getWelfareMdmSkuCount(welfareDetails.mdmSku.id, number, object : HoneyCallBack() {
            override fun onSuccess(result: String?) {
                cntv_count_tv.addEnable(true)
                // The total is computed locally from the unit price, not from the server result; 3
                // × "12.50" gives 37.5, formatted by getDoubleType.
                tv_order_totalPrice.text = getDoubleType(number * welfareDetails.mdmSku.salePrice.toDouble())
            }

            override fun onFail(responseBean: HoneyResponseBean) {
                showShortToast(responseBean.returnMessage)
                // Rolls back only above 1: a failed 3 from 2 restores 2 and 2 × price, while a
                // failure at quantity 1 keeps the counter and total as shown.
                if (number > 1) {
                    cntv_count_tv.setNum(oldNumber)
                    tv_order_totalPrice.text = getDoubleType(oldNumber * welfareDetails.mdmSku.salePrice.toDouble())
                }
                cntv_count_tv.addEnable(true)
            }

        })

    }

    companion object {
        const val KEY_EXTRA_WELFARE_DETAILS = "KEY_EXTRA_WELFARE_DETAILS"

        /**
         * Callers pass the item as a JSON string of WelfareMdmSpuBean, the form initData parses.
         */
        fun startWelfareOrderActivity(context: Context, welfareDetails: String) {
            val intent = Intent(context, CreateWelfareOrderActivity::class.java)
            intent.putExtra(KEY_EXTRA_WELFARE_DETAILS, welfareDetails)
            context.startActivity(intent)
        }
    }
}
