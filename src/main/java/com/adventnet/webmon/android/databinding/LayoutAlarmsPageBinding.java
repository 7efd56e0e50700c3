/*
 * Holds typed references to the 36 views that bind finds under the CoordinatorLayout root of the
 * layout_alarms_page resource. Among them are an AppBarLayout with a CollapsingToolbarLayout, a
 * RecyclerView, a PieChart, two ProgressBars, an ActionBarRefreshLayout, and sets of
 * AppCompatTextViews, ImageViews and LinearLayouts. Either inflate overload builds the view tree
 * and passes its root to bind. bind looks the views up one by one in a fixed order and calls the
 * private constructor only when every lookup succeeds; the first missing id stops it with a
 * NullPointerException naming that id.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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

public final class LayoutAlarmsPageBinding implements ViewBinding {
  /**
   * Unlike the other fields, rootView is not looked up: it is the view passed to bind, cast to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Field names follow their ids. An id already in camelCase, such as MyAppbar or ackField, is
   * kept as it stands, leading capital included. A snake_case id such as chart_view becomes
   * chartView.
   */
  @NonNull
  public final AppBarLayout MyAppbar;

  @NonNull
  public final ImageView ack;

  @NonNull
  public final LinearLayout ackField;

  @NonNull
  public final AppCompatTextView ackLabel;

  @NonNull
  public final AppCompatTextView ackText;

  @NonNull
  public final RecyclerView alarmsList;

  @NonNull
  public final AppCompatTextView alertC;

  @NonNull
  public final AppCompatTextView alertD;

  @NonNull
  public final AppCompatTextView alertT;

  @NonNull
  public final LinearLayout allAlarms;

  @NonNull
  public final FrameLayout chartLoadingView;

  @NonNull
  public final FrameLayout chartView;

  @NonNull
  public final CollapsingToolbarLayout collapseToolbar;

  @NonNull
  public final AppCompatTextView countC;

  @NonNull
  public final AppCompatTextView countD;

  @NonNull
  public final AppCompatTextView countT;

  @NonNull
  public final ImageView criticalCheck;

  @NonNull
  public final LinearLayout criticalLayout;

  /**
   * Declared as the app's ActionBarRefreshLayout. bind checks this type through its assignment, so
   * a view of another class under R.id.dash_swipelayout fails with ClassCastException rather than
   * the missing-view error.
   */
  @NonNull
  public final ActionBarRefreshLayout dashSwipelayout;

  @NonNull
  public final LinearLayout downLayout;

  @NonNull
  public final ImageView dwnCheck;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final LinearLayout linearView;

  @NonNull
  public final LinearLayout ll;

  /**
   * pgBar2 and pgBarRoot come from R.id.pg_bar2 and R.id.pg_bar_root. bind treats none of the
   * views as optional, so a layout lacking either progress bar fails the whole bind.
   */
  @NonNull
  public final ProgressBar pgBar2;

  @NonNull
  public final ProgressBar pgBarRoot;

  /**
   * Bound from R.id.pie_chart; the class comes from the com.github.mikephil.charting library, and
   * bind only finds the view and sets no data on it.
   */
  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final RelativeLayout rlConfirmedAnomalies;

  @NonNull
  public final ImageView totCheck;

  @NonNull
  public final ImageView trbleCheck;

  @NonNull
  public final LinearLayout troubleLayout;

  @NonNull
  public final AppCompatTextView tvAnomalyCount;

  @NonNull
  public final ImageView unack;

  @NonNull
  public final LinearLayout unackField;

  @NonNull
  public final AppCompatTextView unackLabel;

  @NonNull
  public final AppCompatTextView unackText;

  /**
   * Parameters follow the same order as the lookups in bind and the fields above. Many neighbours
   * share a type, such as alertC, alertD and alertT. Swapping two of them in the call at the end
   * of bind would still compile but would bind the wrong views.
   */
  private LayoutAlarmsPageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout MyAppbar, @NonNull ImageView ack, @NonNull LinearLayout ackField,
      @NonNull AppCompatTextView ackLabel, @NonNull AppCompatTextView ackText,
      @NonNull RecyclerView alarmsList, @NonNull AppCompatTextView alertC,
      @NonNull AppCompatTextView alertD, @NonNull AppCompatTextView alertT,
      @NonNull LinearLayout allAlarms, @NonNull FrameLayout chartLoadingView,
      @NonNull FrameLayout chartView, @NonNull CollapsingToolbarLayout collapseToolbar,
      @NonNull AppCompatTextView countC, @NonNull AppCompatTextView countD,
      @NonNull AppCompatTextView countT, @NonNull ImageView criticalCheck,
      @NonNull LinearLayout criticalLayout, @NonNull ActionBarRefreshLayout dashSwipelayout,
      @NonNull LinearLayout downLayout, @NonNull ImageView dwnCheck, @NonNull ImageView imgArrow,
      @NonNull LinearLayout linearView, @NonNull LinearLayout ll, @NonNull ProgressBar pgBar2,
      @NonNull ProgressBar pgBarRoot, @NonNull PieChart pieChart,
      @NonNull RelativeLayout rlConfirmedAnomalies, @NonNull ImageView totCheck,
      @NonNull ImageView trbleCheck, @NonNull LinearLayout troubleLayout,
      @NonNull AppCompatTextView tvAnomalyCount, @NonNull ImageView unack,
      @NonNull LinearLayout unackField, @NonNull AppCompatTextView unackLabel,
      @NonNull AppCompatTextView unackText) {
    this.rootView = rootView;
    this.MyAppbar = MyAppbar;
    this.ack = ack;
    this.ackField = ackField;
    this.ackLabel = ackLabel;
    this.ackText = ackText;
    this.alarmsList = alarmsList;
    this.alertC = alertC;
    this.alertD = alertD;
    this.alertT = alertT;
    this.allAlarms = allAlarms;
    this.chartLoadingView = chartLoadingView;
    this.chartView = chartView;
    this.collapseToolbar = collapseToolbar;
    this.countC = countC;
    this.countD = countD;
    this.countT = countT;
    this.criticalCheck = criticalCheck;
    this.criticalLayout = criticalLayout;
    this.dashSwipelayout = dashSwipelayout;
    this.downLayout = downLayout;
    this.dwnCheck = dwnCheck;
    this.imgArrow = imgArrow;
    this.linearView = linearView;
    this.ll = ll;
    this.pgBar2 = pgBar2;
    this.pgBarRoot = pgBarRoot;
    this.pieChart = pieChart;
    this.rlConfirmedAnomalies = rlConfirmedAnomalies;
    this.totCheck = totCheck;
    this.trbleCheck = trbleCheck;
    this.troubleLayout = troubleLayout;
    this.tvAnomalyCount = tvAnomalyCount;
    this.unack = unack;
    this.unackField = unackField;
    this.unackLabel = unackLabel;
    this.unackText = unackText;
  }

  /**
   * Narrows ViewBinding's View return type to CoordinatorLayout, so callers can use the root as
   * one without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is not attached and its layout_ attributes yield no
   * LayoutParams until the caller adds it somewhere.
   */
  @NonNull
  public static LayoutAlarmsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlarmsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. With true, inflate returns parent
    // instead of the layout root, and bind would then search and cast the parent. parent is still
    // passed so the root gets LayoutParams built for it.
    View root = inflater.inflate(R.layout.layout_alarms_page, parent, false);
    // An attachToParent of true needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from any source, not only these inflate methods, as long as it is a
   * CoordinatorLayout holding all 36 ids. Anything else ends in an exception, never a partial
   * binding.
   */
  @NonNull
  public static LayoutAlarmsPageBinding bind(@NonNull View rootView) {
    int id;
    // A failed check breaks out of this labeled block to the shared error path below, so the
    // exception is built in one place for all 36 lookups.
    missingId: {
      // Setting id before each lookup leaves it holding the failing id when a break happens. If
      // ack and unack were both missing, R.id.ack would be reported, because it is checked
      // earlier.
      id = R.id.MyAppbar;
      AppBarLayout MyAppbar = ViewBindings.findChildViewById(rootView, id);
      if (MyAppbar == null) {
        break missingId;
      }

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

      id = R.id.ackLabel;
      AppCompatTextView ackLabel = ViewBindings.findChildViewById(rootView, id);
      if (ackLabel == null) {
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

      id = R.id.alertC;
      AppCompatTextView alertC = ViewBindings.findChildViewById(rootView, id);
      if (alertC == null) {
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

      id = R.id.allAlarms;
      LinearLayout allAlarms = ViewBindings.findChildViewById(rootView, id);
      if (allAlarms == null) {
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

      id = R.id.countC;
      AppCompatTextView countC = ViewBindings.findChildViewById(rootView, id);
      if (countC == null) {
        break missingId;
      }

      id = R.id.countD;
      AppCompatTextView countD = ViewBindings.findChildViewById(rootView, id);
      if (countD == null) {
        break missingId;
      }

      id = R.id.countT;
      AppCompatTextView countT = ViewBindings.findChildViewById(rootView, id);
      if (countT == null) {
        break missingId;
      }

      id = R.id.critical_check;
      ImageView criticalCheck = ViewBindings.findChildViewById(rootView, id);
      if (criticalCheck == null) {
        break missingId;
      }

      id = R.id.criticalLayout;
      LinearLayout criticalLayout = ViewBindings.findChildViewById(rootView, id);
      if (criticalLayout == null) {
        break missingId;
      }

      id = R.id.dash_swipelayout;
      ActionBarRefreshLayout dashSwipelayout = ViewBindings.findChildViewById(rootView, id);
      if (dashSwipelayout == null) {
        break missingId;
      }

      id = R.id.downLayout;
      LinearLayout downLayout = ViewBindings.findChildViewById(rootView, id);
      if (downLayout == null) {
        break missingId;
      }

      id = R.id.dwn_check;
      ImageView dwnCheck = ViewBindings.findChildViewById(rootView, id);
      if (dwnCheck == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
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

      id = R.id.pg_bar_root;
      ProgressBar pgBarRoot = ViewBindings.findChildViewById(rootView, id);
      if (pgBarRoot == null) {
        break missingId;
      }

      id = R.id.pie_chart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.rl_confirmed_anomalies;
      RelativeLayout rlConfirmedAnomalies = ViewBindings.findChildViewById(rootView, id);
      if (rlConfirmedAnomalies == null) {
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

      id = R.id.troubleLayout;
      LinearLayout troubleLayout = ViewBindings.findChildViewById(rootView, id);
      if (troubleLayout == null) {
        break missingId;
      }

      id = R.id.tv_anomaly_count;
      AppCompatTextView tvAnomalyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAnomalyCount == null) {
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

      id = R.id.unackLabel;
      AppCompatTextView unackLabel = ViewBindings.findChildViewById(rootView, id);
      if (unackLabel == null) {
        break missingId;
      }

      id = R.id.unackText;
      AppCompatTextView unackText = ViewBindings.findChildViewById(rootView, id);
      if (unackText == null) {
        break missingId;
      }

      // Reached only when all 36 lookups succeeded. The root cast throws ClassCastException if
      // rootView is not a CoordinatorLayout.
      return new LayoutAlarmsPageBinding((CoordinatorLayout) rootView, MyAppbar, ack, ackField,
          ackLabel, ackText, alarmsList, alertC, alertD, alertT, allAlarms, chartLoadingView,
          chartView, collapseToolbar, countC, countD, countT, criticalCheck, criticalLayout,
          dashSwipelayout, downLayout, dwnCheck, imgArrow, linearView, ll, pgBar2, pgBarRoot,
          pieChart, rlConfirmedAnomalies, totCheck, trbleCheck, troubleLayout, tvAnomalyCount,
          unack, unackField, unackLabel, unackText);
    }
    // getResourceName maps the int id to its package:type/entry name, so the message names the
    // view, for example by the entry pie_chart, instead of giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is unchecked, so it passes through inflate to the caller unless
    // caught there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
