/*
 * Abstract binding type for the nearby-machine screen. It holds final references to an edit text,
 * two text views, a linear layout, a page indicator, a view pager and the included title bar's
 * binding, each set once by a subclass constructor. Instances come from the four inflate
 * overloads, which end in DataBindingUtil.inflate with this layout id, or from bind on a view
 * already inflated from the layout. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.dorritia.honeyVem.member.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.widget.CustomViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Abstract base for R.layout.activity_nearby_machine; it holds the 6 views with ids in that layout and the included title_bar as rlyTitle.
 */
public abstract class ActivityNearbyMachineBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final EditText etSearch;
    @NonNull
    public final MagicIndicator listIndicator;
    @NonNull
    public final LinearLayout llyCity;
    /**
     * A binding rather than a view; its views are reached through its own fields.
     */
    @NonNull
    public final TitleBarBinding rlyTitle;
    @NonNull
    public final TextView tvCity;
    @NonNull
    public final TextView tvSearch;
    @NonNull
    public final CustomViewPager vpList;

    /**
     * localFieldCount goes straight to the base class; the subclass passes 1, which is the title
     * binding.
     */
    protected ActivityNearbyMachineBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , EditText etSearch, MagicIndicator listIndicator, LinearLayout llyCity, TitleBarBinding rlyTitle, TextView tvCity, TextView tvSearch, CustomViewPager vpList) {
        super(bindingComponent, root_, localFieldCount);
        this.etSearch = etSearch;
        this.listIndicator = listIndicator;
        this.llyCity = llyCity;
        this.rlyTitle = rlyTitle;
        // Makes this binding the container of the title binding, so the title's rebinds run
        // through this one; rlyTitle is assigned just before because the field is what gets
        // passed.
        setContainedBinding(this.rlyTitle);
        this.tvCity = tvCity;
        this.tvSearch = tvSearch;
        this.vpList = vpList;
    }

    @NonNull
    public static ActivityNearbyMachineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNearbyMachineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityNearbyMachineBinding)android.databinding.DataBindingUtil.<ActivityNearbyMachineBinding>inflate(inflater, R.layout.activity_nearby_machine, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNearbyMachineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNearbyMachineBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Null parent and attachToRoot false: the root comes back unattached, and layout
        // parameters that need a parent are not applied.
        return (ActivityNearbyMachineBinding)android.databinding.DataBindingUtil.<ActivityNearbyMachineBinding>inflate(inflater, R.layout.activity_nearby_machine, null, false, bindingComponent);
    }

    public static ActivityNearbyMachineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static ActivityNearbyMachineBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityNearbyMachineBinding)bind(bindingComponent, view, R.layout.activity_nearby_machine);
    }
}
