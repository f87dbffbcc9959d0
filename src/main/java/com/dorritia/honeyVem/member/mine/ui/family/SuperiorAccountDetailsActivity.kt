/*
 * Shows one family account's details for the id passed in the launch intent and lets the user
 * change its role or name, or unbind it. refreshData fetches the account, parses the JSON into
 * itemBean and fills the text views. It runs on start and again after each successful update, so
 * the screen always shows what the server returned. Role and name edits go through
 * PersonalNameActivity and come back through onActivityResult. onActivityResult hands the picked
 * value to updateAccount.
 */
package com.dorritia.honeyVem.member.mine.ui.family

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.showShortToast
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.inter.onDialogInterface
import com.dorritia.honeyVem.member.mine.ui.PersonalNameActivity
import com.dorritia.honeyVem.member.mine.ui.bean.FamilyItemBean
import com.dorritia.honeyVem.member.utils.showCustomDialog
import com.dorritia.honeyVem.member.utils.exitFamilyAccount
import com.dorritia.honeyVem.member.utils.getFamilyAccount
import com.dorritia.honeyVem.member.utils.updateFamilyAccount

class SuperiorAccountDetailsActivity : BaseActivityNew() {
    /**
     * Request codes for the role and name pickers; onActivityResult matches on them to choose
     * which field to send.
     */
    private val TAKE_ROLE = 10011
    private val TAKE_NAME = 10012

    companion object {
        val KEY_EXTRA_ID = "KEY_EXTRA_ID"
        /**
         * The id stored under KEY_EXTRA_ID is the one refreshData reads to load the account.
         */
        fun startSuperiorAccountDetails(context: Context, id: String){
            val mIntent = Intent(context,SuperiorAccountDetailsActivity::class.java)
            mIntent.putExtra(KEY_EXTRA_ID,id)
            context.startActivity(mIntent)
        }
    }

    /**
     * Assigned only in the success callback of refreshData, so it stays uninitialized until the
     * first load succeeds.
     */
    lateinit var itemBean: FamilyItemBean

    override fun getLayoutId(): Int {
        return R.layout.activity_superior_account_details
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("账号信息")
        findViewById<RelativeLayout>(R.id.rl_my_role).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_my_name).setOnClickListener(this)
        findViewById<Button>(R.id.btn_quit_family).setOnClickListener(this)
    }

    override fun initData() {
        refreshData()
    }

    /**
     * A failed load leaves itemBean and the views as they were and shows the server's
     * returnMessage, if there is one.
     */
    private fun refreshData() {
        val id = intent.getStringExtra(KEY_EXTRA_ID)
        getFamilyAccount(id, object : HoneyCallBack() {
            override fun onSuccess(t: String?) {
                itemBean =
                    JSON.parseObject(t, FamilyItemBean::class.java)
                findViewById<TextView>(R.id.tv_name).text = itemBean.superMemberName
                findViewById<TextView>(R.id.tv_register_mobile).text =
                   itemBean.mobile
                findViewById<TextView>(R.id.tv_my_role).text =
                   itemBean.roleName
                findViewById<TextView>(R.id.tv_my_name).text = itemBean.name
                // number is converted to text, so a numeric field shows as its digits, for example
                // 3 becomes "3".
                findViewById<TextView>(R.id.tv_limit_number).text =
                   itemBean.number.toString()
            }

            override fun onFail(mResponseBean: HoneyResponseBean?) {
                mResponseBean?.returnMessage?.let { showShortToast(this@SuperiorAccountDetailsActivity, it) }
            }
        })
    }

    override fun onChildClick(v: Any) {
        // Clicks before the first successful load are ignored, because every branch below reads
        // itemBean.
        if (!this::itemBean.isInitialized) return
        // Matches by comparing the clicked object with each view looked up by id.
        when (v) {
            findViewById<RelativeLayout>(R.id.rl_my_role) -> {
                //我的角色，点击进入选择角色页面
                PersonalNameActivity.StartPersonalRoleActivity(this, itemBean.roleName, TAKE_ROLE)
            }
            findViewById<RelativeLayout>(R.id.rl_my_name) -> {
                PersonalNameActivity.StartPersonalNameActivity(this, itemBean.name, TAKE_NAME)
            }
            findViewById<Button>(R.id.btn_quit_family) -> {
                // The first callback runs on confirm and the second on cancel; cancel does
                // nothing.
                this.showCustomDialog(
                    this, "确认要解绑该亲情账号吗？",
                    object : onDialogInterface {
                        override fun refresh() {
                            exitFamilyAccount(itemBean.id.toString(), object : HoneyCallBack() {
                                override fun onSuccess(t: String?) {
                                    // After a successful unbind the screen closes instead of
                                    // reloading.
                                    finish()
                                }

                                override fun onFail(mResponseBean: HoneyResponseBean?) {
                                    mResponseBean?.returnMessage?.let {
                                        showShortToast(
                                            this@SuperiorAccountDetailsActivity,
                                            it
                                        )
                                    }
                                }
                            })
                        }

                    }, object : onDialogInterface {
                        override fun refresh() {

                        }
                    }
                ).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers and results without a "KEY_START" string are ignored, so nothing is
        // sent.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TAKE_ROLE) {

                data?.getStringExtra("KEY_START")?.let {
                    updateAccount("roleName", it)
                }

            } else if (requestCode == TAKE_NAME) {

                data?.getStringExtra("KEY_START")?.let {
                    updateAccount("name", it)
                }

            }
        }

    }

    /**
     * Sends the account id with just the one changed field; picking role "X" for id 5 sends {"id":
     * "5", "roleName": "X"}. On success the account is fetched again rather than patched locally.
     */
    private fun updateAccount(key: String, value: String) {
        updateFamilyAccount(mutableMapOf("id" to itemBean.id.toString(), key to value),
            object : HoneyCallBack() {
                override fun onSuccess(t: String?) {
                    refreshData()
                }

                override fun onFail(mResponseBean: HoneyResponseBean?) {
                    mResponseBean?.returnMessage?.let { showShortToast(this@SuperiorAccountDetailsActivity,it) }
                }
            })
    }
}
