/*
 * Concrete binding for activity_alarm_settings. The public constructor has mapBindings walk the
 * inflated tree once, storing each view in a slot of a twelve-entry array, and the private
 * constructor casts those slots into the base fields. The layout has no variables or expressions,
 * so the dirty flag is the only state: invalidateAll raises it and requests a rebind, and
 * executeBindings just clears it.
 */
package com.adventnet.webmon.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adventnet.webmon.android.R;

public class ActivityAlarmSettingsBindingImpl extends ActivityAlarmSettingsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root LinearLayout (tagged "layout/activity_alarm_settings_0"); every other view is found by its id.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must match the bindings[] casts in the private constructor. A reordered id
        // would hand a view to a field of another type and fail with a ClassCastException.
        sViewsWithIds.put(R.id.delete, 1);
        sViewsWithIds.put(R.id.fifteen_mins, 2);
        sViewsWithIds.put(R.id.five_mins, 3);
        sViewsWithIds.put(R.id.loading_progress, 4);
        sViewsWithIds.put(R.id.monitor_name, 5);
        sViewsWithIds.put(R.id.schedule_maintenance_view, 6);
        sViewsWithIds.put(R.id.schedule_maintenance_view_separator, 7);
        sViewsWithIds.put(R.id.sixty_mins, 8);
        sViewsWithIds.put(R.id.thirty_mins, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.toolbarTitle, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ActivityAlarmSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is slot 0 for the root plus the eleven id slots; there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityAlarmSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (android.widget.ProgressBar) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (android.widget.LinearLayout) bindings[6]
                , (android.view.View) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (androidx.appcompat.widget.Toolbar) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, which mapBindings used to find it; setRootTag then stores this
        // binding on the root so it can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables; any id is accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, clearing the flag is all a rebind does, and it ends
            // hasPendingBindings reporting true.
            mDirtyFlags = 0;
        }
    }
}
