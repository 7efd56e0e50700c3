/*
 * Binds the mute_alert_type_item layout: a RelativeLayout root holding a radio button and two
 * texts, one for a count and one for a type. Either inflate overload inflates the layout and
 * passes the root to bind. bind looks up the three children in a fixed order and returns a binding
 * only when all three are present. Otherwise it throws with the name of the first missing one.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class MuteAlertTypeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton radioBtn;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView tvType;

  /**
   * Private; bind is the only caller and supplies only views it has confirmed are non-null.
   */
  private MuteAlertTypeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton radioBtn, @NonNull AppCompatTextView tvCount,
      @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.radioBtn = radioBtn;
    this.tvCount = tvCount;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MuteAlertTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MuteAlertTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the root gets layout params suited to it but is not attached until addView
    // runs, which needs a non-null parent.
    View root = inflater.inflate(R.layout.mute_alert_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MuteAlertTypeItemBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with its id for the error message.
    int id;
    // The order is radio_btn, tv_count, tv_type; for example, if only tv_type is missing, the
    // first two lookups succeed and id ends at R.id.tv_type.
    missingId: {
      id = R.id.radio_btn;
      RadioButton radioBtn = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_type;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three lookups succeed, so a root of
      // another type throws ClassCastException here.
      return new MuteAlertTypeItemBinding((RelativeLayout) rootView, radioBtn, tvCount, tvType);
    }
    // Reached only through a break; getResourceName turns the stored id into the entry name shown
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
