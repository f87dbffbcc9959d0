/*
 * Gives typed access to the seven id-bearing views of item_reply_view (two SimpleDraweeViews, an
 * ImageView, a LinearLayout and three TextViews) and the static ways to get such a binding.
 * Inflating overloads reach DataBindingUtil.inflate with R.layout.item_reply_view. Binding an
 * existing view uses ViewDataBinding.bind with the same id. Overloads without a
 * DataBindingComponent pass DataBindingUtil.getDefaultComponent(). A subclass fills the fields
 * through the protected constructor.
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
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Abstract base for R.layout.item_reply_view; it holds the 7 views with ids in that layout.
 */
public abstract class ItemReplyViewBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final SimpleDraweeView imgLevel;
    @NonNull
    public final ImageView imgMsg;
    @NonNull
    public final LinearLayout llyContent;
    @NonNull
    public final SimpleDraweeView sdvHead;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvRelpy;
    @NonNull
    public final TextView tvTime;

    /**
     * imgLevel and sdvHead are both SimpleDraweeViews, and tvName, tvRelpy and tvTime are all
     * TextViews. A subclass must therefore keep this parameter order, because a swap compiles but
     * points fields at the wrong views.
     */
    protected ItemReplyViewBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , SimpleDraweeView imgLevel, ImageView imgMsg, LinearLayout llyContent, SimpleDraweeView sdvHead, TextView tvName, TextView tvRelpy, TextView tvTime) {
        super(bindingComponent, root_, localFieldCount);
        this.imgLevel = imgLevel;
        this.imgMsg = imgMsg;
        this.llyContent = llyContent;
        this.sdvHead = sdvHead;
        this.tvName = tvName;
        this.tvRelpy = tvRelpy;
        this.tvTime = tvTime;
    }

    @NonNull
    public static ItemReplyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemReplyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemReplyViewBinding)android.databinding.DataBindingUtil.<ItemReplyViewBinding>inflate(inflater, R.layout.item_reply_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemReplyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemReplyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Returns a detached item: no parent is passed and attachToRoot is false, so the caller
        // adds the view itself.
        return (ItemReplyViewBinding)android.databinding.DataBindingUtil.<ItemReplyViewBinding>inflate(inflater, R.layout.item_reply_view, null, false, bindingComponent);
    }

    public static ItemReplyViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemReplyViewBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast expects view to be the root of item_reply_view; the layout id is what selects
        // the binding that ViewDataBinding.bind builds.
        return (ItemReplyViewBinding)bind(bindingComponent, view, R.layout.item_reply_view);
    }
}
