/*
 * Binds the layout_outage_health_status layout to typed fields. The root is a RelativeLayout
 * holding text views, images, a line view, and two LinearLayout containers, header and
 * expandedView. A caller either inflates the layout through inflate, which hands the tree to bind,
 * or calls bind on an existing tree. bind looks up ten children in a fixed order and builds the
 * binding only if all ten are present. If not, it throws an exception naming the first id that
 * failed.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

/**
 * The constructor is private and called only from bind, so each instance holds ten non-null
 * children plus the RelativeLayout root.
 */
public final class LayoutOutageHealthStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView downtimeFrom;

  @NonNull
  public final AppCompatTextView downtimeTo;

  /**
   * expandedView and header are bound as LinearLayout containers. Only these references are
   * checked, not the views inside them.
   */
  @NonNull
  public final LinearLayout expandedView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final View line;

  /**
   * Three fields are ImageView: outageImage, rcaExpandIcon and rcaReportIcon. If a view with one
   * of their ids has a different class, the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageView outageImage;

  @NonNull
  public final AppCompatTextView outageTime;

  @NonNull
  public final ImageView rcaExpandIcon;

  @NonNull
  public final ImageView rcaReportIcon;

  @NonNull
  public final AppCompatTextView reason;

  private LayoutOutageHealthStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView downtimeFrom, @NonNull AppCompatTextView downtimeTo,
      @NonNull LinearLayout expandedView, @NonNull LinearLayout header, @NonNull View line,
      @NonNull ImageView outageImage, @NonNull AppCompatTextView outageTime,
      @NonNull ImageView rcaExpandIcon, @NonNull ImageView rcaReportIcon,
      @NonNull AppCompatTextView reason) {
    this.rootView = rootView;
    this.downtimeFrom = downtimeFrom;
    this.downtimeTo = downtimeTo;
    this.expandedView = expandedView;
    this.header = header;
    this.line = line;
    this.outageImage = outageImage;
    this.outageTime = outageTime;
    this.rcaExpandIcon = rcaExpandIcon;
    this.rcaReportIcon = rcaReportIcon;
    this.reason = reason;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received. It is typed as RelativeLayout so callers
    // need no cast.
    return rootView;
  }

  @NonNull
  public static LayoutOutageHealthStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from the inflater, so its layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOutageHealthStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root, and
    // attaching is never left to the inflater. addView runs only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_outage_health_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOutageHealthStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break jumps past the return to the error path. For example, if downtime_from and
    // downtime_to are found but expandedView is not, id stays R.id.expandedView. The message names
    // that id, and the other seven lookups never run.
    missingId: {
      id = R.id.downtime_from;
      AppCompatTextView downtimeFrom = ViewBindings.findChildViewById(rootView, id);
      if (downtimeFrom == null) {
        break missingId;
      }

      id = R.id.downtime_to;
      AppCompatTextView downtimeTo = ViewBindings.findChildViewById(rootView, id);
      if (downtimeTo == null) {
        break missingId;
      }

      id = R.id.expandedView;
      LinearLayout expandedView = ViewBindings.findChildViewById(rootView, id);
      if (expandedView == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.outage_image;
      ImageView outageImage = ViewBindings.findChildViewById(rootView, id);
      if (outageImage == null) {
        break missingId;
      }

      id = R.id.outage_time;
      AppCompatTextView outageTime = ViewBindings.findChildViewById(rootView, id);
      if (outageTime == null) {
        break missingId;
      }

      id = R.id.rca_expand_icon;
      ImageView rcaExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (rcaExpandIcon == null) {
        break missingId;
      }

      id = R.id.rca_report_icon;
      ImageView rcaReportIcon = ViewBindings.findChildViewById(rootView, id);
      if (rcaReportIcon == null) {
        break missingId;
      }

      id = R.id.reason;
      AppCompatTextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all ten lookups. A tree with every
      // child present but a different root class still throws a ClassCastException.
      return new LayoutOutageHealthStatusBinding((RelativeLayout) rootView, downtimeFrom,
          downtimeTo, expandedView, header, line, outageImage, outageTime, rcaExpandIcon,
          rcaReportIcon, reason);
    }
    // Converts the id of the failed lookup into its package:id/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
