/*
 * Declares the data-binding class for the anomaly dashboard layout. It exposes a RecyclerView, an
 * ActionBarRefreshLayout, a CardView and the binding of a nested date-filter layout as final
 * fields. The class is abstract: inflate and bind delegate to ViewDataBinding, which builds the
 * instance for R.layout.anomaly_dashboard. Overloads that take no component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;

public abstract class AnomalyDashboardBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView anomalyList;

  @NonNull
  public final ActionBarRefreshLayout dashSwipelayout;

  /**
   * A binding of its own, so the date filter's views are reached through this field's fields.
   */
  @NonNull
  public final LayoutDateFilterBinding dateFilterLayout;

  @NonNull
  public final CardView dateFilterView;

  /**
   * The arguments go straight to ViewDataBinding; _localFieldCount tells the base class how many
   * observable fields to track.
   */
  protected AnomalyDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView anomalyList, ActionBarRefreshLayout dashSwipelayout,
      LayoutDateFilterBinding dateFilterLayout, CardView dateFilterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anomalyList = anomalyList;
    this.dashSwipelayout = dashSwipelayout;
    this.dateFilterLayout = dateFilterLayout;
    this.dateFilterView = dateFilterView;
  }

  @NonNull
  public static AnomalyDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AnomalyDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes above, attachToRoot is passed straight to inflateInternal,
    // which handles the attachment.
    return ViewDataBinding.<AnomalyDashboardBinding>inflateInternal(inflater, R.layout.anomaly_dashboard, root, attachToRoot, component);
  }

  @NonNull
  public static AnomalyDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AnomalyDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates with no parent and no attachment.
    return ViewDataBinding.<AnomalyDashboardBinding>inflateInternal(inflater, R.layout.anomaly_dashboard, null, false, component);
  }

  public static AnomalyDashboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static AnomalyDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    // Has the data binding runtime build the binding for a view inflated from anomaly_dashboard,
    // then casts the result to this type.
    return (AnomalyDashboardBinding)bind(component, view, R.layout.anomaly_dashboard);
  }
}
