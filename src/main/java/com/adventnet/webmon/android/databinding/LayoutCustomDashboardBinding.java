/*
 * Binds the layout_custom_dashboard layout, whose root is a FrameLayout, to typed fields,
 * including a nested ToolbarBinding for an included layout. inflate creates the view tree and
 * always ends in bind, which checks each required view in a fixed order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;

public final class LayoutCustomDashboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBarRefreshLayout dashSwipelayout;

  @NonNull
  public final RecyclerView dashboardList;

  /**
   * Holds a binding object for the included layout rather than a plain View, so the views inside
   * that layout are reached through it.
   */
  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final LinearLayout ll;

  private LayoutCustomDashboardBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBarRefreshLayout dashSwipelayout, @NonNull RecyclerView dashboardList,
      @NonNull ToolbarBinding includeToolbar, @NonNull LinearLayout ll) {
    this.rootView = rootView;
    this.dashSwipelayout = dashSwipelayout;
    this.dashboardList = dashboardList;
    this.includeToolbar = includeToolbar;
    this.ll = ll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment happens through addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_custom_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomDashboardBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.dash_swipelayout;
      ActionBarRefreshLayout dashSwipelayout = ViewBindings.findChildViewById(rootView, id);
      if (dashSwipelayout == null) {
        break missingId;
      }

      id = R.id.dashboard_list;
      RecyclerView dashboardList = ViewBindings.findChildViewById(rootView, id);
      if (dashboardList == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      // Found as a plain View because only its presence is checked here; its own children are
      // bound on the next step.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Runs before ll is checked, so any exception from ToolbarBinding.bind propagates uncaught
      // and is raised before a missing ll would be reported.
      ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other type throws ClassCastException
      // here.
      return new LayoutCustomDashboardBinding((FrameLayout) rootView, dashSwipelayout, dashboardList,
          binding_includeToolbar, ll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
