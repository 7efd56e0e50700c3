/*
 * Binds the layout_spinner_textview layout, a LinearLayout root holding an ImageView and an
 * AppCompatTextView, to typed fields. inflate builds the tree and passes its root to bind. bind
 * looks up dropdownImage and then monitor_items, and throws a NullPointerException naming the
 * first one missing. The root is cast to LinearLayout only after both views are found.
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

public final class LayoutSpinnerTextviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dropdownImage;

  @NonNull
  public final AppCompatTextView monitorItems;

  private LayoutSpinnerTextviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dropdownImage, @NonNull AppCompatTextView monitorItems) {
    this.rootView = rootView;
    this.dropdownImage = dropdownImage;
    this.monitorItems = monitorItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpinnerTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpinnerTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout's own root. When
    // attachToParent is true, the root is added to parent by hand, and bind runs after that.
    View root = inflater.inflate(R.layout.layout_spinner_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpinnerTextviewBinding bind(@NonNull View rootView) {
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

      return new LayoutSpinnerTextviewBinding((LinearLayout) rootView, dropdownImage,
          monitorItems);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
