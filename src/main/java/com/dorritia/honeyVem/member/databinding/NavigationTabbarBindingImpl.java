/*
 * Drives the tab bar's look from one int. setSelectItem, or setVariable with the selectItem id,
 * stores the index, sets dirty bit 0x1 and asks for a rebind; executeBindings later recolors the
 * home, shop, order and mine tabs. Bit 0x2 is the invalidate-all bit, and a pass repaints when
 * either bit is set. The all-ones starting flags make the first pass paint from the default index
 * 0. tvShopCount is located but never recolored here.
 */
package com.dorritia.honeyVem.member.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class NavigationTabbarBindingImpl extends NavigationTabbarBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout, so the slots of the ids run 1 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.tv_tab_home, 1);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.tv_tab_shop, 2);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.tv_shop_count, 3);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.tv_tab_order, 4);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.tv_tab_mine, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NavigationTabbarBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private NavigationTabbarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order is tvShopCount, tvTabHome, tvTabMine, tvTabOrder, tvTabShop. So
        // slot 3 (tv_shop_count) goes first and slot 2 (tv_tab_shop) last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set, but executeBindings tests 0x3, so a full invalidation still
                // repaints all four tabs.
                mDirtyFlags = 0x2L;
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
        if (com.dorritia.honeyVem.member.BR.selectItem == variableId) {
            // The int cast unboxes the argument. A null value throws NullPointerException, and a
            // non-Integer value throws ClassCastException.
            setSelectItem((int) variable);
        }
        else {
            // Unknown ids are refused with false, and nothing changes.
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelectItem(int SelectItem) {
        this.mSelectItem = SelectItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners hear of the change now, but the views repaint only at the rebind
        // requested next.
        notifyPropertyChanged(com.dorritia.honeyVem.member.BR.selectItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read outside the lock. A setter running in between also sets its own flag
        // and requests its own pass, so its value is still painted.
        int selectItem = mSelectItem;

        // Example: selectItem 2 highlights only tvTabOrder. Home, shop and mine get the grey text
        // and a 0x00000000 background, whose alpha of zero makes it fully transparent.
        if ((dirtyFlags & 0x3L) != 0) {
            // The selected tab is drawn in dark text on a light band, the others in grey.
            this.tvTabHome.setTextColor(selectItem == 0 ? 0xFF11322B : 0xFF869897);
            this.tvTabHome.setBackgroundColor(selectItem == 0 ? 0xFFDDF6F6 : 0x00000000);
            this.tvTabShop.setTextColor(selectItem == 1 ? 0xFF11322B : 0xFF869897);
            this.tvTabShop.setBackgroundColor(selectItem == 1 ? 0xFFDDF6F6 : 0x00000000);
            this.tvTabOrder.setTextColor(selectItem == 2 ? 0xFF11322B : 0xFF869897);
            this.tvTabOrder.setBackgroundColor(selectItem == 2 ? 0xFFDDF6F6 : 0x00000000);
            this.tvTabMine.setTextColor(selectItem == 3 ? 0xFF11322B : 0xFF869897);
            this.tvTabMine.setBackgroundColor(selectItem == 3 ? 0xFFDDF6F6 : 0x00000000);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selectItem
        flag 1 (0x2L): null
    flag mapping end*/
}
