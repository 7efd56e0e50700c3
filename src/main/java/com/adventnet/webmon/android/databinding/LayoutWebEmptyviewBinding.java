/*
 * Wraps a layout made of a LinearLayout root and one text view, giving typed access to both. The
 * inflate overloads create the view tree and pass it to bind, and bind can also be called on a
 * view tree that is already inflated. bind looks up the text view by id and throws if it is
 * absent, so a returned binding always has both fields set.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class LayoutWebEmptyviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout webEmpty;

  @NonNull
  public final AppCompatTextView webEmptyView;

  /**
   * Private, so bind is the only way to build an instance and every field is non-null once
   * construction succeeds.
   */
  private LayoutWebEmptyviewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout webEmpty,
      @NonNull AppCompatTextView webEmptyView) {
    this.rootView = rootView;
    this.webEmpty = webEmpty;
    this.webEmptyView = webEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebEmptyviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebEmptyviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but attachment is always false
    // here; the explicit addView below is what attaches it when requested.
    View root = inflater.inflate(R.layout.layout_web_emptyview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebEmptyviewBinding bind(@NonNull View rootView) {
    // The root itself is exposed as webEmpty, so webEmpty and getRoot() return the same object;
    // the cast throws ClassCastException if the layout's root is not a LinearLayout.
    LinearLayout webEmpty = (LinearLayout) rootView;

    AppCompatTextView webEmptyView = ViewBindings.findChildViewById(rootView, R.id.web_empty_view);
    // findChildViewById searches the children's subtrees, not rootView itself, so an id set on the
    // root would not be found here.
    if (webEmptyView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.web_empty_view);
      // getResourceName turns the numeric id into its "package:id/name" form, so the message names
      // the layout entry that is missing.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutWebEmptyviewBinding((LinearLayout) rootView, webEmpty, webEmptyView);
  }
}
