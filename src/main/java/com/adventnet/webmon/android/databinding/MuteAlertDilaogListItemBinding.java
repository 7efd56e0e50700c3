/*
 * Binds the mute_alert_dilaog_list_item layout, a LinearLayout root with a single text view for a
 * monitor name. Inflating and binding an existing view both end in bind, which requires that one
 * text view and throws if it is absent.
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

public final class MuteAlertDilaogListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvMonitorName;

  /**
   * Private, and reached only from bind once the name view is known to be non-null.
   */
  private MuteAlertDilaogListItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvMonitorName) {
    this.rootView = rootView;
    this.tvMonitorName = tvMonitorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MuteAlertDilaogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MuteAlertDilaogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached even when a parent is given; the parent only supplies the
    // root's layout params, and addView attaches it afterwards if asked.
    View root = inflater.inflate(R.layout.mute_alert_dilaog_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MuteAlertDilaogListItemBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the code after the block can name it; with a single lookup,
    // the name can only be tv_monitor_name.
    int id;
    missingId: {
      id = R.id.tv_monitor_name;
      AppCompatTextView tvMonitorName = ViewBindings.findChildViewById(rootView, id);
      if (tvMonitorName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException instead of
      // returning a binding.
      return new MuteAlertDilaogListItemBinding((LinearLayout) rootView, tvMonitorName);
    }
    // Reached only when the name view is missing; the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
