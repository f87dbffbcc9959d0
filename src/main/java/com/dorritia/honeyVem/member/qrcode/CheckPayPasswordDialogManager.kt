/*
 * Runs the pay-password step as a modal dialog. Once six characters are typed, it sends them with
 * the order number through toWalletPay, and the listener is told on success. type counts
 * wrong-password replies (returnCode "3100"). Any nonzero value shows the error panel, and at 5
 * the panel switches to a too-many-attempts message whose buttons leave the flow instead of
 * retrying. The close icon posts CancelPayEvent, which PayActivity answers by finishing.
 */
package com.dorritia.honeyVem.member.qrcode

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.event.PayResultEvent
import com.dorritia.honeyVem.member.inter.PasswordCheckResultListener
import com.dorritia.honeyVem.member.utils.toWalletPay
import com.dorritia.honeyVem.member.utils.toMain
import com.dorritia.honeyVem.member.utils.toSetPassWord
import com.dorritia.honeyVem.member.utils.showShortToast
import com.smile.sdk.BaseActivity
import com.smile.sdk.utils.ScreenUtils
import kotlinx.android.synthetic.main.dialog_check_pay_password.*

class CheckPayPasswordDialogManager(var mContext: Context, var type: Int = 0, var textWarm: String? = null, var listerner: PasswordCheckResultListener) : Dialog(mContext, R.style.DislogStyle) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(View.inflate(mContext, R.layout.dialog_check_pay_password, null))
        initView()
        // Back presses and outside touches do not close it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    private fun initView() {
        val attributes = window.attributes
        // Width is 90% of the screen width, truncated to whole pixels: a 1000px-wide screen gives
        // 900px.
        attributes.width = (ScreenUtils.getScreenWidth(mContext) * 0.9).toInt()
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.CENTER
        tvTitle.text = "请输入支付密码"
        // A nonzero type from the caller opens the dialog straight on the error panel for that
        // count.
        if (type != 0) {
            showInputPwdError(type)
        }

        negativeButton.setOnClickListener {
            // Below 5 this button retries; clearing the field reports length 0 to the watcher, so
            // nothing is sent.
            if (type != 5) {
                //重新输入
                llInputError.visibility = View.GONE
                llInputContent.visibility = View.VISIBLE
                etInputPwd.setText(null)
            } else {
                // At 5 it gives up: the dialog closes, PayResultEvent(1) is posted on the event
                // bus, and toMain is called with 2.
                dismiss()
                BaseActivity.eventBus.post(PayResultEvent(1))
                context.toMain(context, 2)
            }
        }

        positiveButton.setOnClickListener {
            // Below 5 this is forget-password and opens the set-password page with 3; at 5 it only
            // closes the dialog.
            if (type != 5) {
                //忘记密码
                dismiss()
                mContext.toSetPassWord(mContext, 3)
            } else {
                dismiss()
            }
        }

        tv_forget_pwd.setOnClickListener {
            // Unlike the positive button, this opens the set-password page without closing the
            // dialog.
            mContext.toSetPassWord(mContext, 3)
        }

        ivClose.setOnClickListener {
            dismiss()
            BaseActivity.eventBus.post(CancelPayEvent())
        }

        etInputPwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Sends on each change that leaves exactly six characters; shorter or longer input
                // is ignored.
                if (s.length == 6) {
                    goCheckPswOrder(s.toString())
                }
            }
        })
    }

    /**
     * 去验证密码
     */
    private fun goCheckPswOrder(pwd: String) {
        // textWarm carries the order number here; the !! throws if the dialog was built without
        // one.
        toWalletPay(textWarm!!, pwd, object : HoneyCallBack() {
            // The listener gets an empty string, not the password, and the dialog is not dismissed
            // here.
            override fun onSuccess(result: String?) {
                //支付成功，回调结果
                listerner.checked("")
            }

            override fun onFail(responseBean: HoneyResponseBean?) {
                if (responseBean?.returnCode == "3100") {
                    // Each wrong-password reply raises the count by one. Starting from 0, the
                    // fifth such reply reaches 5 and shows the too-many-attempts panel.
                    type++
                    showInputPwdError(type)
                } else {
                    context.showShortToast(responseBean!!.returnMessage)
                }
            }
        })

    }

    private fun showInputPwdError(type: Int) {
        llInputError.visibility = View.VISIBLE
        llInputContent.visibility = View.GONE
        // Every text on the panel depends on whether the count is exactly 5.
        tvMessage.text = if (type == 5) "输入次数频繁，请稍后再试" else "支付密码输入不正确，请点击重试，或点击忘记密码进行找回"
        positiveButton.text = if (type == 5) "更换支付方式" else "忘记密码"
        negativeButton.text = if (type == 5) "稍后支付" else "重新输入"
    }
}
