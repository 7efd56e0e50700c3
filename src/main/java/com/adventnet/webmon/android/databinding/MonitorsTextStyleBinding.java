/*
 * Holds typed references to the views of the monitors_text_style layout: a RelativeLayout root, a
 * text view and a tick image. A caller can inflate the layout with either inflate method or pass
 * an already inflated view to bind. Both paths end in bind, which looks up each child by id and
 * builds an instance only when all of them are found. The fields are final, so an instance stays
 * tied to the views it was built from.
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

public final class MonitorsTextStyleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView monitorItems;

  @NonNull
  public final ImageView tickImage;

  /**
   * Private, so every instance comes from bind and only after both children have been found.
   */
  private MonitorsTextStyleBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView monitorItems, @NonNull ImageView tickImage) {
    this.rootView = rootView;
    this.monitorItems = monitorItems;
    this.tickImage = tickImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitorsTextStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonitorsTextStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, and the parent is used only for the root's layout
    // params; a true attachToParent requires a non-null parent, because addView is then called on
    // it.
    View root = inflater.inflate(R.layout.monitors_text_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonitorsTextStyleBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.monitor_items;
      AppCompatTextView monitorItems = ViewBindings.findChildViewById(rootView, id);
      if (monitorItems == null) {
        break missingId;
      }

      id = R.id.tickImage;
      ImageView tickImage = ViewBindings.findChildViewById(rootView, id);
      if (tickImage == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root of another type fails with
      // ClassCastException rather than with the missing-id message.
      return new MonitorsTextStyleBinding((RelativeLayout) rootView, monitorItems, tickImage);
    }
    // Reached only through a break, and getResourceName turns the stored id into a full name; for
    // example, a missing tick image gives a message ending in ":id/tickImage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
