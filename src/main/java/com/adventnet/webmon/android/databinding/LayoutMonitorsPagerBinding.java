/*
 * Wraps the monitors pager layout in one object that holds typed references to its views: a
 * RelativeLayout root with an add button, a tab bar, a CustomViewPager and an anomalies row with
 * an arrow and a count label. The two inflate overloads both end in bind, and callers can also
 * pass an already inflated root to bind directly. bind resolves each required child by id in a
 * fixed order and stops at the first one it cannot find. An instance therefore exists only when
 * all seven children were found and the root is a RelativeLayout.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.views.CustomViewPager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class LayoutMonitorsPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton idAddmonitorFab;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final View lineView;

  /**
   * Not looked up as a child: bind casts the root itself into this field, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout monitorsPage;

  @NonNull
  public final CustomViewPager pager;

  @NonNull
  public final RelativeLayout rlConfirmedAnomalies;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvAnomalyCount;

  private LayoutMonitorsPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton idAddmonitorFab, @NonNull ImageView imgArrow,
      @NonNull View lineView, @NonNull RelativeLayout monitorsPage, @NonNull CustomViewPager pager,
      @NonNull RelativeLayout rlConfirmedAnomalies, @NonNull TabLayout tabLayout,
      @NonNull AppCompatTextView tvAnomalyCount) {
    this.rootView = rootView;
    this.idAddmonitorFab = idAddmonitorFab;
    this.imgArrow = imgArrow;
    this.lineView = lineView;
    this.monitorsPage = monitorsPage;
    this.pager = pager;
    this.rlConfirmedAnomalies = rlConfirmedAnomalies;
    this.tabLayout = tabLayout;
    this.tvAnomalyCount = tvAnomalyCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMonitorsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMonitorsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, so the parent only supplies layout params to the inflated root
    // and the attach happens explicitly below. When attachToParent is true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_monitors_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMonitorsPagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.id_addmonitor_fab;
      FloatingActionButton idAddmonitorFab = ViewBindings.findChildViewById(rootView, id);
      if (idAddmonitorFab == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, which is separate from
      // the missing-view error.
      RelativeLayout monitorsPage = (RelativeLayout) rootView;

      id = R.id.pager;
      CustomViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.rl_confirmed_anomalies;
      RelativeLayout rlConfirmedAnomalies = ViewBindings.findChildViewById(rootView, id);
      if (rlConfirmedAnomalies == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_anomaly_count;
      AppCompatTextView tvAnomalyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAnomalyCount == null) {
        break missingId;
      }

      return new LayoutMonitorsPagerBinding((RelativeLayout) rootView, idAddmonitorFab, imgArrow,
          lineView, monitorsPage, pager, rlConfirmedAnomalies, tabLayout, tvAnomalyCount);
    }
    // Control reaches this point only through a break, so id still holds the first lookup that
    // failed. For example, a layout without tab_layout reports that id, even when tv_anomaly_count
    // is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
