/*
 * Draws a horizontal strip of equal-width text tabs kept in step with a ViewPager. setViewPager
 * installs the adapter, registers this view as a page-change listener and builds one TextView per
 * title. A tab tap goes through setCurrentTab to the pager. The pager's callbacks keep mCurrentTab
 * for the text colours and mScrollPosition with mScrollOffset for the indicator, which onDraw
 * paints under the tab at the scroll position, shifted toward the next tab by the scroll fraction.
 * Until setViewPager has run, setCurrentTab moves no pager.
 */
package com.dorritia.honeyVem.member.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 与 ViewPager 联动的标签栏：标题等分宽度，选中标签下方画指示条
 */
public class MySlidingTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private int mCurrentTab;
    private int mScrollPosition;
    /**
     * Holds the fraction from 0 to 1 of the way from tab mScrollPosition toward the next tab, as
     * last reported by onPageScrolled.
     */
    private float mScrollOffset;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;

    public MySlidingTabLayout(Context context) {
        this(context, null);
    }

    public MySlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A LinearLayout skips onDraw by default, and without this call the indicator would never
        // be painted.
        setWillNotDraw(false);
        mIndicatorPaint.setColor(0xFF44D5D5);
        // The 2dp bar height is converted to pixels once; at xxhdpi, with density 3, that gives 6
        // px.
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    /**
     * 给 ViewPager 设置适配器并按 titles 生成标签
     */
    public void setViewPager(ViewPager vp, String[] titles, FragmentManager fm, ArrayList<Fragment> fragments, PagerAdapter adapter) {
        mViewPager = vp;
        mViewPager.setAdapter(adapter);
        // Removing before adding leaves a single registration when setViewPager is called again
        // with the same pager.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setText(titles[i]);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
            // A width of 0 with weight 1 splits the strip equally among the titles.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The selection and the indicator start wherever the pager currently stands, with no
        // scroll offset.
        mCurrentTab = mViewPager.getCurrentItem();
        mScrollPosition = mCurrentTab;
        mScrollOffset = 0;
        updateTabSelection();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabSelection();
    }

    private void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == mCurrentTab ? 0xFF11322B : 0xFF869897);
        }
        // Also redraws the indicator, because onDraw reads mScrollPosition, which may lag behind
        // the new selection until the next scroll callback.
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the left of the two pages in view, and the offset grows from 0 toward 1 as
        // the pager moves toward position + 1.
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabSelection();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing before any tabs exist, or when the reported position lies past the last
        // tab.
        if (getChildCount() == 0 || mScrollPosition >= getChildCount()) {
            return;
        }
        View tab = getChildAt(mScrollPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // 滑动过程中指示条随页面偏移
        if (mScrollOffset > 0 && mScrollPosition < getChildCount() - 1) {
            View next = getChildAt(mScrollPosition + 1);
            // Interpolates linearly between the two tabs: with tabs at 0–360 and 360–720 and an
            // offset of 0.25, left becomes 90 and right becomes 450.
            left += mScrollOffset * (next.getLeft() - left);
            right += mScrollOffset * (next.getRight() - right);
        }
        // The bar covers the middle half of the span, cutting a quarter from each side, so a 0–360
        // tab gets a bar from 90 to 270.
        float inset = (right - left) / 4;
        canvas.drawRect(left + inset, getHeight() - mIndicatorHeight, right - inset, getHeight(), mIndicatorPaint);
    }
}
