/*
 * Binds the defacement page layout: monitor name and type texts, a status icon, a
 * PagerSlidingTabStrip with a ViewPager, two containers, and two views typed only as View. inflate
 * creates the tree without attaching it to a parent and passes the root to bind. bind resolves the
 * nine ids in a fixed order and either returns a fully populated instance or throws for the first
 * id it cannot find. The tab strip and pager are only stored here; this class does not connect
 * them.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.adventnet.webmon.android.R;
import com.astuetz.PagerSlidingTabStrip;

public final class LayoutDefacementPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout details;

  /**
   * Typed as View, so code that needs a more specific widget API must cast it itself.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final AppCompatTextView monName;

  @NonNull
  public final ViewPager pager;

  /**
   * Also a plain View, like lineView. Whatever this view is used for is decided by the code
   * holding the binding.
   */
  @NonNull
  public final View popup;

  @NonNull
  public final ImageView statusIconForUpdetails;

  @NonNull
  public final PagerSlidingTabStrip tabs;

  @NonNull
  public final AppCompatTextView typeOfMonitors;

  @NonNull
  public final LinearLayout viewpager;

  /**
   * Only bind calls this, and only once every argument has been found non-null.
   */
  private LayoutDefacementPageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout details, @NonNull View lineView, @NonNull AppCompatTextView monName,
      @NonNull ViewPager pager, @NonNull View popup, @NonNull ImageView statusIconForUpdetails,
      @NonNull PagerSlidingTabStrip tabs, @NonNull AppCompatTextView typeOfMonitors,
      @NonNull LinearLayout viewpager) {
    this.rootView = rootView;
    this.details = details;
    this.lineView = lineView;
    this.monName = monName;
    this.pager = pager;
    this.popup = popup;
    this.statusIconForUpdetails = statusIconForUpdetails;
    this.tabs = tabs;
    this.typeOfMonitors = typeOfMonitors;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDefacementPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; the returned root still has to be placed
    // in a hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDefacementPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; attaching is done below with addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_defacement_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDefacementPageBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, leave with its id for the error.
    int id;
    // For example, if every view up to status_icon_for_updetails exists but tabs does not, the
    // thrown message names tabs, and type_of_monitors and viewpager are never searched.
    missingId: {
      id = R.id.details;
      LinearLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.mon_name;
      AppCompatTextView monName = ViewBindings.findChildViewById(rootView, id);
      if (monName == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.popup;
      View popup = ViewBindings.findChildViewById(rootView, id);
      if (popup == null) {
        break missingId;
      }

      id = R.id.status_icon_for_updetails;
      ImageView statusIconForUpdetails = ViewBindings.findChildViewById(rootView, id);
      if (statusIconForUpdetails == null) {
        break missingId;
      }

      id = R.id.tabs;
      // findChildViewById is generic, so the assignment casts the found view. A view with this id
      // but another class fails here with ClassCastException, not with the missing-id error.
      PagerSlidingTabStrip tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.type_of_monitors;
      AppCompatTextView typeOfMonitors = ViewBindings.findChildViewById(rootView, id);
      if (typeOfMonitors == null) {
        break missingId;
      }

      id = R.id.viewpager;
      LinearLayout viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast throws.
      return new LayoutDefacementPageBinding((RelativeLayout) rootView, details, lineView, monName,
          pager, popup, statusIconForUpdetails, tabs, typeOfMonitors, viewpager);
    }
    // Reached only through a break, so id holds the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
