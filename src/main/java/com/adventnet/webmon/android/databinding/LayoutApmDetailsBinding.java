/*
 * Holds typed references to the views and included sub-layouts of layout_apm_details: a page root
 * with a swipe-refresh wrapper and scroll view, status and date filter cards, and a run of metric
 * cards, each built from a header text, a chart and often a legend row. The abstract class only
 * stores what its constructor is handed, and every field is final and set once. The concrete
 * subclass finds the views and calls that constructor. Callers get an instance from an inflate
 * overload, which creates the view tree, or from bind, which wraps a tree that already exists.
 * Both paths hand the same layout id to ViewDataBinding, which resolves the concrete binding for
 * that layout.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Fields whose type ends in Binding wrap included layouts, so their own views are reached one
 * level deeper, for example apmHeaderTabs.errorsTab rather than a field on this class.
 */
public abstract class LayoutApmDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final CardView apdex;

  @NonNull
  public final LineChart apdexGraph;

  @NonNull
  public final AppCompatTextView apdexHeader;

  @NonNull
  public final CardView apdexScore;

  @NonNull
  public final LayoutApmApdexscoreViewBinding apmApdexScoreView;

  @NonNull
  public final RelativeLayout apmDetailsPage;

  @NonNull
  public final CardView apmDownView;

  @NonNull
  public final LayoutApmHeaderTabsBinding apmHeaderTabs;

  @NonNull
  public final LayoutApmStatusViewBinding apmStatusView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ActionBarRefreshLayout dashSwipeLayout;

  @NonNull
  public final CardView dataThroughput;

  @NonNull
  public final LineChart dataThroughputGraph;

  @NonNull
  public final AppCompatTextView dataThroughputHeader;

  @NonNull
  public final LinearLayout dataThroughputLegendsLayout;

  @NonNull
  public final LayoutDayFilterBinding dateFilterLayout;

  @NonNull
  public final CardView dateFilterView;

  @NonNull
  public final LayoutEmptyViewBinding emptyView;

  @NonNull
  public final CardView errCount;

  @NonNull
  public final LineChart errCountGraph;

  @NonNull
  public final AppCompatTextView errCountHeader;

  @NonNull
  public final LinearLayout errCountLegendsLayout;

  @NonNull
  public final CardView errRate;

  @NonNull
  public final LineChart errRateGraph;

  @NonNull
  public final AppCompatTextView errRateHeader;

  @NonNull
  public final LinearLayout errRateLegendsLayout;

  @NonNull
  public final CardView excCount;

  @NonNull
  public final LineChart excCountGraph;

  @NonNull
  public final AppCompatTextView excCountHeader;

  @NonNull
  public final LinearLayout excCountLegendsLayout;

  @NonNull
  public final CardView excSplitUp;

  @NonNull
  public final HorizontalBarChart excSplitUpGraph;

  @NonNull
  public final AppCompatTextView excSplitUpHeader;

  @NonNull
  public final LinearLayout excSplitUpLegendsLayout;

  @NonNull
  public final CardView headers;

  /**
   * Unlike the other nested bindings, this one is a data binding that the implementation registers
   * as contained, so invalidation, rebinding and lifecycle owner changes on this object are
   * forwarded to it.
   */
  @NonNull
  public final LegendViewLayoutBinding legendView;

  @NonNull
  public final LinearLayout legendsLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LayoutNoNetworkBinding noNetworkLayout;

  @NonNull
  public final RefreshBinding refreshLayout;

  @NonNull
  public final CardView reqThroughput;

  @NonNull
  public final LineChart reqThroughputGraph;

  @NonNull
  public final AppCompatTextView reqThroughputHeader;

  @NonNull
  public final LinearLayout reqThroughputLegendsLayout;

  @NonNull
  public final CardView responseTime;

  @NonNull
  public final LineChart responseTimeChart;

  @NonNull
  public final AppCompatTextView responseTimeHeader;

  @NonNull
  public final CardView statusViewLayout;

  /**
   * _localFieldCount sizes the superclass table of observed fields; the implementation passes 1,
   * the single slot used to watch legendView. The other arguments are stored with no checks, so
   * callers must pass them in exactly this order. Many share a type (CardView, LineChart,
   * LinearLayout), so a swapped pair would still compile and silently point a field at the wrong
   * view.
   */
  protected LayoutApmDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, CardView apdex, LineChart apdexGraph,
      AppCompatTextView apdexHeader, CardView apdexScore,
      LayoutApmApdexscoreViewBinding apmApdexScoreView, RelativeLayout apmDetailsPage,
      CardView apmDownView, LayoutApmHeaderTabsBinding apmHeaderTabs,
      LayoutApmStatusViewBinding apmStatusView, ConstraintLayout constraintLayout,
      ActionBarRefreshLayout dashSwipeLayout, CardView dataThroughput, LineChart dataThroughputGraph,
      AppCompatTextView dataThroughputHeader, LinearLayout dataThroughputLegendsLayout,
      LayoutDayFilterBinding dateFilterLayout, CardView dateFilterView,
      LayoutEmptyViewBinding emptyView, CardView errCount, LineChart errCountGraph,
      AppCompatTextView errCountHeader, LinearLayout errCountLegendsLayout, CardView errRate,
      LineChart errRateGraph, AppCompatTextView errRateHeader, LinearLayout errRateLegendsLayout,
      CardView excCount, LineChart excCountGraph, AppCompatTextView excCountHeader,
      LinearLayout excCountLegendsLayout, CardView excSplitUp,
      HorizontalBarChart excSplitUpGraph, AppCompatTextView excSplitUpHeader,
      LinearLayout excSplitUpLegendsLayout, CardView headers, LegendViewLayoutBinding legendView,
      LinearLayout legendsLayout, NestedScrollView nestedScrollView,
      LayoutNoNetworkBinding noNetworkLayout, RefreshBinding refreshLayout, CardView reqThroughput,
      LineChart reqThroughputGraph, AppCompatTextView reqThroughputHeader,
      LinearLayout reqThroughputLegendsLayout, CardView responseTime, LineChart responseTimeChart,
      AppCompatTextView responseTimeHeader, CardView statusViewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.apdex = apdex;
    this.apdexGraph = apdexGraph;
    this.apdexHeader = apdexHeader;
    this.apdexScore = apdexScore;
    this.apmApdexScoreView = apmApdexScoreView;
    this.apmDetailsPage = apmDetailsPage;
    this.apmDownView = apmDownView;
    this.apmHeaderTabs = apmHeaderTabs;
    this.apmStatusView = apmStatusView;
    this.constraintLayout = constraintLayout;
    this.dashSwipeLayout = dashSwipeLayout;
    this.dataThroughput = dataThroughput;
    this.dataThroughputGraph = dataThroughputGraph;
    this.dataThroughputHeader = dataThroughputHeader;
    this.dataThroughputLegendsLayout = dataThroughputLegendsLayout;
    this.dateFilterLayout = dateFilterLayout;
    this.dateFilterView = dateFilterView;
    this.emptyView = emptyView;
    this.errCount = errCount;
    this.errCountGraph = errCountGraph;
    this.errCountHeader = errCountHeader;
    this.errCountLegendsLayout = errCountLegendsLayout;
    this.errRate = errRate;
    this.errRateGraph = errRateGraph;
    this.errRateHeader = errRateHeader;
    this.errRateLegendsLayout = errRateLegendsLayout;
    this.excCount = excCount;
    this.excCountGraph = excCountGraph;
    this.excCountHeader = excCountHeader;
    this.excCountLegendsLayout = excCountLegendsLayout;
    this.excSplitUp = excSplitUp;
    this.excSplitUpGraph = excSplitUpGraph;
    this.excSplitUpHeader = excSplitUpHeader;
    this.excSplitUpLegendsLayout = excSplitUpLegendsLayout;
    this.headers = headers;
    this.legendView = legendView;
    this.legendsLayout = legendsLayout;
    this.nestedScrollView = nestedScrollView;
    this.noNetworkLayout = noNetworkLayout;
    this.refreshLayout = refreshLayout;
    this.reqThroughput = reqThroughput;
    this.reqThroughputGraph = reqThroughputGraph;
    this.reqThroughputHeader = reqThroughputHeader;
    this.reqThroughputLegendsLayout = reqThroughputLegendsLayout;
    this.responseTime = responseTime;
    this.responseTimeChart = responseTimeChart;
    this.responseTimeHeader = responseTimeHeader;
    this.statusViewLayout = statusViewLayout;
  }

  /**
   * With attachToRoot true, the new tree is added to root. With root non-null but attachToRoot
   * false, root only supplies layout parameters. Uses the process-wide default binding component.
   */
  @NonNull
  public static LayoutApmDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutApmDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates and binds in one step; the concrete object returned is chosen from
    // the layout id, and the result is typed through the generic parameter.
    return ViewDataBinding.<LayoutApmDetailsBinding>inflateInternal(inflater, R.layout.layout_apm_details, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutApmDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root view gets no layout parameters from a container until
    // it is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutApmDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the four-argument overload with root null and attachToRoot false.
    return ViewDataBinding.<LayoutApmDetailsBinding>inflateInternal(inflater, R.layout.layout_apm_details, null, false, component);
  }

  @NonNull
  public static LayoutApmDetailsBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of creating a new tree, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutApmDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the superclass which binding to build for the given view, which should
    // be the root of layout_apm_details; the result is cast back to this type.
    return (LayoutApmDetailsBinding)bind(component, view, R.layout.layout_apm_details);
  }
}
