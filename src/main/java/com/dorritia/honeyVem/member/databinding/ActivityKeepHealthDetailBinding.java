/*
 * Gives typed access to the keep-health detail screen's views: a SmartRefreshLayout holding a
 * RecyclerView list, the etMsg input, the tvEvalute text and the title bar's included binding. The
 * static inflate overloads inflate the layout through DataBindingUtil, and bind builds a binding
 * for an existing root. Overloads without a component pass the default one. A subclass locates the
 * views and passes them to the protected constructor, which stores each one once in a final field.
 */
package com.dorritia.honeyVem.member.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Abstract base for R.layout.activity_keep_health_detail; it holds the 4 views with ids in that layout and the included title_bar as rlyTitle.
 */
public abstract class ActivityKeepHealthDetailBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final EditText etMsg;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TitleBarBinding rlyTitle;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final TextView tvEvalute;

    /**
     * Parameters follow field-name order, not layout order, so the subclass has to map each found
     * view to its parameter by position.
     */
    protected ActivityKeepHealthDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , EditText etMsg, SmartRefreshLayout refreshLayout, TitleBarBinding rlyTitle, RecyclerView rvList, TextView tvEvalute) {
        super(bindingComponent, root_, localFieldCount);
        this.etMsg = etMsg;
        this.refreshLayout = refreshLayout;
        this.rlyTitle = rlyTitle;
        // Registering the title bar as contained sends its rebind requests through this binding,
        // so both refresh together.
        setContainedBinding(this.rlyTitle);
        this.rvList = rvList;
        this.tvEvalute = tvEvalute;
    }

    /**
     * attachToRoot true adds the new view to root; false uses root only for layout params.
     */
    @NonNull
    public static ActivityKeepHealthDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityKeepHealthDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityKeepHealthDetailBinding)android.databinding.DataBindingUtil.<ActivityKeepHealthDetailBinding>inflate(inflater, R.layout.activity_keep_health_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityKeepHealthDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent and no attach, so the caller must place getRoot() itself.
     */
    @NonNull
    public static ActivityKeepHealthDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityKeepHealthDetailBinding)android.databinding.DataBindingUtil.<ActivityKeepHealthDetailBinding>inflate(inflater, R.layout.activity_keep_health_detail, null, false, bindingComponent);
    }

    /**
     * view should be the root of an inflated activity_keep_health_detail layout, because the
     * binding is resolved by that layout id.
     */
    public static ActivityKeepHealthDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityKeepHealthDetailBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityKeepHealthDetailBinding)bind(bindingComponent, view, R.layout.activity_keep_health_detail);
    }
}
