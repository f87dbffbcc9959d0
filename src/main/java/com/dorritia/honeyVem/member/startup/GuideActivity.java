/*
 * Shows a guide pager whose pages are built in code as TextViews, with text and background taken
 * from guides and colors at the same page position. Nothing else in this class sets the start
 * button's visibility, so only page changes show or hide it. Its click stores the app's version
 * name through HoneyContext, opens MainActivity and finishes this screen.
 */
package com.dorritia.honeyVem.member.startup;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.databinding.ActivityGuideBinding;
import com.dorritia.honeyVem.member.home.ui.MainActivity;
import com.smile.sdk.BaseActivity;
import com.smile.sdk.utils.AppUtils;

/**
 * 引导页：翻到最后一页点“立即体验”，记下已显示引导的版本后进入首页
 */
public class GuideActivity extends BaseActivity {
    private ActivityGuideBinding binding;
    private final String[] guides = {"附近售货机\n一键找到", "扫码下单\n到机取货", "会员福利\n优惠多多"};
    /**
     * Must have at least as many entries as guides, since instantiateItem indexes both by the same
     * position; a shorter array would throw ArrayIndexOutOfBoundsException.
     */
    private final int[] colors = {0xFFDDF6F6, 0xFFFFF1D6, 0xFFE6E9FF};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before viewInit, which reaches vpGuide through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_guide);
        viewInit();
        dataInit();
        viewListenerInit();
    }

    @Override
    protected void viewInit() {
        binding.vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return guides.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is the TextView itself, so an identity check is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextView page = new TextView(GuideActivity.this);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(26);
                page.setTextColor(0xFF11322B);
                page.setBackgroundColor(colors[position]);
                page.setText(guides[position]);
                // The view is added to the container before it is returned, and destroyItem
                // removes that same object.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void dataInit() {
    }

    @Override
    protected void viewListenerInit() {
        binding.vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // tvStart shows only when the selected position is the last index. With three
                // guides that is position 2; on the first page its state comes from the layout.
                binding.tvStart.setVisibility(position == guides.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        binding.tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 记录当前版本，同一版本不再显示引导页
                HoneyContext.getInstance().setGuideShowVersion(AppUtils.getVersionName(GuideActivity.this));
                // finish follows startActivity so the guide leaves the back stack.
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
