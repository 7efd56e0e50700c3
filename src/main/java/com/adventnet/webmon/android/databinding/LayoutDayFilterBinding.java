/*
 * Holds typed references to the views of the day-filter layout: an icon, a date label, an
 * expandable container and a radio group with six time-range buttons. A caller can get an instance
 * through inflate, which creates the view tree and hands its root to bind, or can pass an existing
 * root straight to bind. bind builds an instance only when all ten ids resolve, so every public
 * field is non-null on any object that exists. Otherwise it throws, naming the first id it could
 * not find.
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

public final class LayoutDayFilterBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot to satisfy ViewBinding. bind casts the root it is given
   * to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dateFilter;

  @NonNull
  public final RadioGroup dateFilterGroup;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final RelativeLayout expandedDateFilter;

  @NonNull
  public final AppCompatRadioButton last12hours;

  @NonNull
  public final AppCompatRadioButton last1day;

  @NonNull
  public final AppCompatRadioButton last1hour;

  @NonNull
  public final AppCompatRadioButton last30mins;

  @NonNull
  public final AppCompatRadioButton last3hours;

  @NonNull
  public final AppCompatRadioButton last6hours;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The constructor
   * only stores the references and checks nothing itself.
   */
  private LayoutDayFilterBinding(@NonNull LinearLayout rootView, @NonNull ImageView dateFilter,
      @NonNull RadioGroup dateFilterGroup, @NonNull AppCompatTextView dateText,
      @NonNull RelativeLayout expandedDateFilter, @NonNull AppCompatRadioButton last12hours,
      @NonNull AppCompatRadioButton last1day, @NonNull AppCompatRadioButton last1hour,
      @NonNull AppCompatRadioButton last30mins, @NonNull AppCompatRadioButton last3hours,
      @NonNull AppCompatRadioButton last6hours) {
    this.rootView = rootView;
    this.dateFilter = dateFilter;
    this.dateFilterGroup = dateFilterGroup;
    this.dateText = dateText;
    this.expandedDateFilter = expandedDateFilter;
    this.last12hours = last12hours;
    this.last1day = last1day;
    this.last1hour = last1hour;
    this.last30mins = last30mins;
    this.last3hours = last3hours;
    this.last6hours = last6hours;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDayFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from for the root. The
    // caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDayFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below. A non-null parent still
    // lets the inflater create matching layout params for the root.
    View root = inflater.inflate(R.layout.layout_day_filter, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly and a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDayFilterBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, leave with its id for the error.
    int id;
    // For example, if dateFilter and dateFilterGroup are found but dateText is not, id still holds
    // R.id.dateText when the break runs. The error then names dateText, and the seven lookups
    // after it never run.
    missingId: {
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

      id = R.id.last1day;
      AppCompatRadioButton last1day = ViewBindings.findChildViewById(rootView, id);
      if (last1day == null) {
        break missingId;
      }

      id = R.id.last1hour;
      AppCompatRadioButton last1hour = ViewBindings.findChildViewById(rootView, id);
      if (last1hour == null) {
        break missingId;
      }

      id = R.id.last30mins;
      AppCompatRadioButton last30mins = ViewBindings.findChildViewById(rootView, id);
      if (last30mins == null) {
        break missingId;
      }

      id = R.id.last3hours;
      AppCompatRadioButton last3hours = ViewBindings.findChildViewById(rootView, id);
      if (last3hours == null) {
        break missingId;
      }

      id = R.id.last6hours;
      AppCompatRadioButton last6hours = ViewBindings.findChildViewById(rootView, id);
      if (last6hours == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new LayoutDayFilterBinding((LinearLayout) rootView, dateFilter, dateFilterGroup,
          dateText, expandedDateFilter, last12hours, last1day, last1hour, last30mins, last3hours,
          last6hours);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the
    // message is readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
