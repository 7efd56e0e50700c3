/*
 * Binds the layout_date_filter layout, rooted in a LinearLayout, to typed fields: two
 * RelativeLayout containers, an ImageView, a text view, a RadioGroup and twelve radio buttons.
 * Callers get an instance from inflate, which creates the view tree and then calls bind, or from
 * bind directly on an already inflated root. bind looks each view up by id in a fixed order, so
 * when several are missing the exception reports only the first in that order. A returned instance
 * therefore has every field set and none null.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

/**
 * The constructor is private and every field is final, so bind is the only place an instance is
 * made.
 */
public final class LayoutDateFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout closedDateFilter;

  @NonNull
  public final ImageView dateFilter;

  /**
   * Each radio button below is a separate field found by its own id; nothing in this class checks
   * which of them sit inside this group.
   */
  @NonNull
  public final RadioGroup dateFilterGroup;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final RelativeLayout expandedDateFilter;

  /**
   * Each radio button is typed AppCompatRadioButton, so the view under its id must be of that
   * class or a subclass; a mismatch shows up as a ClassCastException at the assignment in bind,
   * not as the missing-view error.
   */
  @NonNull
  public final AppCompatRadioButton last12hours;

  @NonNull
  public final AppCompatRadioButton last1hours;

  @NonNull
  public final AppCompatRadioButton last24hours;

  @NonNull
  public final AppCompatRadioButton last30days;

  @NonNull
  public final AppCompatRadioButton last6hours;

  @NonNull
  public final AppCompatRadioButton last7days;

  @NonNull
  public final AppCompatRadioButton lastmonth;

  @NonNull
  public final AppCompatRadioButton thismonth;

  @NonNull
  public final AppCompatRadioButton thisweek;

  @NonNull
  public final AppCompatRadioButton thisweek2;

  @NonNull
  public final AppCompatRadioButton today;

  @NonNull
  public final AppCompatRadioButton yesterday;

  /**
   * Parameters arrive in the order bind looks them up. Many share the same type, so swapping two
   * would still compile but would attach the wrong buttons to the wrong fields.
   */
  private LayoutDateFilterBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout closedDateFilter, @NonNull ImageView dateFilter,
      @NonNull RadioGroup dateFilterGroup, @NonNull AppCompatTextView dateText,
      @NonNull RelativeLayout expandedDateFilter, @NonNull AppCompatRadioButton last12hours,
      @NonNull AppCompatRadioButton last1hours, @NonNull AppCompatRadioButton last24hours,
      @NonNull AppCompatRadioButton last30days, @NonNull AppCompatRadioButton last6hours,
      @NonNull AppCompatRadioButton last7days, @NonNull AppCompatRadioButton lastmonth,
      @NonNull AppCompatRadioButton thismonth, @NonNull AppCompatRadioButton thisweek,
      @NonNull AppCompatRadioButton thisweek2, @NonNull AppCompatRadioButton today,
      @NonNull AppCompatRadioButton yesterday) {
    this.rootView = rootView;
    this.closedDateFilter = closedDateFilter;
    this.dateFilter = dateFilter;
    this.dateFilterGroup = dateFilterGroup;
    this.dateText = dateText;
    this.expandedDateFilter = expandedDateFilter;
    this.last12hours = last12hours;
    this.last1hours = last1hours;
    this.last24hours = last24hours;
    this.last30days = last30days;
    this.last6hours = last6hours;
    this.last7days = last7days;
    this.lastmonth = lastmonth;
    this.thismonth = thismonth;
    this.thisweek = thisweek;
    this.thisweek2 = thisweek2;
    this.today = today;
    this.yesterday = yesterday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows getRoot to LinearLayout, matching the cast bind applies to the root.
    return rootView;
  }

  @NonNull
  public static LayoutDateFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDateFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only guides layout params here; the explicit addView below does any
    // attachment.
    View root = inflater.inflate(R.layout.layout_date_filter, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout. It throws NullPointerException for a missing id
   * and ClassCastException if the root is not a LinearLayout.
   */
  @NonNull
  public static LayoutDateFilterBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // Example: if every view through last1hours is found but last24hours is absent, id holds
      // R.id.last24hours at the break and the message names it, even if later views such as
      // yesterday are also missing.
      id = R.id.closed_dateFilter;
      RelativeLayout closedDateFilter = ViewBindings.findChildViewById(rootView, id);
      if (closedDateFilter == null) {
        break missingId;
      }

      id = R.id.dateFilter;
      ImageView dateFilter = ViewBindings.findChildViewById(rootView, id);
      if (dateFilter == null) {
        break missingId;
      }

      id = R.id.dateFilterGroup;
      RadioGroup dateFilterGroup = ViewBindings.findChildViewById(rootView, id);
      if (dateFilterGroup == null) {
        break missingId;
      }

      id = R.id.dateText;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.expanded_dateFilter;
      RelativeLayout expandedDateFilter = ViewBindings.findChildViewById(rootView, id);
      if (expandedDateFilter == null) {
        break missingId;
      }

      id = R.id.last12hours;
      AppCompatRadioButton last12hours = ViewBindings.findChildViewById(rootView, id);
      if (last12hours == null) {
        break missingId;
      }

      id = R.id.last1hours;
      AppCompatRadioButton last1hours = ViewBindings.findChildViewById(rootView, id);
      if (last1hours == null) {
        break missingId;
      }

      id = R.id.last24hours;
      AppCompatRadioButton last24hours = ViewBindings.findChildViewById(rootView, id);
      if (last24hours == null) {
        break missingId;
      }

      id = R.id.last30days;
      AppCompatRadioButton last30days = ViewBindings.findChildViewById(rootView, id);
      if (last30days == null) {
        break missingId;
      }

      id = R.id.last6hours;
      AppCompatRadioButton last6hours = ViewBindings.findChildViewById(rootView, id);
      if (last6hours == null) {
        break missingId;
      }

      id = R.id.last7days;
      AppCompatRadioButton last7days = ViewBindings.findChildViewById(rootView, id);
      if (last7days == null) {
        break missingId;
      }

      id = R.id.lastmonth;
      AppCompatRadioButton lastmonth = ViewBindings.findChildViewById(rootView, id);
      if (lastmonth == null) {
        break missingId;
      }

      id = R.id.thismonth;
      AppCompatRadioButton thismonth = ViewBindings.findChildViewById(rootView, id);
      if (thismonth == null) {
        break missingId;
      }

      id = R.id.thisweek;
      AppCompatRadioButton thisweek = ViewBindings.findChildViewById(rootView, id);
      if (thisweek == null) {
        break missingId;
      }

      id = R.id.thisweek2;
      AppCompatRadioButton thisweek2 = ViewBindings.findChildViewById(rootView, id);
      if (thisweek2 == null) {
        break missingId;
      }

      id = R.id.today;
      AppCompatRadioButton today = ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
        break missingId;
      }

      id = R.id.yesterday;
      AppCompatRadioButton yesterday = ViewBindings.findChildViewById(rootView, id);
      if (yesterday == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root cast is the last check made before the
      // instance is built.
      return new LayoutDateFilterBinding((LinearLayout) rootView, closedDateFilter, dateFilter,
          dateFilterGroup, dateText, expandedDateFilter, last12hours, last1hours, last24hours,
          last30days, last6hours, last7days, lastmonth, thismonth, thisweek, thisweek2, today,
          yesterday);
    }
    // Runs only after a break; getResourceName expands the stored id into its full
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
