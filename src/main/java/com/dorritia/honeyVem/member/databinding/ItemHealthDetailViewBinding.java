/*
 * Exposes the nine id-bearing views of item_health_detail_view as public final fields, including
 * two RecyclerViews and two SimpleDraweeViews, and offers static ways to obtain such a binding.
 * The two inflate overloads that take a DataBindingComponent call DataBindingUtil.inflate with
 * this layout id. The other inflate overloads only fill in DataBindingUtil.getDefaultComponent().
 * The bind pair wraps a view that was inflated elsewhere, going through ViewDataBinding.bind. A
 * subclass supplies the field values by calling the protected constructor.
 */
package com.dorritia.honeyVem.member.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Abstract base for R.layout.item_health_detail_view; it holds the 9 views with ids in that layout.
 */
public abstract class ItemHealthDetailViewBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final ImageView imgHuifu;
    @NonNull
    public final LinearLayout llyReply;
    @NonNull
    public final RecyclerView rvPics;
    @NonNull
    public final RecyclerView rvReplys;
    @NonNull
    public final SimpleDraweeView sdvHead;
    @NonNull
    public final SimpleDraweeView sdvLevel;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvTime;

    /**
     * The nine views are taken in alphabetical field order and stored unchanged. A subclass must
     * pass each one at its matching parameter, because same-typed parameters such as the two
     * RecyclerViews accept a swapped pair without error.
     */
    protected ItemHealthDetailViewBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ImageView imgHuifu, LinearLayout llyReply, RecyclerView rvPics, RecyclerView rvReplys, SimpleDraweeView sdvHead, SimpleDraweeView sdvLevel, TextView tvContent, TextView tvName, TextView tvTime) {
        super(bindingComponent, root_, localFieldCount);
        this.imgHuifu = imgHuifu;
        this.llyReply = llyReply;
        this.rvPics = rvPics;
        this.rvReplys = rvReplys;
        this.sdvHead = sdvHead;
        this.sdvLevel = sdvLevel;
        this.tvContent = tvContent;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    @NonNull
    public static ItemHealthDetailViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHealthDetailViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemHealthDetailViewBinding)android.databinding.DataBindingUtil.<ItemHealthDetailViewBinding>inflate(inflater, R.layout.item_health_detail_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemHealthDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHealthDetailViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent and attachToRoot false mean the view comes back detached, and its root
        // layout_ params are not resolved against any parent.
        return (ItemHealthDetailViewBinding)android.databinding.DataBindingUtil.<ItemHealthDetailViewBinding>inflate(inflater, R.layout.item_health_detail_view, null, false, bindingComponent);
    }

    public static ItemHealthDetailViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHealthDetailViewBinding bind(@NonNull View view
        , @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast assumes view is the root of item_health_detail_view; the layout id passed to
        // ViewDataBinding.bind selects which binding is built.
        return (ItemHealthDetailViewBinding)bind(bindingComponent, view, R.layout.item_health_detail_view);
    }
}
