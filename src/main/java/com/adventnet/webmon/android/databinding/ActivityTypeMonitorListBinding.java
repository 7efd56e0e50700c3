/*
 * Wraps the activity_type_monitor_list layout, whose only bound view is its LinearLayout root.
 * Both inflate methods inflate it and call bind. Bind makes no id lookups, so it cannot fail for a
 * missing child view.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.adventnet.webmon.android.R;

public final class ActivityTypeMonitorListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind assigns the one cast root to both fields.
   */
  @NonNull
  public final LinearLayout typeMonitorListActivity;

  private ActivityTypeMonitorListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout typeMonitorListActivity) {
    this.rootView = rootView;
    this.typeMonitorListActivity = typeMonitorListActivity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTypeMonitorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTypeMonitorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_type_monitor_list, parent, false);
    // A true attachToParent needs a non-null parent here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTypeMonitorListBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so the only check is on the argument
    // itself.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    LinearLayout typeMonitorListActivity = (LinearLayout) rootView;

    return new ActivityTypeMonitorListBinding((LinearLayout) rootView, typeMonitorListActivity);
  }
}
