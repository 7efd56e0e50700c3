/*
 * Binds the layout_outages_items layout to typed fields. The RelativeLayout root holds an
 * ActionBarRefreshLayout, a date text view and a StickyGridHeadersGridView. The inflate methods
 * create the tree and pass it to bind. bind finds the three children in order and returns a
 * binding only when all are present. Otherwise it throws an exception naming the first missing id.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.views.ActionBarRefreshLayout;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public final class LayoutOutagesItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The lookup assigns this field to ActionBarRefreshLayout directly. A view with this id but
   * another class causes a ClassCastException in bind.
   */
  @NonNull
  public final ActionBarRefreshLayout dashSwipelayout;

  @NonNull
  public final AppCompatTextView dateView;

  /**
   * The list is a StickyGridHeadersGridView from the stickygridheaders library, not a framework
   * view. It is bound by id like the other fields.
   */
  @NonNull
  public final StickyGridHeadersGridView outagesList;

  private LayoutOutagesItemsBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarRefreshLayout dashSwipelayout, @NonNull AppCompatTextView dateView,
      @NonNull StickyGridHeadersGridView outagesList) {
    this.rootView = rootView;
    this.dashSwipelayout = dashSwipelayout;
    this.dateView = dateView;
    this.outagesList = outagesList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOutagesItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOutagesItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets layout params. Attachment happens through addView,
    // and only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_outages_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOutagesItemsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the return and reaches the exception below with id holding the failed lookup.
    // For example, a tree lacking dateView is reported as R.id.dateView, and outagesList is never
    // searched.
    missingId: {
      id = R.id.dash_swipelayout;
      ActionBarRefreshLayout dashSwipelayout = ViewBindings.findChildViewById(rootView, id);
      if (dashSwipelayout == null) {
        break missingId;
      }

      id = R.id.dateView;
      AppCompatTextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.outagesList;
      StickyGridHeadersGridView outagesList = ViewBindings.findChildViewById(rootView, id);
      if (outagesList == null) {
        break missingId;
      }

      return new LayoutOutagesItemsBinding((RelativeLayout) rootView, dashSwipelayout, dateView,
          outagesList);
    }
    // getResourceName gives the package:id/entry form of the id, so the message names the missing
    // view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
