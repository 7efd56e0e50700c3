/*
 * Binds the defacement-details layout: a ScrollView and a LinearLayout container, plus an included
 * refresh layout that is wrapped in its own nested binding. inflate creates the tree detached and
 * defers to bind. bind resolves the three ids in order and throws for the first one that is
 * missing.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class LayoutDefacementDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout defacedDetails;

  @NonNull
  public final ScrollView defacementScroll;

  /**
   * Holds the nested binding built from the included layout rather than the raw view, so that
   * layout's child views are reached through this object.
   */
  @NonNull
  public final RefreshBinding refresh;

  private LayoutDefacementDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout defacedDetails, @NonNull ScrollView defacementScroll,
      @NonNull RefreshBinding refresh) {
    this.rootView = rootView;
    this.defacedDetails = defacedDetails;
    this.defacementScroll = defacementScroll;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDefacementDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDefacementDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and added afterwards, so calling this with attachToParent true
    // and a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_defacement_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDefacementDetailsBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, leave with its id for the error.
    int id;
    missingId: {
      id = R.id.defaced_details;
      LinearLayout defacedDetails = ViewBindings.findChildViewById(rootView, id);
      if (defacedDetails == null) {
        break missingId;
      }

      id = R.id.defacement_scroll;
      ScrollView defacementScroll = ViewBindings.findChildViewById(rootView, id);
      if (defacementScroll == null) {
        break missingId;
      }

      id = R.id.refresh;
      // Looked up as a plain View because RefreshBinding.bind, on the following step, receives it
      // and builds the typed binding.
      View refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives a null view. A
      // missing refresh id is reported here like any other id.
      RefreshBinding binding_refresh = RefreshBinding.bind(refresh);

      // The cast requires the root handed to bind to be a RelativeLayout.
      return new LayoutDefacementDetailsBinding((RelativeLayout) rootView, defacedDetails,
          defacementScroll, binding_refresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
