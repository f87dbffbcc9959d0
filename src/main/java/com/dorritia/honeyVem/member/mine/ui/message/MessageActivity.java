package com.dorritia.honeyVem.member.mine.ui.message;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyNetUtils;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.databinding.ActivityMessageBinding;
import com.dorritia.honeyVem.member.home.adapter.FragmentAdapter;
import com.dorritia.honeyVem.member.mine.ui.message.bean.MessageNumBean;
import com.dorritia.honeyVem.member.mine.ui.message.event.ReplyEvent;
import com.dorritia.honeyVem.member.utils.UIUtils;
import com.dorritia.honeyVem.member.widget.MsgTextView;
import com.smile.sdk.BaseActivity;
import com.smile.sdk.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageActivity extends BaseActivity {

    private static final String MSG_ORDER = "order";
    private static final String MSG_SYS = "sys";
    private static final String MSG_REPLY = "reply";
    
    private ActivityMessageBinding binding;
    private String[] headIndicator = new String[]{"订单通知", "系统通知", "回复通知"};
    private List<MsgTextView> msgTextViews = new ArrayList<>();
    private int selectPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_message);

        //activity初始化
        viewInit();
        //数据初始化
        dataInit();
        //控件监听事件
        viewListenerInit();

    }

    @Override
    protected void viewInit() {
        UIUtils.setBarTranslucent(this);
        binding.rlyTitle.tvTitle.setText("消息通知");
        navigatorInit();
    }

    @Override
    protected void dataInit() {
        queryNotReadNum();
    }

    @Override
    protected void viewListenerInit() {
        binding.rlyTitle.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.vpList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                binding.listIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // 离开页面时将该页面的消息标记为已读
                if (selectPosition == 0) {
                    setReadByType(MSG_ORDER);
                } else if (selectPosition == 1) {
                    setReadByType(MSG_SYS);
                }
                binding.listIndicator.onPageSelected(position);
                selectPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                binding.listIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    // 初始化
    private void navigatorInit() {
        MsgTextView order = new MsgTextView(this);
        MsgTextView sys = new MsgTextView(this);
        MsgTextView reply = new MsgTextView(this);
        msgTextViews.add(order);
        msgTextViews.add(sys);
        msgTextViews.add(reply);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return headIndicator == null ? 0 : headIndicator.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                final MsgTextView msgTextView = msgTextViews.get(position);
                msgTextView.setText(headIndicator[position]);
                msgTextView.setTextSize(14);
                msgTextView.setGravity(Gravity.CENTER);
                msgTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        binding.vpList.setCurrentItem(position);
                    }
                });

                CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                titleView.setContentView(msgTextView);
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        msgTextView.setTextSize(20);
                        msgTextView.setTextColor(ContextCompat.getColor(MessageActivity.this, R.color.color_FF11322B));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        msgTextView.setTextSize(14);
                        msgTextView.setTextColor(ContextCompat.getColor(MessageActivity.this, R.color.color_FF869897));
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_NORMAL);
                indicator.setRoundRadius(5);
                indicator.setColors(ContextCompat.getColor(MessageActivity.this, R.color.color_FF44D5D5));
                return indicator;
            }
        });
        List<BaseFragment> list = new ArrayList<>();
        list.add(new OrderMessageFragment());
        list.add(new SystemMessageFragment());
        list.add(new ReplyMessageFragment());
        binding.listIndicator.setNavigator(commonNavigator);
        binding.vpList.setOffscreenPageLimit(4);
        binding.vpList.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list));
        binding.vpList.setScanScroll(true);
    }

    // 查询未读消息
    private void queryNotReadNum() {
        HoneyNetUtils.post(HoneyUrl.QUERY_NOT_READ_NUM_BY_TYPE, new HashMap<String, String>(), new HoneyCallBack() {
            @Override
            public void onSuccess(String result) {
                List<MessageNumBean> mLists = JSON.parseArray(result, MessageNumBean.class);
                setTitleBarStatus(mLists);
            }

            @Override
            public void onFail(HoneyResponseBean bean) {

            }
        });
    }

    // 根据消息类型标记已读
    private void setReadByType(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("bizType", type);
        HoneyNetUtils.post(HoneyUrl.SET_SYSMESSAGE_READ_BY_TYPE, params, new HoneyCallBack() {
            @Override
            public void onSuccess(String result) {
                queryNotReadNum();
            }

            @Override
            public void onFail(HoneyResponseBean bean) {

            }
        });
    }

    // 设置头部栏消息未读状态
    private void setTitleBarStatus(List<MessageNumBean> mLists) {
        for (MessageNumBean bean : mLists) {
            if (bean.getBizType().equals(MSG_ORDER)) {
                if (bean.getMsgCount() > 0) {
                    msgTextViews.get(0).setNumVisibility(View.VISIBLE);
                } else {
                    msgTextViews.get(0).setNumVisibility(View.GONE);
                }
            } else if (bean.getBizType().equals(MSG_SYS)) {
                if (bean.getMsgCount() > 0) {
                    msgTextViews.get(1).setNumVisibility(View.VISIBLE);
                } else {
                    msgTextViews.get(1).setNumVisibility(View.GONE);
                }
            } else {
                if (bean.getMsgCount() > 0) {
                    msgTextViews.get(2).setNumReplyVisibility(View.VISIBLE);
                    msgTextViews.get(2).setNumReplyText("" + bean.getMsgCount());
                } else {
                    msgTextViews.get(2).setNumReplyVisibility(View.GONE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyEvent(ReplyEvent event) {
        queryNotReadNum();
    }

}
