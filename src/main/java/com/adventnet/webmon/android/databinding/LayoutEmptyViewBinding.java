/*
 * Wraps the layout_empty_view layout, a CardView root holding three text views, in a binding whose
 * fields are fixed once bind succeeds. inflate builds the view tree and hands it to bind. bind
 * resolves the reason, status_reason and time_stamp children by id and throws if any is absent, so
 * callers can use the three fields without null checks.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class LayoutEmptyViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView reason;

  @NonNull
  public final AppCompatTextView statusReason;

  @NonNull
  public final AppCompatTextView timeStamp;

  /**
   * Private, so every instance comes from bind after all three lookups returned non-null views.
   */
  private LayoutEmptyViewBinding(@NonNull CardView rootView, @NonNull AppCompatTextView reason,
      @NonNull AppCompatTextView statusReason, @NonNull AppCompatTextView timeStamp) {
    this.rootView = rootView;
    this.reason = reason;
    this.statusReason = statusReason;
    this.timeStamp = timeStamp;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterward lets the root take layout
    // params from parent while attaching it only when asked. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // The lookups run in the order reason, status_reason, time_stamp. id is set before each
    // lookup, so a break leaves it naming the view that was missing.
    missingId: {
      id = R.id.reason;
      AppCompatTextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.status_reason;
      AppCompatTextView statusReason = ViewBindings.findChildViewById(rootView, id);
      if (statusReason == null) {
        break missingId;
      }

      id = R.id.time_stamp;
      AppCompatTextView timeStamp = ViewBindings.findChildViewById(rootView, id);
      if (timeStamp == null) {
        break missingId;
      }

      // The CardView cast fails with ClassCastException when bind gets a view of another type,
      // even if all three children exist.
      return new LayoutEmptyViewBinding((CardView) rootView, reason, statusReason, timeStamp);
    }
    // getResourceName expands the failing id into its full resource name, which becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
