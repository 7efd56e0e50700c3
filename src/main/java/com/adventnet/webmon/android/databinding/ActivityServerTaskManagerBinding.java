/*
 * Gives typed, final references to the views of the activity_server_task_manager layout. Both
 * inflate methods build the view tree and pass its root to bind. Bind finds each required child by
 * id in a fixed order and throws on the first one absent, so a returned instance always holds
 * every view. The root must be a LinearLayout; getRoot returns it, and the same object is stored
 * in serverMonitorTerminalActivity.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.views.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public final class ActivityServerTaskManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View lineView;

  @NonNull
  public final CustomViewPager pager;

  /**
   * Same object as the root: bind assigns the cast root view here instead of searching for it, so
   * this field can never be the missing view.
   */
  @NonNull
  public final LinearLayout serverMonitorTerminalActivity;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout terminalTopLayout;

  private ActivityServerTaskManagerBinding(@NonNull LinearLayout rootView, @NonNull View lineView,
      @NonNull CustomViewPager pager, @NonNull LinearLayout serverMonitorTerminalActivity,
      @NonNull TabLayout tabLayout, @NonNull LinearLayout terminalTopLayout) {
    this.rootView = rootView;
    this.lineView = lineView;
    this.pager = pager;
    this.serverMonitorTerminalActivity = serverMonitorTerminalActivity;
    this.tabLayout = tabLayout;
    this.terminalTopLayout = terminalTopLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerTaskManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is built without parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerTaskManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, because with true it would return the parent
    // instead of the layout root. A given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_server_task_manager, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent ends in a NullPointerException here, so callers
      // that attach must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerTaskManagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.pager;
      CustomViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout; this cast runs only
      // after lineView and pager were found.
      LinearLayout serverMonitorTerminalActivity = (LinearLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.terminal_top_layout;
      LinearLayout terminalTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (terminalTopLayout == null) {
        break missingId;
      }

      return new ActivityServerTaskManagerBinding((LinearLayout) rootView, lineView, pager,
          serverMonitorTerminalActivity, tabLayout, terminalTopLayout);
    }
    // For example, a layout that has lineView but lacks pager gets a message ending in id/pager,
    // in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
