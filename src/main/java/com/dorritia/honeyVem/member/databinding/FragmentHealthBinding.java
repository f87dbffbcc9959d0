/*
 * Holds the SmartRefreshLayout and RecyclerView of the fragment_health layout, with inflate and
 * bind helpers that produce the binding. Every helper reaches DataBindingUtil or
 * ViewDataBinding.bind with R.layout.fragment_health. That builds the concrete binding, whose
 * constructor passes the two looked-up views into the protected constructor below. Overloads
 * without a component argument use the default component, which may be null.
 */
package com.dorritia.honeyVem.member.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorritia.honeyVem.member.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Abstract base for R.layout.fragment_health; it holds the 2 views with ids in that layout.
 */
public abstract class FragmentHealthBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView rvList;

    /**
     * The views arrive already looked up and cast by the subclass and are stored as given;
     * localFieldCount goes to the parent unchanged.
     */
    protected FragmentHealthBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , SmartRefreshLayout refreshLayout, RecyclerView rvList) {
        super(bindingComponent, root_, localFieldCount);
        this.refreshLayout = refreshLayout;
        this.rvList = rvList;
    }

    @NonNull
    public static FragmentHealthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHealthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // attachToRoot true adds the inflated tree to root; with false, root only supplies layout
        // parameters.
        return (FragmentHealthBinding)android.databinding.DataBindingUtil.<FragmentHealthBinding>inflate(inflater, R.layout.fragment_health, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentHealthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHealthBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Null parent and attachToRoot false: the tree is returned detached, and no parent layout
        // parameters are applied to its root.
        return (FragmentHealthBinding)android.databinding.DataBindingUtil.<FragmentHealthBinding>inflate(inflater, R.layout.fragment_health, null, false, bindingComponent);
    }

    public static FragmentHealthBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHealthBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // view is expected to be the root of an inflated fragment_health layout; the returned
        // binding is cast to this type.
        return (FragmentHealthBinding)bind(bindingComponent, view, R.layout.fragment_health);
    }
}
