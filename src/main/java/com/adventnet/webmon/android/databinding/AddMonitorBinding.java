/*
 * Binds the add_monitor layout, a FrameLayout root whose one required child is an
 * AnimatedExpandableListView. Both inflate overloads inflate the layout and delegate to bind,
 * which looks the list up by id and wraps it together with the root. The one-argument overload
 * inflates with no parent and never attaches the view.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.views.AnimatedExpandableListView;

public final class AddMonitorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AnimatedExpandableListView addMonitorList;

  private AddMonitorBinding(@NonNull FrameLayout rootView,
      @NonNull AnimatedExpandableListView addMonitorList) {
    this.rootView = rootView;
    this.addMonitorList = addMonitorList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the inflated root because attachToRoot is false here. When
    // attachToParent is true, the view is added to parent afterwards, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.add_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddMonitorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_monitor_list;
      AnimatedExpandableListView addMonitorList = ViewBindings.findChildViewById(rootView, id);
      if (addMonitorList == null) {
        break missingId;
      }

      return new AddMonitorBinding((FrameLayout) rootView, addMonitorList);
    }
    // This is reached only when the list lookup returned null. The integer id is turned into its
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
