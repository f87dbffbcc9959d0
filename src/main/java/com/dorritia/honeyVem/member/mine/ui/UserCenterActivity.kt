/*
 * Shows the personal center menu with account info, identity authentication, personal info and
 * logout. The status labels are filled once in initView from the in-memory PersonInfoHolder and
 * AuthDetailsHolder, so they show what those holders held when the screen was built. Clicks go to
 * the matching screen through the to* helpers. Logout asks for confirmation, clears the holders
 * and then sends the logout request; on success it clears stored preferences, posts LoginOutEvent
 * and moves on to MainActivity.
 */
package com.dorritia.honeyVem.member.mine.ui

import android.os.Bundle
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyContext
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.event.LoginOutEvent
import com.dorritia.honeyVem.member.home.ui.MainActivity
import com.dorritia.honeyVem.member.inter.onDialogInterface
import com.dorritia.honeyVem.member.mine.ui.auth.AuthDetailsHolder
import com.dorritia.honeyVem.member.utils.LoginUtils
import com.dorritia.honeyVem.member.utils.showCustomDialog
import com.dorritia.honeyVem.member.utils.toAccountInfo
import com.dorritia.honeyVem.member.utils.toCompanyAuth
import com.dorritia.honeyVem.member.utils.toIdentityAuth
import com.dorritia.honeyVem.member.utils.toPersonAuth
import com.dorritia.honeyVem.member.utils.toPersonalCenter
import com.dorritia.honeyVem.member.utils.logout
import com.dorritia.honeyVem.member.utils.showShortToast
import com.smile.sdk.BaseActivity

class UserCenterActivity : BaseActivityNew() {

    override fun getLayoutId(): Int {
        return R.layout.activity_user_center
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("个人中心")

        findViewById<RelativeLayout>(R.id.rl_account_info).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_user_auth).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_user_info).setOnClickListener(this)
        findViewById<Button>(R.id.btn_logout).setOnClickListener(this)

        // A label is overwritten only when its flag is true, so otherwise the layout's own text
        // stays; nothing is set when personInfo is null.
        PersonInfoHolder.personInfo?.let {personInfo ->
            if(personInfo.acountStatus)
                findViewById<TextView>(R.id.tv_account_info_status).text="已完善"
            if(personInfo.infoStatus)
                findViewById<TextView>(R.id.tv_user_info_status).text="已完善"
        }

        // Both conditions must hold, so a member auth that has not succeeded leaves the layout's
        // default text.
        AuthDetailsHolder.authDetails?.let { authDetails ->
            if(authDetails.isMemberAuth() && authDetails.isSuccess)
                findViewById<TextView>(R.id.tv_auth_status).text="已认证"


        }
    }

    override fun onChildClick(view: Any) {
        if (view == findViewById<RelativeLayout>(R.id.rl_account_info)) {

        toAccountInfo(this)

        }else if(view == findViewById<RelativeLayout>(R.id.rl_user_auth)){
            // Chooses the target screen: missing auth details or a non-member auth opens identity
            // auth, and a member auth opens personal auth when isPerson is true and company auth
            // otherwise.
            AuthDetailsHolder.authDetails?.let {
                if(it.isMemberAuth()){
                    if (it.isPerson){
                        toPersonAuth(this)
                    }else{
                        toCompanyAuth(this)
                    }
                }else{
                    toIdentityAuth(this)
                }
            }?: run{
                toIdentityAuth(this)
            }
        }else if(view == findViewById<RelativeLayout>(R.id.rl_user_info)){
            toPersonalCenter(this)

        }else if(view == findViewById<Button>(R.id.btn_logout)){
            showCustomDialog(this, "确认要退出登陆吗？",
                object : onDialogInterface {
                    //确认：清空本地数据并退出登录
                    override fun refresh() {
                        // The holders are cleared before the request is sent, so they stay empty
                        // even if onFail runs and the user stays on this screen.
                        AuthDetailsHolder.resetData()
                        PersonInfoHolder.resetPersonInfo()

                        logout(object : HoneyCallBack() {
                            override fun onSuccess(result: String?) {
                                // Stored preferences are cleared only after the server call
                                // succeeds, and LoginOutEvent is posted on the shared eventBus for
                                // any subscribers before this screen finishes.
                                HoneyContext.getInstance().removeallsp()
                                BaseActivity.eventBus.post(LoginOutEvent())

                                LoginUtils.loginToNextPage(this@UserCenterActivity,MainActivity::class.java)
                                finish()
                            }

                            override fun onFail(responseBean: HoneyResponseBean?) {
                                // Nothing is shown when the response or its message is null.
                                responseBean?.returnMessage?.let { showShortToast(it) }
                            }
                        })
                    }
                },
                object : onDialogInterface {
                    //取消
                    override fun refresh() {
                    }
                }).show()
        }
    }

    override fun initData() {

    }

}
