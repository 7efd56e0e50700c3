/*
 * Gives callers typed access to an inflated seperator_for_reportbar layout: a root FrameLayout
 * holding one AppCompatTextView. Both inflate overloads end in bind, which finds the child once
 * and passes it to the private constructor, so a binding always holds a non-null reference to both
 * views.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class SeperatorForReportbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView dateSeparator1;

  private SeperatorForReportbarBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView dateSeparator1) {
    this.rootView = rootView;
    this.dateSeparator1 = dateSeparator1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeperatorForReportbarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached to
    // one; the caller has to add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeperatorForReportbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. Attaching happens in the next step, and only when
    // asked, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.seperator_for_reportbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeperatorForReportbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date_separator1;
      AppCompatTextView dateSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (dateSeparator1 == null) {
        break missingId;
      }

      return new SeperatorForReportbarBinding((FrameLayout) rootView, dateSeparator1);
    }
    // Reached only after a failed lookup. id still holds R.id.date_separator1, and its resource
    // name is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
