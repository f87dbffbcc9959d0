/*
 * Holds typed references to the seven id-bearing views of item_nearby_machine_view and provides
 * the static entry points that create or attach such a binding. Both inflate paths call
 * DataBindingUtil.inflate with R.layout.item_nearby_machine_view. They differ only in whether a
 * parent and attachToRoot are supplied. bind wraps a view already inflated from that layout, via
 * ViewDataBinding.bind. Each overload that lacks a DataBindingComponent delegates with
 * DataBindingUtil.getDefaultComponent(). A subclass supplies the views through the protected
 * constructor.
 */
package com.dorritia.honeyVem.member.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Abstract base for R.layout.item_nearby_machine_view; it holds the 7 views with ids in that layout.
 */
public abstract class ItemNearbyMachineViewBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final SimpleDraweeView imgType;
    @NonNull
    public final LinearLayout llyContent;
    @NonNull
    public final LinearLayout llyDistance;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvDistance;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvNo;

    /**
     * Two LinearLayouts and four TextViews share types. A subclass that passes llyContent and
     * llyDistance, or any two TextViews, in swapped positions compiles but binds the wrong views.
     */
    protected ItemNearbyMachineViewBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , SimpleDraweeView imgType, LinearLayout llyContent, LinearLayout llyDistance, TextView tvAddress, TextView tvDistance, TextView tvName, TextView tvNo) {
        super(bindingComponent, root_, localFieldCount);
        this.imgType = imgType;
        this.llyContent = llyContent;
        this.llyDistance = llyDistance;
        this.tvAddress = tvAddress;
        this.tvDistance = tvDistance;
        this.tvName = tvName;
        this.tvNo = tvNo;
    }

    @NonNull
    public static ItemNearbyMachineViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNearbyMachineViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is true, the item is added to root during inflation. When it is false,
        // root is used only for layout params.
        return (ItemNearbyMachineViewBinding)android.databinding.DataBindingUtil.<ItemNearbyMachineViewBinding>inflate(inflater, R.layout.item_nearby_machine_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemNearbyMachineViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNearbyMachineViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemNearbyMachineViewBinding)android.databinding.DataBindingUtil.<ItemNearbyMachineViewBinding>inflate(inflater, R.layout.item_nearby_machine_view, null, false, bindingComponent);
    }

    public static ItemNearbyMachineViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemNearbyMachineViewBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // view must be this layout's root; the layout id tells ViewDataBinding.bind which binding
        // to build.
        return (ItemNearbyMachineViewBinding)bind(bindingComponent, view, R.layout.item_nearby_machine_view);
    }
}
