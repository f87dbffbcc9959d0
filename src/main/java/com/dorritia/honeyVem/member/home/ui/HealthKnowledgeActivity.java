/*
 * Shows one pager page per health-knowledge category under a tab strip. onCreate sets the title,
 * wires pager events to the indicator and requests the category list. Only when that list arrives
 * does navigatorInit build the tabs and one KeepHealthFragment per category, each given its
 * category's id under the classId argument. The pager and the tabs stay in step both ways: a tab
 * tap moves the pager, and pager scroll, selection and state changes are passed to the indicator
 * by hand.
 */
package com.dorritia.honeyVem.member.home.ui;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyNetUtils;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.databinding.ActivityHealthKnowledgeBinding;
import com.dorritia.honeyVem.member.home.adapter.FragmentAdapter;
import com.dorritia.honeyVem.member.home.bean.HealthKnowledgeTypeBean;
import com.dorritia.honeyVem.member.utils.UIUtils;
import com.smile.sdk.BaseActivity;
import com.smile.sdk.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class HealthKnowledgeActivity extends BaseActivity {
    private ActivityHealthKnowledgeBinding binding;
    /**
     * This is null until the category request succeeds, and getCount treats null as zero tabs.
     */
    private List<HealthKnowledgeTypeBean> headList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_health_knowledge);
        viewInit();
        dataInit();
        viewListenerInit();
    }

    @Override
    protected void viewInit() {
        UIUtils.setBarTranslucent(this);
        binding.rlyTitle.tvTitle.setText("健康知识");
    }

    @Override
    protected void dataInit() {
        getType();
    }

    @Override
    protected void viewListenerInit() {
        binding.rlyTitle.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Nothing else feeds pager events to the indicator, so each callback is passed straight
        // through. Without this, the underline and highlighted tab would not follow swipes.
        binding.vpList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                binding.listIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                binding.listIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                binding.listIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * This must run only after headList is set, because the fragment loop and the offscreen limit
     * read its size directly. For example, three categories give three tabs, three fragments in
     * the same order, and an offscreen limit of three.
     */
    private void navigatorInit(){
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode makes the titles share the strip's width instead of scrolling.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return headList == null ? 0 : headList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final TextView textView = new TextView(context);
                textView.setText(headList.get(index).getName());
                textView.setTextSize(14);
                textView.setLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setGravity(Gravity.CENTER);
                // Each tab keeps its own index, so a tap moves the pager to that page, and the
                // pager listener then updates the indicator.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        binding.vpList.setCurrentItem(index);
                    }
                });
                CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                titleView.setContentView(textView);
                // The selected tab grows to 20sp in a darker color, and a deselected tab returns
                // to 14sp in gray. onLeave and onEnter are empty, so the change happens at once on
                // selection instead of blending during a swipe.
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        textView.setTextSize(20);
                        textView.setTextColor(ContextCompat.getColor(HealthKnowledgeActivity.this, R.color.color_FF11322B));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        textView.setTextSize(14);
                        textView.setTextColor(ContextCompat.getColor(HealthKnowledgeActivity.this, R.color.color_FF869897));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_MATCH_EDGE stretches the line across the full width of its tab.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setRoundRadius(5);
                indicator.setColors(ContextCompat.getColor(HealthKnowledgeActivity.this, R.color.color_FF44D5D5));
                return indicator;
            }
        });

        List<BaseFragment> datas = new ArrayList<>();
        for(int i = 0; i < headList.size(); i++){
            Bundle bundle = new Bundle();
            bundle.putString("classId", headList.get(i).getId());
            KeepHealthFragment fragment = new KeepHealthFragment();
            fragment.setArguments(bundle);
            datas.add(fragment);
        }

        binding.listIndicator.setNavigator(navigator);
        // The limit equals the page count, so each category fragment stays alive once created
        // instead of being rebuilt on swipes.
        binding.vpList.setOffscreenPageLimit(headList.size());
        binding.vpList.setAdapter(new FragmentAdapter(getSupportFragmentManager(), datas));
        binding.vpList.setScanScroll(true);
    }

    private void getType(){
        showLoading();
        HoneyNetUtils.post(HoneyUrl.QUERY_HEALTH_KNOWLEDGE_TYPE, new HashMap<String, String>(), new HoneyCallBack() {
            @Override
            public void onSuccess(String resultStr) {
                hideLoading();
                // The parsed list must be stored before navigatorInit reads it. On failure no tabs
                // are built, and the server's message is shown.
                headList = JSON.parseArray(resultStr, HealthKnowledgeTypeBean.class);
                navigatorInit();
            }

            @Override
            public void onFail(HoneyResponseBean responseBean) {
                hideLoading();
                showShortToast(responseBean.getReturnMessage());
            }
        });
    }
}
