/*
 * Loads the invite-share data once in initData, then fills the title and picture and serves two
 * buttons. One button opens the share dialog for the activity page; the other prefills an SMS with
 * the share title and link. inviteBean stays null until the request succeeds, and onChildClick
 * refuses to act while it is null, so a tap before loading only shows a toast.
 */
package com.dorritia.honeyVem.member.mine.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.ToolShareMedia
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.mine.ui.bean.InviteBean
import com.dorritia.honeyVem.member.utils.getInviteShare
import com.dorritia.honeyVem.member.utils.showShortToast

/**
 * 邀请有礼：微信分享活动页，或用短信发送邀请话术
 */
class InviteAcitvity : BaseActivityNew() {

    private var inviteBean: InviteBean? = null

    override fun getLayoutId(): Int = R.layout.activity_invite

    override fun initData() {
        showLoading()
        getInviteShare(object : HoneyCallBack() {
            override fun onSuccess(data: String?) {
                hideLoading()
                // showInvite returns early when this parse yields null, leaving the layout's
                // defaults in place.
                inviteBean = JSON.parseObject(data, InviteBean::class.java)
                showInvite()
            }

            override fun onFail(responseBean: HoneyResponseBean?) {
                hideLoading()
                showShortToast(this@InviteAcitvity, responseBean?.returnMessage)
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("邀请有礼")
        // The share tool is initialised with the launcher icon before either button gets its
        // listener.
        ToolShareMedia.INSTANCE.initShare(this, savedInstanceState, R.mipmap.ic_launcher, this)
        findViewById<TextView>(R.id.tv_invite_wechat).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_invite_sms).setOnClickListener(this)
    }

    private fun showInvite() {
        val bean = inviteBean ?: return
        findViewById<TextView>(R.id.tv_invite_title).text = bean.invitedToCupShareTitle
        // Skips Glide for a null or empty URL, so the image view keeps its layout default.
        if (!bean.invitedToCupSharePic.isNullOrEmpty()) {
            Glide.with(this).load(bean.invitedToCupSharePic).into(findViewById<ImageView>(R.id.iv_invite_pic))
        }
    }

    override fun onChildClick(view: Any) {
        val bean = inviteBean
        if (bean == null) {
            showShortToast(this, "邀请信息加载中")
            return
        }
        // The tapped view is matched by identity against the two buttons; any other view does
        // nothing.
        if (view == findViewById<View>(R.id.tv_invite_wechat)) {
            // 微信分享活动页
            ToolShareMedia.INSTANCE.setShare(
                0,
                null,
                bean.invitedToCupActivityH5 ?: "",
                bean.invitedToCupShareTitle ?: "",
                bean.invitedToCupShareTitle ?: "",
                bean.invitedToCupSharePic ?: "",
                object : ToolShareMedia.OnShearSuccessListener {
                    // Nothing follows a successful share; the listener is required but left empty.
                    override fun onSuccess() {
                    }
                }
            )
            ToolShareMedia.INSTANCE.showShareDialog(2, -1, null)
        } else if (view == findViewById<View>(R.id.tv_invite_sms)) {
            // 短信发送邀请话术和 H5 地址
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
            // Title and link are joined by a space and trimmed, so a missing part leaves no stray
            // space. For example, the title "Join" with a null link gives the body "Join".
            intent.putExtra("sms_body", "${bean.invitedToCupShareTitle ?: ""} ${bean.invitedToCupShareH5 ?: ""}".trim())
            // resolveActivity checks that some app handles smsto: before starting it, which avoids
            // ActivityNotFoundException on devices without SMS.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            } else {
                showShortToast(this, "未找到短信应用")
            }
        }
    }
}
