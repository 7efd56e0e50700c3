/*
 * Holds references to the full-screen image layout's close button and TouchImageView. inflate
 * creates the tree unattached and delegates to bind, which finds both views in a fixed order and
 * either returns a holder with the root or throws, naming the first id it could not find.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.views.TouchImageView;

public final class ActivityFullScreenImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final TouchImageView imgDisplay;

  private ActivityFullScreenImageBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnClose, @NonNull TouchImageView imgDisplay) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.imgDisplay = imgDisplay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScreenImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullScreenImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind always receives the layout's own root; with attachToParent true,
    // parent must not be null since it is used directly.
    View root = inflater.inflate(R.layout.activity_full_screen_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullScreenImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Reached only when btnClose was found; if imgDisplay is absent, id now holds
      // R.id.imgDisplay and the message names that id rather than btnClose.
      id = R.id.imgDisplay;
      TouchImageView imgDisplay = ViewBindings.findChildViewById(rootView, id);
      if (imgDisplay == null) {
        break missingId;
      }

      return new ActivityFullScreenImageBinding((RelativeLayout) rootView, btnClose, imgDisplay);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the error shows
    // which view the layout lacks instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
