/*
 * Holds typed references to the views of the server event logs layout, so callers reach them
 * without repeated lookups. Either inflate overload builds the tree from
 * R.layout.activity_server_event_logs and passes it to bind. bind looks up each required child by
 * id and throws if one is absent; otherwise it hands them all to the private constructor. Fields
 * are final and set once, so a binding reflects the view tree as it was when bound. The root is a
 * LinearLayout, and serverMonitorTerminalActivity refers to that same root object.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class ActivityServerEventLogsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView availabilityView;

  @NonNull
  public final AppCompatTextView fromDate;

  @NonNull
  public final AppCompatTextView fromTime;

  /**
   * bind does not search for this view: it fills the field with the root itself, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final LinearLayout serverMonitorTerminalActivity;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final AppCompatTextView toDate;

  @NonNull
  public final AppCompatTextView toTime;

  private ActivityServerEventLogsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView availabilityView, @NonNull AppCompatTextView fromDate,
      @NonNull AppCompatTextView fromTime, @NonNull LinearLayout serverMonitorTerminalActivity,
      @NonNull Spinner spinner, @NonNull AppCompatTextView toDate,
      @NonNull AppCompatTextView toTime) {
    this.rootView = rootView;
    this.availabilityView = availabilityView;
    this.fromDate = fromDate;
    this.fromTime = fromTime;
    this.serverMonitorTerminalActivity = serverMonitorTerminalActivity;
    this.spinner = spinner;
    this.toDate = toDate;
    this.toTime = toTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerEventLogsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerEventLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params and attaching
    // happens through the explicit addView below. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_server_event_logs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerEventLogsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before it searches, so when a break leaves this block, id names the view
    // that was missing. Lookups stop at the first absent view: if both fromTime and toDate are
    // gone, only fromTime is reported.
    missingId: {
      id = R.id.availabilityView;
      CardView availabilityView = ViewBindings.findChildViewById(rootView, id);
      if (availabilityView == null) {
        break missingId;
      }

      id = R.id.fromDate;
      AppCompatTextView fromDate = ViewBindings.findChildViewById(rootView, id);
      if (fromDate == null) {
        break missingId;
      }

      id = R.id.fromTime;
      AppCompatTextView fromTime = ViewBindings.findChildViewById(rootView, id);
      if (fromTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout. No
      // child lookup or null check is done for this field.
      LinearLayout serverMonitorTerminalActivity = (LinearLayout) rootView;

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.toDate;
      AppCompatTextView toDate = ViewBindings.findChildViewById(rootView, id);
      if (toDate == null) {
        break missingId;
      }

      id = R.id.toTime;
      AppCompatTextView toTime = ViewBindings.findChildViewById(rootView, id);
      if (toTime == null) {
        break missingId;
      }

      return new ActivityServerEventLogsBinding((LinearLayout) rootView, availabilityView, fromDate,
          fromTime, serverMonitorTerminalActivity, spinner, toDate, toTime);
    }
    // getResourceName turns the numeric id left by the failed lookup into its package:type/name
    // string, so the exception names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
