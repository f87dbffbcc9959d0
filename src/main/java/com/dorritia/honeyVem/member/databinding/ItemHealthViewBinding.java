/*
 * Holds typed references to the five id-bearing views of item_health_view (a LinearLayout, a
 * SimpleDraweeView and three TextViews) and builds bindings of that layout. Inflating calls reach
 * DataBindingUtil.inflate with R.layout.item_health_view. Binding an existing view goes through
 * ViewDataBinding.bind with the same id. Overloads without a DataBindingComponent substitute the
 * default one.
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
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Abstract base for R.layout.item_health_view; it holds the 5 views with ids in that layout.
 */
public abstract class ItemHealthViewBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final LinearLayout llyContent;
    @NonNull
    public final SimpleDraweeView sdvPic;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvTitle;

    /**
     * A subclass must pass the views in this parameter order. The three TextViews share a type, so
     * the compiler would not catch a mix-up among tvContent, tvDate and tvTitle.
     */
    protected ItemHealthViewBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , LinearLayout llyContent, SimpleDraweeView sdvPic, TextView tvContent, TextView tvDate, TextView tvTitle) {
        super(bindingComponent, root_, localFieldCount);
        this.llyContent = llyContent;
        this.sdvPic = sdvPic;
        this.tvContent = tvContent;
        this.tvDate = tvDate;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ItemHealthViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHealthViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemHealthViewBinding)android.databinding.DataBindingUtil.<ItemHealthViewBinding>inflate(inflater, R.layout.item_health_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemHealthViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHealthViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the item is returned detached, and its root layout_ attributes
        // are not turned into any parent's LayoutParams.
        return (ItemHealthViewBinding)android.databinding.DataBindingUtil.<ItemHealthViewBinding>inflate(inflater, R.layout.item_health_view, null, false, bindingComponent);
    }

    public static ItemHealthViewBinding bind(@NonNull View view) {
        // Uses whatever component DataBindingUtil currently holds as its default, which may be
        // null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHealthViewBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemHealthViewBinding)bind(bindingComponent, view, R.layout.item_health_view);
    }
}
