/*
 * Binds the log_report_webmonitor_header layout, a LinearLayout root holding three text views for
 * availability, collection time and location. The inflate methods create the view and pass it to
 * bind. bind finds the three children by id in that order and throws on the first one that is
 * absent.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class LogReportWebmonitorHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView availability;

  @NonNull
  public final AppCompatTextView collectionTime;

  @NonNull
  public final AppCompatTextView location;

  /**
   * Private, so every instance has passed bind's null checks.
   */
  private LogReportWebmonitorHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView availability, @NonNull AppCompatTextView collectionTime,
      @NonNull AppCompatTextView location) {
    this.rootView = rootView;
    this.availability = availability;
    this.collectionTime = collectionTime;
    this.location = location;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogReportWebmonitorHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogReportWebmonitorHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view afterwards so that the new root, not the
    // parent, reaches bind; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.log_report_webmonitor_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to LinearLayout runs only after all three children are found, so a layout with
   * another root type throws ClassCastException at that point.
   */
  @NonNull
  public static LogReportWebmonitorHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.availability;
      AppCompatTextView availability = ViewBindings.findChildViewById(rootView, id);
      if (availability == null) {
        break missingId;
      }

      id = R.id.collection_time;
      AppCompatTextView collectionTime = ViewBindings.findChildViewById(rootView, id);
      if (collectionTime == null) {
        break missingId;
      }

      id = R.id.location;
      AppCompatTextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      return new LogReportWebmonitorHeaderBinding((LinearLayout) rootView, availability,
          collectionTime, location);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
