/*
 * Binds the activity_alarm_details_interior layout, a RelativeLayout root with a ViewPager, a
 * PagerSlidingTabStrip, a progress bar and a divider view, to typed fields. inflate builds the
 * tree and bind checks the four children in order, reusing the root as alarmsDetailsInteriorPage.
 * The first child not found stops binding with a NullPointerException that names its resource.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.adventnet.webmon.android.R;
import com.astuetz.PagerSlidingTabStrip;

public final class ActivityAlarmDetailsInteriorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Points to the root itself, not to a child.
   */
  @NonNull
  public final RelativeLayout alarmsDetailsInteriorPage;

  @NonNull
  public final View lineView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ProgressBar pgBarInternal;

  /**
   * Typed as the library's PagerSlidingTabStrip, so the layout must declare that class under the
   * tabs id, or the lookup fails with ClassCastException.
   */
  @NonNull
  public final PagerSlidingTabStrip tabs;

  private ActivityAlarmDetailsInteriorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout alarmsDetailsInteriorPage, @NonNull View lineView,
      @NonNull ViewPager pager, @NonNull ProgressBar pgBarInternal,
      @NonNull PagerSlidingTabStrip tabs) {
    this.rootView = rootView;
    this.alarmsDetailsInteriorPage = alarmsDetailsInteriorPage;
    this.lineView = lineView;
    this.pager = pager;
    this.pgBarInternal = pgBarInternal;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmDetailsInteriorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmDetailsInteriorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachment happens only through addView, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_alarm_details_interior, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmDetailsInteriorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root is cast before the lookups, so a root that is not a RelativeLayout fails here
      // before any missing child is named.
      RelativeLayout alarmsDetailsInteriorPage = (RelativeLayout) rootView;

      // Checks run lineView, pager, pg_bar_internal, then tabs; that order decides which id an
      // error reports when several views are missing.
      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pg_bar_internal;
      ProgressBar pgBarInternal = ViewBindings.findChildViewById(rootView, id);
      if (pgBarInternal == null) {
        break missingId;
      }

      id = R.id.tabs;
      PagerSlidingTabStrip tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new ActivityAlarmDetailsInteriorBinding((RelativeLayout) rootView,
          alarmsDetailsInteriorPage, lineView, pager, pgBarInternal, tabs);
    }
    // Reached only via a break, and each break follows an assignment to id, so id always names the
    // lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
