/*
 * Wraps the seperator_for_sla layout, a LinearLayout root with a single sla_separator text view,
 * in an object whose fields replace repeated view lookups. inflate builds the view tree,
 * optionally adds it to a parent, and then calls bind. bind resolves the child, or throws if it is
 * absent.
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

public final class SeperatorForSlaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView slaSeparator;

  private SeperatorForSlaBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView slaSeparator) {
    this.rootView = rootView;
    this.slaSeparator = slaSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeperatorForSlaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeperatorForSlaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent stays false lets the root take that parent's layout
    // params without being added to it yet. The explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.seperator_for_sla, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeperatorForSlaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sla_separator;
      AppCompatTextView slaSeparator = ViewBindings.findChildViewById(rootView, id);
      if (slaSeparator == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout. Any other root type
      // fails here with a ClassCastException, before a binding exists.
      return new SeperatorForSlaBinding((LinearLayout) rootView, slaSeparator);
    }
    // Only a missing sla_separator leads here. Its resource name turns the numeric id into a
    // readable message for the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
