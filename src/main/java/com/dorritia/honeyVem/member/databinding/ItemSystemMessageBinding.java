/*
 * Declares the typed handle for the system-message item layout, keeping its three TextViews in
 * final fields and offering static factories. Every inflate overload ends in
 * DataBindingUtil.inflate with R.layout.item_system_message. The shorter forms fill in the default
 * binding component, and the parentless forms pass a null parent with attachToRoot false. bind
 * wraps a view already inflated from that layout. The factories return the concrete subclass the
 * data binding library creates for the layout, such as ItemSystemMessageBindingImpl.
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
 * Abstract base for R.layout.item_system_message; it holds the 3 views with ids in that layout.
 */
public abstract class ItemSystemMessageBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvMsg;
    @NonNull
    public final TextView tvTime;

    /**
     * localFieldCount is the number of observable fields the subclass watches. The three views
     * arrive already located and cast.
     */
    protected ItemSystemMessageBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , TextView tvContent, TextView tvMsg, TextView tvTime) {
        super(bindingComponent, root_, localFieldCount);
        this.tvContent = tvContent;
        this.tvMsg = tvMsg;
        this.tvTime = tvTime;
    }

    @NonNull
    public static ItemSystemMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSystemMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // root only lends layout parameters unless attachToRoot is true; in that case the inflated
        // views are also added to it.
        return (ItemSystemMessageBinding)android.databinding.DataBindingUtil.<ItemSystemMessageBinding>inflate(inflater, R.layout.item_system_message, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemSystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSystemMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With no parent, the root gets no layout parameters from a container until it is added to
        // one.
        return (ItemSystemMessageBinding)android.databinding.DataBindingUtil.<ItemSystemMessageBinding>inflate(inflater, R.layout.item_system_message, null, false, bindingComponent);
    }

    public static ItemSystemMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSystemMessageBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Wraps the existing hierarchy under view instead of inflating a new one. The layout id
        // tells the library which binding class to build.
        return (ItemSystemMessageBinding)bind(bindingComponent, view, R.layout.item_system_message);
    }
}
