/*
 * Holds typed references into the header_data_list layout: five text views, two LinearLayout
 * sections and a line view, all below a LinearLayout root. inflate builds the tree and hands the
 * root to bind. bind checks seven ids in the same order as the fields and returns an instance only
 * when all of them are present. No field aliases the root, so the root is reached only through
 * getRoot. A missing id ends the search and is reported by name in a NullPointerException.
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

public final class HeaderDataListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView argValue;

  /**
   * contractedView and expandedView are separate children found by id. This class only exposes
   * both and does nothing to show or hide either.
   */
  @NonNull
  public final LinearLayout contractedView;

  @NonNull
  public final LinearLayout expandedView;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final AppCompatTextView labelValue;

  @NonNull
  public final View lineView;

  @NonNull
  public final AppCompatTextView pathValue;

  /**
   * Private, so bind is the only way to get an instance, and every reference passed here has
   * already been checked for null.
   */
  private HeaderDataListBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView argValue,
      @NonNull LinearLayout contractedView, @NonNull LinearLayout expandedView,
      @NonNull AppCompatTextView label, @NonNull AppCompatTextView labelValue,
      @NonNull View lineView, @NonNull AppCompatTextView pathValue) {
    this.rootView = rootView;
    this.argValue = argValue;
    this.contractedView = contractedView;
    this.expandedView = expandedView;
    this.label = label;
    this.labelValue = labelValue;
    this.lineView = lineView;
    this.pathValue = pathValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderDataListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderDataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_data_list, parent, false);
    // attachToParent set to true with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderDataListBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order. When several ids are missing, only the first one in this
      // sequence is named in the error.
      id = R.id.arg_value;
      AppCompatTextView argValue = ViewBindings.findChildViewById(rootView, id);
      if (argValue == null) {
        break missingId;
      }

      id = R.id.contractedView;
      LinearLayout contractedView = ViewBindings.findChildViewById(rootView, id);
      if (contractedView == null) {
        break missingId;
      }

      id = R.id.expandedView;
      LinearLayout expandedView = ViewBindings.findChildViewById(rootView, id);
      if (expandedView == null) {
        break missingId;
      }

      id = R.id.label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.label_value;
      AppCompatTextView labelValue = ViewBindings.findChildViewById(rootView, id);
      if (labelValue == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.path_value;
      AppCompatTextView pathValue = ViewBindings.findChildViewById(rootView, id);
      if (pathValue == null) {
        break missingId;
      }

      return new HeaderDataListBinding((LinearLayout) rootView, argValue, contractedView,
          expandedView, label, labelValue, lineView, pathValue);
    }
    // getResourceName turns the numeric id into its package:type/entry name, and it throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
