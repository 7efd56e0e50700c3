/*
 * Binds the monitor details screen: a RelativeLayout root holding many cards, text views, a chart,
 * a list and several included sub-layouts. The inflate overloads create the tree and hand it to
 * bind, which looks up every id in a fixed sequence. Included layouts are found as plain views and
 * then wrapped by their own binding's bind, so a missing view inside an include fails during that
 * nested call. Any missing id stops the bind with a NullPointerException naming it; a binding is
 * returned only when every view and nested binding exists, so all fields are non-null.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;
import com.github.mikephil.charting.charts.LineChart;

public final class LayoutWebMonitorDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView availability;

  @NonNull
  public final LinearLayout availabilityAndResponseLL;

  @NonNull
  public final LinearLayout availabilityAndResponseLayout;

  @NonNull
  public final AppCompatTextView availabilityAndResponseMore;

  @NonNull
  public final CardView availabilityAndResponseView;

  @NonNull
  public final CardView availabilityView;

  /**
   * Typed as ActionBarRefreshLayout from the app's own views package, so the lookup under
   * dash_swipelayout must return that class.
   */
  @NonNull
  public final ActionBarRefreshLayout dashSwipelayout;

  /**
   * Not a raw view: this is the binding built from the view under R.id.dateFilterLayout, and its
   * own fields give access to that sub-layout's views.
   */
  @NonNull
  public final LayoutDateFilterBinding dateFilterLayout;

  @NonNull
  public final CardView dateFilterView;

  @NonNull
  public final AppCompatTextView downtime;

  @NonNull
  public final AppCompatTextView downtimeDetail;

  @NonNull
  public final AppCompatTextView downtimeHrs;

  @NonNull
  public final CardView eCommerce;

  @NonNull
  public final LinearLayout globalStatusLayout;

  @NonNull
  public final AppCompatTextView globalStatusMore;

  @NonNull
  public final CardView globalStatusView;

  /**
   * Nested binding built by IndustrialAverageCardBinding.bind from the view with id
   * industryAverageLayout.
   */
  @NonNull
  public final IndustrialAverageCardBinding industryAverageLayout;

  @NonNull
  public final AppCompatTextView inventoryMore;

  @NonNull
  public final CardView inventoryView;

  @NonNull
  public final LinearLayout legendsLayout;

  @NonNull
  public final RecyclerView locationsColorCodesRV;

  @NonNull
  public final AppCompatTextView logReport;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Nested binding wrapping the view found under R.id.noNetworkLayout.
   */
  @NonNull
  public final LayoutNoNetworkBinding noNetworkLayout;

  @NonNull
  public final CardView outageView;

  @NonNull
  public final LinearLayout outagesLayout;

  @NonNull
  public final AppCompatTextView outagesMore;

  /**
   * Held as a plain View, so any view class placed at rca_line satisfies the lookup.
   */
  @NonNull
  public final View rcaLine;

  /**
   * Nested binding wrapping the view found under R.id.refreshLayout; it is distinct from
   * dashSwipelayout.
   */
  @NonNull
  public final RefreshBinding refreshLayout;

  @NonNull
  public final CardView responseTime;

  /**
   * Nested binding wrapping the view under R.id.responseTimeLayout, alongside the separate
   * responseTime card field.
   */
  @NonNull
  public final ResponseTimeLayoutBinding responseTimeLayout;

  @NonNull
  public final CardView responseTimeLoc;

  /**
   * Chart view from the com.github.mikephil.charting library, found under
   * R.id.responseTimeLocChart.
   */
  @NonNull
  public final LineChart responseTimeLocChart;

  @NonNull
  public final AppCompatTextView responseTimeLocHeader;

  /**
   * Nested binding wrapping the view found under R.id.statusViewLayout.
   */
  @NonNull
  public final StatusViewLayoutBinding statusViewLayout;

  @NonNull
  public final AppCompatTextView viewRCA;

  /**
   * Private and called only from bind after every lookup and nested bind has succeeded. Arguments
   * must stay in the same order as the fields, because several share a type and a swap would still
   * compile.
   */
  private LayoutWebMonitorDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView availability, @NonNull LinearLayout availabilityAndResponseLL,
      @NonNull LinearLayout availabilityAndResponseLayout,
      @NonNull AppCompatTextView availabilityAndResponseMore,
      @NonNull CardView availabilityAndResponseView, @NonNull CardView availabilityView,
      @NonNull ActionBarRefreshLayout dashSwipelayout,
      @NonNull LayoutDateFilterBinding dateFilterLayout, @NonNull CardView dateFilterView,
      @NonNull AppCompatTextView downtime, @NonNull AppCompatTextView downtimeDetail,
      @NonNull AppCompatTextView downtimeHrs, @NonNull CardView eCommerce,
      @NonNull LinearLayout globalStatusLayout, @NonNull AppCompatTextView globalStatusMore,
      @NonNull CardView globalStatusView,
      @NonNull IndustrialAverageCardBinding industryAverageLayout,
      @NonNull AppCompatTextView inventoryMore, @NonNull CardView inventoryView,
      @NonNull LinearLayout legendsLayout, @NonNull RecyclerView locationsColorCodesRV,
      @NonNull AppCompatTextView logReport, @NonNull NestedScrollView nestedScrollView,
      @NonNull LayoutNoNetworkBinding noNetworkLayout, @NonNull CardView outageView,
      @NonNull LinearLayout outagesLayout, @NonNull AppCompatTextView outagesMore,
      @NonNull View rcaLine, @NonNull RefreshBinding refreshLayout,
      @NonNull CardView responseTime, @NonNull ResponseTimeLayoutBinding responseTimeLayout,
      @NonNull CardView responseTimeLoc, @NonNull LineChart responseTimeLocChart,
      @NonNull AppCompatTextView responseTimeLocHeader,
      @NonNull StatusViewLayoutBinding statusViewLayout, @NonNull AppCompatTextView viewRCA) {
    this.rootView = rootView;
    this.availability = availability;
    this.availabilityAndResponseLL = availabilityAndResponseLL;
    this.availabilityAndResponseLayout = availabilityAndResponseLayout;
    this.availabilityAndResponseMore = availabilityAndResponseMore;
    this.availabilityAndResponseView = availabilityAndResponseView;
    this.availabilityView = availabilityView;
    this.dashSwipelayout = dashSwipelayout;
    this.dateFilterLayout = dateFilterLayout;
    this.dateFilterView = dateFilterView;
    this.downtime = downtime;
    this.downtimeDetail = downtimeDetail;
    this.downtimeHrs = downtimeHrs;
    this.eCommerce = eCommerce;
    this.globalStatusLayout = globalStatusLayout;
    this.globalStatusMore = globalStatusMore;
    this.globalStatusView = globalStatusView;
    this.industryAverageLayout = industryAverageLayout;
    this.inventoryMore = inventoryMore;
    this.inventoryView = inventoryView;
    this.legendsLayout = legendsLayout;
    this.locationsColorCodesRV = locationsColorCodesRV;
    this.logReport = logReport;
    this.nestedScrollView = nestedScrollView;
    this.noNetworkLayout = noNetworkLayout;
    this.outageView = outageView;
    this.outagesLayout = outagesLayout;
    this.outagesMore = outagesMore;
    this.rcaLine = rcaLine;
    this.refreshLayout = refreshLayout;
    this.responseTime = responseTime;
    this.responseTimeLayout = responseTimeLayout;
    this.responseTimeLoc = responseTimeLoc;
    this.responseTimeLocChart = responseTimeLocChart;
    this.responseTimeLocHeader = responseTimeLocHeader;
    this.statusViewLayout = statusViewLayout;
    this.viewRCA = viewRCA;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, so callers get the
   * root's concrete type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebMonitorDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no container layout params until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebMonitorDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call; the parent is only used for layout params, and
    // the addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.layout_web_monitor_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths converge on bind, so the same checks apply to a newly inflated tree and
    // to one bound later.
    return bind(root);
  }

  @NonNull
  public static LayoutWebMonitorDetailsBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the id that failed.
    int id;
    // Any break skips the constructor call below and lands on the throw, so the return is the only
    // normal way out of this block.
    missingId: {
      // Lookups follow field order; when several views are missing, only the first one reached is
      // reported.
      id = R.id.availability;
      AppCompatTextView availability = ViewBindings.findChildViewById(rootView, id);
      if (availability == null) {
        break missingId;
      }

      id = R.id.availabilityAndResponseLL;
      // findChildViewById is generic, so the assignment casts implicitly; a view of another class
      // at this id throws ClassCastException rather than being reported as missing.
      LinearLayout availabilityAndResponseLL = ViewBindings.findChildViewById(rootView, id);
      if (availabilityAndResponseLL == null) {
        break missingId;
      }

      id = R.id.availabilityAndResponseLayout;
      LinearLayout availabilityAndResponseLayout = ViewBindings.findChildViewById(rootView, id);
      if (availabilityAndResponseLayout == null) {
        break missingId;
      }

      id = R.id.availabilityAndResponseMore;
      AppCompatTextView availabilityAndResponseMore = ViewBindings.findChildViewById(rootView, id);
      if (availabilityAndResponseMore == null) {
        break missingId;
      }

      id = R.id.availabilityAndResponseView;
      CardView availabilityAndResponseView = ViewBindings.findChildViewById(rootView, id);
      if (availabilityAndResponseView == null) {
        break missingId;
      }

      id = R.id.availabilityView;
      CardView availabilityView = ViewBindings.findChildViewById(rootView, id);
      if (availabilityView == null) {
        break missingId;
      }

      // The resource id is dash_swipelayout while the field is dashSwipelayout; when renaming,
      // both sides must be changed together.
      id = R.id.dash_swipelayout;
      ActionBarRefreshLayout dashSwipelayout = ViewBindings.findChildViewById(rootView, id);
      if (dashSwipelayout == null) {
        break missingId;
      }

      id = R.id.dateFilterLayout;
      // An included layout is found first as a plain View; a null result is handled like any other
      // missing id.
      View dateFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateFilterLayout == null) {
        break missingId;
      }
      // Delegates to the included layout's own bind. If a view inside the include is missing, that
      // call throws, and views later in this method are never checked.
      LayoutDateFilterBinding binding_dateFilterLayout = LayoutDateFilterBinding.bind(dateFilterLayout);

      id = R.id.dateFilterView;
      CardView dateFilterView = ViewBindings.findChildViewById(rootView, id);
      if (dateFilterView == null) {
        break missingId;
      }

      id = R.id.downtime;
      AppCompatTextView downtime = ViewBindings.findChildViewById(rootView, id);
      if (downtime == null) {
        break missingId;
      }

      id = R.id.downtimeDetail;
      AppCompatTextView downtimeDetail = ViewBindings.findChildViewById(rootView, id);
      if (downtimeDetail == null) {
        break missingId;
      }

      id = R.id.downtimeHrs;
      AppCompatTextView downtimeHrs = ViewBindings.findChildViewById(rootView, id);
      if (downtimeHrs == null) {
        break missingId;
      }

      // The id e_commerce maps to the field eCommerce.
      id = R.id.e_commerce;
      CardView eCommerce = ViewBindings.findChildViewById(rootView, id);
      if (eCommerce == null) {
        break missingId;
      }

      id = R.id.globalStatusLayout;
      LinearLayout globalStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (globalStatusLayout == null) {
        break missingId;
      }

      id = R.id.globalStatusMore;
      AppCompatTextView globalStatusMore = ViewBindings.findChildViewById(rootView, id);
      if (globalStatusMore == null) {
        break missingId;
      }

      id = R.id.globalStatusView;
      CardView globalStatusView = ViewBindings.findChildViewById(rootView, id);
      if (globalStatusView == null) {
        break missingId;
      }

      id = R.id.industryAverageLayout;
      // Found as a plain View and wrapped on the next line, like every other include here.
      View industryAverageLayout = ViewBindings.findChildViewById(rootView, id);
      if (industryAverageLayout == null) {
        break missingId;
      }
      IndustrialAverageCardBinding binding_industryAverageLayout = IndustrialAverageCardBinding.bind(industryAverageLayout);

      id = R.id.inventoryMore;
      AppCompatTextView inventoryMore = ViewBindings.findChildViewById(rootView, id);
      if (inventoryMore == null) {
        break missingId;
      }

      id = R.id.inventoryView;
      CardView inventoryView = ViewBindings.findChildViewById(rootView, id);
      if (inventoryView == null) {
        break missingId;
      }

      id = R.id.legendsLayout;
      LinearLayout legendsLayout = ViewBindings.findChildViewById(rootView, id);
      if (legendsLayout == null) {
        break missingId;
      }

      id = R.id.locationsColorCodesRV;
      // Only the RecyclerView is bound here; no adapter or layout manager is set, so the caller
      // has to supply both before it shows items.
      RecyclerView locationsColorCodesRV = ViewBindings.findChildViewById(rootView, id);
      if (locationsColorCodesRV == null) {
        break missingId;
      }

      id = R.id.logReport;
      AppCompatTextView logReport = ViewBindings.findChildViewById(rootView, id);
      if (logReport == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noNetworkLayout;
      View noNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkLayout == null) {
        break missingId;
      }
      // Runs before outageView and the later ids are checked, so a missing view inside the
      // no-network include is reported before any of those.
      LayoutNoNetworkBinding binding_noNetworkLayout = LayoutNoNetworkBinding.bind(noNetworkLayout);

      id = R.id.outageView;
      CardView outageView = ViewBindings.findChildViewById(rootView, id);
      if (outageView == null) {
        break missingId;
      }

      id = R.id.outagesLayout;
      LinearLayout outagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (outagesLayout == null) {
        break missingId;
      }

      id = R.id.outagesMore;
      AppCompatTextView outagesMore = ViewBindings.findChildViewById(rootView, id);
      if (outagesMore == null) {
        break missingId;
      }

      // Its resource id uses an underscore, rca_line, while the field is rcaLine.
      id = R.id.rca_line;
      View rcaLine = ViewBindings.findChildViewById(rootView, id);
      if (rcaLine == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      View refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      // This nested bind is a separate sub-binding from the ActionBarRefreshLayout found earlier
      // under dash_swipelayout.
      RefreshBinding binding_refreshLayout = RefreshBinding.bind(refreshLayout);

      id = R.id.responseTime;
      CardView responseTime = ViewBindings.findChildViewById(rootView, id);
      if (responseTime == null) {
        break missingId;
      }

      id = R.id.responseTimeLayout;
      View responseTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (responseTimeLayout == null) {
        break missingId;
      }
      // The nested binding takes the place of the raw view; only the binding is stored, and the
      // raw view stays reachable through its getRoot().
      ResponseTimeLayoutBinding binding_responseTimeLayout = ResponseTimeLayoutBinding.bind(responseTimeLayout);

      id = R.id.responseTimeLoc;
      CardView responseTimeLoc = ViewBindings.findChildViewById(rootView, id);
      if (responseTimeLoc == null) {
        break missingId;
      }

      id = R.id.responseTimeLocChart;
      // A view at this id that is not a LineChart throws ClassCastException here instead of going
      // through the missing-id path.
      LineChart responseTimeLocChart = ViewBindings.findChildViewById(rootView, id);
      if (responseTimeLocChart == null) {
        break missingId;
      }

      id = R.id.responseTimeLocHeader;
      AppCompatTextView responseTimeLocHeader = ViewBindings.findChildViewById(rootView, id);
      if (responseTimeLocHeader == null) {
        break missingId;
      }

      id = R.id.statusViewLayout;
      View statusViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusViewLayout == null) {
        break missingId;
      }
      // Last nested bind; viewRCA is still checked after it, so a failure inside statusViewLayout
      // hides a missing viewRCA.
      StatusViewLayoutBinding binding_statusViewLayout = StatusViewLayoutBinding.bind(statusViewLayout);

      // Final lookup; reaching the return below means every one of the checks above passed.
      id = R.id.viewRCA;
      AppCompatTextView viewRCA = ViewBindings.findChildViewById(rootView, id);
      if (viewRCA == null) {
        break missingId;
      }

      // The root is cast only now, after all lookups; a non-RelativeLayout root throws
      // ClassCastException even though every child was found.
      return new LayoutWebMonitorDetailsBinding((RelativeLayout) rootView, availability,
          availabilityAndResponseLL, availabilityAndResponseLayout, availabilityAndResponseMore,
          availabilityAndResponseView, availabilityView, dashSwipelayout, binding_dateFilterLayout,
          dateFilterView, downtime, downtimeDetail, downtimeHrs, eCommerce, globalStatusLayout,
          globalStatusMore, globalStatusView, binding_industryAverageLayout, inventoryMore,
          inventoryView, legendsLayout, locationsColorCodesRV, logReport, nestedScrollView,
          binding_noNetworkLayout, outageView, outagesLayout, outagesMore, rcaLine,
          binding_refreshLayout, responseTime, binding_responseTimeLayout, responseTimeLoc,
          responseTimeLocChart, responseTimeLocHeader, binding_statusViewLayout, viewRCA);
    }
    // Example: if every view through outagesMore exists but rca_line does not, id still equals
    // R.id.rca_line here, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
