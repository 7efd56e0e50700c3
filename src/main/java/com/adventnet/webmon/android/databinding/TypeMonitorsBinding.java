/*
 * Binds the children of the type_monitors layout to typed fields so that callers skip repeated id
 * lookups. The two inflate methods build the layout and pass its root to bind, and callers with an
 * already inflated root call bind directly. bind looks up each required child by id, wraps the
 * three include blocks in their own nested bindings, and throws on the first child it cannot find,
 * so a returned instance has every field set.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class TypeMonitorsBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, typed as RelativeLayout because bind casts the inflated
   * root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addmonitorFab;

  @NonNull
  public final ActionBarRefreshLayout dashSwipelayout;

  /**
   * Holds a nested binding over the included toolbar, not the included view itself, so its
   * children are reached through that binding's fields.
   */
  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RecyclerView locationsColorCodes;

  @NonNull
  public final LogReportWebmonitorHeaderBinding logReportWebmoniotrHeader;

  @NonNull
  public final RecyclerView monitorsList;

  @NonNull
  public final TopProcessSortingLayoutBinding topProcessesLayout;

  /**
   * Private, so instances come only from bind, which has already found each argument before
   * calling this.
   */
  private TypeMonitorsBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addmonitorFab,
      @NonNull ActionBarRefreshLayout dashSwipelayout, @NonNull ToolbarBinding includeToolbar,
      @NonNull View lineView, @NonNull LinearLayout ll,
      @NonNull RecyclerView locationsColorCodes,
      @NonNull LogReportWebmonitorHeaderBinding logReportWebmoniotrHeader,
      @NonNull RecyclerView monitorsList, @NonNull TopProcessSortingLayoutBinding topProcessesLayout) {
    this.rootView = rootView;
    this.addmonitorFab = addmonitorFab;
    this.dashSwipelayout = dashSwipelayout;
    this.includeToolbar = includeToolbar;
    this.lineView = lineView;
    this.ll = ll;
    this.locationsColorCodes = locationsColorCodes;
    this.logReportWebmoniotrHeader = logReportWebmoniotrHeader;
    this.monitorsList = monitorsList;
    this.topProcessesLayout = topProcessesLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TypeMonitorsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypeMonitorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than the
    // parent, while a given parent still supplies layout params. Attaching is then done by
    // addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.type_monitors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypeMonitorsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Each step stores its id before the lookup, so after a break id still names the child that
    // was not found. The checks run in this order, and only the first missing child is reported.
    missingId: {
      id = R.id.addmonitor_fab;
      FloatingActionButton addmonitorFab = ViewBindings.findChildViewById(rootView, id);
      if (addmonitorFab == null) {
        break missingId;
      }

      id = R.id.dash_swipelayout;
      ActionBarRefreshLayout dashSwipelayout = ViewBindings.findChildViewById(rootView, id);
      if (dashSwipelayout == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      // Include blocks are fetched as a plain View and wrapped only after the lookup succeeds, so
      // a nested bind never runs on null.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.locationsColorCodes;
      RecyclerView locationsColorCodes = ViewBindings.findChildViewById(rootView, id);
      if (locationsColorCodes == null) {
        break missingId;
      }

      id = R.id.log_report_webmoniotr_header;
      View logReportWebmoniotrHeader = ViewBindings.findChildViewById(rootView, id);
      if (logReportWebmoniotrHeader == null) {
        break missingId;
      }
      LogReportWebmonitorHeaderBinding binding_logReportWebmoniotrHeader = LogReportWebmonitorHeaderBinding.bind(logReportWebmoniotrHeader);

      id = R.id.monitors_list;
      RecyclerView monitorsList = ViewBindings.findChildViewById(rootView, id);
      if (monitorsList == null) {
        break missingId;
      }

      id = R.id.top_processes_layout;
      View topProcessesLayout = ViewBindings.findChildViewById(rootView, id);
      if (topProcessesLayout == null) {
        break missingId;
      }
      TopProcessSortingLayoutBinding binding_topProcessesLayout = TopProcessSortingLayoutBinding.bind(topProcessesLayout);

      // The cast assumes the layout root is a RelativeLayout. Any other root class fails here with
      // ClassCastException, not with the missing-view message.
      return new TypeMonitorsBinding((RelativeLayout) rootView, addmonitorFab, dashSwipelayout,
          binding_includeToolbar, lineView, ll, locationsColorCodes, binding_logReportWebmoniotrHeader,
          monitorsList, binding_topProcessesLayout);
    }
    // For example, if lineView is absent, id still holds R.id.lineView, and getResourceName yields
    // the package:id/lineView form, so the exception names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
