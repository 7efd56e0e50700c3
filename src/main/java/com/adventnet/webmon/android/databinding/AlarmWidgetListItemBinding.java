/*
 * Binds one alarm widget list item layout to typed, non-null references for its text and image
 * views and its inner layouts. inflate builds the layout unattached, may add it to a parent, and
 * passes it to bind. bind looks up each child by id and throws a NullPointerException naming the
 * first id not found. widgetListViewItem is the root itself, so it and getRoot return the same
 * LinearLayout.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class AlarmWidgetListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alarmAssignee;

  @NonNull
  public final TextView alarmName;

  @NonNull
  public final TextView alarmTime;

  @NonNull
  public final ImageView assignAction;

  @NonNull
  public final LinearLayout listItem;

  @NonNull
  public final LinearLayout monitor;

  @NonNull
  public final ImageView status;

  @NonNull
  public final TextView viewAll;

  /**
   * Same object as rootView; bind assigns it from the root rather than looking it up.
   */
  @NonNull
  public final LinearLayout widgetListViewItem;

  /**
   * Private; only bind calls it. There are four TextView, four LinearLayout and two ImageView
   * parameters, so a misordered argument still compiles but binds the wrong view.
   */
  private AlarmWidgetListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alarmAssignee, @NonNull TextView alarmName, @NonNull TextView alarmTime,
      @NonNull ImageView assignAction, @NonNull LinearLayout listItem, @NonNull LinearLayout monitor,
      @NonNull ImageView status, @NonNull TextView viewAll,
      @NonNull LinearLayout widgetListViewItem) {
    this.rootView = rootView;
    this.alarmAssignee = alarmAssignee;
    this.alarmName = alarmName;
    this.alarmTime = alarmTime;
    this.assignAction = assignAction;
    this.listItem = listItem;
    this.monitor = monitor;
    this.status = status;
    this.viewAll = viewAll;
    this.widgetListViewItem = widgetListViewItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmWidgetListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmWidgetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in the inflater call, so bind receives this layout's root. A null
    // parent with attachToParent set to true throws at addView.
    View root = inflater.inflate(R.layout.alarm_widget_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmWidgetListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Ids mix camelCase and snake_case, and each must match the layout's id exactly. Otherwise
      // the lookup returns null and bind throws with that id.
      id = R.id.alarmAssignee;
      TextView alarmAssignee = ViewBindings.findChildViewById(rootView, id);
      if (alarmAssignee == null) {
        break missingId;
      }

      id = R.id.alarmName;
      TextView alarmName = ViewBindings.findChildViewById(rootView, id);
      if (alarmName == null) {
        break missingId;
      }

      id = R.id.alarm_time;
      TextView alarmTime = ViewBindings.findChildViewById(rootView, id);
      if (alarmTime == null) {
        break missingId;
      }

      id = R.id.assignAction;
      ImageView assignAction = ViewBindings.findChildViewById(rootView, id);
      if (assignAction == null) {
        break missingId;
      }

      id = R.id.list_item;
      LinearLayout listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.monitor;
      LinearLayout monitor = ViewBindings.findChildViewById(rootView, id);
      if (monitor == null) {
        break missingId;
      }

      id = R.id.status;
      ImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.view_all;
      TextView viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById searches only descendants. The cast
      // needs the root to be a LinearLayout, otherwise it throws ClassCastException.
      LinearLayout widgetListViewItem = (LinearLayout) rootView;

      return new AlarmWidgetListItemBinding((LinearLayout) rootView, alarmAssignee, alarmName,
          alarmTime, assignAction, listItem, monitor, status, viewAll, widgetListViewItem);
    }
    // Only reached by a break, so id names the failed lookup. For example, a missing status view
    // gives a message ending in that id's resource name after seven lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
