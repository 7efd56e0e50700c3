/*
 * Holds typed references to the SLA page layout: a refresh layout, a list, and an optional shadow
 * view. inflate loads the layout and passes its root to bind. bind finds each child by id and
 * throws when a required one is missing.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;

public final class LayoutSlaPageBinding implements ViewBinding {
  /**
   * Kept as a plain View, so bind accepts any root type without a cast.
   */
  @NonNull
  private final View rootView;

  /**
   * Null when the current layout has no bgShadow child.
   */
  @Nullable
  public final View bgShadow;

  @NonNull
  public final ActionBarRefreshLayout dashSwipelayout;

  @NonNull
  public final RecyclerView slaList;

  private LayoutSlaPageBinding(@NonNull View rootView, @Nullable View bgShadow,
      @NonNull ActionBarRefreshLayout dashSwipelayout, @NonNull RecyclerView slaList) {
    this.rootView = rootView;
    this.bgShadow = bgShadow;
    this.dashSwipelayout = dashSwipelayout;
    this.slaList = slaList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSlaPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSlaPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand after inflating so bind always gets the layout root. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_sla_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSlaPageBinding bind(@NonNull View rootView) {
    // Tracks only the required lookups. The optional bgShadow lookup does not set it, because a
    // missing bgShadow never reaches the throw.
    int id;
    missingId: {
      // Optional view: absent in some layout variants
      View bgShadow = ViewBindings.findChildViewById(rootView, R.id.bgShadow);

      id = R.id.dash_swipelayout;
      ActionBarRefreshLayout dashSwipelayout = ViewBindings.findChildViewById(rootView, id);
      if (dashSwipelayout == null) {
        break missingId;
      }

      id = R.id.slaList;
      RecyclerView slaList = ViewBindings.findChildViewById(rootView, id);
      if (slaList == null) {
        break missingId;
      }

      return new LayoutSlaPageBinding(rootView, bgShadow, dashSwipelayout, slaList);
    }
    // Reached only through a break, with id set to the first required view that was not found,
    // either dash_swipelayout or slaList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
