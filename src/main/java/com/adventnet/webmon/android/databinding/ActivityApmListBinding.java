/*
 * Inflates the activity_apm_list layout and resolves its views into final fields, so callers reach
 * each view without repeating lookups. Both inflate overloads end in bind. bind finds every
 * required ID under the root, wraps five included sub-layouts in their own binding objects, and
 * builds the instance only when every ID is present. All fields are set once in the private
 * constructor and never reassigned. getRoot hands back the same RelativeLayout that bind received.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;
import com.adventnet.webmon.android.views.ClearableEditText;

/**
 * getRoot fulfils the ViewBinding contract by returning the RelativeLayout passed to bind, cast
 * once at construction.
 */
public final class ActivityApmListBinding implements ViewBinding {
  /**
   * Top of the inflated hierarchy; it stays private and is reached only through getRoot, whose
   * return type narrows ViewBinding's View to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the app's ClearableEditText, so callers use its own methods on the view found at
   * R.id.action_search without casting.
   */
  @NonNull
  public final ClearableEditText actionSearch;

  /**
   * Holds a binding object for an included sub-layout rather than a view; the views inside that
   * include are reached through that binding's own fields.
   */
  @NonNull
  public final LayoutApmStatusViewBinding apmStatusViewLayout;

  @NonNull
  public final View bgLine;

  @NonNull
  public final LinearLayout bgTab;

  @NonNull
  public final AppCompatTextView bgTabText;

  /**
   * Typed as the app's ActionBarRefreshLayout. In the dashboard layout the view with the same ID,
   * dash_swipelayout, is a SwipeRefreshLayout instead, so code shared between the two screens
   * cannot assume one type.
   */
  @NonNull
  public final ActionBarRefreshLayout dashSwipelayout;

  @NonNull
  public final LayoutDayFilterBinding dateFilterLayout;

  @NonNull
  public final CardView dateFilterView;

  /**
   * A sub-binding, like apmStatusViewLayout, dateFilterLayout, noNetworkLayout and refreshLayout.
   * In the dashboard layout the same emptyView ID resolves to a plain FrameLayout.
   */
  @NonNull
  public final EmptyViewBinding emptyView;

  @NonNull
  public final View errorsLine;

  @NonNull
  public final LinearLayout errorsTab;

  @NonNull
  public final AppCompatTextView errorsTabText;

  @NonNull
  public final LinearLayout filter;

  @NonNull
  public final View keyLine;

  @NonNull
  public final LinearLayout keyTab;

  @NonNull
  public final AppCompatTextView keyTabText;

  @NonNull
  public final View line;

  @NonNull
  public final CardView listCard;

  @NonNull
  public final LayoutNoNetworkBinding noNetworkLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RefreshBinding refreshLayout;

  @NonNull
  public final ImageView sortingGroup;

  @NonNull
  public final CardView statusViewLayout;

  @NonNull
  public final LinearLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final View webLine;

  @NonNull
  public final LinearLayout webTab;

  @NonNull
  public final AppCompatTextView webTabText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Many parameters share a type (View, LinearLayout, AppCompatTextView), so the argument order in
   * bind's final call must match this list exactly; a swap would still compile and wire the wrong
   * view to a field.
   */
  private ActivityApmListBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearableEditText actionSearch,
      @NonNull LayoutApmStatusViewBinding apmStatusViewLayout, @NonNull View bgLine,
      @NonNull LinearLayout bgTab, @NonNull AppCompatTextView bgTabText,
      @NonNull ActionBarRefreshLayout dashSwipelayout,
      @NonNull LayoutDayFilterBinding dateFilterLayout, @NonNull CardView dateFilterView,
      @NonNull EmptyViewBinding emptyView, @NonNull View errorsLine,
      @NonNull LinearLayout errorsTab, @NonNull AppCompatTextView errorsTabText,
      @NonNull LinearLayout filter, @NonNull View keyLine, @NonNull LinearLayout keyTab,
      @NonNull AppCompatTextView keyTabText, @NonNull View line, @NonNull CardView listCard,
      @NonNull LayoutNoNetworkBinding noNetworkLayout, @NonNull RecyclerView recyclerView,
      @NonNull RefreshBinding refreshLayout, @NonNull ImageView sortingGroup,
      @NonNull CardView statusViewLayout, @NonNull LinearLayout tabs, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView toolbarTitle, @NonNull View webLine, @NonNull LinearLayout webTab,
      @NonNull AppCompatTextView webTabText) {
    this.rootView = rootView;
    this.actionSearch = actionSearch;
    this.apmStatusViewLayout = apmStatusViewLayout;
    this.bgLine = bgLine;
    this.bgTab = bgTab;
    this.bgTabText = bgTabText;
    this.dashSwipelayout = dashSwipelayout;
    this.dateFilterLayout = dateFilterLayout;
    this.dateFilterView = dateFilterView;
    this.emptyView = emptyView;
    this.errorsLine = errorsLine;
    this.errorsTab = errorsTab;
    this.errorsTabText = errorsTabText;
    this.filter = filter;
    this.keyLine = keyLine;
    this.keyTab = keyTab;
    this.keyTabText = keyTabText;
    this.line = line;
    this.listCard = listCard;
    this.noNetworkLayout = noNetworkLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.sortingGroup = sortingGroup;
    this.statusViewLayout = statusViewLayout;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.webLine = webLine;
    this.webTab = webTab;
    this.webTabText = webTabText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_* attributes on the root element of activity_apm_list
   * are not resolved against any container; use the three-argument form when a parent exists.
   */
  @NonNull
  public static ActivityApmListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root's layout parameters come from it. Attach is always false
    // here: inflating with true would return the parent rather than the layout root, and bind
    // would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_apm_list, parent, false);
    if (attachToParent) {
      // addView without an index appends the root as the last child of parent; attachment happens
      // here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApmListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      // Each step assigns id before its lookup, so id still holds the failing ID when a break
      // fires. For example, if bgLine is absent, action_search and apmStatusViewLayout are found,
      // id becomes R.id.bgLine, the lookup returns null, and the thrown message names bgLine.
      id = R.id.action_search;
      ClearableEditText actionSearch = ViewBindings.findChildViewById(rootView, id);
      if (actionSearch == null) {
        break missingId;
      }

      id = R.id.apmStatusViewLayout;
      View apmStatusViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (apmStatusViewLayout == null) {
        break missingId;
      }
      // The include's root goes to the sub-binding's bind straight away, so it resolves its own
      // children before any later ID here is checked. Anything it throws surfaces ahead of a
      // missing view further down this list.
      LayoutApmStatusViewBinding binding_apmStatusViewLayout = LayoutApmStatusViewBinding.bind(apmStatusViewLayout);

      id = R.id.bgLine;
      View bgLine = ViewBindings.findChildViewById(rootView, id);
      if (bgLine == null) {
        break missingId;
      }

      id = R.id.bgTab;
      LinearLayout bgTab = ViewBindings.findChildViewById(rootView, id);
      if (bgTab == null) {
        break missingId;
      }

      id = R.id.bgTabText;
      AppCompatTextView bgTabText = ViewBindings.findChildViewById(rootView, id);
      if (bgTabText == null) {
        break missingId;
      }

      id = R.id.dash_swipelayout;
      ActionBarRefreshLayout dashSwipelayout = ViewBindings.findChildViewById(rootView, id);
      if (dashSwipelayout == null) {
        break missingId;
      }

      id = R.id.dateFilterLayout;
      View dateFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateFilterLayout == null) {
        break missingId;
      }
      // Same immediate sub-binding step as apmStatusViewLayout, placed between the
      // dateFilterLayout and dateFilterView lookups.
      LayoutDayFilterBinding binding_dateFilterLayout = LayoutDayFilterBinding.bind(dateFilterLayout);

      id = R.id.dateFilterView;
      CardView dateFilterView = ViewBindings.findChildViewById(rootView, id);
      if (dateFilterView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      EmptyViewBinding binding_emptyView = EmptyViewBinding.bind(emptyView);

      id = R.id.errorsLine;
      View errorsLine = ViewBindings.findChildViewById(rootView, id);
      if (errorsLine == null) {
        break missingId;
      }

      id = R.id.errorsTab;
      LinearLayout errorsTab = ViewBindings.findChildViewById(rootView, id);
      if (errorsTab == null) {
        break missingId;
      }

      id = R.id.errorsTabText;
      AppCompatTextView errorsTabText = ViewBindings.findChildViewById(rootView, id);
      if (errorsTabText == null) {
        break missingId;
      }

      id = R.id.filter;
      LinearLayout filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.keyLine;
      View keyLine = ViewBindings.findChildViewById(rootView, id);
      if (keyLine == null) {
        break missingId;
      }

      id = R.id.keyTab;
      LinearLayout keyTab = ViewBindings.findChildViewById(rootView, id);
      if (keyTab == null) {
        break missingId;
      }

      id = R.id.keyTabText;
      AppCompatTextView keyTabText = ViewBindings.findChildViewById(rootView, id);
      if (keyTabText == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.listCard;
      CardView listCard = ViewBindings.findChildViewById(rootView, id);
      if (listCard == null) {
        break missingId;
      }

      id = R.id.noNetworkLayout;
      View noNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkLayout == null) {
        break missingId;
      }
      LayoutNoNetworkBinding binding_noNetworkLayout = LayoutNoNetworkBinding.bind(noNetworkLayout);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      View refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      // Last of the five sub-bindings; after this only plain views remain to be checked, down to
      // webTabText.
      RefreshBinding binding_refreshLayout = RefreshBinding.bind(refreshLayout);

      id = R.id.sortingGroup;
      ImageView sortingGroup = ViewBindings.findChildViewById(rootView, id);
      if (sortingGroup == null) {
        break missingId;
      }

      id = R.id.statusViewLayout;
      CardView statusViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusViewLayout == null) {
        break missingId;
      }

      id = R.id.tabs;
      LinearLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.webLine;
      View webLine = ViewBindings.findChildViewById(rootView, id);
      if (webLine == null) {
        break missingId;
      }

      id = R.id.webTab;
      LinearLayout webTab = ViewBindings.findChildViewById(rootView, id);
      if (webTab == null) {
        break missingId;
      }

      id = R.id.webTabText;
      AppCompatTextView webTabText = ViewBindings.findChildViewById(rootView, id);
      if (webTabText == null) {
        break missingId;
      }

      // Every local is non-null here, since each was checked before control could reach this line.
      // Sub-layouts are passed as their binding objects, not as the raw include views. The cast
      // throws ClassCastException if the root is not a RelativeLayout, even when every child was
      // found.
      return new ActivityApmListBinding((RelativeLayout) rootView, actionSearch,
          binding_apmStatusViewLayout, bgLine, bgTab, bgTabText, dashSwipelayout,
          binding_dateFilterLayout, dateFilterView, binding_emptyView, errorsLine, errorsTab,
          errorsTabText, filter, keyLine, keyTab, keyTabText, line, listCard,
          binding_noNetworkLayout, recyclerView, binding_refreshLayout, sortingGroup,
          statusViewLayout, tabs, toolbar, toolbarTitle, webLine, webTab, webTabText);
    }
    // getResourceName turns the integer ID into the package:type/entry form, for example one
    // ending in id/bgLine. It throws Resources.NotFoundException if those resources do not know
    // the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, not an unchecked lookup result, so a
    // caller catching only other exception types will not intercept a layout that lacks a required
    // ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
