/*
 * Binds the views of the SLA bar graph layout to typed fields so callers can reach them without
 * repeated lookups. Either inflate overload inflates the layout and hands its root to bind, which
 * looks up each child by id and builds the holder. bind can also be called on a view that was
 * inflated elsewhere. Every field except dummyLand must be found, or bind throws an exception
 * naming the first id that was missing.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class LayoutSlaBarGraphBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dataList;

  @NonNull
  public final AppCompatTextView dateSeparator1;

  /**
   * May be null when the inflated layout has no dummy_land child, so callers must check it before
   * use.
   */
  @Nullable
  public final View dummyLand;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final LinearLayout lastView;

  @NonNull
  public final LinearLayout legendLayout;

  @NonNull
  public final LinearLayout legendView;

  @NonNull
  public final AppCompatTextView reportPercentageSla;

  @NonNull
  public final TableRow slaBarRow;

  @NonNull
  public final LinearLayout slaResultsGraph;

  @NonNull
  public final AppCompatTextView time;

  /**
   * Private, so instances come only from bind, which has already checked every argument marked
   * non-null.
   */
  private LayoutSlaBarGraphBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dataList,
      @NonNull AppCompatTextView dateSeparator1, @Nullable View dummyLand,
      @NonNull FrameLayout header, @NonNull LinearLayout lastView,
      @NonNull LinearLayout legendLayout, @NonNull LinearLayout legendView,
      @NonNull AppCompatTextView reportPercentageSla, @NonNull TableRow slaBarRow,
      @NonNull LinearLayout slaResultsGraph, @NonNull AppCompatTextView time) {
    this.rootView = rootView;
    this.dataList = dataList;
    this.dateSeparator1 = dateSeparator1;
    this.dummyLand = dummyLand;
    this.header = header;
    this.lastView = lastView;
    this.legendLayout = legendLayout;
    this.legendView = legendView;
    this.reportPercentageSla = reportPercentageSla;
    this.slaBarRow = slaBarRow;
    this.slaResultsGraph = slaResultsGraph;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSlaBarGraphBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and the result is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSlaBarGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches by hand afterwards, so bind receives the layout root
    // itself and not the parent that inflate returns when it attaches. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_sla_bar_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSlaBarGraphBinding bind(@NonNull View rootView) {
    // Holds the resource id of the lookup in progress, so after a break it identifies the view
    // that was not found.
    int id;
    // Each failed required lookup breaks out of this labeled block. Lookups run in a fixed order,
    // so only the first missing id is reported. For example, if header and time are both absent,
    // the exception names header.
    missingId: {
      id = R.id.data_list;
      LinearLayout dataList = ViewBindings.findChildViewById(rootView, id);
      if (dataList == null) {
        break missingId;
      }

      id = R.id.date_separator1;
      AppCompatTextView dateSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (dateSeparator1 == null) {
        break missingId;
      }

      // Optional view: absent in some layout variants
      View dummyLand = ViewBindings.findChildViewById(rootView, R.id.dummy_land);

      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.last_view;
      LinearLayout lastView = ViewBindings.findChildViewById(rootView, id);
      if (lastView == null) {
        break missingId;
      }

      id = R.id.legend_layout;
      LinearLayout legendLayout = ViewBindings.findChildViewById(rootView, id);
      if (legendLayout == null) {
        break missingId;
      }

      id = R.id.legend_view;
      LinearLayout legendView = ViewBindings.findChildViewById(rootView, id);
      if (legendView == null) {
        break missingId;
      }

      id = R.id.report_percentage_sla;
      AppCompatTextView reportPercentageSla = ViewBindings.findChildViewById(rootView, id);
      if (reportPercentageSla == null) {
        break missingId;
      }

      id = R.id.sla_bar_row;
      TableRow slaBarRow = ViewBindings.findChildViewById(rootView, id);
      if (slaBarRow == null) {
        break missingId;
      }

      id = R.id.sla_results_graph;
      LinearLayout slaResultsGraph = ViewBindings.findChildViewById(rootView, id);
      if (slaResultsGraph == null) {
        break missingId;
      }

      id = R.id.time;
      AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so binding a root of any other view type throws
      // ClassCastException instead of the missing-view exception.
      return new LayoutSlaBarGraphBinding((LinearLayout) rootView, dataList, dateSeparator1,
          dummyLand, header, lastView, legendLayout, legendView, reportPercentageSla, slaBarRow,
          slaResultsGraph, time);
    }
    // Turns the numeric id left by the failed lookup into its resource name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
