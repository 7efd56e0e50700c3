/*
 * Inflates activity_dashboard and resolves twenty required views into final fields, all plain
 * views with no sub-bindings. As in the other layouts, the inflate overloads funnel into bind.
 * bind walks the IDs in a fixed order, stops at the first one absent, and names it in a
 * NullPointerException. The root must be a CoordinatorLayout, which getRoot returns unchanged.
 * Fields are set once in the private constructor.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mikhaellopez.circularimageview.CircularImageView;

public final class ActivityDashboardBinding implements ViewBinding {
  /**
   * CoordinatorLayout root; getRoot returns this exact object, typed more narrowly than
   * ViewBinding's View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView customerList;

  /**
   * A SwipeRefreshLayout here, while the APM list layout's view with the same ID is an
   * ActionBarRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout dashSwipelayout;

  @NonNull
  public final AppCompatTextView description;

  /**
   * A plain FrameLayout here rather than a sub-binding, unlike the view of the same ID in the APM
   * list layout.
   */
  @NonNull
  public final FrameLayout emptyView;

  @NonNull
  public final AppCompatTextView header;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final AppCompatTextView mailid;

  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final CollapsingToolbarLayout mainCollapsing;

  @NonNull
  public final RelativeLayout mainFramelayoutTitle;

  /**
   * Declared as View, so any view class placed at this ID satisfies the lookup; callers needing a
   * subtype must cast.
   */
  @NonNull
  public final View mainImageviewPlaceholder;

  @NonNull
  public final LinearLayout mainLinearlayoutTitle;

  @NonNull
  public final AppCompatTextView mainTextviewTitle;

  /**
   * A RelativeLayout at ID main_toolbar, distinct from mtoolbar below, which is the actual
   * Toolbar.
   */
  @NonNull
  public final RelativeLayout mainToolbar;

  @NonNull
  public final Toolbar mtoolbar;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Typed as CircularImageView from a third-party library, so that library must be on the
   * classpath for this class to load.
   */
  @NonNull
  public final CircularImageView profile;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final LinearLayout toolbarTitleLayout;

  @NonNull
  public final AppCompatTextView username;

  /**
   * Private; only bind calls it, after every argument has passed its null check. Many parameters
   * share AppCompatTextView, LinearLayout or RelativeLayout types, so bind's final call must keep
   * this exact order.
   */
  private ActivityDashboardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView customerList, @NonNull SwipeRefreshLayout dashSwipelayout,
      @NonNull AppCompatTextView description, @NonNull FrameLayout emptyView,
      @NonNull AppCompatTextView header, @NonNull LinearLayout ll, @NonNull AppCompatTextView mailid,
      @NonNull AppBarLayout mainAppbar, @NonNull CollapsingToolbarLayout mainCollapsing,
      @NonNull RelativeLayout mainFramelayoutTitle, @NonNull View mainImageviewPlaceholder,
      @NonNull LinearLayout mainLinearlayoutTitle, @NonNull AppCompatTextView mainTextviewTitle,
      @NonNull RelativeLayout mainToolbar, @NonNull Toolbar mtoolbar,
      @NonNull NestedScrollView nestedScrollView, @NonNull CircularImageView profile,
      @NonNull AppCompatTextView toolbarTitle, @NonNull LinearLayout toolbarTitleLayout,
      @NonNull AppCompatTextView username) {
    this.rootView = rootView;
    this.customerList = customerList;
    this.dashSwipelayout = dashSwipelayout;
    this.description = description;
    this.emptyView = emptyView;
    this.header = header;
    this.ll = ll;
    this.mailid = mailid;
    this.mainAppbar = mainAppbar;
    this.mainCollapsing = mainCollapsing;
    this.mainFramelayoutTitle = mainFramelayoutTitle;
    this.mainImageviewPlaceholder = mainImageviewPlaceholder;
    this.mainLinearlayoutTitle = mainLinearlayoutTitle;
    this.mainTextviewTitle = mainTextviewTitle;
    this.mainToolbar = mainToolbar;
    this.mtoolbar = mtoolbar;
    this.nestedScrollView = nestedScrollView;
    this.profile = profile;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTitleLayout = toolbarTitleLayout;
    this.username = username;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root element's layout_* attributes unresolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout root; attaching here would
    // return the parent and break the CoordinatorLayout cast in bind.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a fully populated binding or throws. Each lookup assigns id first, so a break leaves
   * id on the first missing view; for instance, if header is absent, the first four lookups
   * succeed and the message names header.
   */
  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      // Lookup order follows the alphabetical order of the field names, so it decides which ID is
      // reported when several are missing.
      id = R.id.customer_list;
      RecyclerView customerList = ViewBindings.findChildViewById(rootView, id);
      if (customerList == null) {
        break missingId;
      }

      id = R.id.dash_swipelayout;
      SwipeRefreshLayout dashSwipelayout = ViewBindings.findChildViewById(rootView, id);
      if (dashSwipelayout == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.emptyView;
      FrameLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.mailid;
      AppCompatTextView mailid = ViewBindings.findChildViewById(rootView, id);
      if (mailid == null) {
        break missingId;
      }

      id = R.id.main_appbar;
      AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbar == null) {
        break missingId;
      }

      id = R.id.main_collapsing;
      CollapsingToolbarLayout mainCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (mainCollapsing == null) {
        break missingId;
      }

      id = R.id.main_framelayout_title;
      RelativeLayout mainFramelayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainFramelayoutTitle == null) {
        break missingId;
      }

      id = R.id.main_imageview_placeholder;
      View mainImageviewPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (mainImageviewPlaceholder == null) {
        break missingId;
      }

      id = R.id.main_linearlayout_title;
      LinearLayout mainLinearlayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainLinearlayoutTitle == null) {
        break missingId;
      }

      id = R.id.main_textview_title;
      AppCompatTextView mainTextviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTextviewTitle == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      RelativeLayout mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.mtoolbar;
      Toolbar mtoolbar = ViewBindings.findChildViewById(rootView, id);
      if (mtoolbar == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.profile;
      CircularImageView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title_layout;
      LinearLayout toolbarTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleLayout == null) {
        break missingId;
      }

      id = R.id.username;
      AppCompatTextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The cast throws ClassCastException if the
      // root is not a CoordinatorLayout.
      return new ActivityDashboardBinding((CoordinatorLayout) rootView, customerList,
          dashSwipelayout, description, emptyView, header, ll, mailid, mainAppbar, mainCollapsing,
          mainFramelayoutTitle, mainImageviewPlaceholder, mainLinearlayoutTitle, mainTextviewTitle,
          mainToolbar, mtoolbar, nestedScrollView, profile, toolbarTitle, toolbarTitleLayout,
          username);
    }
    // Converts the failing integer ID into its package:type/entry name for the message; an ID
    // unknown to these resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
