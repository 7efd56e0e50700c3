/*
 * Maps an inflated tree made of a RecyclerView, a refresh layout, an included date filter and a
 * CardView into the typed fields of AnomalyDashboardBinding. mapBindings fills a five-slot array,
 * with slot 0 as the root and slots 1 to 4 placed by sViewsWithIds. The private constructor then
 * casts each slot and hands it to the superclass.
 */
package com.adventnet.webmon.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adventnet.webmon.android.R;

/**
 * Concrete binding for anomaly_dashboard. It observes no fields, so executing bindings only clears
 * the dirty flag.
 */
public class AnomalyDashboardBindingImpl extends AnomalyDashboardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root LinearLayout (tagged "layout/anomaly_dashboard_0"); the other views,
        // the date filter include too, are found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.anomalyList, 1);
        sViewsWithIds.put(R.id.dashSwipelayout, 2);
        sViewsWithIds.put(R.id.dateFilterLayout, 3);
        sViewsWithIds.put(R.id.dateFilterView, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * All bits are set at first; invalidateAll in the constructor then sets it to 0x1, and only
     * executeBindings brings it back to 0.
     */
    private long mDirtyFlags = -1L;

    public AnomalyDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AnomalyDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the root of the included date filter layout, so it gets its own
        // LayoutDateFilterBinding, or null if no view with that id was found.
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (com.adventnet.webmon.android.views.ActionBarRefreshLayout) bindings[2]
                , bindings[3] != null ? LayoutDateFilterBinding.bind((View) bindings[3]) : null
                , (androidx.cardview.widget.CardView) bindings[4]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings; until that runs, hasPendingBindings reports true because the
        // flag is non-zero.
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
        // Accepts any variable id and value without storing them.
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
