/*
 * Base binding for activity_forget_pwd: a button, two edit texts, a text view and the included
 * title bar binding, each set once by the subclass constructor. Every static inflate and bind
 * overload ends in DataBindingUtil with R.layout.activity_forget_pwd, which creates the concrete
 * binding; the overloads without a component pass the default one. The title bar is registered as
 * a contained binding, so its rebinding runs through this one.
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
 * Abstract base for R.layout.activity_forget_pwd; it holds the 4 views with ids in that layout and the included title_bar as rlyTitle.
 */
public abstract class ActivityForgetPwdBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final Button btnNext;
    @NonNull
    public final EditText etPhoneno;
    @NonNull
    public final EditText etSmsCode;
    @NonNull
    public final TitleBarBinding rlyTitle;
    @NonNull
    public final TextView tvSmsCode;

    /**
     * localFieldCount goes unchanged to ViewDataBinding; the subclass passes 1, for the title bar.
     */
    protected ActivityForgetPwdBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , Button btnNext, EditText etPhoneno, EditText etSmsCode, TitleBarBinding rlyTitle, TextView tvSmsCode) {
        super(bindingComponent, root_, localFieldCount);
        this.btnNext = btnNext;
        this.etPhoneno = etPhoneno;
        this.etSmsCode = etSmsCode;
        this.rlyTitle = rlyTitle;
        // Ties the title bar binding to this one as its container, so its rebind requests go
        // through this binding.
        setContainedBinding(this.rlyTitle);
        this.tvSmsCode = tvSmsCode;
    }

    @NonNull
    public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // attachToRoot true adds the inflated tree to root; false only uses root, when given, for
        // layout params.
        return (ActivityForgetPwdBinding)android.databinding.DataBindingUtil.<ActivityForgetPwdBinding>inflate(inflater, R.layout.activity_forget_pwd, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the root's layout params are not resolved against a container.
        return (ActivityForgetPwdBinding)android.databinding.DataBindingUtil.<ActivityForgetPwdBinding>inflate(inflater, R.layout.activity_forget_pwd, null, false, bindingComponent);
    }

    public static ActivityForgetPwdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityForgetPwdBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must be the root of an inflated activity_forget_pwd.
        return (ActivityForgetPwdBinding)bind(bindingComponent, view, R.layout.activity_forget_pwd);
    }
}
