/*
 * Implements a tabbed order screen of four OrderStatusFragment pages, one per status index 0–3,
 * plus a shared edit bar (select-all icon, select label, delete button, edit/done toggle) that
 * acts on the page under the current tab. The inner pager adapter records each page instance by
 * position as it is instantiated, and tab switches, clicks and the @Subscribe handlers all reach
 * pages through that lookup. Edit state lives in the selected flags of rightText and ivIsSelect,
 * which showEditView sets together with visibility and labels. A lazily created static instance is
 * handed out by getInstance and cleared in onDestroy.
 */
package com.dorritia.honeyVem.member.order.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.base.HoneyResultEvent;
import com.dorritia.honeyVem.member.event.OrderEditEvent;
import com.dorritia.honeyVem.member.event.OrderRefreshEvent;
import com.dorritia.honeyVem.member.event.PayResultEvent;
import com.dorritia.honeyVem.member.order.ui.fragment.OrderStatusFragment;
import com.dorritia.honeyVem.member.widget.CustomViewPager;
import com.dorritia.honeyVem.member.widget.OrderDelhintDialog;
import com.dorritia.honeyVem.member.widget.tab.MySlidingTabLayout;
import com.smile.sdk.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private CustomViewPager mViewPager;
    private InnerPagerAdapter mAdapter;
    private MySlidingTabLayout mCommonTab;
    /**
     * Shared instance; onDestroy clears it only when it still points at the fragment being
     * destroyed.
     */
    private static OrderFragment instance;
    private ArrayList<Fragment> fragments;
    private TextView tvDelete, rightText, tvSelect;
    private ImageView ivIsSelect;

    private int currentPageIndex = 0;

    /**
     * The null check is repeated inside the lock so that two threads passing the first check
     * create only one fragment.
     */
    public static OrderFragment getInstance() {
        if (instance == null) {
            synchronized (OrderFragment.class) {
                if (instance == null) {
                    instance = new OrderFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keeps a destroyed older fragment from wiping out a newer shared instance.
        if (instance == this) {
            instance = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order, container, false);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // viewInit must run first, because dataInit uses mViewPager and mCommonTab and
        // viewListenerInit uses the edit-bar views.
        viewInit();
        dataInit();
        viewListenerInit();
    }

    @Override
    protected void viewInit() {
        TextView tvTitle = getView().findViewById(R.id.tv_title);
        rightText = getView().findViewById(R.id.tv_right);
        // The view under the back-icon id serves as the select-all toggle; it stays hidden until
        // edit mode, and onClick routes R.id.iv_back to select-all.
        ivIsSelect = getView().findViewById(R.id.iv_back);
        tvSelect = getView().findViewById(R.id.tv_select);
        tvDelete = getView().findViewById(R.id.tv_delete);
        mCommonTab = (MySlidingTabLayout) getView().findViewById(R.id.commonTab);
        mViewPager = (CustomViewPager) getView().findViewById(R.id.vp_list);
        rightText.setVisibility(View.VISIBLE);
        ivIsSelect.setVisibility(View.GONE);
        tvTitle.setText("订单");
        rightText.setText("编辑");
        rightText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_11322B));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderRefreshEvent(OrderRefreshEvent event) {
        // Only type 0 is handled. It reloads pages 0, 2 and 3 (not 1), skipping any position that
        // has not been instantiated yet, since the lookup returns null.
        if (event.type == 0) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = mAdapter.getCurrentFragment(i);
                if ((i == 0||i==3||i==2) && fragment != null) {
                    ((OrderStatusFragment) fragment).onRefresh();
                }
            }
        }
    }

    @Override
    protected void dataInit() {
        // The index of each title is passed to getArgumentBundle, so the page at position i is set
        // up for status i.
        String[] mTitles = {"全部", "待付款", "待取货", "已完成"};
        fragments = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            OrderStatusFragment objectFragment = new OrderStatusFragment();
            Bundle bundle = objectFragment.getArgumentBundle(i);
            objectFragment.setArguments(bundle);
            fragments.add(objectFragment);
        }
        mViewPager.setScanScroll(true);
        mAdapter = new InnerPagerAdapter(getChildFragmentManager(), fragments, mTitles);
        mCommonTab.setViewPager(mViewPager, mTitles, getChildFragmentManager(), fragments, mAdapter);
        // Keeps one neighbour on each side alive; pages are recorded in the adapter's map only
        // once the pager instantiates them.
        mViewPager.setOffscreenPageLimit(1);
    }

    @Override
    protected void viewListenerInit() {
        mViewPager.addOnPageChangeListener(this);
        rightText.setOnClickListener(this);
        ivIsSelect.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Stored so that OrderEditEvent updates apply only to the page on screen.
        currentPageIndex = arg0;
        // Assumes the selected page is already instantiated; every selection triggers a fresh
        // order request on it.
        OrderStatusFragment orderStatusFragment = (OrderStatusFragment) mAdapter.getCurrentFragment(arg0);
        orderStatusFragment.getOrderHttpList();
        if (fragments.size() > arg0) {
            // When the page has data, the edit bar mirrors that page's saved edit and select-all
            // state; otherwise the whole bar, including the edit toggle, is hidden.
            if (orderStatusFragment.isDataCount()) {
                if (orderStatusFragment.ismShowCheck()) {
                    showEditView(true, orderStatusFragment.ismCheckAll());
                } else {
                    showEditView(false, false);
                }
                rightText.setVisibility(View.VISIBLE);

            } else {
                tvSelect.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                ivIsSelect.setVisibility(View.GONE);
                rightText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tab index is used as the pager position for the page lookup.
        int position = mCommonTab.getCurrentTab();
        switch (v.getId()) {
            case R.id.iv_back:
                if (fragments.size() > position) {
                    OrderStatusFragment orderStatusFragment = (OrderStatusFragment) mAdapter.getCurrentFragment(position);
                    // showEditView must run before changeCheck, which reads the new flag. For
                    // example, unselected leads to showEditView(true, true), then
                    // changeCheck(true, true).
                    showEditView(true, !ivIsSelect.isSelected());
                    orderStatusFragment.changeCheck(true, ivIsSelect.isSelected());
                }
                break;
            case R.id.tv_right:
                if (fragments.size() > position) {
                    OrderStatusFragment orderStatusFragment = (OrderStatusFragment) mAdapter.getCurrentFragment(position);
                    // Toggles edit mode and always clears select-all. Entering from "编辑" gives
                    // showEditView(true, false), then changeCheck(true, false).
                    showEditView(!rightText.isSelected(), false);
                    orderStatusFragment.changeCheck(rightText.isSelected(), false);
                }
                break;
            case R.id.tv_delete:
                OrderStatusFragment orderStatusFragment = (OrderStatusFragment) mAdapter.getCurrentFragment(position);
                // The dialog opens only if select-all is on or the page reports selected ids;
                // delOrder runs only from the dialog's confirm callback.
                if (ivIsSelect.isSelected() || !TextUtils.isEmpty(orderStatusFragment.getSelectIds())) {
                    OrderDelhintDialog orderDelhintDialog = new OrderDelhintDialog(getActivity());
                    orderDelhintDialog.showDelDialog(() -> orderStatusFragment.delOrder());
                }
                break;
        }
    }

    /**
     * b is edit mode and ismSelect is select-all; both are stored as selected flags, which onClick
     * reads back as the current state.
     */
    private void showEditView(boolean b, boolean ismSelect) {
        rightText.setSelected(b);
        ivIsSelect.setSelected(ismSelect);
        ivIsSelect.setImageResource(ismSelect ? R.mipmap.xuanze : R.mipmap.weixuanze);
        if (b) {
            tvSelect.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.VISIBLE);
            ivIsSelect.setVisibility(View.VISIBLE);
            tvSelect.setText("全选");
            tvDelete.setText("删除");
            rightText.setText("完成");
        } else {
            tvSelect.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
            ivIsSelect.setVisibility(View.GONE);
            rightText.setText("编辑");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderRefreshEvent(HoneyResultEvent event) {
        if (event instanceof PayResultEvent) {
            PayResultEvent payResultEvent = (PayResultEvent) event;
            // The event's position is used directly as the tab index.
            mCommonTab.setCurrentTab(payResultEvent.getPosition());
        } else if (event instanceof OrderEditEvent) {
            OrderEditEvent orderEditEvent = (OrderEditEvent) event;
           // Only events for the current page count. A position above 0 is treated like
           // isDataCount in onPageSelected and shows the bar; 0 hides it.
           if(orderEditEvent.getType()==currentPageIndex){
               if(orderEditEvent.getPosition()>0) {
                   if (orderEditEvent.getIsmShowCheck()) {
                       showEditView(true, orderEditEvent.getIsmCheckAll());
                   } else {
                       showEditView(false, false);
                   }
                   rightText.setVisibility(View.VISIBLE);
               }else{
                   tvSelect.setVisibility(View.GONE);
                   tvDelete.setVisibility(View.GONE);
                   ivIsSelect.setVisibility(View.GONE);
                   rightText.setVisibility(View.GONE);
               }
           }
        }
    }

    class InnerPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Fragment> fragments = new ArrayList<>();
        private String[] titles;
        /**
         * Position-to-fragment map filled by instantiateItem; entries are never removed.
         */
        private Map<Integer, Fragment> map = new HashMap<>();

        public InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Because super is not called, the base class never removes page fragments, so map entries
         * stay usable after a page leaves the offscreen range.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // super returns the fragment the manager actually holds for this position, which can
            // differ from the list entry after state restore; recording it keeps
            // getCurrentFragment pointed at the live page.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            map.put(position, fragment);
            return fragment;
        }

        public Fragment getCurrentFragment(int position) {
            return map.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE tells the pager to treat every page as changed whenever
            // notifyDataSetChanged runs.
            return POSITION_NONE;
        }
    }

}
