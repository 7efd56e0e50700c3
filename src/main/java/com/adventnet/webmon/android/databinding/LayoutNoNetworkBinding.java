/*
 * Wraps the no-network layout, a LinearLayout root with an icon and a text label, in one object
 * with typed view references. Both inflate overloads end in bind, which requires both children and
 * exposes the root as noNetwork.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class LayoutNoNetworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView networkIcon;

  @NonNull
  public final AppCompatTextView networkTextview;

  /**
   * Same object as rootView, because bind casts the root into this field rather than finding a
   * child.
   */
  @NonNull
  public final LinearLayout noNetwork;

  private LayoutNoNetworkBinding(@NonNull LinearLayout rootView, @NonNull ImageView networkIcon,
      @NonNull AppCompatTextView networkTextview, @NonNull LinearLayout noNetwork) {
    this.rootView = rootView;
    this.networkIcon = networkIcon;
    this.networkTextview = networkTextview;
    this.noNetwork = noNetwork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, and attaching is done explicitly afterwards. With
    // attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoNetworkBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.network_icon;
      ImageView networkIcon = ViewBindings.findChildViewById(rootView, id);
      if (networkIcon == null) {
        break missingId;
      }

      id = R.id.network_textview;
      AppCompatTextView networkTextview = ViewBindings.findChildViewById(rootView, id);
      if (networkTextview == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout noNetwork = (LinearLayout) rootView;

      return new LayoutNoNetworkBinding((LinearLayout) rootView, networkIcon, networkTextview,
          noNetwork);
    }
    // id is network_icon or network_textview, whichever lookup failed first. Its resource name
    // becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
