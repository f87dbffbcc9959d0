/*
 * Base binding for activity_forget_pppwd: a button, an edit text, two text views and the included
 * title bar binding, each set once by the subclass constructor. The static inflate and bind
 * overloads all end in DataBindingUtil with R.layout.activity_forget_pppwd, which creates the
 * concrete binding; the short forms add the default component. The title bar is registered as a
 * contained binding, so its rebinding runs through this one.
 */
package com.dorritia.honeyVem.member.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;

/**
 * Abstract base for R.layout.activity_forget_pppwd; it holds the 4 views with ids in that layout and the included title_bar as rlyTitle.
 */
public abstract class ActivityForgetPppwdBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final Button btnNext;
    @NonNull
    public final EditText etSmsCode;
    @NonNull
    public final TitleBarBinding rlyTitle;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvSmsCode;

    /**
     * localFieldCount goes unchanged to ViewDataBinding; the subclass passes 1, for the title bar.
     */
    protected ActivityForgetPppwdBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , Button btnNext, EditText etSmsCode, TitleBarBinding rlyTitle, TextView tvPhone, TextView tvSmsCode) {
        super(bindingComponent, root_, localFieldCount);
        this.btnNext = btnNext;
        this.etSmsCode = etSmsCode;
        this.rlyTitle = rlyTitle;
        // The title bar binding is tied to this one as its container, so its rebind requests go
        // through this binding.
        setContainedBinding(this.rlyTitle);
        this.tvPhone = tvPhone;
        this.tvSmsCode = tvSmsCode;
    }

    @NonNull
    public static ActivityForgetPppwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityForgetPppwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // attachToRoot true adds the inflated tree to root; false only uses root, when given, for
        // layout params.
        return (ActivityForgetPppwdBinding)android.databinding.DataBindingUtil.<ActivityForgetPppwdBinding>inflate(inflater, R.layout.activity_forget_pppwd, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityForgetPppwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityForgetPppwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the root's layout params are not resolved against a container.
        return (ActivityForgetPppwdBinding)android.databinding.DataBindingUtil.<ActivityForgetPppwdBinding>inflate(inflater, R.layout.activity_forget_pppwd, null, false, bindingComponent);
    }

    public static ActivityForgetPppwdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityForgetPppwdBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must be the root of an inflated activity_forget_pppwd.
        return (ActivityForgetPppwdBinding)bind(bindingComponent, view, R.layout.activity_forget_pppwd);
    }
}
