/*
 * Base binding for activity_city that a concrete subclass fills through the protected constructor.
 * Every inflate and bind overload ends in DataBindingUtil with R.layout.activity_city, which
 * builds the concrete binding; the overloads without a component pass the default one. The title
 * bar binding is registered as contained, so it rebinds along with this one.
 */
package com.dorritia.honeyVem.member.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorritia.honeyVem.member.R;

import me.yokeyword.indexablerv.IndexableLayout;

/**
 * Abstract base for R.layout.activity_city; it holds the 2 views with ids in that layout and the included title_bar as rlyTitle.
 */
public abstract class ActivityCityBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final IndexableLayout indexableLayout;
    @NonNull
    public final TitleBarBinding rlyTitle;
    @NonNull
    public final SearchView searchview;

    /**
     * localFieldCount is the number of observed fields the subclass tracks, passed unchanged to
     * ViewDataBinding.
     */
    protected ActivityCityBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , IndexableLayout indexableLayout, TitleBarBinding rlyTitle, SearchView searchview) {
        super(bindingComponent, root_, localFieldCount);
        this.indexableLayout = indexableLayout;
        this.rlyTitle = rlyTitle;
        // Makes this binding the container of the title bar binding, so rebind requests from the
        // title bar are handled through this one.
        setContainedBinding(this.rlyTitle);
        this.searchview = searchview;
    }

    @NonNull
    public static ActivityCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated layout is added to root; the binding returned is the
        // same either way.
        return (ActivityCityBinding)android.databinding.DataBindingUtil.<ActivityCityBinding>inflate(inflater, R.layout.activity_city, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params are not resolved against any
        // container.
        return (ActivityCityBinding)android.databinding.DataBindingUtil.<ActivityCityBinding>inflate(inflater, R.layout.activity_city, null, false, bindingComponent);
    }

    public static ActivityCityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCityBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Binds a view already inflated from activity_city; the view must be that layout's root.
        return (ActivityCityBinding)bind(bindingComponent, view, R.layout.activity_city);
    }
}
