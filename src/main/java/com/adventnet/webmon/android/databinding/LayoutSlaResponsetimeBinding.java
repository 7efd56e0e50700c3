/*
 * Gives typed access to the response-time SLA layout: a circular graph area, its percentage and
 * status texts, and the layout root. inflate loads the layout and passes the root to bind. bind
 * resolves each child by id in order and throws naming the first one that is missing.
 * rsptimeLayoutId is never looked up; it is the root itself, so it and getRoot() return the same
 * object.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class LayoutSlaResponsetimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout circleGraphRsptime;

  @NonNull
  public final FrameLayout circleViewRsptime;

  @NonNull
  public final AppCompatTextView percentageAchievedRsptime;

  /**
   * Refers to the same LinearLayout as rootView, not to a separate child.
   */
  @NonNull
  public final LinearLayout rsptimeLayoutId;

  @NonNull
  public final AppCompatTextView slaRspstatus;

  /**
   * Private, so only bind builds instances, and only after every required lookup has succeeded.
   */
  private LayoutSlaResponsetimeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout circleGraphRsptime, @NonNull FrameLayout circleViewRsptime,
      @NonNull AppCompatTextView percentageAchievedRsptime, @NonNull LinearLayout rsptimeLayoutId,
      @NonNull AppCompatTextView slaRspstatus) {
    this.rootView = rootView;
    this.circleGraphRsptime = circleGraphRsptime;
    this.circleViewRsptime = circleViewRsptime;
    this.percentageAchievedRsptime = percentageAchievedRsptime;
    this.rsptimeLayoutId = rsptimeLayoutId;
    this.slaRspstatus = slaRspstatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSlaResponsetimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSlaResponsetimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand, so bind receives the inflated root. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_sla_responsetime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSlaResponsetimeBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, which names the view in the exception after a break.
    int id;
    missingId: {
      id = R.id.circle_graph_rsptime;
      RelativeLayout circleGraphRsptime = ViewBindings.findChildViewById(rootView, id);
      if (circleGraphRsptime == null) {
        break missingId;
      }

      id = R.id.circle_view_rsptime;
      FrameLayout circleViewRsptime = ViewBindings.findChildViewById(rootView, id);
      if (circleViewRsptime == null) {
        break missingId;
      }

      id = R.id.percentage_achieved_rsptime;
      AppCompatTextView percentageAchievedRsptime = ViewBindings.findChildViewById(rootView, id);
      if (percentageAchievedRsptime == null) {
        break missingId;
      }

      // The root view itself carries the rsptime_layout_id
      LinearLayout rsptimeLayoutId = (LinearLayout) rootView;

      id = R.id.sla_rspstatus;
      AppCompatTextView slaRspstatus = ViewBindings.findChildViewById(rootView, id);
      if (slaRspstatus == null) {
        break missingId;
      }

      return new LayoutSlaResponsetimeBinding((LinearLayout) rootView, circleGraphRsptime,
          circleViewRsptime, percentageAchievedRsptime, rsptimeLayoutId, slaRspstatus);
    }
    // Reached only through a break. id then holds whichever of the four looked-up ids failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
