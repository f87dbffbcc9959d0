/*
 * Shows the user's score screen. It fills one view with the cash value passed in by the caller,
 * and starts two separate requests: the score balance and a configured rule image. Each request's
 * callback writes straight into the layout views, so the layout must already be inflated when
 * initData runs. The title bar's right-side action opens the score change record screen.
 */
package com.dorritia.honeyVem.member.mine.ui.integration

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyNetUtils
import com.dorritia.honeyVem.member.base.HoneyUrl
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.utils.getScoreBalance
import com.dorritia.honeyVem.member.utils.showShortToast
import com.dorritia.honeyVem.member.utils.startIntegrationRecordActivity
import kotlinx.android.synthetic.main.act_integration.*

class IntegrationActivity : BaseActivityNew(){
    var layoutManager: LinearLayoutManager? = null


    override fun initData() {
        // The loading indicator covers only the balance request. Its callback hides it on both
        // success and failure, while the config request below never touches it.
        showLoading()
        getScoreBalance(object :HoneyCallBack(){
            override fun onSuccess(result: String?) {
                hideLoading()
                tv_score_balance.text = result
            }

            override fun onFail(responseBean: HoneyResponseBean?) {
                hideLoading()
                showShortToast(this@IntegrationActivity, responseBean!!.returnMessage)
            }

        })
        // The config key selects which system value is returned. The returned string is handed to
        // Glide as the image source for the rule picture.
        val paramsMap = hashMapOf<String, String>().apply {
            put("configKey", "score_rule_image")
        }
        HoneyNetUtils.get(HoneyUrl.HUANXIN_GETSYSCONFIGVALUE, paramsMap, object : HoneyCallBack() {
            override fun onSuccess(result: String) {
                // While the image loads, the default head image is shown. If the load fails, the
                // bundled rule image is shown instead.
                Glide.with(this@IntegrationActivity)
                    .load(result)
                    .apply(RequestOptions.errorOf(R.mipmap.integration_rule).placeholder(R.drawable.mine_default_head_image))
                    .into(iv_integration)
            }

            override fun onFail(responseBean: HoneyResponseBean) {
                showShortToast(this@IntegrationActivity, responseBean.returnMessage)
            }
        })
    }

    override fun getLayoutId() = R.layout.act_integration



    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("积分")
        // The right-side title opens the record list for score changes.
        titleUtil.setRightTitle(listener = View.OnClickListener {
            startIntegrationRecordActivity(context = this)
        }, title = "变动记录")
        // The value comes from the "scoreExchangeCash" extra. If that extra is absent,
        // getStringExtra returns null and the TextView shows empty text.
        val stringExtra = intent.getStringExtra("scoreExchangeCash")
        tv_score_money.text = stringExtra
    }
}
