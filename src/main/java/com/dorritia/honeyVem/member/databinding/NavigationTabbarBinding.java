/*
 * Typed handle for the tab bar layout. It keeps the five TextViews as final fields, plus
 * mSelectItem, the selected-tab index behind the bindable selectItem property. Subclasses
 * implement setSelectItem so that storing an index also schedules a repaint; getSelectItem only
 * reads the field. The static inflate and bind overloads go through DataBindingUtil with
 * R.layout.navigation_tabbar. The shorter ones supply the default component, no parent and
 * attachToRoot false.
 */
package com.dorritia.honeyVem.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;

/**
 * Abstract base for R.layout.navigation_tabbar; it holds the five TextViews with ids in that
 * layout and the layout's one variable, selectItem (the index of the selected tab).
 */
public abstract class NavigationTabbarBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final TextView tvShopCount;
    @NonNull
    public final TextView tvTabHome;
    @NonNull
    public final TextView tvTabMine;
    @NonNull
    public final TextView tvTabOrder;
    @NonNull
    public final TextView tvTabShop;

    /**
     * Holds 0 until a setter runs, so the first pass highlights the home tab. The Impl colors tabs
     * only for 0 to 3; any other value leaves all four tabs unhighlighted.
     */
    @Bindable
    protected int mSelectItem;

    protected NavigationTabbarBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , TextView tvShopCount, TextView tvTabHome, TextView tvTabMine, TextView tvTabOrder, TextView tvTabShop) {
        super(bindingComponent, root_, localFieldCount);
        this.tvShopCount = tvShopCount;
        this.tvTabHome = tvTabHome;
        this.tvTabMine = tvTabMine;
        this.tvTabOrder = tvTabOrder;
        this.tvTabShop = tvTabShop;
    }

    /**
     * Implementations store the value and mark it dirty. The views change on the next binding
     * pass, not within this call.
     */
    public abstract void setSelectItem(int selectItem);

    /**
     * Returns the stored index even if that value has not been drawn yet.
     */
    public int getSelectItem() {
        return mSelectItem;
    }

    @NonNull
    public static NavigationTabbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NavigationTabbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // root lends layout parameters; with attachToRoot true the inflated bar is also added to
        // it.
        return (NavigationTabbarBinding)android.databinding.DataBindingUtil.<NavigationTabbarBinding>inflate(inflater, R.layout.navigation_tabbar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static NavigationTabbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NavigationTabbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (NavigationTabbarBinding)android.databinding.DataBindingUtil.<NavigationTabbarBinding>inflate(inflater, R.layout.navigation_tabbar, null, false, bindingComponent);
    }

    public static NavigationTabbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static NavigationTabbarBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from navigation_tabbar instead of inflating a new one.
        return (NavigationTabbarBinding)bind(bindingComponent, view, R.layout.navigation_tabbar);
    }
}
