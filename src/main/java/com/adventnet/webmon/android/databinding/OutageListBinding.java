/*
 * Binds one outage_list item: a LinearLayout root, also exposed as outageLayout, plus fifteen
 * child views for the monitor name, paired start, end and duration texts, action and details
 * images, containers and plain views. inflate builds the tree with the parent's layout parameters
 * and passes it to bind. bind looks up the fifteen children in a fixed order, casting the root
 * between mon_name and separators, and throws naming the first one that is missing. Only a
 * complete set reaches the private constructor, so every field of a returned binding is non-null.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class OutageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionMenu;

  /**
   * The container found under the details ID, a separate view from detailsView.
   */
  @NonNull
  public final LinearLayout details;

  /**
   * Looked up under details_View, with a capital V, which is a different ID from details.
   */
  @NonNull
  public final ImageView detailsView;

  @NonNull
  public final AppCompatTextView duration;

  /**
   * A second duration text with its own ID; it is bound independently of duration, and neither
   * depends on the other.
   */
  @NonNull
  public final AppCompatTextView duration2;

  @NonNull
  public final View emptyView;

  @NonNull
  public final AppCompatTextView endTime;

  @NonNull
  public final AppCompatTextView endTime2;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final AppCompatTextView monName;

  /**
   * Same object as rootView, because the root carries this ID.
   */
  @NonNull
  public final LinearLayout outageLayout;

  @NonNull
  public final View separators;

  @NonNull
  public final AppCompatTextView startTime;

  @NonNull
  public final AppCompatTextView startTime2;

  /**
   * The view found under the ID named view, bound as a plain View.
   */
  @NonNull
  public final View view;

  private OutageListBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionMenu,
      @NonNull LinearLayout details, @NonNull ImageView detailsView,
      @NonNull AppCompatTextView duration, @NonNull AppCompatTextView duration2,
      @NonNull View emptyView, @NonNull AppCompatTextView endTime,
      @NonNull AppCompatTextView endTime2, @NonNull LinearLayout header,
      @NonNull LinearLayout linear, @NonNull AppCompatTextView monName,
      @NonNull LinearLayout outageLayout, @NonNull View separators,
      @NonNull AppCompatTextView startTime, @NonNull AppCompatTextView startTime2,
      @NonNull View view) {
    this.rootView = rootView;
    this.actionMenu = actionMenu;
    this.details = details;
    this.detailsView = detailsView;
    this.duration = duration;
    this.duration2 = duration2;
    this.emptyView = emptyView;
    this.endTime = endTime;
    this.endTime2 = endTime2;
    this.header = header;
    this.linear = linear;
    this.monName = monName;
    this.outageLayout = outageLayout;
    this.separators = separators;
    this.startTime = startTime;
    this.startTime2 = startTime2;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is done by hand below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.outage_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutageListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the view not found; for example, if
    // end_time2 is missing, id holds R.id.end_time2 and the lookups after it never run.
    missingId: {
      id = R.id.action_menu;
      ImageView actionMenu = ViewBindings.findChildViewById(rootView, id);
      if (actionMenu == null) {
        break missingId;
      }

      id = R.id.details;
      LinearLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.details_View;
      ImageView detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }

      id = R.id.duration;
      AppCompatTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.duration2;
      AppCompatTextView duration2 = ViewBindings.findChildViewById(rootView, id);
      if (duration2 == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.end_time;
      AppCompatTextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.end_time2;
      AppCompatTextView endTime2 = ViewBindings.findChildViewById(rootView, id);
      if (endTime2 == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.mon_name;
      AppCompatTextView monName = ViewBindings.findChildViewById(rootView, id);
      if (monName == null) {
        break missingId;
      }

      // The root is cast among the lookups, so with a root that is not a LinearLayout, a missing
      // child among the first eleven is reported first, and otherwise ClassCastException is thrown
      // here.
      LinearLayout outageLayout = (LinearLayout) rootView;

      id = R.id.separators;
      View separators = ViewBindings.findChildViewById(rootView, id);
      if (separators == null) {
        break missingId;
      }

      id = R.id.start_time;
      AppCompatTextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.start_time2;
      AppCompatTextView startTime2 = ViewBindings.findChildViewById(rootView, id);
      if (startTime2 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups return non-null.
      return new OutageListBinding((LinearLayout) rootView, actionMenu, details, detailsView,
          duration, duration2, emptyView, endTime, endTime2, header, linear, monName, outageLayout,
          separators, startTime, startTime2, view);
    }
    // Turns the int ID into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
