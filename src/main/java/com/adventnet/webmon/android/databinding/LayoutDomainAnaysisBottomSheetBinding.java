/*
 * Binds the views of the layout_domain_anaysis_bottom_sheet layout to typed fields. Both inflate
 * overloads build the view tree from the layout resource and pass it to bind. bind finds five text
 * views under the ScrollView root and keeps them, with the root, in fields that are set once. If
 * any of the five ids is absent, bind throws a NullPointerException instead of returning a partly
 * filled binding, so callers can use every field without null checks.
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

public final class LayoutDomainAnaysisBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView alarmClass;

  @NonNull
  public final AppCompatTextView alarmHostName;

  @NonNull
  public final AppCompatTextView alarmTarget;

  @NonNull
  public final AppCompatTextView alarmTtl;

  @NonNull
  public final AppCompatTextView alarmType;

  /**
   * Holds the same ScrollView object as rootView, because bind takes it by casting the root itself
   * rather than by looking up a child.
   */
  @NonNull
  public final ScrollView linearLayoutBottomSheet;

  /**
   * Private, so instances come only from bind, after all five lookups have returned views.
   */
  private LayoutDomainAnaysisBottomSheetBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView alarmClass, @NonNull AppCompatTextView alarmHostName,
      @NonNull AppCompatTextView alarmTarget, @NonNull AppCompatTextView alarmTtl,
      @NonNull AppCompatTextView alarmType, @NonNull ScrollView linearLayoutBottomSheet) {
    this.rootView = rootView;
    this.alarmClass = alarmClass;
    this.alarmHostName = alarmHostName;
    this.alarmTarget = alarmTarget;
    this.alarmTtl = alarmTtl;
    this.alarmType = alarmType;
    this.linearLayoutBottomSheet = linearLayoutBottomSheet;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDomainAnaysisBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDomainAnaysisBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. Attaching
    // happens separately below, and attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_domain_anaysis_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDomainAnaysisBottomSheetBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Ids are checked in field order and the first null ends the block. If both alarm_host_name
    // and alarm_ttl are absent, the message names alarm_host_name only.
    missingId: {
      id = R.id.alarm_class;
      AppCompatTextView alarmClass = ViewBindings.findChildViewById(rootView, id);
      if (alarmClass == null) {
        break missingId;
      }

      id = R.id.alarm_host_name;
      AppCompatTextView alarmHostName = ViewBindings.findChildViewById(rootView, id);
      if (alarmHostName == null) {
        break missingId;
      }

      id = R.id.alarm_target;
      AppCompatTextView alarmTarget = ViewBindings.findChildViewById(rootView, id);
      if (alarmTarget == null) {
        break missingId;
      }

      id = R.id.alarm_ttl;
      AppCompatTextView alarmTtl = ViewBindings.findChildViewById(rootView, id);
      if (alarmTtl == null) {
        break missingId;
      }

      id = R.id.alarm_type;
      AppCompatTextView alarmType = ViewBindings.findChildViewById(rootView, id);
      if (alarmType == null) {
        break missingId;
      }

      // This cast runs only after all five children were found, and it throws ClassCastException
      // if the root is not a ScrollView.
      ScrollView linearLayoutBottomSheet = (ScrollView) rootView;

      return new LayoutDomainAnaysisBottomSheetBinding((ScrollView) rootView, alarmClass,
          alarmHostName, alarmTarget, alarmTtl, alarmType, linearLayoutBottomSheet);
    }
    // Reached only through a break, when id still holds the id whose lookup returned null.
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
