/*
 * Shows and edits one family account whose id arrives as an intent extra. The account is loaded
 * through getFamilyAccount from initData and again on every onResume, and the returned
 * FamilyItemBean is painted onto the screen. The role and name rows open PersonalNameActivity for
 * a result, and onActivityResult sends the returned text through updateAccount, which posts the id
 * plus one changed field and reloads on success. The limit switch, the limit rows and the quit
 * button all work from the same loaded itemBean. The quit button asks for confirmation, then calls
 * exitFamilyAccount and closes the screen on success.
 */
package com.dorritia.honeyVem.member.mine.ui.family

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.Switch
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
import com.dorritia.honeyVem.member.utils.getFamilyAccount
import com.dorritia.honeyVem.member.utils.exitFamilyAccount
import com.dorritia.honeyVem.member.utils.updateFamilyAccount
import com.dorritia.honeyVem.member.utils.toLimitNumber

class LowerAccountDetailsActivity : BaseActivityNew() {
    companion object {
        val KEY_EXTRA_ID = "KEY_EXTRA_ID"
        /**
         * Starts the screen with the account id under KEY_EXTRA_ID. refreshData reads this same
         * key, so without it getStringExtra returns null and the load request gets no id.
         */
        fun startLowerAccountDetails(context: Context, id: String) {
            val intent = Intent(context, LowerAccountDetailsActivity::class.java)
            intent.putExtra(KEY_EXTRA_ID,id)
            context.startActivity(intent)
        }
    }
    /**
     * Set only by a successful load in refreshData. onChildClick checks isInitialized first, but
     * the switch listener and updateAccount use it directly and so assume a load has already
     * succeeded.
     */
    lateinit var itemBean: FamilyItemBean
    /**
     * Request codes passed to PersonalNameActivity and matched again in onActivityResult to pick
     * which field the returned text replaces.
     */
    private val TAKE_ROLE = 10011
    private val TAKE_NAME = 10012
    override fun getLayoutId(): Int {
        return R.layout.activity_lower_account_details
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("账号信息")
        findViewById<RelativeLayout>(R.id.rl_role).setOnClickListener(this@LowerAccountDetailsActivity)
        findViewById<RelativeLayout>(R.id.rl_name).setOnClickListener(this@LowerAccountDetailsActivity)
        findViewById<RelativeLayout>(R.id.rl_limit_number).setOnClickListener(this@LowerAccountDetailsActivity)
        findViewById<RelativeLayout>(R.id.rl_setting_limit_number).setOnClickListener(this@LowerAccountDetailsActivity)
        findViewById<Button>(R.id.btn_quit_family).setOnClickListener(this@LowerAccountDetailsActivity)
        findViewById<Switch>(R.id.swt_limit_number).setOnCheckedChangeListener {
            buttonView, isChecked ->
            // Only push a change when the switch differs from the loaded state
            if(isChecked != itemBean.isLimit) {
                // The server takes the flag as the string "1" or "0". After a successful update,
                // refreshData reloads and sets the switch to the stored value, which then equals
                // the new itemBean.isLimit, so no second update is sent.
                updateAccount("isLimit", (if(isChecked)1 else 0).toString())
            }
        }
    }

    override fun initData() {
        refreshData()
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    private fun refreshData() {
        getFamilyAccount(intent.getStringExtra(KEY_EXTRA_ID), object : HoneyCallBack(){
            override fun onSuccess(result: String?) {
                itemBean = JSON.parseObject(result, FamilyItemBean::class.java)
                findViewById<TextView>(R.id.tv_register_mobile).text = itemBean.mobile
                findViewById<TextView>(R.id.tv_role).text = itemBean.roleName
                findViewById<TextView>(R.id.tv_name).text = itemBean.name
                // A positive number shows the limit row with the count and the switch. Zero or
                // less hides that row and shows the row for setting a limit instead. Both rows
                // lead to the same toLimitNumber call.
                if(itemBean.number > 0) {
                    findViewById<RelativeLayout>(R.id.rl_limit_number).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rl_setting_limit_number).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_limit_number).text = itemBean.number.toString()
                    // Setting isChecked here can fire the switch listener, but the fresh itemBean
                    // already holds this value, so the listener's check sends nothing.
                    findViewById<Switch>(R.id.swt_limit_number).isChecked = itemBean.isLimit
                }else{
                    findViewById<RelativeLayout>(R.id.rl_limit_number).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_setting_limit_number).visibility = View.VISIBLE
                }
            }

            override fun onFail(responseBean: HoneyResponseBean?) {
                responseBean?.returnMessage?.let { showShortToast(this@LowerAccountDetailsActivity, it) }
            }
        })
    }

    override fun onChildClick(view: Any) {
        // Clicks that arrive before the first successful load would read an unset itemBean, so
        // they are dropped.
        if (!this::itemBean.isInitialized) return
        if(view == findViewById<RelativeLayout>(R.id.rl_role)) {
            PersonalNameActivity.StartPersonalRoleActivity(this, itemBean.roleName, TAKE_ROLE)
        }else if(view == findViewById<RelativeLayout>(R.id.rl_name)){
            PersonalNameActivity.StartPersonalNameActivity(this, itemBean.name, TAKE_NAME)
        }else if(view == findViewById<RelativeLayout>(R.id.rl_limit_number)){
            toLimitNumber(itemBean.id.toString(), itemBean.number.toString(), itemBean.isLimitAll)
        }else if(view == findViewById<RelativeLayout>(R.id.rl_setting_limit_number)){
            toLimitNumber(itemBean.id.toString(), itemBean.number.toString(), itemBean.isLimitAll)
        }else if(view == findViewById<Button>(R.id.btn_quit_family)){
            // The first callback unbinds the account and closes this screen only on success; on
            // failure it shows the server message if there is one. The second callback is empty.
            showCustomDialog(this, "确认要解绑该亲情账号吗？", object : onDialogInterface {
                override fun refresh() {
                    exitFamilyAccount(itemBean.id.toString(), object : HoneyCallBack(){
                        override fun onSuccess(result: String?) {
                            finish()
                        }

                        override fun onFail(responseBean: HoneyResponseBean?) {
                            responseBean?.returnMessage?.let { showShortToast(this@LowerAccountDetailsActivity, it) }
                        }
                    })
                }
            }, object : onDialogInterface{
                override fun refresh() {

                }
            }).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so a cancelled edit changes nothing. Both request codes read
        // the text under "KEY_START" and skip the update when it is absent.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    TAKE_ROLE -> {
                        data?.getStringExtra("KEY_START")?.let {
                            updateAccount("roleName", it)
                        }
                    }
                    TAKE_NAME -> {
                        data?.getStringExtra("KEY_START")?.let {
                            updateAccount("name", it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends only the account id and the one changed field. On success it reloads the whole account
     * instead of patching itemBean, so the screen shows the stored values. On failure it only
     * shows the server message, if there is one.
     */
    private fun updateAccount(key : String ,value :String) {
        val params = mutableMapOf<String, String>()
        params["id"] = itemBean.id.toString()
        params[key] = value
        updateFamilyAccount(params, object : HoneyCallBack(){
            override fun onSuccess(result: String?) {
                refreshData()
            }

            override fun onFail(responseBean: HoneyResponseBean?) {
                responseBean?.returnMessage?.let { showShortToast(this@LowerAccountDetailsActivity, it) }
            }
        })
    }
}
