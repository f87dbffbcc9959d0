/*
 * Confirms payment of the order whose number arrives in the "orderNO" extra. initData asks
 * checkSetPwd whether a pay password exists. With "1" it opens CheckPayPasswordDialogManager for
 * the order; otherwise it shows a dialog that leads to setting a password. A successful check
 * opens the pay result page, sets RESULT_OK and finishes. A CancelPayEvent from the dialog's close
 * icon also finishes the page.
 */
package com.dorritia.honeyVem.member.qrcode

import android.app.Activity
import android.os.Bundle

import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.inter.PasswordCheckResultListener
import com.dorritia.honeyVem.member.inter.onDialogInterface
import com.dorritia.honeyVem.member.showShortToast
import com.dorritia.honeyVem.member.utils.showSetPwdDialog
import com.dorritia.honeyVem.member.utils.checkSetPwd
import com.dorritia.honeyVem.member.utils.startPayResultActivity
import com.dorritia.honeyVem.member.utils.toSetPassWord

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 确认订单支付
 */
class PayActivity : BaseActivityNew() {

    override fun getLayoutId(): Int = R.layout.activity_pay

    var orderNO: String? = null


    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("确认订单")
    }


    override fun initData() {

        // A missing extra becomes an empty string, so the dialog's textWarm!! does not throw,
        // though an empty number is then sent.
        orderNO = intent.getStringExtra("orderNO") ?: ""

        checkSetPwd(object : HoneyCallBack() {
            override fun onSuccess(result: String?) {
                if (result == "1") {
                    //已经设置支付密码
                    val checkPayPasswordDialog = CheckPayPasswordDialogManager(this@PayActivity, 0, orderNO, object : PasswordCheckResultListener {
                        override fun checked(payPwd: String) {
                            this@PayActivity.showShortToast("支付成功")
                            this@PayActivity.startPayResultActivity(this@PayActivity, "", "", 2)
                            setResult(Activity.RESULT_OK)
                            finish()
                        }

                    })
                    checkPayPasswordDialog.show()
                } else {
                    var dialog = this@PayActivity.showSetPwdDialog(this@PayActivity, object : onDialogInterface {
                        // The set-password page is opened with 2 here, while the pay dialog's
                        // forget-password path uses 3.
                        override fun refresh() {
                            //未设置密码
                            this@PayActivity.toSetPassWord(this@PayActivity, 2)
                        }
                    })
                    dialog.show()
                }
            }

            // On failure no dialog can be shown, so the user is told and the page closes.
            override fun onFail(responseBean: HoneyResponseBean?) {
                this@PayActivity.showShortToast(responseBean?.returnMessage)
                finish()
            }
        })
    }

    /**
     * Delivered on the main thread, and only while this activity is registered with the bus that
     * the dialog posts to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnCancelPayEvent(event: CancelPayEvent) {
        finish()
    }
}
