/*
 * Wraps the status view layout, a linear root holding an instances spinner, a last-communicated
 * text and a status icon, in a binding with a final field for each. Either inflate overload
 * creates the tree and passes it to bind, which resolves the three children in a fixed order and
 * fails on the first one absent.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class LayoutApmStatusViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner instancesSpinner;

  @NonNull
  public final AppCompatTextView lastCommunicatedText;

  @NonNull
  public final ImageView statusIcon;

  private LayoutApmStatusViewBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner instancesSpinner, @NonNull AppCompatTextView lastCommunicatedText,
      @NonNull ImageView statusIcon) {
    this.rootView = rootView;
    this.instancesSpinner = instancesSpinner;
    this.lastCommunicatedText = lastCommunicatedText;
    this.statusIcon = statusIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutApmStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root stands alone until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutApmStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; when attachToParent is true the root is added to parent
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_apm_status_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutApmStatusViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one not found is reported by its id.
    int id;
    // Lookups run spinner, text, icon; breaking out leaves id at the failing one, so if both the
    // text and the icon are absent the text view's id is reported.
    missingId: {
      id = R.id.instancesSpinner;
      Spinner instancesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (instancesSpinner == null) {
        break missingId;
      }

      id = R.id.lastCommunicatedText;
      AppCompatTextView lastCommunicatedText = ViewBindings.findChildViewById(rootView, id);
      if (lastCommunicatedText == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to hold.
      return new LayoutApmStatusViewBinding((LinearLayout) rootView, instancesSpinner,
          lastCommunicatedText, statusIcon);
    }
    // getResourceName gives the package-qualified name of the id, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
