/*
 * Inflates or wraps the apm_monitor_list layout and holds typed references to its six required
 * child views under a LinearLayout root. Both inflate overloads lead into bind, which looks up
 * every child by id. It then either builds the binding or throws an exception naming the first id
 * it could not find. Once built, the binding keeps all references in final fields.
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

public final class ApmMonitorListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icons;

  @NonNull
  public final ImageView imgview;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final LinearLayout names;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView subText;

  private ApmMonitorListBinding(@NonNull LinearLayout rootView, @NonNull ImageView icons,
      @NonNull ImageView imgview, @NonNull AppCompatTextView name, @NonNull LinearLayout names,
      @NonNull View separator, @NonNull AppCompatTextView subText) {
    this.rootView = rootView;
    this.icons = icons;
    this.imgview = imgview;
    this.name = name;
    this.names = names;
    this.separator = separator;
    this.subText = subText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ApmMonitorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApmMonitorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, while
    // passing parent still turns the root's layout attributes into params. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.apm_monitor_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApmMonitorListBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it by name.
    int id;
    missingId: {
      // Lookups run in field order, so if several ids are missing the exception names the first
      // one, starting with icons.
      id = R.id.icons;
      ImageView icons = ViewBindings.findChildViewById(rootView, id);
      if (icons == null) {
        break missingId;
      }

      id = R.id.imgview;
      ImageView imgview = ViewBindings.findChildViewById(rootView, id);
      if (imgview == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.names;
      LinearLayout names = ViewBindings.findChildViewById(rootView, id);
      if (names == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.sub_text;
      AppCompatTextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast requires the inflated root to be a
      // LinearLayout.
      return new ApmMonitorListBinding((LinearLayout) rootView, icons, imgview, name, names,
          separator, subText);
    }
    // getResourceName gives the full package:id/name form, for example ending in id/sub_text when
    // only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
