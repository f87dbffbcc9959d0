/*
 * Connects the fragment_home views to FragmentHomeBinding without binding any data. The public
 * constructor has mapBindings scan the root once into a twelve-slot array keyed by the id map. The
 * private constructor casts those slots into the base fields, tags the root and requests a first
 * pass. Rebinding state is one dirty flag: invalidateAll sets it, hasPendingBindings tests it and
 * executeBindings clears it without changing any view.
 */
package com.dorritia.honeyVem.member.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.tv_location, 1);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.tv_distance, 2);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.img_scan, 3);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.img_message, 4);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.img_num, 5);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.smart_refresh, 6);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.x_banner, 7);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.lly_jkzi, 8);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.tv_jkzi, 9);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.home_tag_cont, 10);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.list_goods, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentHomeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: the root plus the slots above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow FragmentHomeBinding's parameter order, not slot order. For example,
        // homeTagCont takes bindings[10], imgMessage bindings[4] and xBanner bindings[7]. Each
        // cast must match the view type at that id, or construction throws ClassCastException.
        // localFieldCount 0 means no observable field is tracked.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (com.stx.xhb.xbanner.XBanner) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag that mapBindings read from the root; setRootTag then stores this binding
        // there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones start value is overwritten with 0x1
        // before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to a later pass instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or any invalidateAll until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variable is stored; any id returns true.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed here, so every change is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked block keeps a concurrent invalidateAll
            // from being lost; the copy then drives no view updates.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
