/*
 * Concrete binding for legend_view_layout that finds all 38 views in one pass and hands them to
 * the abstract parent's fields. The static sViewsWithIds table maps 34 view ids to slot indices 4
 * to 37. mapBindings fills a 38-slot Object array from the root views, and the private constructor
 * casts each slot into the parent's constructor. The layout declares no variables or observables,
 * so the cycle of invalidateAll, requestRebind and executeBindings only sets and clears one dirty
 * flag.
 */
package com.adventnet.webmon.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adventnet.webmon.android.R;

public class LegendViewLayoutBindingImpl extends LegendViewLayoutBinding {

    /**
     * No included layouts, so the include table is null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Keys are view ids and values are slot indices in the bindings array; for example,
     * checkBoxDns goes to slot 4 and is later cast into the parent's checkBoxDns parameter.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.checkBoxDns, 4);
        sViewsWithIds.put(R.id.textDns, 5);
        sViewsWithIds.put(R.id.checkBoxConnection, 6);
        sViewsWithIds.put(R.id.textConnection, 7);
        sViewsWithIds.put(R.id.checkBoxSSL, 8);
        sViewsWithIds.put(R.id.textSSL, 9);
        sViewsWithIds.put(R.id.checkBoxFirstByte, 10);
        sViewsWithIds.put(R.id.textFirstByte, 11);
        sViewsWithIds.put(R.id.checkBoxDownload, 12);
        sViewsWithIds.put(R.id.textDownload, 13);
        sViewsWithIds.put(R.id.checkBoxWPSDns, 14);
        sViewsWithIds.put(R.id.textWPSDns, 15);
        sViewsWithIds.put(R.id.checkBoxWPSConnection, 16);
        sViewsWithIds.put(R.id.textWPSConnection, 17);
        sViewsWithIds.put(R.id.checkBoxWPSFirstByte, 18);
        sViewsWithIds.put(R.id.textWPSFirstByte, 19);
        sViewsWithIds.put(R.id.checkBoxWPSDownload, 20);
        sViewsWithIds.put(R.id.textWPSDownload, 21);
        sViewsWithIds.put(R.id.checkBoxWPSPageLoad, 22);
        sViewsWithIds.put(R.id.textWPSPageLoad, 23);
        sViewsWithIds.put(R.id.checkBoxWPSStartRenderer, 24);
        sViewsWithIds.put(R.id.textWPSStartRenderer, 25);
        sViewsWithIds.put(R.id.checkBoxWPSDocument, 26);
        sViewsWithIds.put(R.id.textWPSDocument, 27);
        sViewsWithIds.put(R.id.checkbox, 28);
        sViewsWithIds.put(R.id.textview, 29);
        sViewsWithIds.put(R.id.checkBoxFTPConnection, 30);
        sViewsWithIds.put(R.id.textFTPConnection, 31);
        sViewsWithIds.put(R.id.checkBoxFTPLogin, 32);
        sViewsWithIds.put(R.id.textFTPLogin, 33);
        sViewsWithIds.put(R.id.checkBoxFTPUpload, 34);
        sViewsWithIds.put(R.id.textFTPUpload, 35);
        sViewsWithIds.put(R.id.checkBoxFTPDownload, 36);
        sViewsWithIds.put(R.id.textFTPDownload, 37);
    }

    /**
     * mapBindings walks the roots and places each view listed in sViewsWithIds at its slot in an
     * array of 38, one slot per parent field.
     */
    public LegendViewLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 38, sIncludes, sViewsWithIds));
    }
    /**
     * Casts follow the parent's parameter order, not slot order. checkBoxConnection is slot 6 and
     * checkBoxDns is slot 4, so the first two arguments are bindings[6] and then bindings[4]. A
     * slot holding a view of another class fails here with ClassCastException.
     */
    private LegendViewLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Zero observable local fields are registered, which is why onFieldChange has nothing to
        // react to.
        super(bindingComponent, roots[0], 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[6]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[4]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[12]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[30]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[36]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[32]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[34]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[10]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[8]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[16]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[14]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[26]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[20]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[18]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[22]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[24]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[28]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Slots 0 to 3 are absent from sViewsWithIds, so these containers were found by their view
        // tags; clearing the tags afterwards leaves those tags free.
        this.defaultLegendView.setTag(null);
        this.ftpTransferLegendBox.setTag(null);
        this.webPageSpeedLegendBox.setTag(null);
        this.websiteLegendBox.setTag(null);
        // Tags the root views with this binding so that a later bind on the same root can find it.
        setRootTag(roots);
        // Marks the binding dirty and schedules a rebind, which here only clears the flag.
        invalidateAll();
    }

    /**
     * Overwrites the flags with the single bit 0x1, the only flag this binding uses. The lock
     * keeps this write from racing with executeBindings clearing it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock as the writers; the result is true from construction
     * until the first executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist; every id is reported as set and the value is ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Always false, because no observable fields are registered and no change can need a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to copy into views; clearing the flags is what makes hasPendingBindings
     * return false afterwards.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
