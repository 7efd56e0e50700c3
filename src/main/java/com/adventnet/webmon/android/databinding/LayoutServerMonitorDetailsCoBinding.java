/*
 * Binds the server monitor details layout, rooted in a RelativeLayout, to 34 typed child
 * references. These are text views, card containers, linear layouts, three line charts, a recycler
 * list, a nested scroll view and a refresh layout. inflate builds the tree from the layout
 * resource and delegates to bind. bind searches for every child by ID in a fixed order and passes
 * them to the private constructor only once all are found. A single absent child makes bind throw
 * with that child's resource name, so no partly filled binding is returned.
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

/**
 * Every field is final and set once by the constructor, so a binding always refers to the one tree
 * it was built from; binding another tree needs a new instance from bind.
 */
public final class LayoutServerMonitorDetailsCoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView availability;

  @NonNull
  public final CardView availabilityView;

  /**
   * The three LineChart fields come from the chartCPU, chartLoad and chartMemory IDs; the layout
   * must declare those views with that class or bind fails.
   */
  @NonNull
  public final LineChart chartCPU;

  @NonNull
  public final LineChart chartLoad;

  @NonNull
  public final LineChart chartMemory;

  @NonNull
  public final AppCompatTextView cpu;

  @NonNull
  public final LinearLayout cpuLL;

  /**
   * Its ID is dash_swipelayout: IDs written with underscores become camel-case field names, so
   * search the layout for the ID form, not the field name.
   */
  @NonNull
  public final ActionBarRefreshLayout dashSwipelayout;

  @NonNull
  public final CardView dateFilterView;

  @NonNull
  public final LinearLayout diskPartitionLayout;

  @NonNull
  public final AppCompatTextView diskPartitionMore;

  @NonNull
  public final CardView diskPartitionView;

  @NonNull
  public final AppCompatTextView downtime;

  @NonNull
  public final AppCompatTextView inventoryMore;

  @NonNull
  public final CardView inventoryView;

  @NonNull
  public final AppCompatTextView ip;

  @NonNull
  public final AppCompatTextView load;

  @NonNull
  public final LinearLayout loadLL;

  @NonNull
  public final AppCompatTextView loadTextView;

  @NonNull
  public final AppCompatTextView memory;

  @NonNull
  public final LinearLayout memoryLL;

  @NonNull
  public final LinearLayout metricView;

  /**
   * This NestedScrollView is a child found by ID, not the root; the root is the RelativeLayout
   * returned by getRoot.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final CardView outageView;

  @NonNull
  public final LinearLayout outagesLayout;

  @NonNull
  public final AppCompatTextView outagesMore;

  @NonNull
  public final CardView relatedMonView;

  /**
   * Filled from the related_monitors_list ID, the other underscore-style ID in this layout.
   */
  @NonNull
  public final RecyclerView relatedMonitorsList;

  @NonNull
  public final LinearLayout resourcesLayout;

  @NonNull
  public final CardView resourcesView;

  @NonNull
  public final AppCompatTextView serverAssetDetail;

  @NonNull
  public final LinearLayout topProcessesLayout;

  @NonNull
  public final AppCompatTextView topProcessesMore;

  @NonNull
  public final CardView topProcessesView;

  /**
   * Private, so instances come only from bind; the arguments follow the lookup order in bind, and
   * swapping two of the same type, such as two CardViews, would still compile but wire the wrong
   * views.
   */
  private LayoutServerMonitorDetailsCoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView availability, @NonNull CardView availabilityView,
      @NonNull LineChart chartCPU, @NonNull LineChart chartLoad, @NonNull LineChart chartMemory,
      @NonNull AppCompatTextView cpu, @NonNull LinearLayout cpuLL,
      @NonNull ActionBarRefreshLayout dashSwipelayout, @NonNull CardView dateFilterView,
      @NonNull LinearLayout diskPartitionLayout, @NonNull AppCompatTextView diskPartitionMore,
      @NonNull CardView diskPartitionView, @NonNull AppCompatTextView downtime,
      @NonNull AppCompatTextView inventoryMore, @NonNull CardView inventoryView,
      @NonNull AppCompatTextView ip, @NonNull AppCompatTextView load, @NonNull LinearLayout loadLL,
      @NonNull AppCompatTextView loadTextView, @NonNull AppCompatTextView memory,
      @NonNull LinearLayout memoryLL, @NonNull LinearLayout metricView,
      @NonNull NestedScrollView nestedScrollView, @NonNull CardView outageView,
      @NonNull LinearLayout outagesLayout, @NonNull AppCompatTextView outagesMore,
      @NonNull CardView relatedMonView, @NonNull RecyclerView relatedMonitorsList,
      @NonNull LinearLayout resourcesLayout, @NonNull CardView resourcesView,
      @NonNull AppCompatTextView serverAssetDetail, @NonNull LinearLayout topProcessesLayout,
      @NonNull AppCompatTextView topProcessesMore, @NonNull CardView topProcessesView) {
    // Each argument is stored as given; nothing is looked up or checked again here.
    this.rootView = rootView;
    this.availability = availability;
    this.availabilityView = availabilityView;
    this.chartCPU = chartCPU;
    this.chartLoad = chartLoad;
    this.chartMemory = chartMemory;
    this.cpu = cpu;
    this.cpuLL = cpuLL;
    this.dashSwipelayout = dashSwipelayout;
    this.dateFilterView = dateFilterView;
    this.diskPartitionLayout = diskPartitionLayout;
    this.diskPartitionMore = diskPartitionMore;
    this.diskPartitionView = diskPartitionView;
    this.downtime = downtime;
    this.inventoryMore = inventoryMore;
    this.inventoryView = inventoryView;
    this.ip = ip;
    this.load = load;
    this.loadLL = loadLL;
    this.loadTextView = loadTextView;
    this.memory = memory;
    this.memoryLL = memoryLL;
    this.metricView = metricView;
    this.nestedScrollView = nestedScrollView;
    this.outageView = outageView;
    this.outagesLayout = outagesLayout;
    this.outagesMore = outagesMore;
    this.relatedMonView = relatedMonView;
    this.relatedMonitorsList = relatedMonitorsList;
    this.resourcesLayout = resourcesLayout;
    this.resourcesView = resourcesView;
    this.serverAssetDetail = serverAssetDetail;
    this.topProcessesLayout = topProcessesLayout;
    this.topProcessesMore = topProcessesMore;
    this.topProcessesView = topProcessesView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root handed to bind, already typed as RelativeLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static LayoutServerMonitorDetailsCoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater builds no layout params for the root from the layout's own
    // attributes; the container the caller later adds the view to supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutServerMonitorDetailsCoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because the inflater returns the parent instead of the layout root when
    // it attaches, and bind must receive the root; addView below attaches instead, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_server_monitor_details_co, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups happen in bind, so inflate and a direct bind fail the same way on a layout that
    // lacks a child.
    return bind(root);
  }

  @NonNull
  public static LayoutServerMonitorDetailsCoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by resource name.
    int id;
    // Each break jumps past the return to the code after this block with id holding the failed
    // lookup; for example, if both memory and ip are absent, ip is checked first and is the one
    // reported.
    missingId: {
      id = R.id.availability;
      // findChildViewById searches the children below rootView, not rootView itself, and returns
      // null when nothing carries the ID; the result is cast to the variable's type, so a view of
      // another class throws ClassCastException instead of reaching the break.
      AppCompatTextView availability = ViewBindings.findChildViewById(rootView, id);
      if (availability == null) {
        break missingId;
      }

      id = R.id.availabilityView;
      CardView availabilityView = ViewBindings.findChildViewById(rootView, id);
      if (availabilityView == null) {
        break missingId;
      }

      id = R.id.chartCPU;
      LineChart chartCPU = ViewBindings.findChildViewById(rootView, id);
      if (chartCPU == null) {
        break missingId;
      }

      id = R.id.chartLoad;
      LineChart chartLoad = ViewBindings.findChildViewById(rootView, id);
      if (chartLoad == null) {
        break missingId;
      }

      id = R.id.chartMemory;
      LineChart chartMemory = ViewBindings.findChildViewById(rootView, id);
      if (chartMemory == null) {
        break missingId;
      }

      id = R.id.cpu;
      AppCompatTextView cpu = ViewBindings.findChildViewById(rootView, id);
      if (cpu == null) {
        break missingId;
      }

      id = R.id.cpuLL;
      LinearLayout cpuLL = ViewBindings.findChildViewById(rootView, id);
      if (cpuLL == null) {
        break missingId;
      }

      id = R.id.dash_swipelayout;
      ActionBarRefreshLayout dashSwipelayout = ViewBindings.findChildViewById(rootView, id);
      if (dashSwipelayout == null) {
        break missingId;
      }

      id = R.id.dateFilterView;
      CardView dateFilterView = ViewBindings.findChildViewById(rootView, id);
      if (dateFilterView == null) {
        break missingId;
      }

      id = R.id.diskPartitionLayout;
      LinearLayout diskPartitionLayout = ViewBindings.findChildViewById(rootView, id);
      if (diskPartitionLayout == null) {
        break missingId;
      }

      id = R.id.diskPartitionMore;
      AppCompatTextView diskPartitionMore = ViewBindings.findChildViewById(rootView, id);
      if (diskPartitionMore == null) {
        break missingId;
      }

      id = R.id.diskPartitionView;
      CardView diskPartitionView = ViewBindings.findChildViewById(rootView, id);
      if (diskPartitionView == null) {
        break missingId;
      }

      id = R.id.downtime;
      AppCompatTextView downtime = ViewBindings.findChildViewById(rootView, id);
      if (downtime == null) {
        break missingId;
      }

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

      id = R.id.ip;
      AppCompatTextView ip = ViewBindings.findChildViewById(rootView, id);
      if (ip == null) {
        break missingId;
      }

      id = R.id.load;
      AppCompatTextView load = ViewBindings.findChildViewById(rootView, id);
      if (load == null) {
        break missingId;
      }

      id = R.id.loadLL;
      LinearLayout loadLL = ViewBindings.findChildViewById(rootView, id);
      if (loadLL == null) {
        break missingId;
      }

      id = R.id.loadTextView;
      AppCompatTextView loadTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadTextView == null) {
        break missingId;
      }

      id = R.id.memory;
      AppCompatTextView memory = ViewBindings.findChildViewById(rootView, id);
      if (memory == null) {
        break missingId;
      }

      id = R.id.memoryLL;
      LinearLayout memoryLL = ViewBindings.findChildViewById(rootView, id);
      if (memoryLL == null) {
        break missingId;
      }

      id = R.id.metricView;
      LinearLayout metricView = ViewBindings.findChildViewById(rootView, id);
      if (metricView == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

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

      id = R.id.relatedMonView;
      CardView relatedMonView = ViewBindings.findChildViewById(rootView, id);
      if (relatedMonView == null) {
        break missingId;
      }

      // Underscore ID again; its field is relatedMonitorsList.
      id = R.id.related_monitors_list;
      RecyclerView relatedMonitorsList = ViewBindings.findChildViewById(rootView, id);
      if (relatedMonitorsList == null) {
        break missingId;
      }

      id = R.id.resourcesLayout;
      LinearLayout resourcesLayout = ViewBindings.findChildViewById(rootView, id);
      if (resourcesLayout == null) {
        break missingId;
      }

      id = R.id.resourcesView;
      CardView resourcesView = ViewBindings.findChildViewById(rootView, id);
      if (resourcesView == null) {
        break missingId;
      }

      id = R.id.serverAssetDetail;
      AppCompatTextView serverAssetDetail = ViewBindings.findChildViewById(rootView, id);
      if (serverAssetDetail == null) {
        break missingId;
      }

      id = R.id.topProcessesLayout;
      LinearLayout topProcessesLayout = ViewBindings.findChildViewById(rootView, id);
      if (topProcessesLayout == null) {
        break missingId;
      }

      id = R.id.topProcessesMore;
      AppCompatTextView topProcessesMore = ViewBindings.findChildViewById(rootView, id);
      if (topProcessesMore == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means all 34 children were found, so every argument
      // passed to the constructor is non-null, as its annotations state.
      id = R.id.topProcessesView;
      CardView topProcessesView = ViewBindings.findChildViewById(rootView, id);
      if (topProcessesView == null) {
        break missingId;
      }

      // The root is cast only here, after every child lookup succeeded, so a root of another class
      // throws ClassCastException rather than the missing-view exception.
      return new LayoutServerMonitorDetailsCoBinding((RelativeLayout) rootView, availability,
          availabilityView, chartCPU, chartLoad, chartMemory, cpu, cpuLL, dashSwipelayout,
          dateFilterView, diskPartitionLayout, diskPartitionMore, diskPartitionView, downtime,
          inventoryMore, inventoryView, ip, load, loadLL, loadTextView, memory, memoryLL, metricView,
          nestedScrollView, outageView, outagesLayout, outagesMore, relatedMonView,
          relatedMonitorsList, resourcesLayout, resourcesView, serverAssetDetail, topProcessesLayout,
          topProcessesMore, topProcessesView);
    }
    // Builds the message from "Missing required view with ID: " and the resource name, for example
    // one ending in id/outagesMore when that child is absent; getResourceName itself throws if the
    // resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches it, so when bind was reached through inflate the exception goes to
    // inflate's caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
