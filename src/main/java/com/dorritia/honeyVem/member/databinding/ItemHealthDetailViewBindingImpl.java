/*
 * Binds item_health_detail_view by looking up its nine id-bearing views once, and keeps no
 * variables or observed fields. The constructor runs mapBindings with a ten-slot array, passes
 * slots 1–9 to the base class, keeps slot 0 as mboundView0, then calls invalidateAll to mark the
 * binding dirty and request a rebind. hasPendingBindings reads the dirty flag, which invalidateAll
 * sets and executeBindings clears. All three touch the flag only while holding this object's lock.
 */
package com.dorritia.honeyVem.member.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemHealthDetailViewBindingImpl extends ItemHealthDetailViewBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.sdv_head, 1);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.tv_name, 2);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.sdv_level, 3);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.img_huifu, 4);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.tv_time, 5);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.tv_content, 6);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.rv_pics, 7);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.lly_reply, 8);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.rv_replys, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemHealthDetailViewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size: the root plus the slots above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemHealthDetailViewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to parameters by their position in the base signature. The first argument is
        // img_huifu from slot 4, and rv_pics (slot 7) comes before rv_replys (slot 9). Swapping
        // two same-typed slots would compile but bind the wrong views.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.support.v7.widget.RecyclerView) bindings[7]
            , (android.support.v7.widget.RecyclerView) bindings[9]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 exists in this binding, so any non-zero value means one full rebind
                // is due.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed (localFieldCount is 0), so a change notification never marks this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under one lock means an invalidateAll that arrives
            // after this block sets the flag again instead of being lost.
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
