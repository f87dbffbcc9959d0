/*
 * Gives typed, non-null access to the three id'd views of activity_startup, a LinearLayout, a
 * TextView and an XBanner, with static factories that inflate or bind that layout. No included
 * binding is held, so the constructor links nothing and only stores the views a subclass passes
 * in.
 */
package com.dorritia.honeyVem.member.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.stx.xhb.xbanner.XBanner;

/**
 * Abstract base for R.layout.activity_startup; it holds the 3 views with ids in that layout.
 */
public abstract class ActivityStartupBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final LinearLayout llyBanner;
    @NonNull
    public final TextView tvJumpOver;
    @NonNull
    public final XBanner xBanner;

    /**
     * Views arrive in field order, so a subclass must pass them in exactly this order.
     */
    protected ActivityStartupBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , LinearLayout llyBanner, TextView tvJumpOver, XBanner xBanner) {
        super(bindingComponent, root_, localFieldCount);
        this.llyBanner = llyBanner;
        this.tvJumpOver = tvJumpOver;
        this.xBanner = xBanner;
    }

    @NonNull
    public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityStartupBinding)android.databinding.DataBindingUtil.<ActivityStartupBinding>inflate(inflater, R.layout.activity_startup, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityStartupBinding)android.databinding.DataBindingUtil.<ActivityStartupBinding>inflate(inflater, R.layout.activity_startup, null, false, bindingComponent);
    }

    public static ActivityStartupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view should be the root of an inflated activity_startup layout, and the result is cast to
     * this type.
     */
    public static ActivityStartupBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityStartupBinding)bind(bindingComponent, view, R.layout.activity_startup);
    }
}
