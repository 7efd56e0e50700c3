/*
 * Binds the layout_notification_count layout to typed fields. Its FrameLayout root holds a nested
 * FrameLayout and a text view. The inflate methods build the tree and pass it to bind. bind looks
 * up the two children in order and throws an exception naming the first missing id. The root
 * itself is exposed twice, once as notificationCountLayout and once through getRoot.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class LayoutNotificationCountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout countId;

  @NonNull
  public final AppCompatTextView notificationCount;

  @NonNull
  public final FrameLayout notificationCountLayout;

  private LayoutNotificationCountBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout countId, @NonNull AppCompatTextView notificationCount,
      @NonNull FrameLayout notificationCountLayout) {
    this.rootView = rootView;
    this.countId = countId;
    this.notificationCount = notificationCount;
    this.notificationCountLayout = notificationCountLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching happens through addView and
    // only when requested, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_notification_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationCountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to that lookup's id. The code
    // below then names that id in the exception.
    missingId: {
      id = R.id.count_id;
      FrameLayout countId = ViewBindings.findChildViewById(rootView, id);
      if (countId == null) {
        break missingId;
      }

      id = R.id.notification_count;
      AppCompatTextView notificationCount = ViewBindings.findChildViewById(rootView, id);
      if (notificationCount == null) {
        break missingId;
      }

      // The root view doubles as notificationCountLayout, so it is taken from rootView by a cast
      // rather than searched for among the children. This field and getRoot therefore return the
      // same object. The cast throws a ClassCastException if the root is not a FrameLayout.
      FrameLayout notificationCountLayout = (FrameLayout) rootView;

      return new LayoutNotificationCountBinding((FrameLayout) rootView, countId, notificationCount,
          notificationCountLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
