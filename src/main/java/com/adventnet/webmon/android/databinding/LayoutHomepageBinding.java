/*
 * Binds the layout_homepage layout, a RelativeLayout root, to three required children and one
 * optional one. The required children are a FrameLayout, an ActionBarRefreshLayout and a
 * RecyclerView; the optional child is a RelativeLayout. bind checks the required ids in order and
 * throws a NullPointerException naming the first one that is missing. The optional child is stored
 * as found, so it may be null.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;

public final class LayoutHomepageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout allmonitors;

  @NonNull
  public final ActionBarRefreshLayout dashSwipelayout;

  @NonNull
  public final RecyclerView monitorList;

  /**
   * Unlike the other fields, this one holds whatever the lookup returned, so code that reads it
   * must check for null.
   */
  @Nullable
  public final RelativeLayout test;

  private LayoutHomepageBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout allmonitors, @NonNull ActionBarRefreshLayout dashSwipelayout,
      @NonNull RecyclerView monitorList, @Nullable RelativeLayout test) {
    this.rootView = rootView;
    this.allmonitors = allmonitors;
    this.dashSwipelayout = dashSwipelayout;
    this.monitorList = monitorList;
    this.test = test;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The root is added to it only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_homepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomepageBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Only the three required lookups can break out; the optional lookup after them never does. A
    // layout lacking both allmonitors and test therefore reports allmonitors.
    missingId: {
      id = R.id.allmonitors;
      FrameLayout allmonitors = ViewBindings.findChildViewById(rootView, id);
      if (allmonitors == null) {
        break missingId;
      }

      id = R.id.dash_swipelayout;
      // The lookup's generic result is cast to ActionBarRefreshLayout at assignment, so a view of
      // another class under this id throws ClassCastException rather than yielding null.
      ActionBarRefreshLayout dashSwipelayout = ViewBindings.findChildViewById(rootView, id);
      if (dashSwipelayout == null) {
        break missingId;
      }

      id = R.id.monitorList;
      RecyclerView monitorList = ViewBindings.findChildViewById(rootView, id);
      if (monitorList == null) {
        break missingId;
      }

      // Optional view, may be absent in some layout variants.
      RelativeLayout test = ViewBindings.findChildViewById(rootView, R.id.test);

      // The root must be a RelativeLayout, or this cast throws after all required children have
      // been found.
      return new LayoutHomepageBinding((RelativeLayout) rootView, allmonitors, dashSwipelayout,
          monitorList, test);
    }
    // id here is always one of the three required ids, because R.id.test is never assigned to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
