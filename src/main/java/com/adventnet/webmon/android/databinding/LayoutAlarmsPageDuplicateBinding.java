/*
 * Wraps the alarms-page layout in typed view references. inflate builds the tree from
 * R.layout.layout_alarms_page_duplicate, may add it to a parent, and hands the root to bind; bind
 * can also take a tree inflated some other way. bind looks up twenty-three required descendants by
 * id in a fixed order, casts the root to CoordinatorLayout, and passes everything to the private
 * constructor, which only stores the references. A binding is either complete or never created:
 * the first id that cannot be found ends bind with a NullPointerException naming that id.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class LayoutAlarmsPageDuplicateBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the root to CoordinatorLayout, so a layout with
   * another top-level class throws ClassCastException before any binding exists.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public field is final and set once; none is null, since bind throws before construction
   * whenever a lookup returns null.
   */
  @NonNull
  public final AppBarLayout MyAppbar;

  @NonNull
  public final ImageView ack;

  @NonNull
  public final LinearLayout ackField;

  @NonNull
  public final AppCompatTextView ackText;

  @NonNull
  public final RecyclerView alarmsList;

  @NonNull
  public final AppCompatTextView alertD;

  @NonNull
  public final AppCompatTextView alertT;

  @NonNull
  public final FrameLayout chartLoadingView;

  @NonNull
  public final FrameLayout chartView;

  @NonNull
  public final CollapsingToolbarLayout collapseToolbar;

  @NonNull
  public final ActionBarRefreshLayout dashSwipelayout;

  @NonNull
  public final ImageView dwnCheck;

  @NonNull
  public final LinearLayout linearView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final ProgressBar pgBar2;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final PieChart pieChartDown;

  @NonNull
  public final PieChart pieChartTrouble;

  @NonNull
  public final ImageView totCheck;

  @NonNull
  public final ImageView trbleCheck;

  @NonNull
  public final ImageView unack;

  @NonNull
  public final LinearLayout unackField;

  @NonNull
  public final AppCompatTextView unackText;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor itself does no checks and keeps references, not copies.
   */
  private LayoutAlarmsPageDuplicateBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout MyAppbar, @NonNull ImageView ack, @NonNull LinearLayout ackField,
      @NonNull AppCompatTextView ackText, @NonNull RecyclerView alarmsList,
      @NonNull AppCompatTextView alertD, @NonNull AppCompatTextView alertT,
      @NonNull FrameLayout chartLoadingView, @NonNull FrameLayout chartView,
      @NonNull CollapsingToolbarLayout collapseToolbar,
      @NonNull ActionBarRefreshLayout dashSwipelayout, @NonNull ImageView dwnCheck,
      @NonNull LinearLayout linearView, @NonNull LinearLayout ll, @NonNull ProgressBar pgBar2,
      @NonNull PieChart pieChart, @NonNull PieChart pieChartDown,
      @NonNull PieChart pieChartTrouble, @NonNull ImageView totCheck,
      @NonNull ImageView trbleCheck, @NonNull ImageView unack, @NonNull LinearLayout unackField,
      @NonNull AppCompatTextView unackText) {
    this.rootView = rootView;
    this.MyAppbar = MyAppbar;
    this.ack = ack;
    this.ackField = ackField;
    this.ackText = ackText;
    this.alarmsList = alarmsList;
    this.alertD = alertD;
    this.alertT = alertT;
    this.chartLoadingView = chartLoadingView;
    this.chartView = chartView;
    this.collapseToolbar = collapseToolbar;
    this.dashSwipelayout = dashSwipelayout;
    this.dwnCheck = dwnCheck;
    this.linearView = linearView;
    this.ll = ll;
    this.pgBar2 = pgBar2;
    this.pieChart = pieChart;
    this.pieChartDown = pieChartDown;
    this.pieChartTrouble = pieChartTrouble;
    this.totCheck = totCheck;
    this.trbleCheck = trbleCheck;
    this.unack = unack;
    this.unackField = unackField;
    this.unackText = unackText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlarmsPageDuplicateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlarmsPageDuplicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is fixed at false so the inflater returns the layout's own root, which bind
    // needs, rather than the parent; the parent is still passed so the root's layout params can be
    // built from it, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_alarms_page_duplicate, parent, false);
    // parent is nullable in the signature, but a true attachToParent with a null parent throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree holding these ids. ViewBindings.findChildViewById searches below rootView,
   * not rootView itself, and returns null for a root that is not a ViewGroup, so such a root fails
   * at the first lookup and the message names MyAppbar.
   */
  @NonNull
  public static LayoutAlarmsPageDuplicateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Every break leaves this block with id still holding the failing constant and skips the
    // return, landing on the error path; the block ends only by return or break.
    missingId: {
      id = R.id.MyAppbar;
      // The found view is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException instead of the missing-view error; the same holds
      // for each lookup below.
      AppBarLayout MyAppbar = ViewBindings.findChildViewById(rootView, id);
      if (MyAppbar == null) {
        break missingId;
      }

      // Lookups stop at the first failure, so only one missing id is reported: if ack and
      // unackText are both absent, the message names ack and unackText is never searched.
      id = R.id.ack;
      ImageView ack = ViewBindings.findChildViewById(rootView, id);
      if (ack == null) {
        break missingId;
      }

      id = R.id.ackField;
      LinearLayout ackField = ViewBindings.findChildViewById(rootView, id);
      if (ackField == null) {
        break missingId;
      }

      id = R.id.ackText;
      AppCompatTextView ackText = ViewBindings.findChildViewById(rootView, id);
      if (ackText == null) {
        break missingId;
      }

      id = R.id.alarmsList;
      RecyclerView alarmsList = ViewBindings.findChildViewById(rootView, id);
      if (alarmsList == null) {
        break missingId;
      }

      id = R.id.alertD;
      AppCompatTextView alertD = ViewBindings.findChildViewById(rootView, id);
      if (alertD == null) {
        break missingId;
      }

      id = R.id.alertT;
      AppCompatTextView alertT = ViewBindings.findChildViewById(rootView, id);
      if (alertT == null) {
        break missingId;
      }

      id = R.id.chartLoadingView;
      FrameLayout chartLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (chartLoadingView == null) {
        break missingId;
      }

      id = R.id.chart_view;
      FrameLayout chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.collapse_toolbar;
      CollapsingToolbarLayout collapseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapseToolbar == null) {
        break missingId;
      }

      id = R.id.dash_swipelayout;
      ActionBarRefreshLayout dashSwipelayout = ViewBindings.findChildViewById(rootView, id);
      if (dashSwipelayout == null) {
        break missingId;
      }

      id = R.id.dwn_check;
      ImageView dwnCheck = ViewBindings.findChildViewById(rootView, id);
      if (dwnCheck == null) {
        break missingId;
      }

      id = R.id.linear_view;
      LinearLayout linearView = ViewBindings.findChildViewById(rootView, id);
      if (linearView == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.pg_bar2;
      ProgressBar pgBar2 = ViewBindings.findChildViewById(rootView, id);
      if (pgBar2 == null) {
        break missingId;
      }

      id = R.id.pie_chart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.pie_chart_down;
      PieChart pieChartDown = ViewBindings.findChildViewById(rootView, id);
      if (pieChartDown == null) {
        break missingId;
      }

      id = R.id.pie_chart_trouble;
      PieChart pieChartTrouble = ViewBindings.findChildViewById(rootView, id);
      if (pieChartTrouble == null) {
        break missingId;
      }

      id = R.id.tot_check;
      ImageView totCheck = ViewBindings.findChildViewById(rootView, id);
      if (totCheck == null) {
        break missingId;
      }

      id = R.id.trble_check;
      ImageView trbleCheck = ViewBindings.findChildViewById(rootView, id);
      if (trbleCheck == null) {
        break missingId;
      }

      id = R.id.unack;
      ImageView unack = ViewBindings.findChildViewById(rootView, id);
      if (unack == null) {
        break missingId;
      }

      id = R.id.unackField;
      LinearLayout unackField = ViewBindings.findChildViewById(rootView, id);
      if (unackField == null) {
        break missingId;
      }

      id = R.id.unackText;
      AppCompatTextView unackText = ViewBindings.findChildViewById(rootView, id);
      if (unackText == null) {
        break missingId;
      }

      // Reached only after all twenty-three views were found; arguments must follow the
      // constructor's parameter order, and since many neighbours share a type, a swapped pair
      // would still compile and bind the wrong views.
      return new LayoutAlarmsPageDuplicateBinding((CoordinatorLayout) rootView, MyAppbar, ack,
          ackField, ackText, alarmsList, alertD, alertT, chartLoadingView, chartView,
          collapseToolbar, dashSwipelayout, dwnCheck, linearView, ll, pgBar2, pieChart, pieChartDown,
          pieChartTrouble, totCheck, trbleCheck, unack, unackField, unackText);
    }
    // getResourceName expands the failing constant to a full name of the form package:id/entry, so
    // a layout without ackText gives a message ending in id/ackText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
