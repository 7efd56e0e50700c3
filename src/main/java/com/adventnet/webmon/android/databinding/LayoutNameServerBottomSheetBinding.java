/*
 * Wraps the name-server bottom sheet layout, a ScrollView root with three text views, in one
 * object with typed view references. Both inflate overloads delegate to bind, which looks up the
 * three children in order and fails on the first one missing.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class LayoutNameServerBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView alarmNameServer;

  @NonNull
  public final AppCompatTextView alarmResolvedIp;

  @NonNull
  public final AppCompatTextView alarmTtl;

  /**
   * This field is the root ScrollView itself, not a separate child.
   */
  @NonNull
  public final ScrollView linearLayoutBottomSheet;

  private LayoutNameServerBottomSheetBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView alarmNameServer, @NonNull AppCompatTextView alarmResolvedIp,
      @NonNull AppCompatTextView alarmTtl, @NonNull ScrollView linearLayoutBottomSheet) {
    this.rootView = rootView;
    this.alarmNameServer = alarmNameServer;
    this.alarmResolvedIp = alarmResolvedIp;
    this.alarmTtl = alarmTtl;
    this.linearLayoutBottomSheet = linearLayoutBottomSheet;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNameServerBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNameServerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. When attachToParent is true, the parent must not
    // be null.
    View root = inflater.inflate(R.layout.layout_name_server_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNameServerBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.alarm_name_server;
      AppCompatTextView alarmNameServer = ViewBindings.findChildViewById(rootView, id);
      if (alarmNameServer == null) {
        break missingId;
      }

      id = R.id.alarm_resolved_ip;
      AppCompatTextView alarmResolvedIp = ViewBindings.findChildViewById(rootView, id);
      if (alarmResolvedIp == null) {
        break missingId;
      }

      id = R.id.alarm_ttl;
      AppCompatTextView alarmTtl = ViewBindings.findChildViewById(rootView, id);
      if (alarmTtl == null) {
        break missingId;
      }

      // This cast and the one in the constructor call throw ClassCastException if the root is not
      // a ScrollView.
      ScrollView linearLayoutBottomSheet = (ScrollView) rootView;

      return new LayoutNameServerBottomSheetBinding((ScrollView) rootView, alarmNameServer,
          alarmResolvedIp, alarmTtl, linearLayoutBottomSheet);
    }
    // id is the first missing child. getResourceName gives its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
