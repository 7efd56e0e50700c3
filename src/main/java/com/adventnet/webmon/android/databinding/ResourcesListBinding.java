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

/**
 * Binds one summary row of resources. inflate builds R.layout.resources_list and hands the root
 * LinearLayout to bind. bind finds the label, total and down count text views, and the status and
 * down images by id. The binding keeps these references with the root and sets no values itself. A
 * missing view stops the lookups and throws NullPointerException naming the first id not found.
 */
public final class ResourcesListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView downCount;

  @NonNull
  public final ImageView downImage;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final AppCompatTextView totalCount;

  private ResourcesListBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView downCount,
      @NonNull ImageView downImage, @NonNull AppCompatTextView label,
      @NonNull ImageView statusImage, @NonNull AppCompatTextView totalCount) {
    this.rootView = rootView;
    this.downCount = downCount;
    this.downImage = downImage;
    this.label = label;
    this.statusImage = statusImage;
    this.totalCount = totalCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResourcesListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResourcesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, because attachToRoot is always false here.
    View root = inflater.inflate(R.layout.resources_list, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResourcesListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each break leaves id on the lookup that failed. For example, if downCount and downImage
    // resolve but label does not, the message names label, and statusImage and totalCount are
    // never searched.
    missingId: {
      id = R.id.downCount;
      AppCompatTextView downCount = ViewBindings.findChildViewById(rootView, id);
      if (downCount == null) {
        break missingId;
      }

      id = R.id.downImage;
      ImageView downImage = ViewBindings.findChildViewById(rootView, id);
      if (downImage == null) {
        break missingId;
      }

      id = R.id.label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.totalCount;
      AppCompatTextView totalCount = ViewBindings.findChildViewById(rootView, id);
      if (totalCount == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ResourcesListBinding((LinearLayout) rootView, downCount, downImage, label,
          statusImage, totalCount);
    }
    // Reached only by a break, so id always refers to a view that was not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
