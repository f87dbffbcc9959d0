/*
 * Gives typed, non-null handles to the views of the activity_register layout and the static entry
 * points that produce them. Each inflate overload ends in DataBindingUtil.inflate with
 * R.layout.activity_register, and each bind overload ends in the inherited bind with the same id,
 * so the binding returned always comes from that layout. The constructor receives views a subclass
 * has already looked up, stores them in final fields and links the title bar's binding. After
 * construction those fields never change.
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
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;

/**
 * Abstract base for R.layout.activity_register; it holds the 9 views with ids in that layout and the included title_bar as rlyTitle.
 */
public abstract class ActivityRegisterBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final Button btnOk;
    @NonNull
    public final CheckBox cbSelect;
    @NonNull
    public final EditText etNewPwd;
    @NonNull
    public final EditText etNewPwdAgain;
    @NonNull
    public final EditText etPhoneno;
    @NonNull
    public final EditText etSmsCode;
    @NonNull
    public final TitleBarBinding rlyTitle;
    @NonNull
    public final TextView tvAgreement;
    @NonNull
    public final TextView tvLoginByOther;
    @NonNull
    public final TextView tvSmsCode;

    /**
     * Views arrive in this fixed parameter order, not in layout order, so a subclass must pass
     * them to match or a field ends up holding the wrong view. setContainedBinding is called as
     * soon as rlyTitle is stored, which ties the title bar's binding to this one from the start.
     */
    protected ActivityRegisterBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , Button btnOk, CheckBox cbSelect, EditText etNewPwd, EditText etNewPwdAgain, EditText etPhoneno, EditText etSmsCode, TitleBarBinding rlyTitle, TextView tvAgreement, TextView tvLoginByOther, TextView tvSmsCode) {
        super(bindingComponent, root_, localFieldCount);
        this.btnOk = btnOk;
        this.cbSelect = cbSelect;
        this.etNewPwd = etNewPwd;
        this.etNewPwdAgain = etNewPwdAgain;
        this.etPhoneno = etPhoneno;
        this.etSmsCode = etSmsCode;
        this.rlyTitle = rlyTitle;
        setContainedBinding(this.rlyTitle);
        this.tvAgreement = tvAgreement;
        this.tvLoginByOther = tvLoginByOther;
        this.tvSmsCode = tvSmsCode;
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityRegisterBinding)android.databinding.DataBindingUtil.<ActivityRegisterBinding>inflate(inflater, R.layout.activity_register, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityRegisterBinding)android.databinding.DataBindingUtil.<ActivityRegisterBinding>inflate(inflater, R.layout.activity_register, null, false, bindingComponent);
    }

    public static ActivityRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view should be the root of an inflated activity_register layout, and the result is cast to
     * this type.
     */
    public static ActivityRegisterBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityRegisterBinding)bind(bindingComponent, view, R.layout.activity_register);
    }
}
