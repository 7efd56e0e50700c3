/*
 * Binds the location_status_single layout, whose root is a RelativeLayout, to typed references for
 * its five children: a status image, a location container, a separator view and two text views.
 * Both inflate overloads end in bind. bind looks each child up by id and either builds the binding
 * or throws with the first id it could not find.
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

import com.adventnet.webmon.android.R;

/**
 * Instances come only from bind; getRoot returns the RelativeLayout that callers place in a
 * hierarchy.
 */
public final class LocationStatusSingleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final View seperatorView;

  @NonNull
  public final AppCompatTextView tvLocation;

  @NonNull
  public final AppCompatTextView tvStatus;

  private LocationStatusSingleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgStatus, @NonNull LinearLayout locationLayout, @NonNull View seperatorView,
      @NonNull AppCompatTextView tvLocation, @NonNull AppCompatTextView tvStatus) {
    this.rootView = rootView;
    this.imgStatus = imgStatus;
    this.locationLayout = locationLayout;
    this.seperatorView = seperatorView;
    this.tvLocation = tvLocation;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent layout params are applied and the view stays detached.
   */
  @NonNull
  public static LocationStatusSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationStatusSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, because with true it would return the parent
    // instead of the new view and bind would search the wrong hierarchy. The view is added by hand
    // instead, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.location_status_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order and stop at the first missing view, so only that id reaches
   * the message. The final cast requires rootView itself to be a RelativeLayout.
   */
  @NonNull
  public static LocationStatusSingleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.img_status;
      ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.seperator_view;
      View seperatorView = ViewBindings.findChildViewById(rootView, id);
      if (seperatorView == null) {
        break missingId;
      }

      id = R.id.tv_location;
      AppCompatTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_status;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new LocationStatusSingleBinding((RelativeLayout) rootView, imgStatus, locationLayout,
          seperatorView, tvLocation, tvStatus);
    }
    // getResourceName turns the numeric id into its full resource name so the message shows which
    // view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
