/*
 * Binds the seperator_layout layout, a LinearLayout root around one date_separator text view, to
 * final fields. Callers either inflate through this class, which then calls bind, or pass an
 * already inflated view straight to bind. Either way the child lookup happens once, at
 * construction time.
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

public final class SeperatorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView dateSeparator;

  private SeperatorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView dateSeparator) {
    this.rootView = rootView;
    this.dateSeparator = dateSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeperatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload suits views that the caller attaches later, for example a row that an adapter
    // or a list code path adds itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeperatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the addView call in the next
    // step dereferences it.
    View root = inflater.inflate(R.layout.seperator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeperatorLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date_separator;
      // The lookup is limited to rootView's hierarchy, so other layouts that reuse the same id
      // name do not interfere.
      AppCompatTextView dateSeparator = ViewBindings.findChildViewById(rootView, id);
      if (dateSeparator == null) {
        break missingId;
      }

      return new SeperatorLayoutBinding((LinearLayout) rootView, dateSeparator);
    }
    // id is declared before the labelled block so that, after the break, it still names the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
