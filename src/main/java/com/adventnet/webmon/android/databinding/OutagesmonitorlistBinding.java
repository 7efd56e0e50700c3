/*
 * Binds one outagesmonitorlist row: a LinearLayout root with two text views, for the date and the
 * down time, and a status image. bind looks up the three children in order and throws naming the
 * first one missing. The root is cast only when the binding is built and has no field of its own
 * apart from rootView.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class OutagesmonitorlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled by a lookup on the dateView ID; the generic result is cast to AppCompatTextView on
   * assignment.
   */
  @NonNull
  public final AppCompatTextView dateView;

  @NonNull
  public final AppCompatTextView downTimeView;

  @NonNull
  public final ImageView status;

  private OutagesmonitorlistBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView dateView, @NonNull AppCompatTextView downTimeView,
      @NonNull ImageView status) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.downTimeView = downTimeView;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutagesmonitorlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutagesmonitorlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is done below when asked, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.outagesmonitorlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutagesmonitorlistBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break reports the first absent child: if dateView is
    // found but downTimeView is not, the message names downTimeView even when status is missing
    // too.
    missingId: {
      id = R.id.dateView;
      AppCompatTextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.downTimeView;
      AppCompatTextView downTimeView = ViewBindings.findChildViewById(rootView, id);
      if (downTimeView == null) {
        break missingId;
      }

      id = R.id.status;
      ImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The root cast happens only after all three children are found, so a wrong root type is
      // reported after any missing child.
      return new OutagesmonitorlistBinding((LinearLayout) rootView, dateView, downTimeView, status);
    }
    // Converts the int ID to its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
