/*
 * Binds the five named views of the layout_slaresults_pager layout, including a ViewPager and a
 * PagerSlidingTabStrip, to typed fields. inflate builds the tree and hands its root to bind. bind
 * looks up lineView, outagesBackground, pager, sla_results_layout and tabs in that order, and
 * throws a NullPointerException naming the first one it cannot find. All five are required, so a
 * returned binding holds no null fields; linking the tab strip to the pager is left to the caller.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.adventnet.webmon.android.R;
import com.astuetz.PagerSlidingTabStrip;

public final class LayoutSlaresultsPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final AppCompatTextView outagesBackground;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final RelativeLayout slaResultsLayout;

  @NonNull
  public final PagerSlidingTabStrip tabs;

  private LayoutSlaresultsPagerBinding(@NonNull RelativeLayout rootView, @NonNull View lineView,
      @NonNull AppCompatTextView outagesBackground, @NonNull ViewPager pager,
      @NonNull RelativeLayout slaResultsLayout, @NonNull PagerSlidingTabStrip tabs) {
    this.rootView = rootView;
    this.lineView = lineView;
    this.outagesBackground = outagesBackground;
    this.pager = pager;
    this.slaResultsLayout = slaResultsLayout;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSlaresultsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSlaresultsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; parent only supplies layout
    // params until the manual addView below.
    View root = inflater.inflate(R.layout.layout_slaresults_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSlaresultsPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.outagesBackground;
      AppCompatTextView outagesBackground = ViewBindings.findChildViewById(rootView, id);
      if (outagesBackground == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.sla_results_layout;
      RelativeLayout slaResultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (slaResultsLayout == null) {
        break missingId;
      }

      id = R.id.tabs;
      PagerSlidingTabStrip tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout.
      return new LayoutSlaresultsPagerBinding((RelativeLayout) rootView, lineView,
          outagesBackground, pager, slaResultsLayout, tabs);
    }
    // id still holds the ID whose lookup failed, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
