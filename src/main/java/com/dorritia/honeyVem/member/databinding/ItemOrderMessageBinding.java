/*
 * Exposes the three TextViews with ids in item_order_message and the static factories that produce
 * such a binding. Inflate overloads end in DataBindingUtil.inflate with this layout id, and bind
 * overloads end in ViewDataBinding.bind. Overloads without a DataBindingComponent pass the default
 * one. No field for the root view is declared here.
 */
package com.dorritia.honeyVem.member.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;

/**
 * Abstract base for R.layout.item_order_message; it holds the 3 views with ids in that layout.
 */
public abstract class ItemOrderMessageBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final TextView tvMachine;
    @NonNull
    public final TextView tvMsg;
    @NonNull
    public final TextView tvTime;

    /**
     * All three view parameters are TextViews, so the compiler cannot catch a subclass passing
     * tvMachine, tvMsg and tvTime out of order.
     */
    protected ItemOrderMessageBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , TextView tvMachine, TextView tvMsg, TextView tvTime) {
        super(bindingComponent, root_, localFieldCount);
        this.tvMachine = tvMachine;
        this.tvMsg = tvMsg;
        this.tvTime = tvTime;
    }

    @NonNull
    public static ItemOrderMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOrderMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // If root is null, attachToRoot has nothing to attach to. With a parent, root supplies
        // layout params, and true also adds the item to it.
        return (ItemOrderMessageBinding)android.databinding.DataBindingUtil.<ItemOrderMessageBinding>inflate(inflater, R.layout.item_order_message, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemOrderMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOrderMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemOrderMessageBinding)android.databinding.DataBindingUtil.<ItemOrderMessageBinding>inflate(inflater, R.layout.item_order_message, null, false, bindingComponent);
    }

    public static ItemOrderMessageBinding bind(@NonNull View view) {
        // Wraps an existing view of this layout, using the current default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOrderMessageBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemOrderMessageBinding)bind(bindingComponent, view, R.layout.item_order_message);
    }
}
