/*
 * A four-tab bar inflated through data binding, with the selected index stored in the binding's
 * selectItem variable. A click maps the tapped view to 1, 2 or 3, or to 0 for any other view. It
 * updates the binding and then notifies the listener. setSelectTab changes only the binding, so
 * code can switch tabs without triggering the listener.
 */
package com.dorritia.honeyVem.member.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dorritia.honeyVem.member.databinding.NavigationTabbarBinding;

/**
 * 底部导航栏：首页、购物车、订单、我的
 */
public class TabbarView extends FrameLayout implements View.OnClickListener {
    private NavigationTabbarBinding binding;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public TabbarView(Context context) {
        this(context, null);
    }

    public TabbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated layout as this FrameLayout's child.
        binding = NavigationTabbarBinding.inflate(LayoutInflater.from(context), this, true);
        binding.tvTabHome.setOnClickListener(this);
        binding.tvTabShop.setOnClickListener(this);
        binding.tvTabOrder.setOnClickListener(this);
        binding.tvTabMine.setOnClickListener(this);
        // The bar starts on tab 0, and no listener is called because none is set yet.
        setSelectTab(0);
    }

    @Override
    public void onClick(View v) {
        int position;
        if (v == binding.tvTabShop) {
            position = 1;
        } else if (v == binding.tvTabOrder) {
            position = 2;
        } else if (v == binding.tvTabMine) {
            position = 3;
        } else {
            position = 0;
        }
        setSelectTab(position);
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(position);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    /**
     * 只改变选中状态，不回调监听
     */
    public void setSelectTab(int position) {
        binding.setSelectItem(position);
        // Applies the binding change now instead of on the next frame, so the selection shows at
        // once.
        binding.executePendingBindings();
    }

    /**
     * 购物车角标
     */
    public void setShopSountVisibility(int visibility, String text) {
        // The text is set whatever visibility is passed.
        binding.tvShopCount.setVisibility(visibility);
        binding.tvShopCount.setText(text);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int position);
    }
}
