/*
 * Concrete binding that fills the fields of LayoutApmDetailsBinding from an inflated
 * layout_apm_details tree and keeps the included legend_view_layout binding in step with it. Two
 * static tables describe the tree once. sIncludes gives where the data-bound include sits, and
 * sViewsWithIds maps view ids to slots 9 to 51; slots 0 to 8 are views found by their binding
 * tags. The public constructor has mapBindings walk the tree into a 52-slot array, then the
 * private constructor casts each slot into the superclass constructor. Rebinding is tracked in
 * mDirtyFlags under this object's monitor, and because the layout has no variables of its own,
 * each pass only forwards work to legendView.
 */
package com.adventnet.webmon.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.adventnet.webmon.android.BR;
import com.adventnet.webmon.android.R;

public class LayoutApmDetailsBindingImpl extends LayoutApmDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 52 is the total number of slots and must equal the count passed to mapBindings.
        // setIncludes(6, ...) states that the LinearLayout in slot 6 holds one include, tagged
        // legend_view_layout, whose binding goes to slot 16 and comes from
        // R.layout.legend_view_layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(52);
        sIncludes.setIncludes(6, 
            new String[] {"legend_view_layout"},
            new int[] {16},
            new int[] {R.layout.legend_view_layout});
        // Each entry sends a view id to its slot in the bindings array. Slot 16 is absent because
        // sIncludes fills it, and slots 0 to 8 are absent because those views are found by tag.
        // Slots 9 to 15 hold the roots of plain included layouts, which the private constructor
        // binds with their own bind methods.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dateFilterLayout, 9);
        sViewsWithIds.put(R.id.apmStatusView, 10);
        sViewsWithIds.put(R.id.emptyView, 11);
        sViewsWithIds.put(R.id.apmApdexScoreView, 12);
        sViewsWithIds.put(R.id.apmHeaderTabs, 13);
        sViewsWithIds.put(R.id.noNetworkLayout, 14);
        sViewsWithIds.put(R.id.refreshLayout, 15);
        sViewsWithIds.put(R.id.dash_swipe_layout, 17);
        sViewsWithIds.put(R.id.nestedScrollView, 18);
        sViewsWithIds.put(R.id.constraintLayout, 19);
        sViewsWithIds.put(R.id.animation_view, 20);
        sViewsWithIds.put(R.id.responseTime, 21);
        sViewsWithIds.put(R.id.responseTimeHeader, 22);
        sViewsWithIds.put(R.id.responseTimeChart, 23);
        sViewsWithIds.put(R.id.legendsLayout, 24);
        sViewsWithIds.put(R.id.apdex, 25);
        sViewsWithIds.put(R.id.apdexHeader, 26);
        sViewsWithIds.put(R.id.apdexGraph, 27);
        sViewsWithIds.put(R.id.reqThroughput, 28);
        sViewsWithIds.put(R.id.reqThroughputHeader, 29);
        sViewsWithIds.put(R.id.reqThroughputGraph, 30);
        sViewsWithIds.put(R.id.reqThroughputLegendsLayout, 31);
        sViewsWithIds.put(R.id.dataThroughput, 32);
        sViewsWithIds.put(R.id.dataThroughputHeader, 33);
        sViewsWithIds.put(R.id.dataThroughputGraph, 34);
        sViewsWithIds.put(R.id.dataThroughputLegendsLayout, 35);
        sViewsWithIds.put(R.id.excCount, 36);
        sViewsWithIds.put(R.id.excCountHeader, 37);
        sViewsWithIds.put(R.id.excCountGraph, 38);
        sViewsWithIds.put(R.id.excCountLegendsLayout, 39);
        sViewsWithIds.put(R.id.errCount, 40);
        sViewsWithIds.put(R.id.errCountHeader, 41);
        sViewsWithIds.put(R.id.errCountGraph, 42);
        sViewsWithIds.put(R.id.errCountLegendsLayout, 43);
        sViewsWithIds.put(R.id.excSplitUp, 44);
        sViewsWithIds.put(R.id.excSplitUpHeader, 45);
        sViewsWithIds.put(R.id.excSplitUpGraph, 46);
        sViewsWithIds.put(R.id.excSplitUpLegendsLayout, 47);
        sViewsWithIds.put(R.id.errRate, 48);
        sViewsWithIds.put(R.id.errRateHeader, 49);
        sViewsWithIds.put(R.id.errRateGraph, 50);
        sViewsWithIds.put(R.id.errRateLegendsLayout, 51);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    /**
     * Slots 7 and 8 are FrameLayouts kept here so their tags can be cleared. Like slot 6, the
     * container of the legend include, they have no public field.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView7;
    @NonNull
    private final android.widget.FrameLayout mboundView8;

    /**
     * mapBindings walks root once and returns the 52-slot array. A slot stays null when its view
     * is not in the tree, which is why slots 9 to 15 are checked for null below before being
     * bound.
     */
    public LayoutApmDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    private LayoutApmDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count; observed field 0 is legendView, the case handled in
        // onFieldChange. The casts follow the superclass parameter order: for example, the second
        // argument, apdex, comes from slot 25 because sViewsWithIds maps R.id.apdex to 25. Slot 16
        // is cast straight to a binding, since mapBindings fills it with the include's binding
        // object rather than a view.
        super(bindingComponent, root, 1
            , (com.airbnb.lottie.LottieAnimationView) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[25]
            , (com.github.mikephil.charting.charts.LineChart) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.cardview.widget.CardView) bindings[4]
            , bindings[12] != null ? LayoutApmApdexscoreViewBinding.bind((View) bindings[12]) : null
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.cardview.widget.CardView) bindings[3]
            , bindings[13] != null ? LayoutApmHeaderTabsBinding.bind((View) bindings[13]) : null
            , bindings[10] != null ? LayoutApmStatusViewBinding.bind((View) bindings[10]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (com.adventnet.webmon.android.views.ActionBarRefreshLayout) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[32]
            , (com.github.mikephil.charting.charts.LineChart) bindings[34]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (android.widget.LinearLayout) bindings[35]
            , bindings[9] != null ? LayoutDayFilterBinding.bind((View) bindings[9]) : null
            , (androidx.cardview.widget.CardView) bindings[1]
            , bindings[11] != null ? LayoutEmptyViewBinding.bind((View) bindings[11]) : null
            , (androidx.cardview.widget.CardView) bindings[40]
            , (com.github.mikephil.charting.charts.LineChart) bindings[42]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[41]
            , (android.widget.LinearLayout) bindings[43]
            , (androidx.cardview.widget.CardView) bindings[48]
            , (com.github.mikephil.charting.charts.LineChart) bindings[50]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[49]
            , (android.widget.LinearLayout) bindings[51]
            , (androidx.cardview.widget.CardView) bindings[36]
            , (com.github.mikephil.charting.charts.LineChart) bindings[38]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[37]
            , (android.widget.LinearLayout) bindings[39]
            , (androidx.cardview.widget.CardView) bindings[44]
            , (com.github.mikephil.charting.charts.HorizontalBarChart) bindings[46]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[45]
            , (android.widget.LinearLayout) bindings[47]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (com.adventnet.webmon.android.databinding.LegendViewLayoutBinding) bindings[16]
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.core.widget.NestedScrollView) bindings[18]
            , bindings[14] != null ? LayoutNoNetworkBinding.bind((View) bindings[14]) : null
            , bindings[15] != null ? RefreshBinding.bind((View) bindings[15]) : null
            , (androidx.cardview.widget.CardView) bindings[28]
            , (com.github.mikephil.charting.charts.LineChart) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (android.widget.LinearLayout) bindings[31]
            , (androidx.cardview.widget.CardView) bindings[21]
            , (com.github.mikephil.charting.charts.LineChart) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.cardview.widget.CardView) bindings[2]
            );
        // Views found by tag have their tags cleared after mapping, which leaves the tag free for
        // other use; views found by id keep theirs.
        this.apdexScore.setTag(null);
        this.apmDetailsPage.setTag(null);
        this.apmDownView.setTag(null);
        this.dateFilterView.setTag(null);
        this.headers.setTag(null);
        // Registers legendView as a child of this binding, which lets the superclass route its
        // rebinds through this one.
        setContainedBinding(this.legendView);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.FrameLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.statusViewLayout.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding can find this object
        // from the root later.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass through requestRebind
        // instead of running it inside the constructor.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1 in the mapping below, the whole-layout flag. It replaces the
                // all-ones start value.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so one full pass covers both layouts.
        legendView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending when this binding has any dirty flag or the legend binding reports pending work.
        // The lock is released before the child is asked.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (legendView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        legendView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, legendView, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLegendView((com.adventnet.webmon.android.databinding.LegendViewLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLegendView(com.adventnet.webmon.android.databinding.LegendViewLayoutBinding LegendView, int fieldId) {
        // Only a whole-object change (BR._all) sets flag 0 and returns true. A change to one named
        // field of the child returns false and marks nothing here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the child runs, so a change flagged during that run stays set
        // for a later pass instead of being wiped afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // With no variables to apply, the only work is running the legend binding's pending pass.
        executeBindingsOn(legendView);
    }
    //dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): LegendView
        flag 1 (0x2L): null
    flag mapping end*/
}
