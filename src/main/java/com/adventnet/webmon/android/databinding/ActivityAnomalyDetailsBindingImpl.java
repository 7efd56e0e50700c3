/*
 * Wires an inflated LinearLayout tree (a RecyclerView, a refresh layout, two included layouts, a
 * ProgressBar and a text view) to the typed fields of ActivityAnomalyDetailsBinding. The public
 * constructor has mapBindings fill a seven-slot array, placing each id by sViewsWithIds, and the
 * private one casts the slots for the superclass. invalidateAll, hasPendingBindings and
 * executeBindings share one dirty flag: it is set to 0x1, reported while non-zero, and cleared
 * without updating any view.
 */
package com.adventnet.webmon.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adventnet.webmon.android.R;

public class ActivityAnomalyDetailsBindingImpl extends ActivityAnomalyDetailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root LinearLayout (tagged "layout/activity_anomaly_details_0"); the rest, includes too, are found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.anomaly_table_data, 1);
        sViewsWithIds.put(R.id.dash_swipelayout, 2);
        sViewsWithIds.put(R.id.errorView, 3);
        sViewsWithIds.put(R.id.pg_bar, 4);
        sViewsWithIds.put(R.id.toolbarr, 5);
        sViewsWithIds.put(R.id.tv_loading_more_data, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityAnomalyDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityAnomalyDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that this binding observes no fields. Slots 3 and 5 are roots
        // of included layouts, so each is wrapped in its own binding, or left null when no view
        // with that id was found.
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (com.adventnet.webmon.android.views.ActionBarRefreshLayout) bindings[2]
                , bindings[3] != null ? EmptyViewBinding.bind((View) bindings[3]) : null
                , (android.widget.ProgressBar) bindings[4]
                , bindings[5] != null ? ToolbarBinding.bind((View) bindings[5]) : null
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that marked the root during mapping; setRootTag then stores this
        // binding on the root so the library can find it from the view.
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
        // Holds no variables: any id and value are ignored and true is returned.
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
            mDirtyFlags = 0;
        }
    }
}
