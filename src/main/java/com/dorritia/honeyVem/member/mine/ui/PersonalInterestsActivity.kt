/*
 * Edits the interests text on a small screen that returns a result. startPersonalInterestsActivity
 * passes the current text under KEY_INTERESTS, initView prefills the edit box from that extra, and
 * Save returns the edited text under the same key with RESULT_OK.
 */
package com.dorritia.honeyVem.member.mine.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText

import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.showShortToast
import com.dorritia.honeyVem.member.base.BaseActivityNew

/**
 *
 * @description:编辑个人信息-兴趣爱好
 */
class PersonalInterestsActivity : BaseActivityNew() {

    companion object{

        /**
         * The same key is used for the launch extra and for the result extra.
         */
        val KEY_INTERESTS = "KEY_INTERESTS"

       fun startPersonalInterestsActivity(
            activity: Activity,
            interests: String,
            requestCode: Int
        ) {
            val intent = Intent(activity, PersonalInterestsActivity::class.java)
            intent.putExtra(KEY_INTERESTS, interests)
            activity.startActivityForResult(intent, requestCode)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_personal_interests
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("兴趣爱好");
        findViewById<EditText>(R.id.et_interests).setText(intent.getStringExtra(KEY_INTERESTS))
        findViewById<Button>(R.id.bt_save).setOnClickListener(this)
    }

    /**
     * Empty input is refused with a toast and the screen stays open; any non-empty text is
     * returned as typed, including text made only of spaces.
     */
    override fun onChildClick(view: Any) {
        if (view == findViewById<Button>(R.id.bt_save)) {
            val s = findViewById<EditText>(R.id.et_interests).text.toString()
            if (TextUtils.isEmpty(s)) {
                showShortToast("请输入兴趣爱好")
                return
            }
            val intent = Intent()
            intent.putExtra(KEY_INTERESTS, s)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
    override fun initData() {
    }
}
