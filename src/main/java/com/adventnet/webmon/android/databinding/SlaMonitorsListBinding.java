/*
 * Binds the sla_monitors_list layout, a LinearLayout root, to nineteen final child fields: nine
 * container views (RelativeLayout, FrameLayout and LinearLayout) and ten AppCompatTextView fields.
 * inflate creates the view tree, attaches it to a parent only on request, and hands it to bind.
 * bind looks up every child by id in a fixed order and stops at the first one not found. Only a
 * complete set of views reaches the private constructor, so callers never receive a partly bound
 * instance and can use every field without null checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class SlaMonitorsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout circleGraph;

  @NonNull
  public final FrameLayout circleView;

  @NonNull
  public final RelativeLayout dataList;

  @NonNull
  public final AppCompatTextView downtimesTitle;

  @NonNull
  public final AppCompatTextView downtimesValue;

  @NonNull
  public final AppCompatTextView goalAchieved;

  @NonNull
  public final AppCompatTextView goalTitle;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final AppCompatTextView percentageAchieved;

  @NonNull
  public final LinearLayout responseValues;

  @NonNull
  public final AppCompatTextView slaAchieved;

  @NonNull
  public final AppCompatTextView slaMembers;

  @NonNull
  public final LinearLayout slaMembersHdr;

  @NonNull
  public final AppCompatTextView slaSeparator;

  @NonNull
  public final AppCompatTextView slaStatus;

  @NonNull
  public final LinearLayout slaValues;

  @NonNull
  public final AppCompatTextView statusColor;

  @NonNull
  public final LinearLayout titlesOfSla;

  @NonNull
  public final LinearLayout titlesOfSla2;

  /**
   * Private so that instances come only from bind. Argument order matches the field declarations
   * and the lookup order in bind, and swapping two arguments of the same type would compile but
   * wire the wrong view.
   */
  private SlaMonitorsListBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout circleGraph, @NonNull FrameLayout circleView,
      @NonNull RelativeLayout dataList, @NonNull AppCompatTextView downtimesTitle,
      @NonNull AppCompatTextView downtimesValue, @NonNull AppCompatTextView goalAchieved,
      @NonNull AppCompatTextView goalTitle, @NonNull LinearLayout header,
      @NonNull AppCompatTextView percentageAchieved, @NonNull LinearLayout responseValues,
      @NonNull AppCompatTextView slaAchieved, @NonNull AppCompatTextView slaMembers,
      @NonNull LinearLayout slaMembersHdr, @NonNull AppCompatTextView slaSeparator,
      @NonNull AppCompatTextView slaStatus, @NonNull LinearLayout slaValues,
      @NonNull AppCompatTextView statusColor, @NonNull LinearLayout titlesOfSla,
      @NonNull LinearLayout titlesOfSla2) {
    this.rootView = rootView;
    this.circleGraph = circleGraph;
    this.circleView = circleView;
    this.dataList = dataList;
    this.downtimesTitle = downtimesTitle;
    this.downtimesValue = downtimesValue;
    this.goalAchieved = goalAchieved;
    this.goalTitle = goalTitle;
    this.header = header;
    this.percentageAchieved = percentageAchieved;
    this.responseValues = responseValues;
    this.slaAchieved = slaAchieved;
    this.slaMembers = slaMembers;
    this.slaMembersHdr = slaMembersHdr;
    this.slaSeparator = slaSeparator;
    this.slaStatus = slaStatus;
    this.slaValues = slaValues;
    this.statusColor = statusColor;
    this.titlesOfSla = titlesOfSla;
    this.titlesOfSla2 = titlesOfSla2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlaMonitorsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate(inflater, null, false). The returned root has no parent and no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlaMonitorsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false to the inflater even when attachToParent is true. The addView call in the next
    // step attaches the root, which keeps the object given to bind as the layout's own root.
    View root = inflater.inflate(R.layout.sla_monitors_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlaMonitorsListBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress. Because it is declared outside the labelled block,
    // it still holds the failing id after a break.
    int id;
    // Each null check breaks out of this labelled block. The return at the end of the block is
    // reached only when all nineteen lookups succeed.
    missingId: {
      id = R.id.circle_graph;
      // Each lookup returns an unchecked generic type. A view of the wrong class under an id
      // throws ClassCastException at the assignment, not a null.
      RelativeLayout circleGraph = ViewBindings.findChildViewById(rootView, id);
      if (circleGraph == null) {
        break missingId;
      }

      id = R.id.circle_view;
      FrameLayout circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.data_list;
      RelativeLayout dataList = ViewBindings.findChildViewById(rootView, id);
      if (dataList == null) {
        break missingId;
      }

      id = R.id.downtimes_title;
      AppCompatTextView downtimesTitle = ViewBindings.findChildViewById(rootView, id);
      if (downtimesTitle == null) {
        break missingId;
      }

      id = R.id.downtimes_value;
      AppCompatTextView downtimesValue = ViewBindings.findChildViewById(rootView, id);
      if (downtimesValue == null) {
        break missingId;
      }

      id = R.id.goal_achieved;
      AppCompatTextView goalAchieved = ViewBindings.findChildViewById(rootView, id);
      if (goalAchieved == null) {
        break missingId;
      }

      id = R.id.goal_title;
      AppCompatTextView goalTitle = ViewBindings.findChildViewById(rootView, id);
      if (goalTitle == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.percentage_achieved;
      AppCompatTextView percentageAchieved = ViewBindings.findChildViewById(rootView, id);
      if (percentageAchieved == null) {
        break missingId;
      }

      id = R.id.response_values;
      LinearLayout responseValues = ViewBindings.findChildViewById(rootView, id);
      if (responseValues == null) {
        break missingId;
      }

      id = R.id.sla_achieved;
      AppCompatTextView slaAchieved = ViewBindings.findChildViewById(rootView, id);
      if (slaAchieved == null) {
        break missingId;
      }

      id = R.id.slaMembers;
      AppCompatTextView slaMembers = ViewBindings.findChildViewById(rootView, id);
      if (slaMembers == null) {
        break missingId;
      }

      id = R.id.slaMembersHdr;
      LinearLayout slaMembersHdr = ViewBindings.findChildViewById(rootView, id);
      if (slaMembersHdr == null) {
        break missingId;
      }

      id = R.id.sla_separator;
      // The sla_separator id is looked up only within this root's hierarchy, so the same id in
      // other layouts does not clash with it.
      AppCompatTextView slaSeparator = ViewBindings.findChildViewById(rootView, id);
      if (slaSeparator == null) {
        break missingId;
      }

      id = R.id.slaStatus;
      AppCompatTextView slaStatus = ViewBindings.findChildViewById(rootView, id);
      if (slaStatus == null) {
        break missingId;
      }

      id = R.id.sla_values;
      LinearLayout slaValues = ViewBindings.findChildViewById(rootView, id);
      if (slaValues == null) {
        break missingId;
      }

      id = R.id.status_color;
      AppCompatTextView statusColor = ViewBindings.findChildViewById(rootView, id);
      if (statusColor == null) {
        break missingId;
      }

      id = R.id.titles_of_sla;
      LinearLayout titlesOfSla = ViewBindings.findChildViewById(rootView, id);
      if (titlesOfSla == null) {
        break missingId;
      }

      id = R.id.titles_of_sla2;
      // Last lookup. Reaching the return below means all nineteen lookups found their views.
      LinearLayout titlesOfSla2 = ViewBindings.findChildViewById(rootView, id);
      if (titlesOfSla2 == null) {
        break missingId;
      }

      // Casting requires the layout's root element to be a LinearLayout. Another root type fails
      // here with ClassCastException.
      return new SlaMonitorsListBinding((LinearLayout) rootView, circleGraph, circleView, dataList,
          downtimesTitle, downtimesValue, goalAchieved, goalTitle, header, percentageAchieved,
          responseValues, slaAchieved, slaMembers, slaMembersHdr, slaSeparator, slaStatus,
          slaValues, statusColor, titlesOfSla, titlesOfSla2);
    }
    // Names the first missing view in lookup order. For example, if header and status_color are
    // both absent, id is left at R.id.header, and status_color is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
