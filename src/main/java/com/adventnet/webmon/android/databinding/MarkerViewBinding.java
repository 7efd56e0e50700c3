/*
 * Binds the chart marker layout, a LinearLayout root holding a single required text view,
 * dateHighlighter. bind finds that view by id and throws a NullPointerException naming the id if
 * it is absent.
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

public final class MarkerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView dateHighlighter;

  private MarkerViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView dateHighlighter) {
    this.rootView = rootView;
    this.dateHighlighter = dateHighlighter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; actual attachment, if requested, happens in the
    // next step.
    View root = inflater.inflate(R.layout.marker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerViewBinding bind(@NonNull View rootView) {
    // With only one required child, a plain if takes the place of the labeled block used
    // elsewhere, and the error message is the same.
    int id = R.id.dateHighlighter;
    AppCompatTextView dateHighlighter = ViewBindings.findChildViewById(rootView, id);
    if (dateHighlighter == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast comes after the lookup, so a root that is not a LinearLayout fails here with
    // ClassCastException.
    return new MarkerViewBinding((LinearLayout) rootView, dateHighlighter);
  }
}
