/*
 * Gives typed access to the login screen's views. These are two login-mode texts, each with a
 * plain View line, an lly_sms_code group with phone and SMS-code inputs and the tvSmsCode text,
 * and an lly_account group with account and password inputs. It also holds the cbSelect checkbox
 * with tvAgreement, the login button, the forgot-password and register texts, and the title bar's
 * included binding. The static inflate overloads inflate the layout through DataBindingUtil, and
 * bind builds a binding for an existing root, with the default component when none is given. A
 * subclass passes the located views into the protected constructor, which stores each one once.
 */
package com.dorritia.honeyVem.member.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;

/**
 * Abstract base for R.layout.activity_login; it holds the 16 views with ids in that layout and the included title_bar as rlyTitle.
 */
public abstract class ActivityLoginBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final Button btnLogin;
    @NonNull
    public final CheckBox cbSelect;
    @NonNull
    public final EditText etAccount;
    @NonNull
    public final EditText etPhoneno;
    @NonNull
    public final EditText etPwd;
    @NonNull
    public final EditText etSmsCode;
    @NonNull
    public final LinearLayout llyAccount;
    @NonNull
    public final LinearLayout llySmsCode;
    @NonNull
    public final TitleBarBinding rlyTitle;
    @NonNull
    public final TextView tvAgreement;
    @NonNull
    public final TextView tvForgetPwd;
    @NonNull
    public final View tvLineAccount;
    @NonNull
    public final View tvLineSms;
    @NonNull
    public final TextView tvLoginByAccount;
    @NonNull
    public final TextView tvLoginBySms;
    @NonNull
    public final TextView tvRegister;
    @NonNull
    public final TextView tvSmsCode;

    /**
     * The seventeen parameters are in field-name order, which is not layout order, so the subclass
     * must line up each found view with its parameter by position; a swapped pair of EditTexts
     * would compile and silently swap the fields.
     */
    protected ActivityLoginBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , Button btnLogin, CheckBox cbSelect, EditText etAccount, EditText etPhoneno, EditText etPwd, EditText etSmsCode, LinearLayout llyAccount, LinearLayout llySmsCode, TitleBarBinding rlyTitle, TextView tvAgreement, TextView tvForgetPwd, View tvLineAccount, View tvLineSms, TextView tvLoginByAccount, TextView tvLoginBySms, TextView tvRegister, TextView tvSmsCode) {
        super(bindingComponent, root_, localFieldCount);
        this.btnLogin = btnLogin;
        this.cbSelect = cbSelect;
        this.etAccount = etAccount;
        this.etPhoneno = etPhoneno;
        this.etPwd = etPwd;
        this.etSmsCode = etSmsCode;
        this.llyAccount = llyAccount;
        this.llySmsCode = llySmsCode;
        this.rlyTitle = rlyTitle;
        // Makes the title bar a contained binding, so its rebind requests are routed through this
        // one and both refresh together.
        setContainedBinding(this.rlyTitle);
        this.tvAgreement = tvAgreement;
        this.tvForgetPwd = tvForgetPwd;
        // tvLineAccount and tvLineSms are typed as plain View, so only View methods can be called
        // on them without a cast.
        this.tvLineAccount = tvLineAccount;
        this.tvLineSms = tvLineSms;
        this.tvLoginByAccount = tvLoginByAccount;
        this.tvLoginBySms = tvLoginBySms;
        this.tvRegister = tvRegister;
        this.tvSmsCode = tvSmsCode;
    }

    /**
     * attachToRoot true adds the inflated view to root; false uses root only for layout params.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityLoginBinding)android.databinding.DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching; the caller places getRoot() itself.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityLoginBinding)android.databinding.DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, null, false, bindingComponent);
    }

    /**
     * view should be the root of an inflated activity_login layout, since the binding is resolved
     * by that layout id.
     */
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLoginBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityLoginBinding)bind(bindingComponent, view, R.layout.activity_login);
    }
}
