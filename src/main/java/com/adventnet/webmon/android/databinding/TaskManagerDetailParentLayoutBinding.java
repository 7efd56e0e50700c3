/*
 * Binds the task_manager_detail_parent_layout layout, a ScrollView root around one LinearLayout,
 * listLayout, which callers fill. Both inflate overloads end in bind. bind fails with the missing
 * id's name if listLayout is not found beneath the root.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class TaskManagerDetailParentLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Looked up among the ScrollView's descendants only; the root itself never matches this id.
   */
  @NonNull
  public final LinearLayout listLayout;

  private TaskManagerDetailParentLayoutBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout listLayout) {
    this.rootView = rootView;
    this.listLayout = listLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskManagerDetailParentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskManagerDetailParentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the ScrollView itself comes back. When attachToParent is true the
    // view is then added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.task_manager_detail_parent_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskManagerDetailParentLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.listLayout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView.
      return new TaskManagerDetailParentLayoutBinding((ScrollView) rootView, listLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
