/*
 * Binds a selection layout rooted in a RelativeLayout, holding a toolbar, an edit text with an
 * image beside it, a recycler list, select-all and count text views, a done button, a progress bar
 * and an empty-state section. inflate builds the tree unattached and passes it to bind, which
 * resolves twelve required views in a fixed order and throws on the first one absent. The no-data
 * section is found as a plain view and wrapped in its own EmptyViewBinding, so callers reach its
 * children through noDataLayout. All fields are final and set once in the private constructor.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class ActivityMuteAlertMonitorSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnDone;

  @NonNull
  public final ImageView imgClearSearch;

  @NonNull
  public final RelativeLayout monitorSearchLayout;

  @NonNull
  public final RecyclerView monitorsList;

  @NonNull
  public final AppCompatEditText monitorsSearchView;

  /**
   * A nested binding rather than a View: bind wraps the view found at R.id.no_data_layout, so its
   * inner views come from EmptyViewBinding.
   */
  @NonNull
  public final EmptyViewBinding noDataLayout;

  @NonNull
  public final ProgressBar pgBar;

  @NonNull
  public final RelativeLayout rlMonitorsData;

  @NonNull
  public final AppCompatTextView selectAll;

  @NonNull
  public final ConstraintLayout selectAllLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvCount;

  private ActivityMuteAlertMonitorSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnDone, @NonNull ImageView imgClearSearch,
      @NonNull RelativeLayout monitorSearchLayout, @NonNull RecyclerView monitorsList,
      @NonNull AppCompatEditText monitorsSearchView, @NonNull EmptyViewBinding noDataLayout,
      @NonNull ProgressBar pgBar, @NonNull RelativeLayout rlMonitorsData,
      @NonNull AppCompatTextView selectAll, @NonNull ConstraintLayout selectAllLayout,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvCount) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.imgClearSearch = imgClearSearch;
    this.monitorSearchLayout = monitorSearchLayout;
    this.monitorsList = monitorsList;
    this.monitorsSearchView = monitorsSearchView;
    this.noDataLayout = noDataLayout;
    this.pgBar = pgBar;
    this.rlMonitorsData = rlMonitorsData;
    this.selectAll = selectAll;
    this.selectAllLayout = selectAllLayout;
    this.toolbar = toolbar;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMuteAlertMonitorSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMuteAlertMonitorSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent only informs layout params, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_mute_alert_monitor_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMuteAlertMonitorSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id before searching, so after a break the views further down are
    // never looked up and none of them can be blamed in the message.
    missingId: {
      id = R.id.btn_done;
      AppCompatButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.img_clear_search;
      ImageView imgClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgClearSearch == null) {
        break missingId;
      }

      id = R.id.monitor_search_layout;
      RelativeLayout monitorSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (monitorSearchLayout == null) {
        break missingId;
      }

      id = R.id.monitorsList;
      RecyclerView monitorsList = ViewBindings.findChildViewById(rootView, id);
      if (monitorsList == null) {
        break missingId;
      }

      id = R.id.monitorsSearchView;
      AppCompatEditText monitorsSearchView = ViewBindings.findChildViewById(rootView, id);
      if (monitorsSearchView == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      // Held as a plain View because it is not stored directly; the stored value is the binding
      // built from it below.
      View noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so EmptyViewBinding.bind never receives null here;
      // anything it throws leaves this method before the remaining views are resolved.
      EmptyViewBinding binding_noDataLayout = EmptyViewBinding.bind(noDataLayout);

      id = R.id.pg_bar;
      ProgressBar pgBar = ViewBindings.findChildViewById(rootView, id);
      if (pgBar == null) {
        break missingId;
      }

      id = R.id.rl_monitors_data;
      RelativeLayout rlMonitorsData = ViewBindings.findChildViewById(rootView, id);
      if (rlMonitorsData == null) {
        break missingId;
      }

      id = R.id.selectAll;
      AppCompatTextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.select_all_layout;
      ConstraintLayout selectAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectAllLayout == null) {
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

      // The root cast requires a RelativeLayout at the top of the layout, and argument order must
      // match the constructor, since several parameters share a type (two RelativeLayout, two
      // AppCompatTextView) and a swap would still compile.
      return new ActivityMuteAlertMonitorSelectionBinding((RelativeLayout) rootView, btnDone,
          imgClearSearch, monitorSearchLayout, monitorsList, monitorsSearchView,
          binding_noDataLayout, pgBar, rlMonitorsData, selectAll, selectAllLayout, toolbar,
          tvCount);
    }
    // Example: if every view up to pg_bar exists but rl_monitors_data does not, id is
    // R.id.rl_monitors_data and the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
