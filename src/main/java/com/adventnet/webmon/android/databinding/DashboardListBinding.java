/*
 * Holds typed references to the views of the dashboard_list layout, whose root is a CardView.
 * inflate builds the layout and passes the root to bind. bind looks up description, image, name
 * and updated_by in that order and throws on the first one that is absent.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class DashboardListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView updatedBy;

  /**
   * This is only reached from bind, after all four children have been found.
   */
  private DashboardListBinding(@NonNull CardView rootView, @NonNull AppCompatTextView description,
      @NonNull ImageView image, @NonNull AppCompatTextView name,
      @NonNull AppCompatTextView updatedBy) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.name = name;
    this.updatedBy = updatedBy;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching. The caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here even when the caller asks to attach, so the view is added
    // exactly once, below.
    View root = inflater.inflate(R.layout.dashboard_list, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardListBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The layout id is updated_by, while the field is named updatedBy.
      id = R.id.updated_by;
      AppCompatTextView updatedBy = ViewBindings.findChildViewById(rootView, id);
      if (updatedBy == null) {
        break missingId;
      }

      // The layout's root must be a CardView, or this cast throws ClassCastException.
      return new DashboardListBinding((CardView) rootView, description, image, name, updatedBy);
    }
    // The id still holds the value of the last lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
