/*
 * Typed handle on the views of activity_alarm_settings. The protected constructor receives the
 * views, already found by the Impl class, and the static inflate and bind methods go through
 * ViewDataBinding, which picks the Impl for this layout id. Screens call inflate or bind, then
 * reach each view by field instead of by findViewById.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adventnet.webmon.android.R;

/**
 * Data-binding base for activity_alarm_settings: a toolbar, the monitor name, the maintenance lengths (5, 15, 30 and 60 minutes), a delete action and a progress bar.
 */
public abstract class ActivityAlarmSettingsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView delete;

  @NonNull
  public final AppCompatTextView fifteenMins;

  @NonNull
  public final AppCompatTextView fiveMins;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final AppCompatTextView monitorName;

  @NonNull
  public final LinearLayout scheduleMaintenanceView;

  @NonNull
  public final View scheduleMaintenanceViewSeparator;

  @NonNull
  public final AppCompatTextView sixtyMins;

  @NonNull
  public final AppCompatTextView thirtyMins;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  /**
   * _localFieldCount is the number of observable objects the binding listens to; the Impl passes
   * zero.
   */
  protected ActivityAlarmSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView delete,
      AppCompatTextView fifteenMins,
      AppCompatTextView fiveMins,
      ProgressBar loadingProgress,
      AppCompatTextView monitorName,
      LinearLayout scheduleMaintenanceView,
      View scheduleMaintenanceViewSeparator,
      AppCompatTextView sixtyMins,
      AppCompatTextView thirtyMins,
      Toolbar toolbar,
      AppCompatTextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.delete = delete;
    this.fifteenMins = fifteenMins;
    this.fiveMins = fiveMins;
    this.loadingProgress = loadingProgress;
    this.monitorName = monitorName;
    this.scheduleMaintenanceView = scheduleMaintenanceView;
    this.scheduleMaintenanceViewSeparator = scheduleMaintenanceViewSeparator;
    this.sixtyMins = sixtyMins;
    this.thirtyMins = thirtyMins;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Passes the default DataBindingComponent. With attachToRoot false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityAlarmSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlarmSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates by layout id and returns the binding built for it, typed by the
    // explicit type argument.
    return ViewDataBinding.<ActivityAlarmSettingsBinding>inflateInternal(inflater, R.layout.activity_alarm_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAlarmSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root view gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlarmSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAlarmSettingsBinding>inflateInternal(inflater, R.layout.activity_alarm_settings, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_alarm_settings layout, as the layout id decides
   * which binding class is built and so whether the cast holds.
   */
  public static ActivityAlarmSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlarmSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAlarmSettingsBinding)bind(component, view, R.layout.activity_alarm_settings);
  }
}
