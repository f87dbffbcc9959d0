/*
 * Loads a single question, using the "id" extra as its key, through getContentDetail, then fills
 * the title, content and image views from the parsed QuestionItemBean. Loading starts in initData;
 * the views are filled only in the success callback, and a failure shows the server's message as a
 * toast.
 */
package com.dorritia.honeyVem.member.mine.ui.question

import android.os.Bundle

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.utils.getContentDetail
import com.dorritia.honeyVem.member.utils.dismiss
import com.dorritia.honeyVem.member.utils.showShortToast
import kotlinx.android.synthetic.main.act_question_detail.*

class QuestionsDetailActivity : BaseActivityNew() {
    // Assigned only in onSuccess; reading it before the first successful response throws.
    lateinit var questionDetail: QuestionItemBean
    var id: String = ""
    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("问题详情")
    }

    override fun initData() {
        // A missing extra gives an empty id, and the request is still sent with it.
        id = intent.getStringExtra("id") ?: ""
        showLoading()
        getContentDetail(id, object : HoneyCallBack() {
            override fun onSuccess(result: String?) {
                dismiss()
                questionDetail = JSON.parseObject(result, QuestionItemBean::class.java)
                tv_detail_title.text = questionDetail.title
                tv_content.text = questionDetail.content

                // A null images value is replaced before the URL goes to Glide for iv_image.
                Glide.with(this@QuestionsDetailActivity).load(questionDetail.images ?: "")
                    .into(iv_image)
            }

            override fun onFail(responseBean: HoneyResponseBean?) {
                dismiss()
                // responseBean is treated as non-null here.
                showShortToast(responseBean!!.returnMessage)
            }
        })
    }

    override fun getLayoutId() = R.layout.act_question_detail
}
