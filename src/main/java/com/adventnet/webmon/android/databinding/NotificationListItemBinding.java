/*
 * Binds one notification_list_item row: a LinearLayout root, also exposed as fileNameLayout, a
 * label, a status image and a time stamp text. inflate builds the row with the parent's layout
 * parameters and hands it to bind. bind casts the root first, then looks up the three children in
 * order and throws naming the first one it does not find.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class NotificationListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because the root carries this ID.
   */
  @NonNull
  public final LinearLayout fileNameLayout;

  @NonNull
  public final AppCompatTextView notificationLabel;

  /**
   * The generic lookup result is cast to ImageView on assignment, so a view with the status ID of
   * another class fails there.
   */
  @NonNull
  public final ImageView status;

  @NonNull
  public final AppCompatTextView timeStamp;

  private NotificationListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fileNameLayout, @NonNull AppCompatTextView notificationLabel,
      @NonNull ImageView status, @NonNull AppCompatTextView timeStamp) {
    this.rootView = rootView;
    this.fileNameLayout = fileNameLayout;
    this.notificationLabel = notificationLabel;
    this.status = status;
    this.timeStamp = timeStamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; the row is attached below only when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting before any lookup means a root that is not a LinearLayout fails with
      // ClassCastException before any missing-child check runs.
      LinearLayout fileNameLayout = (LinearLayout) rootView;

      // From here on, id is set before each lookup, so a break reports the first child that is
      // absent, for example time_stamp if the label and status are present.
      id = R.id.notification_label;
      AppCompatTextView notificationLabel = ViewBindings.findChildViewById(rootView, id);
      if (notificationLabel == null) {
        break missingId;
      }

      id = R.id.status;
      ImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.time_stamp;
      AppCompatTextView timeStamp = ViewBindings.findChildViewById(rootView, id);
      if (timeStamp == null) {
        break missingId;
      }

      // rootView is cast a second time; both casts give the same object, so fileNameLayout and
      // getRoot return one view.
      return new NotificationListItemBinding((LinearLayout) rootView, fileNameLayout,
          notificationLabel, status, timeStamp);
    }
    // Converts the int ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
