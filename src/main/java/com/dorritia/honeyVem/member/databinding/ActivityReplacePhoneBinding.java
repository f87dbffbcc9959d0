/*
 * Gives typed, non-null access to the views of activity_replace_phone, where both the phone number
 * (field phone) and the SMS code are EditTexts, together with the included title bar binding. The
 * inflate overloads end in DataBindingUtil.inflate and the bind overloads in the inherited bind,
 * both keyed by R.layout.activity_replace_phone. The protected constructor only stores views a
 * subclass has looked up.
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
 * Abstract base for R.layout.activity_replace_phone; it holds the 4 views with ids in that layout and the included title_bar as rlyTitle.
 */
public abstract class ActivityReplacePhoneBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final Button btnNext;
    @NonNull
    public final EditText etSmsCode;
    @NonNull
    public final EditText phone;
    @NonNull
    public final TitleBarBinding rlyTitle;
    @NonNull
    public final TextView tvSmsCode;

    /**
     * phone and etSmsCode are both EditText, so passing them swapped compiles and runs but puts
     * each typed value in the other field. Parameters follow this order, not layout order.
     * setContainedBinding links the title bar's binding once it is stored.
     */
    protected ActivityReplacePhoneBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , Button btnNext, EditText etSmsCode, EditText phone, TitleBarBinding rlyTitle, TextView tvSmsCode) {
        super(bindingComponent, root_, localFieldCount);
        this.btnNext = btnNext;
        this.etSmsCode = etSmsCode;
        this.phone = phone;
        this.rlyTitle = rlyTitle;
        setContainedBinding(this.rlyTitle);
        this.tvSmsCode = tvSmsCode;
    }

    @NonNull
    public static ActivityReplacePhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityReplacePhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityReplacePhoneBinding)android.databinding.DataBindingUtil.<ActivityReplacePhoneBinding>inflate(inflater, R.layout.activity_replace_phone, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityReplacePhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityReplacePhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityReplacePhoneBinding)android.databinding.DataBindingUtil.<ActivityReplacePhoneBinding>inflate(inflater, R.layout.activity_replace_phone, null, false, bindingComponent);
    }

    public static ActivityReplacePhoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view should be the root of an inflated activity_replace_phone layout, and the result is cast
     * to this type.
     */
    public static ActivityReplacePhoneBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityReplacePhoneBinding)bind(bindingComponent, view, R.layout.activity_replace_phone);
    }
}
