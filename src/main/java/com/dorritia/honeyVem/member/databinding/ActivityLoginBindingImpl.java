/*
 * Builds the login binding from an inflated view tree. mapBindings walks the tree once and fills
 * an 18-entry array: slot 0 is the root, slot 1 is the title bar's binding and slots 2 to 17 are
 * the views that have ids. The private constructor casts each slot into the matching base field.
 * The layout has no variables, so the dirty flags only hold the title bar bit and a full-refresh
 * bit. executeBindings clears those flags and forwards to the title bar. The constructor ends with
 * invalidateAll to schedule the first pass.
 */
package com.dorritia.honeyVem.member.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The included title bar is bound by its own binding, found by its root tag under the root.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(18);
        // Index 0 is the bindings slot of the view that holds the include, the root LinearLayout;
        // the title bar's binding lands in slot 1.
        sIncludes.setIncludes(0, new String[] {"title_bar"}, new int[] {1}, new int[] {com.dorritia.honeyVem.member.R.layout.title_bar});
        // Maps each view id to its slot in the bindings array; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number here must equal the index cast in the private constructor; for example
        // btn_login at 15 becomes the first view argument, btnLogin.
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.tv_login_by_sms, 2);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.tv_line_sms, 3);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.tv_login_by_account, 4);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.tv_line_account, 5);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.lly_sms_code, 6);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.et_phoneno, 7);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.et_sms_code, 8);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.tv_sms_code, 9);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.lly_account, 10);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.et_account, 11);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.et_pwd, 12);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.cb_select, 13);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.tv_agreement, 14);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.btn_login, 15);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.tv_forget_pwd, 16);
        sViewsWithIds.put(com.dorritia.honeyVem.member.R.id.tv_register, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLoginBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array size: the root plus the slots above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * The arguments follow field-name order, so the slot numbers jump around: etAccount comes from
     * slot 11 while the next argument, etPhoneno, comes from slot 7.
     */
    private ActivityLoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; field 0 is the title bar include, which is
        // why onFieldChange accepts only localFieldId < 1.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[15]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (com.dorritia.honeyVem.member.databinding.TitleBarBinding) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag, which mapBindings has already used to find the view, before
        // the binding itself is stored on the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that lookups from the view return it.
        setRootTag(root);
        // Runs last because invalidateAll dereferences rlyTitle, which super has only just
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the full-refresh bit; it replaces any pending title bar bit,
                // because a full pass covers the title bar too.
                mDirtyFlags = 0x2L;
        }
        // The title bar tracks its own flags, so it needs its own invalidation.
        rlyTitle.invalidateAll();
        // Schedules executeBindings for a later frame instead of binding immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are checked under the lock that writers hold, then the title bar is
            // checked, so a change pending in either makes the result true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (rlyTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so that the title bar observes data against the same lifecycle.
        rlyTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change in an included binding marks its flag dirty.
        if (fieldId == com.dorritia.honeyVem.member.BR._all && localFieldId < 1) {
            synchronized(this) {
                    // With localFieldId 0 this ORs in 1L << 0 = 0x1, the rlyTitle flag.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means bits set during the pass survive
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(rlyTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rlyTitle
        flag 1 (0x2L): null
    flag mapping end*/
}
