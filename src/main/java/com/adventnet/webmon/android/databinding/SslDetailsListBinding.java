/*
 * Binds the ssl_details_list layout, a RelativeLayout root whose refresh container, scroll view,
 * cards and text views become public fields. bind looks up each id under the root in a fixed order
 * and stops at the first one that is absent. Four children are included layouts. After each of
 * these is found, its view goes to that layout's own binding class, so a gap inside an included
 * layout fails right there, before any later id of this layout is checked. Callers reach the root
 * through getRoot and the parts through the fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;

public final class SslDetailsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBarRefreshLayout dashSwipelayout;

  /**
   * Wraps the dateFilterLayout child rather than holding the child view itself; that layout's own
   * views are reached through this nested binding.
   */
  @NonNull
  public final LayoutDateFilterBinding dateFilterLayout;

  @NonNull
  public final CardView dateFilterView;

  @NonNull
  public final AppCompatTextView downtimeDetail;

  @NonNull
  public final AppCompatTextView downtimeHrs;

  @NonNull
  public final AppCompatTextView expiryDateView;

  @NonNull
  public final AppCompatTextView expiryDaysView;

  @NonNull
  public final AppCompatTextView inventoryMore;

  @NonNull
  public final CardView inventoryView;

  @NonNull
  public final AppCompatTextView issuedDateView;

  @NonNull
  public final AppCompatTextView issuedToView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LayoutNoNetworkBinding noNetworkLayout;

  @NonNull
  public final CardView outageView;

  @NonNull
  public final LinearLayout outagesLayout;

  @NonNull
  public final AppCompatTextView outagesMore;

  @NonNull
  public final RefreshBinding refreshLayout;

  @NonNull
  public final CardView sslLayout;

  @NonNull
  public final StatusViewLayoutBinding statusViewLayout;

  private SslDetailsListBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarRefreshLayout dashSwipelayout,
      @NonNull LayoutDateFilterBinding dateFilterLayout, @NonNull CardView dateFilterView,
      @NonNull AppCompatTextView downtimeDetail, @NonNull AppCompatTextView downtimeHrs,
      @NonNull AppCompatTextView expiryDateView, @NonNull AppCompatTextView expiryDaysView,
      @NonNull AppCompatTextView inventoryMore, @NonNull CardView inventoryView,
      @NonNull AppCompatTextView issuedDateView, @NonNull AppCompatTextView issuedToView,
      @NonNull NestedScrollView nestedScrollView, @NonNull LayoutNoNetworkBinding noNetworkLayout,
      @NonNull CardView outageView, @NonNull LinearLayout outagesLayout,
      @NonNull AppCompatTextView outagesMore, @NonNull RefreshBinding refreshLayout,
      @NonNull CardView sslLayout, @NonNull StatusViewLayoutBinding statusViewLayout) {
    this.rootView = rootView;
    this.dashSwipelayout = dashSwipelayout;
    this.dateFilterLayout = dateFilterLayout;
    this.dateFilterView = dateFilterView;
    this.downtimeDetail = downtimeDetail;
    this.downtimeHrs = downtimeHrs;
    this.expiryDateView = expiryDateView;
    this.expiryDaysView = expiryDaysView;
    this.inventoryMore = inventoryMore;
    this.inventoryView = inventoryView;
    this.issuedDateView = issuedDateView;
    this.issuedToView = issuedToView;
    this.nestedScrollView = nestedScrollView;
    this.noNetworkLayout = noNetworkLayout;
    this.outageView = outageView;
    this.outagesLayout = outagesLayout;
    this.outagesMore = outagesMore;
    this.refreshLayout = refreshLayout;
    this.sslLayout = sslLayout;
    this.statusViewLayout = statusViewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout params. Use the
   * three-argument form when a container is known.
   */
  @NonNull
  public static SslDetailsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SslDetailsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns this layout's root rather than the parent, which is
    // the view bind expects. A parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.ssl_details_list, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SslDetailsListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the root's descendants but not the root itself, so
      // every id checked here must belong to a view nested inside the RelativeLayout. A root that
      // is not a ViewGroup yields null, so the first id is reported.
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
      // This runs before the next lookup. If the included layout lacks one of its own views, its
      // binding throws first and the later ids of this layout are never checked.
      LayoutDateFilterBinding binding_dateFilterLayout = LayoutDateFilterBinding.bind(dateFilterLayout);

      id = R.id.dateFilterView;
      CardView dateFilterView = ViewBindings.findChildViewById(rootView, id);
      if (dateFilterView == null) {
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

      id = R.id.expiry_date_view;
      AppCompatTextView expiryDateView = ViewBindings.findChildViewById(rootView, id);
      if (expiryDateView == null) {
        break missingId;
      }

      id = R.id.expiry_days_view;
      AppCompatTextView expiryDaysView = ViewBindings.findChildViewById(rootView, id);
      if (expiryDaysView == null) {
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

      id = R.id.issued_date_view;
      AppCompatTextView issuedDateView = ViewBindings.findChildViewById(rootView, id);
      if (issuedDateView == null) {
        break missingId;
      }

      id = R.id.issued_to_view;
      AppCompatTextView issuedToView = ViewBindings.findChildViewById(rootView, id);
      if (issuedToView == null) {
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
      // The no-network include follows the same pattern: the found view is bound through
      // LayoutNoNetworkBinding before outageView is looked up.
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

      id = R.id.refreshLayout;
      View refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      // The refreshLayout child is wrapped in a RefreshBinding; the local View is dropped and only
      // the nested binding is stored.
      RefreshBinding binding_refreshLayout = RefreshBinding.bind(refreshLayout);

      id = R.id.ssl_layout;
      CardView sslLayout = ViewBindings.findChildViewById(rootView, id);
      if (sslLayout == null) {
        break missingId;
      }

      id = R.id.statusViewLayout;
      View statusViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusViewLayout == null) {
        break missingId;
      }
      // StatusViewLayoutBinding.bind casts this view to FrameLayout and requires nine views
      // beneath it. The included status layout must keep that root type and those ids, or this
      // line throws.
      StatusViewLayoutBinding binding_statusViewLayout = StatusViewLayoutBinding.bind(statusViewLayout);

      // Reached only when all nineteen lookups succeeded. Arguments must follow constructor order:
      // many share the AppCompatTextView or CardView type, so swapping two would still compile but
      // expose the wrong views. The cast throws ClassCastException for any root that is not a
      // RelativeLayout.
      return new SslDetailsListBinding((RelativeLayout) rootView, dashSwipelayout,
          binding_dateFilterLayout, dateFilterView, downtimeDetail, downtimeHrs, expiryDateView,
          expiryDaysView, inventoryMore, inventoryView, issuedDateView, issuedToView, nestedScrollView,
          binding_noNetworkLayout, outageView, outagesLayout, outagesMore, binding_refreshLayout,
          sslLayout, binding_statusViewLayout);
    }
    // Example: if every view up to inventoryMore exists but inventoryView is missing, id still
    // holds R.id.inventoryView when the break runs. The message then ends with a name of the form
    // package:id/inventoryView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
