/*
 * Binds the views of the layout_slaresults_items layout to typed fields, so callers read them
 * without looking them up again. Each inflate overload builds the view tree and passes its root to
 * bind. bind looks up each child ID in a fixed order and creates an instance only when every
 * required view is found. The first required ID that is not found stops the lookup and is reported
 * by resource name in a NullPointerException, so a binding never holds a null required field. The
 * one optional view, circleGraph, is looked up without that check and may stay null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

/**
 * Holds one final reference per bound view plus the root. The fields are set once in the private
 * constructor, so instances come only from bind or inflate and never change afterwards.
 */
public final class LayoutSlaresultsItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView businessHours;

  @NonNull
  public final AppCompatTextView businessHoursValue;

  @NonNull
  public final LinearLayout businessResults;

  /**
   * This is the only nullable field: bind fetches it without the missing-ID check, so code that
   * uses it must handle null whenever the inflated layout has no circle_graph view.
   */
  @Nullable
  public final RelativeLayout circleGraph;

  @NonNull
  public final FrameLayout circleView;

  @NonNull
  public final AppCompatTextView datesOfResults;

  @NonNull
  public final LinearLayout daysLayout;

  @NonNull
  public final LinearLayout detailsOfSlaresults;

  @NonNull
  public final AppCompatTextView downtimeDayValue;

  @NonNull
  public final AppCompatTextView downtimeDaysTitle;

  @NonNull
  public final AppCompatTextView downtimeHourValue;

  @NonNull
  public final AppCompatTextView downtimeHrsTitle;

  @NonNull
  public final AppCompatTextView downtimeMinsTitle;

  @NonNull
  public final AppCompatTextView downtimeMinuteValue;

  @NonNull
  public final AppCompatTextView downtimeSecsTitle;

  @NonNull
  public final AppCompatTextView downtimeSecsValue;

  @NonNull
  public final AppCompatTextView downtimeTitle;

  @NonNull
  public final AppCompatTextView downtimeValue;

  /**
   * The four dummy text views are required like every other text view, so bind fails if any one of
   * them is absent.
   */
  @NonNull
  public final AppCompatTextView dummyDays;

  @NonNull
  public final AppCompatTextView dummyHrs;

  @NonNull
  public final AppCompatTextView dummyMins;

  @NonNull
  public final AppCompatTextView dummySecs;

  @NonNull
  public final AppCompatTextView goalTitle;

  @NonNull
  public final AppCompatTextView goalValue;

  @NonNull
  public final LinearLayout hoursLayout;

  @NonNull
  public final LinearLayout hrsMinsSecs;

  @NonNull
  public final LinearLayout minsLayout;

  @NonNull
  public final RecyclerView results;

  @NonNull
  public final LinearLayout secsLayout;

  @NonNull
  public final AppCompatTextView slaAchieved;

  @NonNull
  public final AppCompatTextView slaAchievedPercent;

  @NonNull
  public final LinearLayout slaDetailsResult;

  @NonNull
  public final FrameLayout slaResultsList;

  /**
   * Private so that only bind can create instances, and only after it has checked every required
   * view. The arguments are stored as given, in the same order as the fields.
   */
  private LayoutSlaresultsItemsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView businessHours, @NonNull AppCompatTextView businessHoursValue,
      @NonNull LinearLayout businessResults, @Nullable RelativeLayout circleGraph,
      @NonNull FrameLayout circleView, @NonNull AppCompatTextView datesOfResults,
      @NonNull LinearLayout daysLayout, @NonNull LinearLayout detailsOfSlaresults,
      @NonNull AppCompatTextView downtimeDayValue, @NonNull AppCompatTextView downtimeDaysTitle,
      @NonNull AppCompatTextView downtimeHourValue, @NonNull AppCompatTextView downtimeHrsTitle,
      @NonNull AppCompatTextView downtimeMinsTitle, @NonNull AppCompatTextView downtimeMinuteValue,
      @NonNull AppCompatTextView downtimeSecsTitle, @NonNull AppCompatTextView downtimeSecsValue,
      @NonNull AppCompatTextView downtimeTitle, @NonNull AppCompatTextView downtimeValue,
      @NonNull AppCompatTextView dummyDays, @NonNull AppCompatTextView dummyHrs,
      @NonNull AppCompatTextView dummyMins, @NonNull AppCompatTextView dummySecs,
      @NonNull AppCompatTextView goalTitle, @NonNull AppCompatTextView goalValue,
      @NonNull LinearLayout hoursLayout, @NonNull LinearLayout hrsMinsSecs,
      @NonNull LinearLayout minsLayout, @NonNull RecyclerView results,
      @NonNull LinearLayout secsLayout, @NonNull AppCompatTextView slaAchieved,
      @NonNull AppCompatTextView slaAchievedPercent, @NonNull LinearLayout slaDetailsResult,
      @NonNull FrameLayout slaResultsList) {
    // Plain assignment only; no view is checked or changed here, because bind has already done the
    // checks.
    this.rootView = rootView;
    this.businessHours = businessHours;
    this.businessHoursValue = businessHoursValue;
    this.businessResults = businessResults;
    this.circleGraph = circleGraph;
    this.circleView = circleView;
    this.datesOfResults = datesOfResults;
    this.daysLayout = daysLayout;
    this.detailsOfSlaresults = detailsOfSlaresults;
    this.downtimeDayValue = downtimeDayValue;
    this.downtimeDaysTitle = downtimeDaysTitle;
    this.downtimeHourValue = downtimeHourValue;
    this.downtimeHrsTitle = downtimeHrsTitle;
    this.downtimeMinsTitle = downtimeMinsTitle;
    this.downtimeMinuteValue = downtimeMinuteValue;
    this.downtimeSecsTitle = downtimeSecsTitle;
    this.downtimeSecsValue = downtimeSecsValue;
    this.downtimeTitle = downtimeTitle;
    this.downtimeValue = downtimeValue;
    this.dummyDays = dummyDays;
    this.dummyHrs = dummyHrs;
    this.dummyMins = dummyMins;
    this.dummySecs = dummySecs;
    this.goalTitle = goalTitle;
    this.goalValue = goalValue;
    this.hoursLayout = hoursLayout;
    this.hrsMinsSecs = hrsMinsSecs;
    this.minsLayout = minsLayout;
    this.results = results;
    this.secsLayout = secsLayout;
    this.slaAchieved = slaAchieved;
    this.slaAchievedPercent = slaAchievedPercent;
    this.slaDetailsResult = slaDetailsResult;
    this.slaResultsList = slaResultsList;
  }

  /**
   * Returns the inflated top-level RelativeLayout, which is the view to add to a parent or
   * display.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSlaresultsItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a parent, and the caller must
    // add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSlaresultsItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns the layout's own
    // root rather than parent, while parent still supplies layout params for that root. When
    // attachToParent is true, the root is added by hand below.
    View root = inflater.inflate(R.layout.layout_slaresults_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing required view throws only after the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static LayoutSlaresultsItemsBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. When a check breaks out of the labelled block, id still names
    // the view that was not found, and the code after the block reports it.
    int id;
    // The label lets each missing-view check jump straight to the error path with one break,
    // skipping the return.
    missingId: {
      // Checks run in field order, so the reported ID is the first one missing. For example, if
      // business_hours is found but business_hours_value is not, id equals
      // R.id.business_hours_value when the break happens, and that name goes into the message.
      id = R.id.business_hours;
      AppCompatTextView businessHours = ViewBindings.findChildViewById(rootView, id);
      if (businessHours == null) {
        break missingId;
      }

      id = R.id.business_hours_value;
      AppCompatTextView businessHoursValue = ViewBindings.findChildViewById(rootView, id);
      if (businessHoursValue == null) {
        break missingId;
      }

      id = R.id.business_results;
      LinearLayout businessResults = ViewBindings.findChildViewById(rootView, id);
      if (businessResults == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      RelativeLayout circleGraph = ViewBindings.findChildViewById(rootView, R.id.circle_graph);

      // The circle_graph lookup above does not update id, so until this line id still holds
      // R.id.business_results. This causes no wrong report, because that lookup never breaks.
      id = R.id.circle_view;
      FrameLayout circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.dates_of_results;
      AppCompatTextView datesOfResults = ViewBindings.findChildViewById(rootView, id);
      if (datesOfResults == null) {
        break missingId;
      }

      id = R.id.days_layout;
      LinearLayout daysLayout = ViewBindings.findChildViewById(rootView, id);
      if (daysLayout == null) {
        break missingId;
      }

      id = R.id.details_of_slaresults;
      LinearLayout detailsOfSlaresults = ViewBindings.findChildViewById(rootView, id);
      if (detailsOfSlaresults == null) {
        break missingId;
      }

      id = R.id.downtime_day_value;
      AppCompatTextView downtimeDayValue = ViewBindings.findChildViewById(rootView, id);
      if (downtimeDayValue == null) {
        break missingId;
      }

      id = R.id.downtime_days_title;
      AppCompatTextView downtimeDaysTitle = ViewBindings.findChildViewById(rootView, id);
      if (downtimeDaysTitle == null) {
        break missingId;
      }

      id = R.id.downtime_hour_value;
      AppCompatTextView downtimeHourValue = ViewBindings.findChildViewById(rootView, id);
      if (downtimeHourValue == null) {
        break missingId;
      }

      id = R.id.downtime_hrs_title;
      AppCompatTextView downtimeHrsTitle = ViewBindings.findChildViewById(rootView, id);
      if (downtimeHrsTitle == null) {
        break missingId;
      }

      id = R.id.downtime_mins_title;
      AppCompatTextView downtimeMinsTitle = ViewBindings.findChildViewById(rootView, id);
      if (downtimeMinsTitle == null) {
        break missingId;
      }

      id = R.id.downtime_minute_value;
      AppCompatTextView downtimeMinuteValue = ViewBindings.findChildViewById(rootView, id);
      if (downtimeMinuteValue == null) {
        break missingId;
      }

      id = R.id.downtime_secs_title;
      AppCompatTextView downtimeSecsTitle = ViewBindings.findChildViewById(rootView, id);
      if (downtimeSecsTitle == null) {
        break missingId;
      }

      id = R.id.downtime_secs_value;
      AppCompatTextView downtimeSecsValue = ViewBindings.findChildViewById(rootView, id);
      if (downtimeSecsValue == null) {
        break missingId;
      }

      id = R.id.downtime_title;
      AppCompatTextView downtimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (downtimeTitle == null) {
        break missingId;
      }

      id = R.id.downtime_value;
      AppCompatTextView downtimeValue = ViewBindings.findChildViewById(rootView, id);
      if (downtimeValue == null) {
        break missingId;
      }

      id = R.id.dummy_days;
      AppCompatTextView dummyDays = ViewBindings.findChildViewById(rootView, id);
      if (dummyDays == null) {
        break missingId;
      }

      id = R.id.dummy_hrs;
      AppCompatTextView dummyHrs = ViewBindings.findChildViewById(rootView, id);
      if (dummyHrs == null) {
        break missingId;
      }

      id = R.id.dummy_mins;
      AppCompatTextView dummyMins = ViewBindings.findChildViewById(rootView, id);
      if (dummyMins == null) {
        break missingId;
      }

      id = R.id.dummy_secs;
      AppCompatTextView dummySecs = ViewBindings.findChildViewById(rootView, id);
      if (dummySecs == null) {
        break missingId;
      }

      id = R.id.goal_title;
      AppCompatTextView goalTitle = ViewBindings.findChildViewById(rootView, id);
      if (goalTitle == null) {
        break missingId;
      }

      id = R.id.goal_value;
      AppCompatTextView goalValue = ViewBindings.findChildViewById(rootView, id);
      if (goalValue == null) {
        break missingId;
      }

      id = R.id.hours_layout;
      LinearLayout hoursLayout = ViewBindings.findChildViewById(rootView, id);
      if (hoursLayout == null) {
        break missingId;
      }

      id = R.id.hrs_mins_secs;
      LinearLayout hrsMinsSecs = ViewBindings.findChildViewById(rootView, id);
      if (hrsMinsSecs == null) {
        break missingId;
      }

      id = R.id.mins_layout;
      LinearLayout minsLayout = ViewBindings.findChildViewById(rootView, id);
      if (minsLayout == null) {
        break missingId;
      }

      // results is a RecyclerView inside this layout; the binding only finds it and sets no
      // adapter or layout manager on it.
      id = R.id.results;
      RecyclerView results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }

      id = R.id.secs_layout;
      LinearLayout secsLayout = ViewBindings.findChildViewById(rootView, id);
      if (secsLayout == null) {
        break missingId;
      }

      id = R.id.sla_achieved;
      AppCompatTextView slaAchieved = ViewBindings.findChildViewById(rootView, id);
      if (slaAchieved == null) {
        break missingId;
      }

      id = R.id.sla_achieved_percent;
      AppCompatTextView slaAchievedPercent = ViewBindings.findChildViewById(rootView, id);
      if (slaAchievedPercent == null) {
        break missingId;
      }

      id = R.id.sla_details_result;
      LinearLayout slaDetailsResult = ViewBindings.findChildViewById(rootView, id);
      if (slaDetailsResult == null) {
        break missingId;
      }

      id = R.id.sla_results_list;
      FrameLayout slaResultsList = ViewBindings.findChildViewById(rootView, id);
      if (slaResultsList == null) {
        break missingId;
      }

      // Reached only when every required view was found. The cast throws ClassCastException if
      // bind was given a root that is not a RelativeLayout.
      return new LayoutSlaresultsItemsBinding((RelativeLayout) rootView, businessHours,
          businessHoursValue, businessResults, circleGraph, circleView, datesOfResults, daysLayout,
          detailsOfSlaresults, downtimeDayValue, downtimeDaysTitle, downtimeHourValue,
          downtimeHrsTitle, downtimeMinsTitle, downtimeMinuteValue, downtimeSecsTitle,
          downtimeSecsValue, downtimeTitle, downtimeValue, dummyDays, dummyHrs, dummyMins,
          dummySecs, goalTitle, goalValue, hoursLayout, hrsMinsSecs, minsLayout, results,
          secsLayout, slaAchieved, slaAchievedPercent, slaDetailsResult, slaResultsList);
    }
    // A String variable may share the label's name because Java keeps labels and variables in
    // separate namespaces. getResourceName turns the int ID into its package:type/entry name for
    // the message, and throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the layout lacks a view the binding requires, not that a
    // caller passed null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
