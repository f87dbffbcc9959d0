/*
 * Gives typed, non-null access to the activity_relation_main layout's indicator, pager and
 * included title bar, plus static factories that inflate or bind that layout. Every inflate
 * overload ends in DataBindingUtil.inflate with R.layout.activity_relation_main, and every bind
 * overload ends in the inherited bind with that id. The protected constructor only stores views a
 * subclass has already looked up.
 */
package com.dorritia.honeyVem.member.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.widget.CustomViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Abstract base for R.layout.activity_relation_main; it holds the 2 views with ids in that layout and the included title_bar as rlyTitle.
 */
public abstract class ActivityRelationMainBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final MagicIndicator listIndicator;
    @NonNull
    public final TitleBarBinding rlyTitle;
    @NonNull
    public final CustomViewPager vpList;

    /**
     * Parameters follow field order, not layout order, so a subclass must pass each view in its
     * matching place. rlyTitle is linked with setContainedBinding as soon as it is stored, before
     * vpList is set.
     */
    protected ActivityRelationMainBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , MagicIndicator listIndicator, TitleBarBinding rlyTitle, CustomViewPager vpList) {
        super(bindingComponent, root_, localFieldCount);
        this.listIndicator = listIndicator;
        this.rlyTitle = rlyTitle;
        setContainedBinding(this.rlyTitle);
        this.vpList = vpList;
    }

    @NonNull
    public static ActivityRelationMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRelationMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityRelationMainBinding)android.databinding.DataBindingUtil.<ActivityRelationMainBinding>inflate(inflater, R.layout.activity_relation_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRelationMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRelationMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityRelationMainBinding)android.databinding.DataBindingUtil.<ActivityRelationMainBinding>inflate(inflater, R.layout.activity_relation_main, null, false, bindingComponent);
    }

    public static ActivityRelationMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view should be the root of an inflated activity_relation_main layout, and the result is cast
     * to this type.
     */
    public static ActivityRelationMainBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityRelationMainBinding)bind(bindingComponent, view, R.layout.activity_relation_main);
    }
}
