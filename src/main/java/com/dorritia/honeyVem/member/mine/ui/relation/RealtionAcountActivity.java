/*
 * Hosts the relation-account screen: a title bar whose add button opens PerfectUserActivity in
 * edit mode, and three tabs shown by a CommonNavigator above a ViewPager of RealtionAcountFragment
 * pages. navigatorInit builds the tab title views, the navigator adapter and the fragment list. It
 * ties each position across headIndicator, msgTextViews and fragmentList, so tab i, its title view
 * and its page all refer to one category. Each fragment learns its category from a bundle string
 * under KEY_REALTIONACOUNT.
 */
package com.dorritia.honeyVem.member.mine.ui.relation;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.databinding.ActivityRelationMainBinding;
import com.dorritia.honeyVem.member.home.adapter.FragmentAdapter;
import com.dorritia.honeyVem.member.utils.UIUtils;
import com.dorritia.honeyVem.member.widget.MsgTextView;
import com.smile.sdk.BaseActivity;
import com.smile.sdk.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class RealtionAcountActivity extends BaseActivity {

    private ActivityRelationMainBinding binding;
    /**
     * Title views made ahead of time, one per tab. getTitleView fetches them by position, so this
     * list must hold at least as many entries as headIndicator.
     */
    private List<MsgTextView> msgTextViews = new ArrayList<>();
    /**
     * Tab labels. Their order fixes both the title order and which fragment constant each page
     * gets.
     */
    private String[] headIndicator = new String[]{"子女", "亲属", "好友"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_relation_main);
        viewInit();
        dataInit();
        viewListenerInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void viewInit() {
        UIUtils.setBarTranslucent(this);
        binding.rlyTitle.tvTitle.setText("亲情账户");
        binding.rlyTitle.tvRight.setText("添加");
        binding.rlyTitle.tvRight.setVisibility(View.VISIBLE);
        binding.rlyTitle.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入添加页面
                Intent intent = new Intent(RealtionAcountActivity.this, PerfectUserActivity.class);
                // PERFECT_BJ (2) makes the new screen skip view mode and open with its inputs
                // enabled.
                intent.putExtra(PerfectUserActivity.KEY_PERFECT,PerfectUserActivity.PERFECT_BJ);
                startActivity(intent);
            }
        });
        navigatorInit();
    }

    @Override
    protected void dataInit() {

    }

    @Override
    protected void viewListenerInit() {

    }

    private void navigatorInit() {
        MsgTextView textView1 = new MsgTextView(this);
        MsgTextView textView2 = new MsgTextView(this);
        MsgTextView textView3 = new MsgTextView(this);
        msgTextViews.add(textView1);
        msgTextViews.add(textView2);
        msgTextViews.add(textView3);


        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the navigator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count follows headIndicator, so the three labels give three tabs.
                return headIndicator == null ? 0 : headIndicator.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // Takes the prebuilt view for this position; a position past the size of
                // msgTextViews would throw.
                final MsgTextView textView = msgTextViews.get(position);
                textView.setText(headIndicator[position]);
                textView.setTextSize(14f);
                textView.setGravity(Gravity.CENTER);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to the same index, which relies on
                        // fragmentList order matching headIndicator.
                        binding.vpList.setCurrentItem(position);
                    }
                });
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(textView);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The selected title grows from 14 to 20 and takes the highlight colour;
                        // onDeselected restores both the size and the grey colour.
                        textView.setTextSize(20f);
                        textView.setTextColor(ContextCompat.getColor(RealtionAcountActivity.this, R.color.color_FF11322B));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        textView.setTextSize(14f);
                        textView.setTextColor(ContextCompat.getColor(RealtionAcountActivity.this, R.color.color_FF869897));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_MATCH_EDGE makes the underline span the full width of the selected title
                // cell.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setRoundRadius(5f);
                indicator.setColors(ContextCompat.getColor(RealtionAcountActivity.this, R.color.color_FF44D5D5));
                return indicator;
            }
        });

        //创建fragment
        List<BaseFragment> fragmentList = new ArrayList<>();
        RealtionAcountFragment fragment1 = new RealtionAcountFragment();
        Bundle bundle1 = new Bundle();
        // Example: fragment1 gets REALTIONACOUNT_er and sits at index 0 beside the first label,
        // while fragment2 and fragment3 get the qs and hy values for indexes 1 and 2.
        bundle1.putString(RealtionAcountFragment.KEY_REALTIONACOUNT, RealtionAcountFragment.REALTIONACOUNT_er);
        Bundle bundle2 = new Bundle();
        bundle2.putString(RealtionAcountFragment.KEY_REALTIONACOUNT, RealtionAcountFragment.REALTIONACOUNT_qs);
        Bundle bundle3 = new Bundle();
        bundle3.putString(RealtionAcountFragment.KEY_REALTIONACOUNT, RealtionAcountFragment.REALTIONACOUNT_hy);
        fragment1.setArguments(bundle1);
        RealtionAcountFragment fragment2 = new RealtionAcountFragment();
        RealtionAcountFragment fragment3 = new RealtionAcountFragment();
        fragment2.setArguments(bundle2);
        fragment3.setArguments(bundle3);
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        binding.listIndicator.setNavigator(commonNavigator);
        // A limit of 4 exceeds the three pages, so every fragment stays alive once created rather
        // than being destroyed as the user swipes away.
        binding.vpList.setOffscreenPageLimit(4);
        binding.vpList.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
        binding.vpList.setScanScroll(true);
    }

}
