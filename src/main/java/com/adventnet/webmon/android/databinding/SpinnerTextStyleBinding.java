/*
 * Gives typed access to the spinner_text_style layout, whose LinearLayout root holds one text
 * view, monitor_items. Both inflate overloads end in bind, so a binding exists only once that text
 * view has been found beneath the root. If it is not found, construction fails with an exception
 * naming the missing id.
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

public final class SpinnerTextStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView monitorItems;

  private SpinnerTextStyleBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView monitorItems) {
    this.rootView = rootView;
    this.monitorItems = monitorItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerTextStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerTextStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false so the call returns the layout's own root, not the parent, which is the view
    // bind needs.
    View root = inflater.inflate(R.layout.spinner_text_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerTextStyleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.monitor_items;
      AppCompatTextView monitorItems = ViewBindings.findChildViewById(rootView, id);
      if (monitorItems == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new SpinnerTextStyleBinding((LinearLayout) rootView, monitorItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
