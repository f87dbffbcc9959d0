/*
 * Declares the typed handles for the activity_web layout and the static ways to obtain them. The
 * inflate overloads fill in the default DataBindingComponent when none is given and hand
 * R.layout.activity_web to DataBindingUtil. bind wraps a view tree that is already inflated.
 * Either path ends in the concrete subclass, which supplies the title bar binding and the WebView
 * to the protected constructor; the title bar is linked as a child binding before the constructor
 * returns.
 */
package com.dorritia.honeyVem.member.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorritia.honeyVem.member.R;

/**
 * Abstract base for R.layout.activity_web; it holds the view with ids in that layout and the included title_bar as rlyTitle.
 */
public abstract class ActivityWebBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final TitleBarBinding rlyTitle;
    @NonNull
    public final WebView web;

    protected ActivityWebBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , TitleBarBinding rlyTitle, WebView web) {
        // localFieldCount is the number of observable fields the subclass tracks; the subclass
        // passes 1, the slot for rlyTitle.
        super(bindingComponent, root_, localFieldCount);
        this.rlyTitle = rlyTitle;
        // Makes rlyTitle a contained binding, so its rebind requests are routed through this
        // parent binding.
        setContainedBinding(this.rlyTitle);
        this.web = web;
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent may return null when no default was set, and the four-argument
        // overload accepts null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityWebBinding)android.databinding.DataBindingUtil.<ActivityWebBinding>inflate(inflater, R.layout.activity_web, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the inflated root comes back detached, and
        // the caller must add it to a parent.
        return (ActivityWebBinding)android.databinding.DataBindingUtil.<ActivityWebBinding>inflate(inflater, R.layout.activity_web, null, false, bindingComponent);
    }

    public static ActivityWebBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWebBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // view is expected to be the root of an inflated activity_web layout; the result is cast
        // to this type.
        return (ActivityWebBinding)bind(bindingComponent, view, R.layout.activity_web);
    }
}
