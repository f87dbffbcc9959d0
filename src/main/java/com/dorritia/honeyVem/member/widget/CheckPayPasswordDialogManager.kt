/*
 * A non-cancelable dialog asks for the payment password, sends the six-digit entry with textWarm
 * to toWalletPay, and reports success through the listener. The mutable counter type picks the
 * screen: 0 shows the input panel, any other value shows the error panel, and exactly 5 swaps the
 * error panel's text and buttons to the change-payment and pay-later choices. A "3100" failure
 * raises type and shows the error panel again. Other failures, the close icon and "pay later" all
 * dismiss, post PayResultEvent(1) and call toMain with 2.
 */
package com.dorritia.honeyVem.member.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.event.ChangePayTypeEvent
import com.dorritia.honeyVem.member.event.PayResultEvent
import com.dorritia.honeyVem.member.inter.PasswordCheckResultListener
import com.dorritia.honeyVem.member.utils.toWalletPay
import com.dorritia.honeyVem.member.utils.toMain
import com.dorritia.honeyVem.member.utils.toSetPassWord
import com.dorritia.honeyVem.member.utils.showShortToast
import com.smile.sdk.BaseActivity
import com.smile.sdk.utils.ScreenUtils

import org.greenrobot.eventbus.EventBus

/**
 * A nonzero type passed in opens the dialog straight on the error panel; textWarm must be non-null
 * by the time six digits are typed, because goCheckPswOrder unwraps it with !!.
 */
class CheckPayPasswordDialogManager(
    mContext: Context,
    var type: Int = 0,
    var textWarm: String? = null,
    var listerner: PasswordCheckResultListener
) : Dialog(mContext, R.style.DislogStyle) {
    var mContext: Context = mContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(View.inflate(mContext, R.layout.dialog_check_pay_password, null))
        initView()
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    private fun initView() {
        var dialogWindow: Window = window!!
        val lp: WindowManager.LayoutParams = dialogWindow.attributes
        // Width is 90% of the screen: for example, 1080 px becomes 972.
        lp.width = (ScreenUtils.getScreenWidth(mContext) * 0.9).toInt()
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT //设置宽高
        lp.gravity = Gravity.CENTER

        var tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = "请输入支付密码"

        if(type != 0){
            showInputPwdError(type)
        }

        findViewById<TextView>(R.id.negativeButton).setOnClickListener {
            // Any type other than 5 means retry: the input panel comes back and the field is
            // cleared, so the next six digits start a new check. The counter keeps its raised
            // value.
            if (type != 5) {
                //重新输入
                findViewById<LinearLayout>(R.id.llInputError).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llInputContent).visibility = View.VISIBLE
                findViewById<PayPsdInputViewPop>(R.id.etInputPwd).setText(null)

            } else if (type == 5) {
                //取消
                dismiss()
                BaseActivity.eventBus.post(PayResultEvent(1))
                context.toMain(context, 2)
            }
        }

        findViewById<TextView>(R.id.positiveButton).setOnClickListener {
            // Unless type is 5, the positive button closes the dialog and opens password reset
            // with 3. At 5 it closes the dialog and posts a request to change the payment method.
            if (type != 5) {
                //忘记密码
                dismiss()
                mContext.toSetPassWord(mContext, 3)
            } else if (type == 5) {
                //更改支付方式
                dismiss()
                EventBus.getDefault().post(ChangePayTypeEvent())
            }
        }

        // The forget-password link opens reset without dismissing, so the dialog stays open
        // underneath.
        findViewById<TextView>(R.id.tv_forget_pwd).setOnClickListener {
            mContext.toSetPassWord(mContext, 3)
        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
            BaseActivity.eventBus.post(PayResultEvent(1))
            context.toMain(context, 2)
        }

        findViewById<PayPsdInputViewPop>(R.id.etInputPwd).apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence, start: Int, count: Int, after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence, start: Int, before: Int, count: Int
                ) {
                    // The check runs as soon as the text reaches six characters. Clearing the
                    // field to empty does not trigger it.
                    if (s.length == 6) {
                        goCheckPswOrder(s.toString())
                    }
                }

                override fun afterTextChanged(s: Editable) {

                }

            })
        }
    }

    /**
     * 校验支付密码
     */
    private fun goCheckPswOrder(pwd: String) {
        toWalletPay(textWarm!!,
            pwd,
            object : HoneyCallBack() {
                override fun onSuccess(result: String?) {
                    listerner.checked("")
                }

                override fun onFail(responseBean: HoneyResponseBean?) {
                    // A null failure bean is turned into a thrown NullPointerException.
                    responseBean ?: throw NullPointerException()
                    if (responseBean.returnCode == "3100") {
                        // From 0, the fifth "3100" in a row brings type to 5 and switches to the
                        // too-many-attempts panel. A start above 5 never reaches it.
                        type++
                        showInputPwdError(type)
                    } else {
                        dismiss()
                        showShortToast(context, responseBean.returnMessage)
                        BaseActivity.eventBus.post(PayResultEvent(1))
                        context.toMain(context, 2)
                    }
                }
            },
        )
    }

    /**
     * 5为输入次数频繁，其余为支付密码输入错误
     */
    private fun showInputPwdError(type: Int) {
        findViewById<LinearLayout>(R.id.llInputError).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llInputContent).visibility = View.GONE
        findViewById<TextView>(R.id.tvMessage).text =
            if (type == 5)
                "输入次数频繁，请稍后再试"
            else "支付密码输入不正确，请点击重试，或点击忘记密码进行找回"
        findViewById<TextView>(R.id.positiveButton).text =
            if (type == 5)
                "更换支付方式"
            else "忘记密码"
        findViewById<TextView>(R.id.negativeButton).text =
            if (type == 5)
                "稍后支付"
            else "重新输入"

    }

}
