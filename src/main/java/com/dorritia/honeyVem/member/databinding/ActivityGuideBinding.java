/*
 * Base binding for activity_guide: a TextView and a ViewPager, both set once by the subclass
 * constructor. Every static inflate and bind overload ends in DataBindingUtil with
 * R.layout.activity_guide, which creates the concrete binding; the shorter forms pass the default
 * component. There is no included binding, so nothing is registered as contained.
 */
package com.dorritia.honeyVem.member.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;

/**
 * Abstract base for R.layout.activity_guide; it holds the two views with ids in that layout.
 */
public abstract class ActivityGuideBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final TextView tvStart;
    @NonNull
    public final ViewPager vpGuide;

    /**
     * localFieldCount goes unchanged to ViewDataBinding; the subclass passes 0, as it observes
     * nothing.
     */
    protected ActivityGuideBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , TextView tvStart, ViewPager vpGuide) {
        super(bindingComponent, root_, localFieldCount);
        this.tvStart = tvStart;
        this.vpGuide = vpGuide;
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // attachToRoot true adds the inflated tree to root; false only uses root, when given, for
        // layout params.
        return (ActivityGuideBinding)android.databinding.DataBindingUtil.<ActivityGuideBinding>inflate(inflater, R.layout.activity_guide, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params are not resolved against a
        // container.
        return (ActivityGuideBinding)android.databinding.DataBindingUtil.<ActivityGuideBinding>inflate(inflater, R.layout.activity_guide, null, false, bindingComponent);
    }

    public static ActivityGuideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGuideBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must be the root of an inflated activity_guide.
        return (ActivityGuideBinding)bind(bindingComponent, view, R.layout.activity_guide);
    }
}
