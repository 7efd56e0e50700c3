/*
 * Binds the mute_alert_duration_item layout, a LinearLayout root with a radio button and a
 * duration text. Both inflate overloads pass the inflated root to bind. bind finds the radio
 * button and then the text by id and builds the binding from them. If either is missing, the build
 * stops and the exception carries that view's resource name.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class MuteAlertDurationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioBtn;

  @NonNull
  public final AppCompatTextView tvDuration;

  /**
   * Private; instances come only from bind, after both lookups have returned non-null views.
   */
  private MuteAlertDurationItemBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton radioBtn, @NonNull AppCompatTextView tvDuration) {
    this.rootView = rootView;
    this.radioBtn = radioBtn;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MuteAlertDurationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller adds the root to a container later if
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MuteAlertDurationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, shapes the root's layout params during inflation; attaching happens
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.mute_alert_duration_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MuteAlertDurationItemBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with its id for the error message.
    int id;
    // The order matters only for the message: with both views missing, the exception names
    // radio_btn.
    missingId: {
      id = R.id.radio_btn;
      RadioButton radioBtn = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // The cast runs last, so a root that is not a LinearLayout throws ClassCastException only
      // once both children exist.
      return new MuteAlertDurationItemBinding((LinearLayout) rootView, radioBtn, tvDuration);
    }
    // For example, a missing duration text leaves id at R.id.tv_duration, so the message ends with
    // ":id/tv_duration".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
