/*
 * Binds the checktool layout, a ScrollView root holding one FrameLayout child with id flip.
 * inflate creates the view, and bind locates flip or throws with its resource name.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class ChecktoolBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout flip;

  private ChecktoolBinding(@NonNull ScrollView rootView, @NonNull FrameLayout flip) {
    this.rootView = rootView;
    this.flip = flip;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChecktoolBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created without parent layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChecktoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the ScrollView root. Adding to parent happens
    // next and needs a non-null parent.
    View root = inflater.inflate(R.layout.checktool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChecktoolBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it by name.
    int id;
    missingId: {
      id = R.id.flip;
      FrameLayout flip = ViewBindings.findChildViewById(rootView, id);
      if (flip == null) {
        break missingId;
      }

      // The cast needs the root to be a ScrollView; flip is already known to be non-null.
      return new ChecktoolBinding((ScrollView) rootView, flip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
