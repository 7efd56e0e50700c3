/*
 * Binds one services_list_layout view: a LinearLayout root holding an ImageView named actions and
 * three AppCompatTextView fields for the display name, process and state. inflate produces the
 * view tree, attaches it to a parent only on request, and delegates to bind. bind resolves the
 * four children in a fixed order and fails fast on the first one missing. Callers keep the
 * returned binding and use its final fields instead of calling findViewById again.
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

public final class ServicesListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actions;

  @NonNull
  public final AppCompatTextView displayName;

  @NonNull
  public final AppCompatTextView processValue;

  @NonNull
  public final AppCompatTextView stateValue;

  private ServicesListLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView actions,
      @NonNull AppCompatTextView displayName, @NonNull AppCompatTextView processValue,
      @NonNull AppCompatTextView stateValue) {
    this.rootView = rootView;
    this.actions = actions;
    this.displayName = displayName;
    this.processValue = processValue;
    this.stateValue = stateValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServicesListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root's own layout params are not resolved against a
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServicesListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent to the inflater while passing false for attaching applies the parent's layout
    // params only. Attaching, if requested, is the separate addView step.
    View root = inflater.inflate(R.layout.services_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServicesListLayoutBinding bind(@NonNull View rootView) {
    // The four lookups run in field order: actions, display_name, process_value, state_value. That
    // order decides which id the error names when several are missing.
    int id;
    missingId: {
      id = R.id.actions;
      // actions is only required to be an ImageView. Any subclass found under this id passes, and
      // any other type throws ClassCastException at this assignment.
      ImageView actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.display_name;
      AppCompatTextView displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.process_value;
      AppCompatTextView processValue = ViewBindings.findChildViewById(rootView, id);
      if (processValue == null) {
        break missingId;
      }

      id = R.id.state_value;
      AppCompatTextView stateValue = ViewBindings.findChildViewById(rootView, id);
      if (stateValue == null) {
        break missingId;
      }

      // Every reference is non-null here, which matches the @NonNull annotations on the fields.
      return new ServicesListLayoutBinding((LinearLayout) rootView, actions, displayName,
          processValue, stateValue);
    }
    // Builds a readable message from the failed id. For example, a layout without state_value
    // fails after three successful lookups and reports that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
