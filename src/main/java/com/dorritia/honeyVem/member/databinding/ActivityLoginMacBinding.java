/*
 * Gives typed access to the login_mac screen's btnLogin button and tvCancel text. There is no
 * included layout, so no contained binding is registered. The static inflate overloads inflate the
 * layout through DataBindingUtil, and bind builds a binding for an existing root, falling back to
 * the default component when none is given. A subclass locates both views and passes them to the
 * protected constructor, which stores each one once.
 */
package com.dorritia.honeyVem.member.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;

/**
 * Abstract base for R.layout.activity_login_mac; it holds the 2 views with ids in that layout.
 */
public abstract class ActivityLoginMacBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final Button btnLogin;
    @NonNull
    public final TextView tvCancel;

    /**
     * Parameters follow field-name order; the subclass must pass the Button first and the TextView
     * second.
     */
    protected ActivityLoginMacBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , Button btnLogin, TextView tvCancel) {
        super(bindingComponent, root_, localFieldCount);
        this.btnLogin = btnLogin;
        this.tvCancel = tvCancel;
    }

    /**
     * attachToRoot true adds the inflated view to root; with false, root only supplies layout
     * params.
     */
    @NonNull
    public static ActivityLoginMacBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginMacBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityLoginMacBinding)android.databinding.DataBindingUtil.<ActivityLoginMacBinding>inflate(inflater, R.layout.activity_login_mac, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoginMacBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent and no attach; the caller adds getRoot() where it is needed.
     */
    @NonNull
    public static ActivityLoginMacBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityLoginMacBinding)android.databinding.DataBindingUtil.<ActivityLoginMacBinding>inflate(inflater, R.layout.activity_login_mac, null, false, bindingComponent);
    }

    /**
     * view should be the root of an inflated activity_login_mac layout, because the binding is
     * resolved by that layout id.
     */
    public static ActivityLoginMacBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLoginMacBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityLoginMacBinding)bind(bindingComponent, view, R.layout.activity_login_mac);
    }
}
