/*
 * Concrete binding for the availability and response-time layout. It has no variables, so all of
 * its work is resolving views once, at construction. The static table gives each id'd view a slot,
 * mapBindings fills an array with the root at slot 0 and those views at slots 1 to 17, and the
 * private constructor hands them to the parent in its field order. A dirty-flag word, guarded by
 * this, tracks pending rebinds, and executeBindings only clears it.
 */
package com.adventnet.webmon.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adventnet.webmon.android.R;

public class LayoutAvailabilityResponsetimeBindingImpl extends LayoutAvailabilityResponsetimeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {

        // Slot numbers index the array from mapBindings; the size 18 passed there is one root slot
        // plus these 17 entries, so adding a view means raising both.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.locationName, 2);
        sViewsWithIds.put(R.id.responseTimeTV, 3);
        sViewsWithIds.put(R.id.rca_expand_icon, 4);
        sViewsWithIds.put(R.id.expandView, 5);
        sViewsWithIds.put(R.id.availVerticalBar, 6);
        sViewsWithIds.put(R.id.dnsActual, 7);
        sViewsWithIds.put(R.id.dnsValue, 8);
        sViewsWithIds.put(R.id.connectionActual, 9);
        sViewsWithIds.put(R.id.connectionValue, 10);
        sViewsWithIds.put(R.id.sslActual, 11);
        sViewsWithIds.put(R.id.sslValue, 12);
        sViewsWithIds.put(R.id.firstByteActual, 13);
        sViewsWithIds.put(R.id.firstByteValue, 14);
        sViewsWithIds.put(R.id.downloadActual, 15);
        sViewsWithIds.put(R.id.downloadValue, 16);
        sViewsWithIds.put(R.id.lineView, 17);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true even before invalidateAll sets the
     * single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public LayoutAvailabilityResponsetimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private LayoutAvailabilityResponsetimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since this layout observes no data. The casts follow the slot
        // numbers, e.g. availVerticalBar, the first view parameter, is slot 6, and the root at
        // slot 0 fills the last parameter.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (android.widget.LinearLayout) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (android.widget.LinearLayout) bindings[15]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
                , (android.widget.LinearLayout) bindings[1]
                , (android.view.View) bindings[17]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (android.widget.ImageView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (android.widget.LinearLayout) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        // Clears the tag the layout left on the root, so the root can then carry this binding via
        // setRootTag.
        this.view.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame instead of running it now.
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
        // Reports any id as set; there is no variable to store it in.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
