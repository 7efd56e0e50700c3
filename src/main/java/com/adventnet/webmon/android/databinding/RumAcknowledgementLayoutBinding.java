/*
 * Binds rum_acknowledgement_layout, whose root is a ScrollView and which exposes no child views.
 * Both inflate overloads build the tree and hand it to bind, which only checks and casts the root.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.adventnet.webmon.android.R;

public final class RumAcknowledgementLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private RumAcknowledgementLayoutBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RumAcknowledgementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RumAcknowledgementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rum_acknowledgement_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RumAcknowledgementLayoutBinding bind(@NonNull View rootView) {
    // The NonNull annotation does not stop a null argument at runtime, so this check turns one
    // into a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a ScrollView. No child lookups can
    // fail, so there is no missing-id path.
    return new RumAcknowledgementLayoutBinding((ScrollView) rootView);
  }
}
