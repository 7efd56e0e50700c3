/*
 * Concrete binding for the privacy-settings layout. Its executeBindings writes no values to any
 * view. The constructor maps the tagged views into a three-slot array and passes the toolbar and
 * the widget to the base class. Dirty flags follow the base rebind cycle: invalidateAll sets them
 * and requests a rebind, hasPendingBindings reports them, and executeBindings only clears them.
 */
package com.adventnet.webmon.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adventnet.webmon.android.R;

public class PrivacySettingsBindingImpl extends PrivacySettingsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers index the array built by mapBindings; slot 0 holds the root
        // LinearLayout.
        sViewsWithIds.put(R.id.toolbarr, 1);
        sViewsWithIds.put(R.id.zanalytics_widget, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PrivacySettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array size: the root plus the two ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PrivacySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are passed. If slot 1 is empty, the toolbar binding is null
        // instead of being bound.
        super(bindingComponent, root, 0
            , bindings[1] != null ? com.adventnet.webmon.android.databinding.ToolbarBinding.bind((View) bindings[1]) : null
            , (com.zoho.apptics.ui.AppticsWidget) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first rebind pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this class ever sets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a rebind was requested but executeBindings has not yet run.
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
        // No observable fields are tracked, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to write, the pass only resets the flags, so hasPendingBindings then
            // returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
