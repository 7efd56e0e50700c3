/*
 * Binds the bottom_sheet_radio_group layout: a LinearLayout root, exposed again as
 * radioGroupBottomSheet, that contains one RadioGroup. inflate builds the tree, and bind fetches
 * the RadioGroup by id. If it cannot be found, bind throws with that id's resource name.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class BottomSheetRadioGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LinearLayout radioGroupBottomSheet;

  @NonNull
  public final RadioGroup sortByRadioGroup;

  private BottomSheetRadioGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout radioGroupBottomSheet, @NonNull RadioGroup sortByRadioGroup) {
    this.rootView = rootView;
    this.radioGroupBottomSheet = radioGroupBottomSheet;
    this.sortByRadioGroup = sortByRadioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root gets no parent layout params and addView is
    // never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_radio_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetRadioGroupBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it by name.
    int id;
    missingId: {
      LinearLayout radioGroupBottomSheet = (LinearLayout) rootView;

      // This is the only lookup, so a missing sortByRadioGroup is the one failure this method
      // reports by name. A root that is not a LinearLayout fails earlier with a
      // ClassCastException.
      id = R.id.sortByRadioGroup;
      RadioGroup sortByRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (sortByRadioGroup == null) {
        break missingId;
      }

      return new BottomSheetRadioGroupBinding((LinearLayout) rootView, radioGroupBottomSheet,
          sortByRadioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
