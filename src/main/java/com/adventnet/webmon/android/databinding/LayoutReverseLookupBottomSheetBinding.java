/*
 * Binds the reverse-lookup bottom sheet layout, whose root is a ScrollView, to typed references
 * for three text views and a status image. inflate creates the tree from the layout resource and
 * passes it to bind. bind finds each child by ID in a fixed order and stops at the first absent
 * one, throwing an exception that names it. The root is kept both as the getRoot result and as
 * linearLayoutBottomSheet.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class LayoutReverseLookupBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView alarmIpAddress;

  @NonNull
  public final AppCompatTextView alarmLookupName;

  @NonNull
  public final AppCompatTextView alarmRevIp;

  @NonNull
  public final ImageView alarmStatus;

  /**
   * Refers to the same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final ScrollView linearLayoutBottomSheet;

  private LayoutReverseLookupBottomSheetBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView alarmIpAddress, @NonNull AppCompatTextView alarmLookupName,
      @NonNull AppCompatTextView alarmRevIp, @NonNull ImageView alarmStatus,
      @NonNull ScrollView linearLayoutBottomSheet) {
    this.rootView = rootView;
    this.alarmIpAddress = alarmIpAddress;
    this.alarmLookupName = alarmLookupName;
    this.alarmRevIp = alarmRevIp;
    this.alarmStatus = alarmStatus;
    this.linearLayoutBottomSheet = linearLayoutBottomSheet;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReverseLookupBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReverseLookupBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding afterwards means bind always receives the layout
    // root; with attachToParent true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_reverse_lookup_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReverseLookupBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.alarm_ip_address;
      // The found view is cast to the variable's type, so a view of another class under this ID
      // throws ClassCastException instead of being reported as missing.
      AppCompatTextView alarmIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (alarmIpAddress == null) {
        break missingId;
      }

      id = R.id.alarm_lookup_name;
      AppCompatTextView alarmLookupName = ViewBindings.findChildViewById(rootView, id);
      if (alarmLookupName == null) {
        break missingId;
      }

      id = R.id.alarm_rev_ip;
      AppCompatTextView alarmRevIp = ViewBindings.findChildViewById(rootView, id);
      if (alarmRevIp == null) {
        break missingId;
      }

      id = R.id.alarm_status;
      ImageView alarmStatus = ViewBindings.findChildViewById(rootView, id);
      if (alarmStatus == null) {
        break missingId;
      }

      // The root cast comes after all four lookups, so a missing child is reported before a root
      // of the wrong type is detected.
      ScrollView linearLayoutBottomSheet = (ScrollView) rootView;

      return new LayoutReverseLookupBottomSheetBinding((ScrollView) rootView, alarmIpAddress,
          alarmLookupName, alarmRevIp, alarmStatus, linearLayoutBottomSheet);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
