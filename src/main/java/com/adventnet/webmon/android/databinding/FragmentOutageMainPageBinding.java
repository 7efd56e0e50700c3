/*
 * Gives typed access to the views of the outage main page layout. Both inflate overloads build the
 * tree from R.layout.fragment_outage_main_page and pass its root to bind. bind looks up each
 * required child by id and wraps the included date filter subtree in its own binding. It then
 * returns a holder whose fields are all final. The root also serves as linearLayout2, so that
 * field and getRoot return the same ConstraintLayout. Lookups stop at the first id that is not
 * found, and bind reports that id by resource name in a NullPointerException, so a returned
 * instance has every field filled.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;

public final class FragmentOutageMainPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarRefreshLayout dashSwipeLayout2;

  /**
   * Holds a nested binding rather than a bare view, so the date filter's own children are reached
   * through that binding's fields.
   */
  @NonNull
  public final LayoutDateFilterBinding dateFilterLayout;

  @NonNull
  public final ConstraintLayout linearLayout2;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final CardView outageFilterView;

  @NonNull
  public final RecyclerView recycler;

  private FragmentOutageMainPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarRefreshLayout dashSwipeLayout2,
      @NonNull LayoutDateFilterBinding dateFilterLayout,
      @NonNull ConstraintLayout linearLayout2, @NonNull ProgressBar loadingProgress,
      @NonNull CardView outageFilterView, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.dashSwipeLayout2 = dashSwipeLayout2;
    this.dateFilterLayout = dateFilterLayout;
    this.linearLayout2 = linearLayout2;
    this.loadingProgress = loadingProgress;
    this.outageFilterView = outageFilterView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOutageMainPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attach false, so the parent only supplies layout
   * parameters. Attaching happens afterwards through addView, and only when asked, so parent must
   * be non-null whenever attachToParent is true.
   */
  @NonNull
  public static FragmentOutageMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_outage_main_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutageMainPageBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.dash_swipe_layout2;
      ActionBarRefreshLayout dashSwipeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (dashSwipeLayout2 == null) {
        break missingId;
      }

      id = R.id.dateFilterLayout;
      View dateFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateFilterLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind passes out unchanged, before the remaining ids here are
      // checked.
      LayoutDateFilterBinding binding_dateFilterLayout = LayoutDateFilterBinding.bind(dateFilterLayout);

      // This is a cast, not a lookup: a root that is not a ConstraintLayout throws
      // ClassCastException here instead of reaching the missing-view error.
      ConstraintLayout linearLayout2 = (ConstraintLayout) rootView;

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.outageFilterView;
      CardView outageFilterView = ViewBindings.findChildViewById(rootView, id);
      if (outageFilterView == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new FragmentOutageMainPageBinding((ConstraintLayout) rootView, dashSwipeLayout2,
          binding_dateFilterLayout, linearLayout2, loadingProgress, outageFilterView,
          recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
