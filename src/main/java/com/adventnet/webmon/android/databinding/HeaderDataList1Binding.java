/*
 * Binds a row made of two text views under a LinearLayout root. inflate turns
 * R.layout.header_data_list_1 into views, and bind picks out label and labelValue by id.
 * headerDataList is the root itself, taken by cast, so only the two text views can be missing. The
 * first absent one is reported by resource name in a NullPointerException.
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

public final class HeaderDataList1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Alias of rootView: getRoot and this field return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout headerDataList;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final AppCompatTextView labelValue;

  private HeaderDataList1Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerDataList, @NonNull AppCompatTextView label,
      @NonNull AppCompatTextView labelValue) {
    this.rootView = rootView;
    this.headerDataList = headerDataList;
    this.label = label;
    this.labelValue = labelValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderDataList1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderDataList1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the parent supply layout parameters without
    // adding the root twice when attachToParent is true.
    View root = inflater.inflate(R.layout.header_data_list_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderDataList1Binding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // This cast runs before any id is assigned, so a non-LinearLayout root throws
      // ClassCastException and never reaches the missing-view path.
      LinearLayout headerDataList = (LinearLayout) rootView;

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

      return new HeaderDataList1Binding((LinearLayout) rootView, headerDataList, label, labelValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
