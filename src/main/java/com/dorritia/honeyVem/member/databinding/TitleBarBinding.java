/*
 * Typed handle for the title bar layout. It keeps a LinearLayout back area, an ImageView and three
 * TextViews as final fields. The layout has no variables, so the class adds only these fields and
 * the static factories. Each inflate overload ends in DataBindingUtil.inflate with
 * R.layout.title_bar. The shorter forms fill in the default binding component, and the parentless
 * ones pass null with attachToRoot false.
 */
package com.dorritia.honeyVem.member.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;

/**
 * Abstract base for R.layout.title_bar; it holds the 5 views with ids in that layout.
 */
public abstract class TitleBarBinding extends android.databinding.ViewDataBinding {

    /**
     * This is a LinearLayout, not an ImageView; code that casts it to ImageView throws
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout imgBack;
    @NonNull
    public final ImageView imgOther;
    @NonNull
    public final TextView tvRight;
    @NonNull
    public final TextView tvRightNew;
    @NonNull
    public final TextView tvTitle;

    /**
     * The parameters come in alphabetical field order. A subclass must match that order when it
     * picks views from its bindings array.
     */
    protected TitleBarBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , LinearLayout imgBack, ImageView imgOther, TextView tvRight, TextView tvRightNew, TextView tvTitle) {
        super(bindingComponent, root_, localFieldCount);
        this.imgBack = imgBack;
        this.imgOther = imgOther;
        this.tvRight = tvRight;
        this.tvRightNew = tvRightNew;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated bar is added to root; otherwise root only lends
        // layout parameters and may be null.
        return (TitleBarBinding)android.databinding.DataBindingUtil.<TitleBarBinding>inflate(inflater, R.layout.title_bar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (TitleBarBinding)android.databinding.DataBindingUtil.<TitleBarBinding>inflate(inflater, R.layout.title_bar, null, false, bindingComponent);
    }

    public static TitleBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TitleBarBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from title_bar instead of inflating a new one.
        return (TitleBarBinding)bind(bindingComponent, view, R.layout.title_bar);
    }
}
