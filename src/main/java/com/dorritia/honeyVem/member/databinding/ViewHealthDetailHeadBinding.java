/*
 * Typed handle for the health detail header layout. It keeps four TextViews and a WebView as final
 * fields so callers can fill the header directly. It declares no variables. Its static inflate and
 * bind overloads all resolve to R.layout.view_health_detail_head through DataBindingUtil. The
 * shorter ones supply the default binding component, a null parent and attachToRoot false.
 */
package com.dorritia.honeyVem.member.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;

/**
 * Abstract base for R.layout.view_health_detail_head; it holds the 5 views with ids in that layout.
 */
public abstract class ViewHealthDetailHeadBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final TextView tvEvaluateTitle;
    @NonNull
    public final TextView tvMsg;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;
    /**
     * No value is bound to this view, so any page it shows has to be loaded on it through this
     * field.
     */
    @NonNull
    public final WebView web;

    /**
     * The parameters follow alphabetical field order. A subclass must pass its located views in
     * exactly this order, or the texts land in the wrong views.
     */
    protected ViewHealthDetailHeadBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , TextView tvEvaluateTitle, TextView tvMsg, TextView tvTime, TextView tvTitle, WebView web) {
        super(bindingComponent, root_, localFieldCount);
        this.tvEvaluateTitle = tvEvaluateTitle;
        this.tvMsg = tvMsg;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.web = web;
    }

    @NonNull
    public static ViewHealthDetailHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewHealthDetailHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // root only lends layout parameters unless attachToRoot is true; then the header is also
        // added to it.
        return (ViewHealthDetailHeadBinding)android.databinding.DataBindingUtil.<ViewHealthDetailHeadBinding>inflate(inflater, R.layout.view_health_detail_head, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewHealthDetailHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewHealthDetailHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the header can be added to a container later.
        return (ViewHealthDetailHeadBinding)android.databinding.DataBindingUtil.<ViewHealthDetailHeadBinding>inflate(inflater, R.layout.view_health_detail_head, null, false, bindingComponent);
    }

    public static ViewHealthDetailHeadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewHealthDetailHeadBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Wraps an already inflated view_health_detail_head root instead of inflating again.
        return (ViewHealthDetailHeadBinding)bind(bindingComponent, view, R.layout.view_health_detail_head);
    }
}
