/*
 * Gives typed access to the three id-bearing views of item_evalute_reply_view and offers static
 * factories that produce such a binding. Every inflate overload ends in DataBindingUtil.inflate
 * with this layout id, and both bind overloads end in ViewDataBinding.bind. Calls that take no
 * DataBindingComponent pass DataBindingUtil.getDefaultComponent(). A concrete subclass fills the
 * view fields through the protected constructor.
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

/**
 * Abstract base for R.layout.item_evalute_reply_view; it holds the 3 views with ids in that layout.
 */
public abstract class ItemEvaluteReplyViewBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final LinearLayout llyContent;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvName;

    /**
     * localFieldCount is passed straight to ViewDataBinding. The view arguments are kept in public
     * final fields, so they cannot be swapped later and must already be the views of the inflated
     * layout.
     */
    protected ItemEvaluteReplyViewBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , LinearLayout llyContent, TextView tvContent, TextView tvName) {
        super(bindingComponent, root_, localFieldCount);
        this.llyContent = llyContent;
        this.tvContent = tvContent;
        this.tvName = tvName;
    }

    @NonNull
    public static ItemEvaluteReplyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEvaluteReplyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemEvaluteReplyViewBinding)android.databinding.DataBindingUtil.<ItemEvaluteReplyViewBinding>inflate(inflater, R.layout.item_evalute_reply_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemEvaluteReplyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEvaluteReplyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemEvaluteReplyViewBinding)android.databinding.DataBindingUtil.<ItemEvaluteReplyViewBinding>inflate(inflater, R.layout.item_evalute_reply_view, null, false, bindingComponent);
    }

    /**
     * Wraps a view of this layout that is already inflated instead of inflating a new one, and
     * uses the default component.
     */
    public static ItemEvaluteReplyViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemEvaluteReplyViewBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemEvaluteReplyViewBinding)bind(bindingComponent, view, R.layout.item_evalute_reply_view);
    }
}
