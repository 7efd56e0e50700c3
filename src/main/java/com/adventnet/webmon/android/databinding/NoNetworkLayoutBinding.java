/*
 * Binds the no_network_layout layout, whose only bound view is its LinearLayout root, so bind does
 * no child lookups and only checks and casts the given view.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.adventnet.webmon.android.R;

public final class NoNetworkLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because the root carries this ID.
   */
  @NonNull
  public final LinearLayout noNetworkLayout;

  private NoNetworkLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noNetworkLayout) {
    this.rootView = rootView;
    this.noNetworkLayout = noNetworkLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoNetworkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoNetworkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is done by hand below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.no_network_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoNetworkLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check that catches a null root before the cast; the
    // message is just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout noNetworkLayout = (LinearLayout) rootView;

    return new NoNetworkLayoutBinding((LinearLayout) rootView, noNetworkLayout);
  }
}
