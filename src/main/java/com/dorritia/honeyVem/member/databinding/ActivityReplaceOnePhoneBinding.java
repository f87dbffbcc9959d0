/*
 * Gives typed, non-null access to the views of activity_replace_one_phone. The phone number is
 * shown in a TextView, while only the SMS code is typed into an EditText, alongside the title bar
 * binding. The inflate overloads end in DataBindingUtil.inflate and the bind overloads in the
 * inherited bind, both with R.layout.activity_replace_one_phone. The protected constructor only
 * stores the views a subclass has looked up.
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
 * Abstract base for R.layout.activity_replace_one_phone; it holds the 4 views with ids in that layout and the included title_bar as rlyTitle.
 */
public abstract class ActivityReplaceOnePhoneBinding extends android.databinding.ViewDataBinding {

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
     * The order here is btnNext, etSmsCode, rlyTitle, tvPhone, tvSmsCode, not layout order. A
     * subclass that swaps the two TextViews would bind without error but show text in the wrong
     * view. setContainedBinding links the title bar's binding to this one.
     */
    protected ActivityReplaceOnePhoneBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , Button btnNext, EditText etSmsCode, TitleBarBinding rlyTitle, TextView tvPhone, TextView tvSmsCode) {
        super(bindingComponent, root_, localFieldCount);
        this.btnNext = btnNext;
        this.etSmsCode = etSmsCode;
        this.rlyTitle = rlyTitle;
        setContainedBinding(this.rlyTitle);
        this.tvPhone = tvPhone;
        this.tvSmsCode = tvSmsCode;
    }

    @NonNull
    public static ActivityReplaceOnePhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityReplaceOnePhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityReplaceOnePhoneBinding)android.databinding.DataBindingUtil.<ActivityReplaceOnePhoneBinding>inflate(inflater, R.layout.activity_replace_one_phone, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityReplaceOnePhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityReplaceOnePhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityReplaceOnePhoneBinding)android.databinding.DataBindingUtil.<ActivityReplaceOnePhoneBinding>inflate(inflater, R.layout.activity_replace_one_phone, null, false, bindingComponent);
    }

    public static ActivityReplaceOnePhoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view should be the root of an inflated activity_replace_one_phone layout, and the result is
     * cast to this type.
     */
    public static ActivityReplaceOnePhoneBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityReplaceOnePhoneBinding)bind(bindingComponent, view, R.layout.activity_replace_one_phone);
    }
}
