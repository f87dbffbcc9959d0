/*
 * Declares the binding for the view_msg_text layout and exposes its three TextViews as final
 * public fields. Every inflate overload ends in DataBindingUtil.inflate with
 * R.layout.view_msg_text. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). bind wraps a view that already exists and casts the
 * result to this type, and the concrete ViewMsgTextBindingImpl fills the fields through the
 * protected constructor.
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

public abstract class ViewMsgTextBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvNum;
    @NonNull
    public final TextView tvNumReply;

    /**
     * Subclasses must pass the three views in this order: name, number, reply number.
     */
    protected ViewMsgTextBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , TextView tvName, TextView tvNum, TextView tvNumReply) {
        super(bindingComponent, root_, localFieldCount);
        this.tvName = tvName;
        this.tvNum = tvNum;
        this.tvNumReply = tvNumReply;
    }

    @NonNull
    public static ViewMsgTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewMsgTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the view is not added
        // to it.
        return (ViewMsgTextBinding)android.databinding.DataBindingUtil.<ViewMsgTextBinding>inflate(inflater, R.layout.view_msg_text, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewMsgTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewMsgTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, so the caller has to add the root view
        // itself.
        return (ViewMsgTextBinding)android.databinding.DataBindingUtil.<ViewMsgTextBinding>inflate(inflater, R.layout.view_msg_text, null, false, bindingComponent);
    }

    public static ViewMsgTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewMsgTextBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from view_msg_text; a view from another layout
        // yields a different binding type.
        return (ViewMsgTextBinding)bind(bindingComponent, view, R.layout.view_msg_text);
    }
}
