/*
 * Shows a centered share dialog and sends either an image or a web page to WeChat chat or WeChat
 * Moments through ShareSDK. All state lives in the single enum instance. initShare must store the
 * activity first, setShare stores the content, and showShareDialog then builds the dialog, whose
 * buttons pick the target and prefer the bitmap over the URL. Only a completed share reaches
 * shareCallback, wrapped in showLoading and the activity's dismiss extension. Errors and
 * cancellations just show a toast.
 */
package com.dorritia.honeyVem.member

import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.utils.dismiss
import com.dorritia.honeyVem.member.utils.shareCallback
import com.dorritia.honeyVem.member.utils.showLoading
import com.dorritia.honeyVem.member.utils.showShortToast

/**
 * description: 分享
 */
enum class ToolShareMedia {
    /**
     * The one enum constant acts as a process-wide singleton, so each initShare or setShare call
     * overwrites what an earlier caller stored.
     */
    INSTANCE;

    interface OnShearSuccessListener {
        fun onSuccess()
    }

    /**
     * Passed as is to shareCallback after ShareSDK reports a completed share.
     */
    private var mShareType = 0
    /**
     * When non-null, both dialog buttons share this image and mUrl is not consulted.
     */
    private var mBitmap: Bitmap? = null
    private var mContent: String? = null
    private var mUrl: String? = null
    private var mTitle: String? = null
    private var mToWebUrl: String? = null
    private var mListener: OnShearSuccessListener? = null
    private var mWebType = 0
    private var mMediaType = 0
    private var mShareDialog: Dialog? = null
    private var mActivity: Activity? = null
    private var mThumb: String = ""
    private var mClickListener: View.OnClickListener? = null

    /**
     * Returns silently when initShare has not stored an activity or that activity is finishing, so
     * no dialog is attached to a dead window.
     */
    fun showShareDialog(type: Int, web_type: Int, to_web_url: String?) {
        if (mActivity == null || mActivity!!.isFinishing) {
            return
        }
        // Activity.isDestroyed exists only from API 17, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (mActivity!!.isDestroyed) {
                return
            }
        }
        mToWebUrl = to_web_url
        mWebType = web_type
        val mShareDialog = Dialog(mActivity!!, R.style.theme_order_dialog)
        this.mShareDialog = mShareDialog
        val root = View.inflate(mActivity, R.layout.dialog_share, null)
        mShareDialog.setContentView(root)
        val gravity = Gravity.CENTER
        // The dialog width is 274/375 of the screen width, multiplied before the integer division;
        // a 1080 px screen gives 295920 / 375 = 789 px.
        val width = com.smile.sdk.utils.ScreenUtils.getScreenWidth(mActivity) * 274 / 375
        val window = mShareDialog.window
        val attributes = window!!.attributes
        attributes.width = width
        attributes.gravity = gravity
        window.attributes = attributes
//        微信分享
        root.findViewById<TextView>(R.id.wechat).setOnClickListener {
            // The dialog closes before sharing starts. If mBitmap is null and mUrl is empty, the
            // tap shares nothing.
            mShareDialog.dismiss()
            mMediaType = 2
            if (null != mBitmap) {
                shareBitmapTo("wechat", mBitmap, mTitle, mContent)
            } else if (!TextUtils.isEmpty(mUrl)) {
                shareWebTo("wechat", mUrl!!, mTitle, mContent)
            }
        }
//        微信朋友圈分享
        root.findViewById<TextView>(R.id.wx_friend).setOnClickListener {
            mShareDialog.dismiss()
            // The Moments path passes mContent as both title and text, while the chat path uses
            // mTitle as the title.
            mMediaType = 1
            if (null != mBitmap) {
                shareBitmapTo("wechat_moment", mBitmap, mContent, mContent)
            } else if (!TextUtils.isEmpty(mUrl)) {
                shareWebTo("wechat_moment", mUrl!!, mContent, mContent)
            }
        }
        root.findViewById<TextView>(R.id.tv_cancel_share).setOnClickListener {
            mShareDialog.dismiss()
        }
        // Back presses and outside touches are ignored, so only the three buttons close the
        // dialog.
        mShareDialog.setCancelable(false)
        mShareDialog.setCanceledOnTouchOutside(false)
        mShareDialog.show()
    }

    fun dismiss() {
        // mShareDialog is assigned only after mActivity has been checked as non-null, so the !!
        // holds once a dialog exists.
        if (mShareDialog != null && !mActivity!!.isFinishing) {
            if (mShareDialog!!.isShowing) {
                mShareDialog!!.dismiss()
            }
        }
    }

    /**
     * Call this before showShareDialog, because the button handlers read these fields at tap time,
     * not when the dialog is built.
     */
    fun setShare(
        shareType: Int,
        bitmap: Bitmap?,
        url: String,
        title: String,
        text: String,
        thumb: String,
        listener: OnShearSuccessListener
    ) {
        mShareType = shareType
        mBitmap = bitmap
        mUrl = url
        mTitle = title
        mContent = text
        mThumb = thumb
        mListener = listener
    }

    private fun setOnShearSuccessListener(listener: OnShearSuccessListener) {
        mListener = listener
    }

    fun doClickEvent(v: View) {
        // Does nothing when no dialog has been created yet.
        val shareDialog: Dialog = mShareDialog ?: return
        shareDialog.dismiss()
    }

    private val clickListener = View.OnClickListener { v ->
        doClickEvent(v)
    }

    /**
     * 分享到微信
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private fun shareWebTo(media: String, url: String, title: String?, text: String?) {
        val shareParams = Platform.ShareParams()
        shareParams.shareType = Platform.SHARE_WEBPAGE
        shareParams.text = text
        shareParams.url = url
        shareParams.title = title
        // The image is always the icon_logo resource, decoded again on each share.
        shareParams.imageData = BitmapFactory.decodeResource(mActivity!!.resources, R.mipmap.icon_logo)
        // Any media value other than "wechat" is routed to Moments.
        val id = if (media == "wechat") {
            cn.sharesdk.wechat.friends.Wechat.NAME
        } else {
            cn.sharesdk.wechat.moments.WechatMoments.NAME
        }
        val platform = ShareSDK.getPlatform(id)
        platform.platformActionListener = object : PlatformActionListener {
            // Only completion reaches the server callback; errors and cancels only toast, and they
            // need a live mActivity.
            override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                setShareCallback()
            }

            override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
                showShortToast(mActivity!!, "分享失败")
            }

            override fun onCancel(platform: Platform?, i: Int) {
                showShortToast(mActivity!!, "分享取消")
            }
        }
        platform.share(shareParams)
    }

    private fun setShareCallback() {
//        分享回调
        mActivity!!.showLoading()
        shareCallback(mShareType, object : HoneyCallBack() {
            override fun onSuccess(data: String?) {
                mActivity!!.dismiss()
            }

            override fun onFail(baseBean: HoneyResponseBean?) {
                mActivity!!.dismiss()
            }
        })
    }

    /**
     * 分享到微信(图片分享)
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private fun shareBitmapTo(media: String, bitmap: Bitmap?, subject: String?, text: String?) {
        val shareParams = Platform.ShareParams()
        // An image share puts only the bitmap and the text into the share parameters.
        shareParams.shareType = Platform.SHARE_IMAGE
        shareParams.imageData = bitmap
        shareParams.text = text
        val id = if (media == "wechat") {
            cn.sharesdk.wechat.friends.Wechat.NAME
        } else {
            cn.sharesdk.wechat.moments.WechatMoments.NAME
        }
        val platform = ShareSDK.getPlatform(id)
        platform.platformActionListener = object : PlatformActionListener {
            override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                setShareCallback()
            }

            override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
                showShortToast(mActivity!!, "分享失败")
            }

            override fun onCancel(platform: Platform?, i: Int) {
                showShortToast(mActivity!!, "分享取消")
            }
        }
        platform.share(shareParams)
    }

    /**
     * Must run before showShareDialog, which otherwise returns without showing anything; it keeps
     * a strong reference to the activity in the singleton.
     */
    fun initShare(context: Activity, savedInstanceState: Bundle?, res: Int, listener: View.OnClickListener) {
        mActivity = context
        this.mClickListener = listener
    }
}
