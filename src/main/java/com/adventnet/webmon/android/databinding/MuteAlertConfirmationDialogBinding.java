/*
 * Binds the views of the mute_alert_confirmation_dialog layout: a LinearLayout root holding two
 * buttons and a description text. Both inflate overloads end in bind, which looks up the no
 * button, then the yes button, then the description. It stops at the first one that is absent. An
 * instance exposes the three views as final public fields and returns the root through getRoot.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class MuteAlertConfirmationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnNo;

  @NonNull
  public final AppCompatButton btnYes;

  @NonNull
  public final AppCompatTextView tvMuteDescription;

  /**
   * Private, and bind is the only caller; it passes only views whose lookups returned non-null.
   */
  private MuteAlertConfirmationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnNo, @NonNull AppCompatButton btnYes,
      @NonNull AppCompatTextView tvMuteDescription) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.tvMuteDescription = tvMuteDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MuteAlertConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root gets no parent-based layout
    // params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MuteAlertConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while not attaching, so its layout type shapes the root's layout
    // params; the view is attached in a separate step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.mute_alert_confirmation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MuteAlertConfirmationDialogBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with its id for the error message.
    int id;
    // The lookups run in a fixed order, so if both buttons are missing the error names btn_no, the
    // first one checked.
    missingId: {
      id = R.id.btn_no;
      AppCompatButton btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      AppCompatButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.tv_mute_description;
      AppCompatTextView tvMuteDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMuteDescription == null) {
        break missingId;
      }

      return new MuteAlertConfirmationDialogBinding((LinearLayout) rootView, btnNo, btnYes,
          tvMuteDescription);
    }
    // id still holds the value set just before the failed check, and getResourceName turns it into
    // a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
