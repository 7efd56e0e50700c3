/*
 * Gives typed access to the views of the layout_ssl_monitor_details layout: a RelativeLayout root
 * and fifteen required views below it. Both inflate overloads end in bind, and a caller that
 * already has an inflated root can call bind directly. bind looks up every id before it calls the
 * private constructor, so an instance never holds a null view. If any id is absent, bind throws
 * instead, naming the first id it could not find. After construction the binding only stores the
 * references and never changes them.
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

public final class LayoutSslMonitorDetailsBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, the type bind casts the root to, so getRoot can return it without the
   * caller casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and set once by the constructor to a view that bind found below
   * rootView.
   */
  @NonNull
  public final ActionBarRefreshLayout dashSwipelayout;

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
  public final CardView outageView;

  @NonNull
  public final LinearLayout outagesLayout;

  @NonNull
  public final AppCompatTextView outagesMore;

  @NonNull
  public final CardView sslLayout;

  /**
   * Private, so bind is the only caller; it stores the references without checks because bind has
   * already rejected nulls.
   */
  private LayoutSslMonitorDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarRefreshLayout dashSwipelayout, @NonNull CardView dateFilterView,
      @NonNull AppCompatTextView downtimeDetail, @NonNull AppCompatTextView downtimeHrs,
      @NonNull AppCompatTextView expiryDateView, @NonNull AppCompatTextView expiryDaysView,
      @NonNull AppCompatTextView inventoryMore, @NonNull CardView inventoryView,
      @NonNull AppCompatTextView issuedDateView, @NonNull AppCompatTextView issuedToView,
      @NonNull NestedScrollView nestedScrollView, @NonNull CardView outageView,
      @NonNull LinearLayout outagesLayout, @NonNull AppCompatTextView outagesMore,
      @NonNull CardView sslLayout) {
    this.rootView = rootView;
    this.dashSwipelayout = dashSwipelayout;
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
    this.outageView = outageView;
    this.outagesLayout = outagesLayout;
    this.outagesMore = outagesMore;
    this.sslLayout = sslLayout;
  }

  /**
   * Covariant override of ViewBinding.getRoot; it returns the same object bind received, not a
   * copy or a new inflation.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached until
   * the caller adds getRoot() somewhere.
   */
  @NonNull
  public static LayoutSslMonitorDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSslMonitorDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so LayoutInflater returns the inflated root rather than parent, which
    // is what bind must receive; parent is still passed so the root's layout params are generated
    // from it. When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_ssl_monitor_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSslMonitorDetailsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id still set, so the exception can name it.
    int id;
    missingId: {
      // Lookups run in field-name order and stop at the first miss. For example, if both
      // downtimeHrs and outagesMore are absent, the message names downtimeHrs and outagesMore is
      // never searched.
      id = R.id.dash_swipelayout;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // and yields null when rootView is not a ViewGroup, so a wrong root fails at this first id.
      ActionBarRefreshLayout dashSwipelayout = ViewBindings.findChildViewById(rootView, id);
      if (dashSwipelayout == null) {
        break missingId;
      }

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

      id = R.id.ssl_layout;
      CardView sslLayout = ViewBindings.findChildViewById(rootView, id);
      if (sslLayout == null) {
        break missingId;
      }

      // The cast runs only after all fifteen lookups succeed, so a non-RelativeLayout root that
      // still holds every id fails here with ClassCastException rather than with the missing-id
      // error.
      return new LayoutSslMonitorDetailsBinding((RelativeLayout) rootView, dashSwipelayout,
          dateFilterView, downtimeDetail, downtimeHrs, expiryDateView, expiryDaysView,
          inventoryMore, inventoryView, issuedDateView, issuedToView, nestedScrollView, outageView,
          outagesLayout, outagesMore, sslLayout);
    }
    // getResourceName gives the full package:type/entry form, for example one ending in
    // id/dash_swipelayout. Reusing missingId as a variable name is legal because Java keeps labels
    // and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
