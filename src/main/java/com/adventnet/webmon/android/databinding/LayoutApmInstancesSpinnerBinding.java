/*
 * Holds typed references to the children of the instances spinner layout. Both inflate overloads
 * build the view tree and pass it to bind, which finds the image and text children by id and wraps
 * them, with the root, in a binding whose fields are final. Callers either inflate a fresh tree or
 * bind one already inflated, then reach the children through the public fields.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class LayoutApmInstancesSpinnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dropdownImage;

  @NonNull
  public final AppCompatTextView monitorItems;

  private LayoutApmInstancesSpinnerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dropdownImage, @NonNull AppCompatTextView monitorItems) {
    this.rootView = rootView;
    this.dropdownImage = dropdownImage;
    this.monitorItems = monitorItems;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutApmInstancesSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutApmInstancesSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params; attaching is done
    // by hand below, so one bind path serves both cases.
    View root = inflater.inflate(R.layout.layout_apm_instances_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutApmInstancesSpinnerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one not found is reported by its id.
    int id;
    missingId: {
      id = R.id.dropdownImage;
      ImageView dropdownImage = ViewBindings.findChildViewById(rootView, id);
      if (dropdownImage == null) {
        break missingId;
      }

      id = R.id.monitor_items;
      AppCompatTextView monitorItems = ViewBindings.findChildViewById(rootView, id);
      if (monitorItems == null) {
        break missingId;
      }

      // The cast holds only if the layout's root is a RelativeLayout.
      return new LayoutApmInstancesSpinnerBinding((RelativeLayout) rootView, dropdownImage,
          monitorItems);
    }
    // Reached only by a break, so id still holds the last id tried, e.g. the text view's id when
    // the image was found but the text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
