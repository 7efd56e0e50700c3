/*
 * Binds the layout_spinner_imageview layout to typed fields. Its root LinearLayout is exposed both
 * through getRoot and as the border field, and it has one required child ImageView. inflate builds
 * the tree and passes its root to bind, which throws a NullPointerException naming domain_image if
 * that child is missing.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class LayoutSpinnerImageviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout border;

  @NonNull
  public final ImageView domainImage;

  private LayoutSpinnerImageviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout border, @NonNull ImageView domainImage) {
    this.rootView = rootView;
    this.border = border;
    this.domainImage = domainImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpinnerImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpinnerImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_spinner_imageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpinnerImageviewBinding bind(@NonNull View rootView) {
    // The root view itself is the border layout
    LinearLayout border = (LinearLayout) rootView;

    // The root cast to LinearLayout happens before this line, so a root of any other type fails
    // with ClassCastException before any ID is checked.
    int id;
    missingId: {
      id = R.id.domain_image;
      ImageView domainImage = ViewBindings.findChildViewById(rootView, id);
      if (domainImage == null) {
        break missingId;
      }

      // border and the root argument are the same object, so changes made through either field
      // affect one view.
      return new LayoutSpinnerImageviewBinding((LinearLayout) rootView, border, domainImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
