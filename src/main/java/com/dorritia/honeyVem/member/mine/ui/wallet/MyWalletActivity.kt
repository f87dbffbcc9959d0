/*
 * Runs the wallet screen. It loads recharge options into a three-column grid and the current
 * balances, lets the user pick an option or amount and one of two payment channels, then creates a
 * recharge order and hands it to the WeChat or Alipay SDK. A recharge click goes through
 * onChildClick to toRecharge, which posts the order; paySet picks the channel from the checked
 * box, getPay turns the server reply into a Pay, and toWx or toZfb launches the payment. Most
 * payment outcomes call initData again, so the list and balances are reloaded.
 */
package com.dorritia.honeyVem.member.mine.ui.wallet

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton

import com.alibaba.fastjson.JSON
import com.alipay.sdk.app.PayTask
import com.bobomee.android.paylib.PayBlock
import com.bobomee.android.paylib.interfaces.WxpayResultListener
import com.bobomee.android.paylib.util.WxpayUtil
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.inter.OnItemClickListener
import com.dorritia.honeyVem.member.mine.ui.wallet.bean.WalletBalanceBean
import com.dorritia.honeyVem.member.mine.ui.wallet.bean.WalletItemsBean
import com.dorritia.honeyVem.member.order.ui.bean.Pay
import com.dorritia.honeyVem.member.utils.getDoubleType
import com.dorritia.honeyVem.member.utils.toWalletRecharge
import com.dorritia.honeyVem.member.utils.wxPay
import com.dorritia.honeyVem.member.utils.aliPay
import com.dorritia.honeyVem.member.utils.getWalletItems
import com.dorritia.honeyVem.member.utils.getWalletBanlance
import com.dorritia.honeyVem.member.utils.dismiss
import com.dorritia.honeyVem.member.utils.showShortToast
import com.dorritia.honeyVem.member.utils.startWalletRecordActivity
import com.tencent.mm.sdk.modelpay.PayReq
import com.tencent.mm.sdk.modelpay.PayResp

import kotlinx.android.synthetic.main.act_my_wallet.*

import org.json.JSONException
import org.json.JSONObject

class MyWalletActivity: BaseActivityNew(),CompoundButton.OnCheckedChangeListener {
    /**
     * Assigned only in the balance success callback, so reading it before that response arrives
     * throws UninitializedPropertyAccessException.
     */
    lateinit var walletBean: WalletBalanceBean
    /**
     * Cleared and then set to the selected item on each recharge click; stays null when nothing in
     * the grid is selected.
     */
    var walletItemBean: WalletItemsBean? = null
    var cPosition = 0
    /**
     * Holds the amount string reported by the adapter and starts as "0", so by default it is not
     * empty and toRecharge takes the typed-amount branch.
     */
    var aMount = "0"
    var mAdapter: MyWalletAdapter? = null
    /**
     * The adapter is given this same list instance, which is why initData mutates it in place and
     * then notifies rather than replacing it.
     */
    var walletItems = mutableListOf<WalletItemsBean>()
    override fun getLayoutId(): Int {
        return R.layout.act_my_wallet
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("钱包")
        titleUtil.setRightTitle(listener = View.OnClickListener {
            startWalletRecordActivity(this)
        },title = "变动记录")
        rv_wallet.layoutManager = GridLayoutManager(this, 3)
        mAdapter = MyWalletAdapter(this, walletItems)
        rv_wallet.adapter = mAdapter
        rv_wallet.isNestedScrollingEnabled=false
        check_weixin.setOnCheckedChangeListener(this)
        check_alipay.setOnCheckedChangeListener(this)
        ll_weixin.setOnClickListener(this)
        ll_alipay.setOnClickListener(this)
        recharge.setOnClickListener(this)
        mAdapter?.addOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(
                position: Int,
                amount: String
            ) {
                // Only the amount affects the recharge request; the position is stored alongside
                // it.
                cPosition=position
                aMount=amount
            }

        })
    }

    private fun toRecharge() {
        showLoading()
        // A typed-in amount is sent with item id "0"; otherwise the selected item's id and amount are used
        val walletIds=if (!(aMount.isNotEmpty())){
            walletItemBean?.id!!
        }else{
            "0"
        }
        val amount=if(aMount.isNotEmpty()){
            getDoubleType(aMount.toDouble())
        }else{
            walletItemBean?.actualAmount!!
        }
        // The loading indicator shown above is dismissed in both callbacks before payment starts
        // or the error toast appears.
        toWalletRecharge(walletIds,amount,object : HoneyCallBack() {
            override fun onSuccess(result: String?) {
                this@MyWalletActivity.dismiss()
                paySet(result)
            }

            override fun onFail(responseBean: HoneyResponseBean?) {
                this@MyWalletActivity.dismiss()
                showShortToast(this@MyWalletActivity,responseBean!!.returnMessage)
            }
        })

    }

    /**
     * The server reply is forwarded as-is, or as an empty string when null; if neither box is
     * checked, no payment is started and nothing is shown.
     */
    private fun paySet(result: String?) {
        if (check_weixin.isChecked) {
            wxPay(result?:"",object : HoneyCallBack(){
                override fun onSuccess(result: String?) {
                    // Code 1 makes getPay read the WeChat fields from the reply, while code 2
                    // keeps the raw string as the Alipay order info.
                    toWx(getPay(result!!,1))
                }

                override fun onFail(responseBean: HoneyResponseBean?) {
                    showShortToast(this@MyWalletActivity,responseBean!!.returnMessage)
                }

            })
        } else if (check_alipay.isChecked) {
            aliPay(result?:"",object : HoneyCallBack(){
                override fun onSuccess(result: String?) {
                    toZfb(getPay(result!!,2))
                }

                override fun onFail(responseBean: HoneyResponseBean?) {
                    showShortToast(this@MyWalletActivity,responseBean!!.returnMessage)
                }

            })
        }
    }

    override fun initData() {
        showLoading()
        getWalletItems(object :HoneyCallBack(){
            override fun onSuccess(result: String?) {
                // Clearing first keeps repeated calls after each payment from duplicating items; a
                // blank WalletItemsBean is appended after the parsed ones every time.
                walletItems.clear()
                walletItems.addAll(JSON.parseArray(result, WalletItemsBean::class.java))
                walletItems.add(WalletItemsBean())
                mAdapter?.notifyDataSetChanged()
            }

            // A failure here is silent and leaves the previous list on screen.
            override fun onFail(responseBean: HoneyResponseBean?) {
            }

        })
        getWalletBanlance(object : HoneyCallBack(){
            override fun onSuccess(result: String?) {
                // Loading is hidden by the balance response alone, whether or not the item request
                // has finished yet.
                hideLoading()
                walletBean = JSON.parseObject(result,WalletBalanceBean::class.java)
                tv_totalAmount.text=walletBean.totalAmount
                tv_actualAmount.text=walletBean.actualAmount
                tv_giftAmount.text=walletBean.giftAmount

            }

            override fun onFail(responseBean: HoneyResponseBean?) {
                hideLoading()
                showShortToast(this@MyWalletActivity,responseBean!!.returnMessage)
            }

        })
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Unchecked events are ignored, which keeps the boxes mutually exclusive: checking one
        // unchecks the other, and that second event arrives with isChecked false and stops here.
        if (isChecked) {
            when (buttonView) {
                check_weixin -> {
                    check_alipay.isChecked = false
                }
                check_alipay -> {
                    check_weixin.isChecked = false
                }
            }
        }
    }

    override fun onChildClick(view: Any) {
        when (view) {
            ll_weixin -> {
                check_weixin.isChecked = true
            }
            ll_alipay -> {
                check_alipay.isChecked = true
            }
            recharge -> {
                // Resetting before the scan stops a selection from an earlier click being reused;
                // if several items are marked selected, the last one wins.
                walletItemBean=null
                walletItems.forEachIndexed { index, it ->
                    if (it.isSelect){
                        walletItemBean=it
                    }
                }
                // With no selected item and aMount "0", the toast is shown and no request is sent.
                if (walletItemBean==null&&aMount.toDouble()==0.0){
                    showShortToast(this,"请选择充值金额")
                }else{
                    toRecharge()
                }
            }
        }
    }

    /**
     * For code 1, seven string keys are read; a missing key throws JSONException, which is
     * printed, and the partly filled Pay is returned. Any code other than 1 or 2 returns an empty
     * Pay.
     */
    private fun getPay(result: String, code: Int): Pay {
        val pay=Pay()
        when(code){
            1->{
                try {
                    val `object` = JSONObject(result)
                    pay.appid = `object`.getString("appid")
                    pay.partnerId = `object`.getString("partnerid")
                    pay.prepayId = `object`.getString("prepayid")
                    pay.packageValue = `object`.getString("package")
                    pay.nonceStr = `object`.getString("noncestr")
                    pay.timeStamp = `object`.getString("timestamp")
                    pay.sign = `object`.getString("sign")
                    return pay
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            2->{
                try {
                    pay.orderInfo=result
                    return pay
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        return pay
    }

    private fun toWx(pay: Pay) {
        // The app id is registered with PayBlock before the request is sent.
        PayBlock.getInstance().initWechatPay(pay.appid)
        val req=PayReq()
        req.appId=pay.appid
        req.partnerId=pay.partnerId
        req.prepayId=pay.prepayId
        req.nonceStr=pay.nonceStr
        req.timeStamp=pay.timeStamp
        req.packageValue=pay.packageValue
        req.sign=pay.sign
        // On success, error and cancel the data is reloaded; notSupport only shows a toast.
        WxpayUtil.weixinPay(req, object : WxpayResultListener {
            override fun payResult(payResp: PayResp) {
                val transaction = payResp.prepayId
                showShortToast(this@MyWalletActivity,"充值成功")
                initData()
            }

            override fun onError(errCode: Int) {
                showShortToast(this@MyWalletActivity,"充值失败！")
                initData()
            }

            override fun onCancel() {
                showShortToast(this@MyWalletActivity,"您已取消充值！")
                initData()
            }

            override fun notSupport() {
                showShortToast(this@MyWalletActivity,"没有安装微信,或版本太低！")
            }
        })
    }

    /**
     * The suppressed lint warning concerns the anonymous AsyncTask holding a reference to this
     * activity.
     */
    @SuppressLint("StaticFieldLeak")
    private fun toZfb(pay: Pay) {
        val asyncTask = object : AsyncTask<Void, Void, Map<String, String>?>() {
            // payV2 blocks until Alipay returns, so it runs on the background thread, and its
            // result map is handled on the main thread in onPostExecute.
            override fun doInBackground(vararg arg0: Void): Map<String, String>? {
                return PayTask(this@MyWalletActivity).payV2(pay.orderInfo, true)
            }

            override fun onPostExecute(payResult: Map<String, String>?) {
                super.onPostExecute(payResult)
                if (payResult != null) {
                    val resultStatus = payResult["resultStatus"]

                    // Statuses "9000" and "4001" both take the success branch; any status other
                    // than the four checked here shows nothing and does not reload.
                    if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "4001")) {
                        showShortToast(this@MyWalletActivity,"充值成功")
                        initData()
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        showShortToast(this@MyWalletActivity,"充值失败")
                        initData()
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        showShortToast(this@MyWalletActivity,"用户取消")
                        initData()
                    }

                } else {
                    // A null result shows the failure toast without reloading the wallet data.
                    showShortToast(this@MyWalletActivity,"充值失败")
                }
            }
        }

        asyncTask.execute()
    }
}
