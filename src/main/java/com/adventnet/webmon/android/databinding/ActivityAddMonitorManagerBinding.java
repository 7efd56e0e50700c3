/*
 * Binds the activity_add_monitor_manager layout, whose root is a RelativeLayout, to typed fields.
 * inflate builds the view tree and bind fills the fields, checking four children by id in a fixed
 * order and turning the included toolbar into a nested ToolbarBinding. The first missing child
 * stops binding with a NullPointerException carrying its resource name.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class ActivityAddMonitorManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, exposed under the layout's own id name.
   */
  @NonNull
  public final RelativeLayout activityAddMonitorManager;

  @NonNull
  public final LinearLayout addDetails;

  @NonNull
  public final LinearLayout addList;

  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final View lineView;

  private ActivityAddMonitorManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityAddMonitorManager, @NonNull LinearLayout addDetails,
      @NonNull LinearLayout addList, @NonNull ToolbarBinding includeToolbar,
      @NonNull View lineView) {
    this.rootView = rootView;
    this.activityAddMonitorManager = activityAddMonitorManager;
    this.addDetails = addDetails;
    this.addList = addList;
    this.includeToolbar = includeToolbar;
    this.lineView = lineView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMonitorManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMonitorManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so attachment happens once, through addView, and only when
    // asked; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_add_monitor_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMonitorManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root cast comes before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any missing child is reported.
      RelativeLayout activityAddMonitorManager = (RelativeLayout) rootView;

      // Lookups run add_details, add_list, includeToolbar, then lineView. If add_list and lineView
      // are both absent, the error names add_list, because the first break ends the block.
      id = R.id.add_details;
      LinearLayout addDetails = ViewBindings.findChildViewById(rootView, id);
      if (addDetails == null) {
        break missingId;
      }

      id = R.id.add_list;
      LinearLayout addList = ViewBindings.findChildViewById(rootView, id);
      if (addList == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The included toolbar is replaced by its binding, so the field type is ToolbarBinding
      // rather than View.
      ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      return new ActivityAddMonitorManagerBinding((RelativeLayout) rootView,
          activityAddMonitorManager, addDetails, addList, binding_includeToolbar, lineView);
    }
    // Reached only through a break, with id still holding the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
