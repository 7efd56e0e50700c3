/*
 * Binds the activity_alarm_details layout, a RelativeLayout root holding a refresh container and a
 * RecyclerView, to typed fields. inflate creates the tree and bind checks both children by id,
 * failing with a NullPointerException that names the first one missing.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;

public final class ActivityAlarmDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, exposed under the layout's own id name.
   */
  @NonNull
  public final RelativeLayout activityAlarmDetails;

  @NonNull
  public final ActionBarRefreshLayout dashSwipelayout;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityAlarmDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityAlarmDetails,
      @NonNull ActionBarRefreshLayout dashSwipelayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.activityAlarmDetails = activityAlarmDetails;
    this.dashSwipelayout = dashSwipelayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachment happens only through addView when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_alarm_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Cast before any lookup, so a wrong root type fails with ClassCastException ahead of the
      // missing-id checks.
      RelativeLayout activityAlarmDetails = (RelativeLayout) rootView;

      id = R.id.dash_swipelayout;
      // The result is assigned to the ActionBarRefreshLayout type, so a view with this id but of
      // another class throws ClassCastException here.
      ActionBarRefreshLayout dashSwipelayout = ViewBindings.findChildViewById(rootView, id);
      if (dashSwipelayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityAlarmDetailsBinding((RelativeLayout) rootView, activityAlarmDetails,
          dashSwipelayout, recyclerView);
    }
    // If dash_swipelayout is present but recycler_view is not, id still holds recycler_view's id
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
