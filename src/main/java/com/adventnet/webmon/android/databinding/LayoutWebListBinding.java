/*
 * Binds a layout holding three text views for average, maximum and minimum values under a
 * LinearLayout root. Both inflate overloads end in bind, which checks each id in turn. The first
 * id that cannot be found aborts the whole bind with a NullPointerException naming that id, so a
 * binding is only returned when all three views exist.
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

public final class LayoutWebListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView labelValueAvg;

  @NonNull
  public final AppCompatTextView labelValueMax;

  @NonNull
  public final AppCompatTextView labelValueMin;

  private LayoutWebListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView labelValueAvg, @NonNull AppCompatTextView labelValueMax,
      @NonNull AppCompatTextView labelValueMin) {
    this.rootView = rootView;
    this.labelValueAvg = labelValueAvg;
    this.labelValueMax = labelValueMax;
    this.labelValueMin = labelValueMin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, so the root gets no layout params from a container
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_web_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; it stays set when a break leaves the block, so the
    // error path below knows which view was missing.
    int id;
    // Every break in this labeled block skips the return and falls through to the throw; the
    // return is the only normal exit.
    missingId: {
      // Lookups run avg, max, min; if several are missing, only the first in this order is
      // reported.
      id = R.id.label_value_avg;
      AppCompatTextView labelValueAvg = ViewBindings.findChildViewById(rootView, id);
      if (labelValueAvg == null) {
        break missingId;
      }

      id = R.id.label_value_max;
      AppCompatTextView labelValueMax = ViewBindings.findChildViewById(rootView, id);
      if (labelValueMax == null) {
        break missingId;
      }

      id = R.id.label_value_min;
      AppCompatTextView labelValueMin = ViewBindings.findChildViewById(rootView, id);
      if (labelValueMin == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout, even when
      // all three children were found.
      return new LayoutWebListBinding((LinearLayout) rootView, labelValueAvg, labelValueMax,
          labelValueMin);
    }
    // Example: if label_value_avg and label_value_max exist but label_value_min does not, id still
    // equals R.id.label_value_min here and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
