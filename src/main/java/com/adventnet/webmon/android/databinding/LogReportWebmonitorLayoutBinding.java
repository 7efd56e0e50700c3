/*
 * Binds log_report_webmonitor_layout, whose FrameLayout root holds an availability image,
 * collection time and location text views, and a LinearLayout list item container. Like the header
 * binding, both inflate methods end in bind, which looks the children up in order and throws on
 * the first missing one. Here availability is an ImageView rather than a text view, so code
 * filling both layouts sets an image on one and text on the other.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class LogReportWebmonitorLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView availability;

  @NonNull
  public final AppCompatTextView collectionTime;

  @NonNull
  public final AppCompatTextView location;

  /**
   * Looked up last in bind, so a layout missing several views reports an earlier one instead of
   * this container.
   */
  @NonNull
  public final LinearLayout logreportListItem;

  private LogReportWebmonitorLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView availability, @NonNull AppCompatTextView collectionTime,
      @NonNull AppCompatTextView location, @NonNull LinearLayout logreportListItem) {
    this.rootView = rootView;
    this.availability = availability;
    this.collectionTime = collectionTime;
    this.location = location;
    this.logreportListItem = logreportListItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogReportWebmonitorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogReportWebmonitorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the inflater never attaches, so bind receives the new FrameLayout
    // itself; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.log_report_webmonitor_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids availability, collection_time and location also appear in the header binding, where
   * availability is a text view. findChildViewById returns the type of the variable it is assigned
   * to, so a view of the wrong class fails with ClassCastException at that assignment.
   */
  @NonNull
  public static LogReportWebmonitorLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.availability;
      ImageView availability = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.logreport_list_item;
      LinearLayout logreportListItem = ViewBindings.findChildViewById(rootView, id);
      if (logreportListItem == null) {
        break missingId;
      }

      return new LogReportWebmonitorLayoutBinding((FrameLayout) rootView, availability,
          collectionTime, location, logreportListItem);
    }
    // id still holds the failed lookup, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
