/*
 * Binds the custom_toast layout, a ConstraintLayout root holding one text view, to typed fields.
 * inflate builds the tree and passes its root to bind, which looks up the text child and throws
 * NullPointerException naming its id if the child is absent.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class CustomToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout customToast;

  @NonNull
  public final AppCompatTextView customToastText;

  private CustomToastBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout customToast, @NonNull AppCompatTextView customToastText) {
    this.rootView = rootView;
    this.customToast = customToast;
    this.customToastText = customToastText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the new root is returned, then added to parent only when asked;
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastBinding bind(@NonNull View rootView) {
    // The root layout itself is the customToast view.
    ConstraintLayout customToast = (ConstraintLayout) rootView;

    // The root cast above runs before any lookup, so a root of another class fails with
    // ClassCastException even when the text child is present.
    int id;
    missingId: {
      id = R.id.custom_toast_text;
      AppCompatTextView customToastText = ViewBindings.findChildViewById(rootView, id);
      if (customToastText == null) {
        break missingId;
      }

      return new CustomToastBinding((ConstraintLayout) rootView, customToast, customToastText);
    }
    // Reached only when the lookup breaks out; id then holds R.id.custom_toast_text, giving a name
    // of the form package:id/custom_toast_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
