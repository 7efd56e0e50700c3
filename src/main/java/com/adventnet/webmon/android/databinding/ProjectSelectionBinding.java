/*
 * Binds the project selection drop-down. The layout's root LinearLayout doubles as the drop-down
 * field, and only the project ListView is found by id. inflate builds R.layout.project_selection
 * and passes the root to bind. bind returns a binding, or throws NullPointerException naming the
 * list view's id when that view is absent.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class ProjectSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same view object as rootView.
   */
  @NonNull
  public final LinearLayout dropDown;

  @NonNull
  public final ListView projectsListview;

  private ProjectSelectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dropDown,
      @NonNull ListView projectsListview) {
    this.rootView = rootView;
    this.dropDown = dropDown;
    this.projectsListview = projectsListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params, because attachment happens separately
    // below.
    View root = inflater.inflate(R.layout.project_selection, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The drop-down is the root view itself. findChildViewById searches below the root, so the
      // root is taken by cast instead. A root that is not a LinearLayout fails here with
      // ClassCastException.
      LinearLayout dropDown = (LinearLayout) rootView;

      id = R.id.projects_listview;
      ListView projectsListview = ViewBindings.findChildViewById(rootView, id);
      if (projectsListview == null) {
        break missingId;
      }

      return new ProjectSelectionBinding((LinearLayout) rootView, dropDown, projectsListview);
    }
    // This is the only lookup that can fail, so id is always R.id.projects_listview at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
