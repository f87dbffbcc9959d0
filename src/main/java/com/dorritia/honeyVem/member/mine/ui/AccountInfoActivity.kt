/*
 * Shows the signed-in account's masked phone number and whether a password is set, and opens the
 * screens that change the phone number, login password or pay password. The phone number comes
 * from HoneyContext and the password status from PersonInfoHolder.personInfo, both read once in
 * initView. onChildClick identifies the clicked view by comparing it with fresh findViewById
 * lookups of the same ids.
 */
package com.dorritia.honeyVem.member.mine.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyContext
import com.dorritia.honeyVem.member.mine.ui.person.PlacePPwdActivity
import com.dorritia.honeyVem.member.mine.ui.person.ReplacePhoneOneActivity

/**
 * 账号信息
 */
class AccountInfoActivity : BaseActivityNew() {

    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("账号信息")
        findViewById<RelativeLayout>(R.id.rl_edit_mobile).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_edit_password).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_edit_pay_psd).setOnClickListener(this)
        findViewById<Button>(R.id.btn_save_account_info).setOnClickListener(this)

        val phone = HoneyContext.getInstance().phone

        // Only an 11-character number is masked: the first three characters, four stars, then
        // everything from index 7 on, so 13812345678 shows as 138****5678. Any other length is
        // shown as stored.
        if (!TextUtils.isEmpty(phone) && phone?.length == 11) {
            findViewById<TextView>(R.id.tv_mobile).text =
                String.format(
                    "%s****%s", phone?.substring(0, 3),
                    phone?.substring(7)
                )
        } else {
            findViewById<TextView>(R.id.tv_mobile).text = HoneyContext.getInstance().phone
        }

        // The label keeps its layout default unless personInfo is loaded and acountStatus is true.
        if (PersonInfoHolder.personInfo != null && PersonInfoHolder.personInfo!!.acountStatus)
            findViewById<TextView>(R.id.tv_password_setting).text = "已设置"

    }

    override fun onChildClick(view: Any) {
        when (view) {
            findViewById<RelativeLayout>(R.id.rl_edit_mobile) -> {
                val intent = Intent(this, ReplacePhoneOneActivity::class.java)
                intent.putExtra("phoneNo", HoneyContext.getInstance().phone)
                startActivity(intent)
            }
            findViewById<RelativeLayout>(R.id.rl_edit_password) -> {
                // The login-password row opens PlacePPwdActivity with type 1 and the pay-password
                // row below uses type 3, so the target screen's mode depends on this extra.
                val intent = Intent(this, PlacePPwdActivity::class.java)
                intent.putExtra("type", 1)
                intent.putExtra("phoneNo", HoneyContext.getInstance().phone)
                startActivity(intent)
            }
            findViewById<RelativeLayout>(R.id.rl_edit_pay_psd) -> {
                val intent = Intent(this, PlacePPwdActivity::class.java)
                intent.putExtra("type", 3)
                intent.putExtra("phoneNo", HoneyContext.getInstance().phone)
                startActivity(intent)
            }
            findViewById<Button>(R.id.btn_save_account_info) -> {
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_account_info

    override fun initData() {
    }
}
