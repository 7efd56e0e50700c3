/*
 * Binds a list layout rooted in a RelativeLayout that holds a toolbar, a recycler list, a progress
 * bar, two text views, two relative layouts and a done button. inflate creates the tree without
 * attaching and delegates to bind; bind resolves eight views in declared order and either returns
 * the holder or throws with the first missing id's resource name.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class ActivityMuteAlertSelectedMonitorListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnDone;

  @NonNull
  public final AppCompatTextView clearAll;

  @NonNull
  public final RecyclerView monitorsList;

  @NonNull
  public final ProgressBar pgBar;

  /**
   * Shares the RelativeLayout type with rlMonitorsData, so these two are told apart only by id and
   * by position in the constructor.
   */
  @NonNull
  public final RelativeLayout rlClearAll;

  @NonNull
  public final RelativeLayout rlMonitorsData;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvCount;

  private ActivityMuteAlertSelectedMonitorListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnDone, @NonNull AppCompatTextView clearAll,
      @NonNull RecyclerView monitorsList, @NonNull ProgressBar pgBar,
      @NonNull RelativeLayout rlClearAll, @NonNull RelativeLayout rlMonitorsData,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvCount) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.clearAll = clearAll;
    this.monitorsList = monitorsList;
    this.pgBar = pgBar;
    this.rlClearAll = rlClearAll;
    this.rlMonitorsData = rlMonitorsData;
    this.toolbar = toolbar;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: there is no parent, so the root gets no parent-derived layout params and
   * stays detached.
   */
  @NonNull
  public static ActivityMuteAlertSelectedMonitorListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMuteAlertSelectedMonitorListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the caller's flag decides below, and a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_mute_alert_selected_monitor_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMuteAlertSelectedMonitorListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Views are checked in a fixed order, so when several are absent the error reports the
    // earliest one; for example, missing both clearAll and toolbar reports clearAll.
    missingId: {
      id = R.id.btn_done;
      AppCompatButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.clearAll;
      AppCompatTextView clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.monitorsList;
      RecyclerView monitorsList = ViewBindings.findChildViewById(rootView, id);
      if (monitorsList == null) {
        break missingId;
      }

      id = R.id.pg_bar;
      ProgressBar pgBar = ViewBindings.findChildViewById(rootView, id);
      if (pgBar == null) {
        break missingId;
      }

      id = R.id.rl_clear_all;
      RelativeLayout rlClearAll = ViewBindings.findChildViewById(rootView, id);
      if (rlClearAll == null) {
        break missingId;
      }

      id = R.id.rl_monitors_data;
      RelativeLayout rlMonitorsData = ViewBindings.findChildViewById(rootView, id);
      if (rlMonitorsData == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; the paired AppCompatTextView and RelativeLayout
      // arguments must stay in constructor order, because swapping them would still compile.
      return new ActivityMuteAlertSelectedMonitorListBinding((RelativeLayout) rootView, btnDone,
          clearAll, monitorsList, pgBar, rlClearAll, rlMonitorsData, toolbar, tvCount);
    }
    // The numeric id is turned into its resource name, so the message shows the layout's id name
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
