/*
 * Exposes eleven views of the fragment_home layout as public final fields and offers static ways
 * to create or attach the binding. The inflate overloads resolve the DataBindingComponent, falling
 * back to the default one, and let DataBindingUtil inflate R.layout.fragment_home. bind attaches
 * to a view tree that is already inflated. The concrete subclass looks the views up and passes
 * them to the protected constructor in its parameter order, so that order and the field types must
 * stay in step with the subclass's casts.
 */
package com.dorritia.honeyVem.member.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;

/**
 * Abstract base for R.layout.fragment_home; it holds the 11 views with ids in that layout.
 */
public abstract class FragmentHomeBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final LinearLayout homeTagCont;
    @NonNull
    public final ImageView imgMessage;
    @NonNull
    public final ImageView imgNum;
    @NonNull
    public final ImageView imgScan;
    @NonNull
    public final LinearLayout listGoods;
    @NonNull
    public final LinearLayout llyJkzi;
    @NonNull
    public final SmartRefreshLayout smartRefresh;
    @NonNull
    public final TextView tvDistance;
    @NonNull
    public final TextView tvJkzi;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final XBanner xBanner;

    /**
     * Parameters follow field-name order, not layout position: the subclass passes slot 10
     * (home_tag_cont) first and slot 1 (tv_location) tenth. Adding or reordering a parameter means
     * changing every caller's argument list to match.
     */
    protected FragmentHomeBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , LinearLayout homeTagCont, ImageView imgMessage, ImageView imgNum, ImageView imgScan, LinearLayout listGoods, LinearLayout llyJkzi, SmartRefreshLayout smartRefresh, TextView tvDistance, TextView tvJkzi, TextView tvLocation, XBanner xBanner) {
        // localFieldCount sizes the parent's table of observed fields; the subclass passes 0.
        super(bindingComponent, root_, localFieldCount);
        this.homeTagCont = homeTagCont;
        this.imgMessage = imgMessage;
        this.imgNum = imgNum;
        this.imgScan = imgScan;
        this.listGoods = listGoods;
        this.llyJkzi = llyJkzi;
        this.smartRefresh = smartRefresh;
        this.tvDistance = tvDistance;
        this.tvJkzi = tvJkzi;
        this.tvLocation = tvLocation;
        this.xBanner = xBanner;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // provides layout parameters.
        return (FragmentHomeBinding)android.databinding.DataBindingUtil.<FragmentHomeBinding>inflate(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent and attachToRoot false give a detached tree that the caller must add to a
        // container.
        return (FragmentHomeBinding)android.databinding.DataBindingUtil.<FragmentHomeBinding>inflate(inflater, R.layout.fragment_home, null, false, bindingComponent);
    }

    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // view is expected to be the root of an inflated fragment_home layout; the result is cast
        // to FragmentHomeBinding.
        return (FragmentHomeBinding)bind(bindingComponent, view, R.layout.fragment_home);
    }
}
