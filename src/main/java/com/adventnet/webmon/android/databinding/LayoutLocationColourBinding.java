/*
 * Binds the layout_location_colour layout, a LinearLayout root holding a view with id color and a
 * text view with id name, into a binding with one final field for each. inflate creates the tree
 * and passes it to bind. bind throws a NullPointerException naming the first of the two ids that
 * is absent.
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

public final class LayoutLocationColourBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind only requires that some view with this id exists, whatever its
   * class.
   */
  @NonNull
  public final View color;

  @NonNull
  public final AppCompatTextView name;

  private LayoutLocationColourBinding(@NonNull LinearLayout rootView, @NonNull View color,
      @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.color = color;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLocationColourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLocationColourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent for layout params only. addView attaches the root when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_location_colour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLocationColourBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // color is checked before name, so when both are missing the message names color.
    missingId: {
      id = R.id.color;
      View color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast runs after both lookups succeed, and a root that is not a LinearLayout then
      // throws ClassCastException.
      return new LayoutLocationColourBinding((LinearLayout) rootView, color, name);
    }
    // id still holds the id of the failed lookup here, and getResourceName expands it for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
