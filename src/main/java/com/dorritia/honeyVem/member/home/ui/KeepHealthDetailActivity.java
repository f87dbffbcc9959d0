/*
 * Shows one health-knowledge article with its paginated comments, and lets a logged-in user post
 * either a comment on the article or a reply to a tapped comment. onCreate runs viewInit, dataInit
 * and viewListenerInit in that order. dataInit reads the article id, and queryData fetches the
 * detail, fills the header through headViewInit, then chains queryEvalute for page 1 of comments.
 * The fields type and replyBean are shared state: tapping a comment switches to reply mode, the
 * send button dispatches on type, and a successful reply switches back. current and total drive
 * load-more paging at ten comments per page, and each successful post resets current to 1 and
 * reloads the list.
 */
package com.dorritia.honeyVem.member.home.ui;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.base.HoneyNetUtils;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.databinding.ActivityKeepHealthDetailBinding;
import com.dorritia.honeyVem.member.databinding.ViewHealthDetailHeadBinding;
import com.dorritia.honeyVem.member.home.adapter.HealthDetailAdapter;
import com.dorritia.honeyVem.member.goods.bean.CommentBean;
import com.dorritia.honeyVem.member.goods.bean.CommentRecordBean;
import com.dorritia.honeyVem.member.home.bean.HealthDetailBean;
import com.dorritia.honeyVem.member.utils.HttpUtilKt;
import com.dorritia.honeyVem.member.utils.LoginUtils;
import com.dorritia.honeyVem.member.utils.UIUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.smile.sdk.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 描  述：健康知识-详情
 */
public class KeepHealthDetailActivity extends BaseActivity
{
    private ActivityKeepHealthDetailBinding binding;
    private HealthDetailAdapter adapter;
    private ViewHealthDetailHeadBinding headBinding;

    /**
     * current is the 1-based comment page sent as "current"; total is the server's comment count,
     * compared with current * 10 to decide whether another page exists.
     */
    private int current         = 1;
    private int total           = 0;
    private String id;
    private HealthDetailBean detailBean;//详情
    /**
     * "comment" posts against the article; any other value posts a reply to replyBean. onItem sets
     * it to "reply", and only a successful reply sets it back.
     */
    private String type = "comment";//类型 评论或者回复
    private CommentBean replyBean;//回复的实体类

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // binding must be assigned before viewInit, because every later step reaches the views
        // through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_keep_health_detail);
        viewInit();
        dataInit();
        viewListenerInit();
    }

    @Override
    protected void viewInit()
    {
        UIUtils.setBarTranslucent(this);
        binding.rlyTitle.tvTitle.setText("健康知识");
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        // The header is inflated without a parent and handed to the adapter so it scrolls with the
        // comments; headBinding is kept so headViewInit can fill it once the detail arrives.
        View headView = View.inflate(this, R.layout.view_health_detail_head, null);
        headBinding = DataBindingUtil.bind(headView);
        adapter = new HealthDetailAdapter(this, new HealthDetailAdapter.OnItemClickListener()
        {
            @Override
            public void onItem(CommentBean bean)
            {
                // Reply mode and the target comment are stored before focusing, so the next tap on
                // send goes to saveCommentReply with this bean.
                type = "reply";
                replyBean = bean;
                // The edit box is made focusable and given focus before showSoftInput, since the
                // keyboard is only shown for a focused view.
                binding.etMsg.setFocusable(true);
                binding.etMsg.setFocusableInTouchMode(true);
                binding.etMsg.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(binding.etMsg, 0);
            }
        });
        adapter.setHeadView(headView);
        binding.rvList.setAdapter(adapter);
        // Pull-to-refresh is off, so the list changes only through load-more or the reload after a
        // post.
        binding.refreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void dataInit()
    {
        // The article id comes from the launching intent under "id", as
        // KeepHealthFragment.itemClick puts it.
        id = getIntent().getStringExtra("id");
        showLoading();
        queryData();
    }

    @Override
    protected void viewListenerInit()
    {
        binding.rlyTitle.imgBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        binding.tvEvalute.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Both posting paths run only when LoginUtils.isLogin returns true; otherwise the
                // tap does nothing here.
                if(LoginUtils.isLogin(KeepHealthDetailActivity.this))
                {
                    if ("comment".equals(type))
                    {
                        // detailBean stays null until queryData succeeds, so a tap before that, or
                        // after a failed load, sends no comment.
                        if (detailBean != null)
                        {
                            saveComment(detailBean.getId());//评论
                        }
                    }
                    else
                    {
                        saveCommentReply(replyBean);//回复
                    }
                }

            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout)
            {
                // With ten per page, current = 2 and total = 25 gives 20 < 25, so page 3 is
                // fetched; at current = 3, 30 < 25 is false and paging stops.
                if(current * 10 < total)
                {
                    current++;
                    queryEvalute();
                }
                else
                {
                    // No request goes out in this branch, so the footer is marked finished and the
                    // load-more animation is ended directly.
                    binding.refreshLayout.getRefreshFooter().setNoMoreData(true);
                    binding.refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 获取详情
     */
    private void queryData()
    {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        showLoading();
        HoneyNetUtils.post(HoneyUrl.QUERY_HEALTH_KNOWLEDGE_DETAIL, params, new HoneyCallBack()
        {
            @Override
            public void onSuccess(String returnObject)
            {
                hideLoading();
                // Kept in a field because queryEvalute reads its id and the send button needs it
                // for saveComment.
                detailBean = JSON.parseObject(returnObject, HealthDetailBean.class);
                headViewInit(detailBean);
                // Comments are requested only after the detail, because queryEvalute reads
                // detailBean.getId().
                queryEvalute();//获取评价
            }

            @Override
            public void onFail(HoneyResponseBean honeyResponseBean)
            {
                hideLoading();
                showShortToast(honeyResponseBean.getReturnMessage());
            }
        });
    }

    /**
     * 评论
     */
    private void queryEvalute()
    {
        Map<String, String> param = new HashMap<>();
        param.put("current", "" + current);
        param.put("size", "10");
        // The comment query uses the id returned in the detail, not the id from the intent.
        param.put("id", detailBean.getId());
        HoneyNetUtils.post(HoneyUrl.QUERY_HEALTH_KNOWLEDGE_DETAIL_INCLUDE_REPLY, param, new HoneyCallBack()
        {
            @Override
            public void onSuccess(String returnObject)
            {
                hideLoading();
                // Both animations are ended because this callback serves the first load, load-more
                // and the reload after a post.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                CommentRecordBean listBean = JSON.parseObject(returnObject, CommentRecordBean.class);
                if (listBean != null)
                {
                    // total arrives as a string and is refreshed on every page, so later load-more
                    // checks use the latest count.
                    total = Integer.parseInt(listBean.getTotal());
                    // Page 1 replaces the list, which covers the first load and the reload after
                    // posting; later pages append.
                    if (current == 1)
                    {
                        adapter.clear();
                    }
                    if (listBean.getRecords() != null && listBean.getRecords().size() > 0)
                    {
                        // The comments heading in the header becomes visible only once a page
                        // returns records.
                        headBinding.tvEvaluateTitle.setVisibility(View.VISIBLE);
                        adapter.addDataList(listBean.getRecords());
                    }
                    else
                    {
                        // An empty page ends paging even when total suggests more.
                        binding.refreshLayout.getRefreshFooter().setNoMoreData(true);
                    }
                }
                else
                {
                    binding.refreshLayout.getRefreshFooter().setNoMoreData(true);
                }
            }

            @Override
            public void onFail(HoneyResponseBean honeyResponseBean)
            {
                hideLoading();
                // Load-more has already incremented current, so stepping back makes the next
                // load-more request the same page again; page 1 is never decremented.
                if(current > 1)
                {
                    current--;
                }
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                showShortToast(honeyResponseBean.getReturnMessage());
            }
        });
    }
    /**
     * 评论
     */
    private void saveComment(String id)
    {
        // Empty input shows a toast and sends nothing.
        if (TextUtils.isEmpty(binding.etMsg.getText().toString()))
        {
            showShortToast("请先添加评论");
            return;
        }
        showLoading();
        String url = HoneyUrl.SAVE_COMMENT;
        Map<String, String> params = new HashMap<>();
        // relationId is the article id passed in from detailBean.
        params.put("relationId", id);
        params.put("content", binding.etMsg.getText().toString());
        showLoading();
        HoneyNetUtils.post(url, params, new HoneyCallBack()
        {
            @Override
            public void onSuccess(String returnObject)
            {
                hideLoading();
                showShortToast("评论成功");
                // On success the input is cleared and the list reloads from page 1 so the new
                // comment appears.
                binding.etMsg.setText("");
                showLoading();
                current = 1;
                queryEvalute();
            }

            @Override
            public void onFail(HoneyResponseBean honeyResponseBean)
            {
                hideLoading();
                showShortToast(honeyResponseBean.getReturnMessage());
            }
        });
    }
    /**
     * 回复
     */
    private void saveCommentReply(CommentBean bean)
    {
        showLoading();
        Map<String, String> params = new HashMap<>();
        // relationId and commentId come from the tapped comment, and replyId is the logged-in
        // member's id from HoneyContext.
        params.put("type", "comment");
        params.put("relationId", bean.getRelationId());
        params.put("commentId", bean.getId());
        params.put("replyId", HoneyContext.getInstance().getMemberId());
        params.put("content", binding.etMsg.getText().toString());
        showLoading();
        // Replies go through HttpUtilKt.saveCommentReply rather than HoneyNetUtils.post.
        HttpUtilKt.saveCommentReply(params, new HoneyCallBack()
        {
            @Override
            public void onSuccess(String returnObject)
            {
                hideLoading();
                showShortToast("回复成功");
                binding.etMsg.setText("");
                // Back to comment mode, so the next send posts on the article unless another
                // comment is tapped.
                type = "comment";
                showLoading();
                current = 1;
                queryEvalute();
            }

            @Override
            public void onFail(HoneyResponseBean honeyResponseBean)
            {
                hideLoading();
                showShortToast(honeyResponseBean.getReturnMessage());
            }
        });
    }

    /**
     * 头布局初始化
     */
    private void headViewInit(HealthDetailBean bean)
    {
        headBinding.tvTitle.setText(bean.getTitle());
        headBinding.tvMsg.setText(bean.getBrief());
        headBinding.tvTime.setText(bean.getUpdateDate());
        // The article body is passed through UIUtils.getHtmlData and loaded into the header
        // WebView as UTF-8 text/html with no base URL.
        String htmlData = UIUtils.getHtmlData(bean.getContent());//htmlData为webview显示的内容
        headBinding.web.loadDataWithBaseURL(null, "" + htmlData, "text/html", "utf-8", null);
    }
}
