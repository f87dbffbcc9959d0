/*
 * Gives typed access to the main screen's TabbarView and ViewPager, the two views with ids in
 * activity_main. The static inflate overloads inflate the layout through DataBindingUtil, and bind
 * builds a binding for a root view that is already inflated. The overloads without a component
 * pass the default one. A subclass finds both views and passes them to the protected constructor,
 * which stores each one once in a final field.
 */
package com.dorritia.honeyVem.member.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.widget.TabbarView;

/**
 * Abstract base for R.layout.activity_main; it holds the 2 views with ids in that layout.
 */
public abstract class ActivityMainBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final TabbarView tabbarView;
    @NonNull
    public final ViewPager vpList;

    /**
     * Parameters follow field-name order, so a subclass passes the TabbarView first and the
     * ViewPager second.
     */
    protected ActivityMainBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , TabbarView tabbarView, ViewPager vpList) {
        super(bindingComponent, root_, localFieldCount);
        this.tabbarView = tabbarView;
        this.vpList = vpList;
    }

    /**
     * attachToRoot true adds the inflated view to root; false uses root only for layout params.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityMainBinding)android.databinding.DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add getRoot() itself.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityMainBinding)android.databinding.DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, null, false, bindingComponent);
    }

    /**
     * view should be the root of an inflated activity_main layout, since the binding is resolved
     * by that layout id.
     */
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityMainBinding)bind(bindingComponent, view, R.layout.activity_main);
    }
}
