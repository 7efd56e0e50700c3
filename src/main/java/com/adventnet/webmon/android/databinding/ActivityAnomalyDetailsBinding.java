/*
 * Typed handle on the views of activity_anomaly_details, in the same pattern as the other layout
 * bindings. It has fields for the views, a protected constructor filled by the Impl class, and
 * static inflate and bind entry points that find the Impl through the layout id. Two fields are
 * themselves bindings of included layouts.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;

/**
 * Data-binding base for activity_anomaly_details: the toolbar, a refreshable list of anomalies, the empty view, a progress bar and a "loading more" line.
 */
public abstract class ActivityAnomalyDetailsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView anomalyTableData;

  @NonNull
  public final ActionBarRefreshLayout dashSwipelayout;

  /**
   * A nested binding, not a View: reach the empty view's own views through its fields, and its
   * root through getRoot().
   */
  @NonNull
  public final EmptyViewBinding errorView;

  @NonNull
  public final ProgressBar pgBar;

  /**
   * Nested binding for the included toolbar layout.
   */
  @NonNull
  public final ToolbarBinding toolbarr;

  @NonNull
  public final AppCompatTextView tvLoadingMoreData;

  /**
   * Called by the Impl with views found by mapBindings; _localFieldCount is how many observable
   * objects it will track.
   */
  protected ActivityAnomalyDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView anomalyTableData,
      ActionBarRefreshLayout dashSwipelayout,
      EmptyViewBinding errorView,
      ProgressBar pgBar,
      ToolbarBinding toolbarr,
      AppCompatTextView tvLoadingMoreData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anomalyTableData = anomalyTableData;
    this.dashSwipelayout = dashSwipelayout;
    this.errorView = errorView;
    this.pgBar = pgBar;
    this.toolbarr = toolbarr;
    this.tvLoadingMoreData = tvLoadingMoreData;
  }

  @NonNull
  public static ActivityAnomalyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. root supplies layout parameters, and it receives the view only
    // when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAnomalyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAnomalyDetailsBinding>inflateInternal(inflater, R.layout.activity_anomaly_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAnomalyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAnomalyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAnomalyDetailsBinding>inflateInternal(inflater, R.layout.activity_anomaly_details, null, false, component);
  }

  /**
   * view must be the root of this layout, since the layout id selects which binding class is
   * built.
   */
  public static ActivityAnomalyDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAnomalyDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAnomalyDetailsBinding)bind(component, view, R.layout.activity_anomaly_details);
  }
}
