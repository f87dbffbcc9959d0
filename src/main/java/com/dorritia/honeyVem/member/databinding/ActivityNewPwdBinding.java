/*
 * Abstract binding type for the new-password screen, holding final references to a button, two
 * edit texts, two text views and the included title bar's binding, each set once by the subclass
 * constructor. Four inflate overloads end in DataBindingUtil.inflate with this layout id, and two
 * bind overloads wrap a view already inflated from it. Every overload without a component argument
 * fills in DataBindingUtil.getDefaultComponent().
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
 * Abstract base for R.layout.activity_new_pwd; it holds the 5 views with ids in that layout and the included title_bar as rlyTitle.
 */
public abstract class ActivityNewPwdBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final Button btnOk;
    @NonNull
    public final EditText etNewPwd;
    @NonNull
    public final EditText etNewPwdAgain;
    /**
     * A binding rather than a view; reach the title bar's views through its own fields.
     */
    @NonNull
    public final TitleBarBinding rlyTitle;
    @NonNull
    public final TextView tvNewPwd;
    @NonNull
    public final TextView tvNewPwdAgain;

    protected ActivityNewPwdBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , Button btnOk, EditText etNewPwd, EditText etNewPwdAgain, TitleBarBinding rlyTitle, TextView tvNewPwd, TextView tvNewPwdAgain) {
        super(bindingComponent, root_, localFieldCount);
        this.btnOk = btnOk;
        this.etNewPwd = etNewPwd;
        this.etNewPwdAgain = etNewPwdAgain;
        this.rlyTitle = rlyTitle;
        // Registers the title binding as contained in this one, so its rebind requests go through
        // this binding; it must follow the assignment above, since the field is what is passed.
        setContainedBinding(this.rlyTitle);
        this.tvNewPwd = tvNewPwd;
        this.tvNewPwdAgain = tvNewPwdAgain;
    }

    @NonNull
    public static ActivityNewPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so this and the four-argument form inflate the
        // same way.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityNewPwdBinding)android.databinding.DataBindingUtil.<ActivityNewPwdBinding>inflate(inflater, R.layout.activity_new_pwd, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNewPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent and no attach, so the root is returned alone and unattached.
        return (ActivityNewPwdBinding)android.databinding.DataBindingUtil.<ActivityNewPwdBinding>inflate(inflater, R.layout.activity_new_pwd, null, false, bindingComponent);
    }

    public static ActivityNewPwdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityNewPwdBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Binds an existing view tree from this layout rather than inflating a new one.
        return (ActivityNewPwdBinding)bind(bindingComponent, view, R.layout.activity_new_pwd);
    }
}
