/*
 * Binds the layout_trace_bottom_sheet layout, whose root is a ScrollView holding five required
 * text views. The inflate overloads inflate the layout and pass its root to bind. bind finds each
 * text view below the root and builds the immutable binding only if all five exist; otherwise it
 * throws a NullPointerException naming the first missing id. The root is exposed twice, through
 * getRoot() and through linearLayoutBottomSheet.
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

public final class LayoutTraceBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView alarmAsName;

  @NonNull
  public final AppCompatTextView alarmAsNumber;

  @NonNull
  public final AppCompatTextView alarmHop;

  @NonNull
  public final AppCompatTextView alarmNode;

  @NonNull
  public final AppCompatTextView alarmResponse;

  /**
   * Filled by bind from the root itself rather than by an id lookup, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final ScrollView linearLayoutBottomSheet;

  private LayoutTraceBottomSheetBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView alarmAsName, @NonNull AppCompatTextView alarmAsNumber,
      @NonNull AppCompatTextView alarmHop, @NonNull AppCompatTextView alarmNode,
      @NonNull AppCompatTextView alarmResponse, @NonNull ScrollView linearLayoutBottomSheet) {
    this.rootView = rootView;
    this.alarmAsName = alarmAsName;
    this.alarmAsNumber = alarmAsNumber;
    this.alarmHop = alarmHop;
    this.alarmNode = alarmNode;
    this.alarmResponse = alarmResponse;
    this.linearLayoutBottomSheet = linearLayoutBottomSheet;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTraceBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated ScrollView stays detached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTraceBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the inflated ScrollView, not parent, so bind gets
    // the right root; attaching is then done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_trace_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTraceBottomSheetBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id still set, so the exception can name it.
    int id;
    missingId: {
      // Order decides which id is reported: if alarm_hop and alarm_response are both absent, the
      // message names alarm_hop.
      id = R.id.alarm_as_name;
      AppCompatTextView alarmAsName = ViewBindings.findChildViewById(rootView, id);
      if (alarmAsName == null) {
        break missingId;
      }

      id = R.id.alarm_as_number;
      AppCompatTextView alarmAsNumber = ViewBindings.findChildViewById(rootView, id);
      if (alarmAsNumber == null) {
        break missingId;
      }

      id = R.id.alarm_hop;
      AppCompatTextView alarmHop = ViewBindings.findChildViewById(rootView, id);
      if (alarmHop == null) {
        break missingId;
      }

      id = R.id.alarm_node;
      AppCompatTextView alarmNode = ViewBindings.findChildViewById(rootView, id);
      if (alarmNode == null) {
        break missingId;
      }

      id = R.id.alarm_response;
      AppCompatTextView alarmResponse = ViewBindings.findChildViewById(rootView, id);
      if (alarmResponse == null) {
        break missingId;
      }

      // No lookup here, because findChildViewById never matches the root; if rootView is not a
      // ScrollView this cast throws ClassCastException before the constructor runs.
      ScrollView linearLayoutBottomSheet = (ScrollView) rootView;

      return new LayoutTraceBottomSheetBinding((ScrollView) rootView, alarmAsName, alarmAsNumber,
          alarmHop, alarmNode, alarmResponse, linearLayoutBottomSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
