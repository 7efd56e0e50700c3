/*
 * Binds the alarm details first-card layout to typed, non-null references for its required child
 * views. Both inflate overloads build the layout without attaching it, may add it to a parent, and
 * pass the root to bind. bind looks up each child by id in a fixed order and builds the binding
 * only after every lookup succeeds. Otherwise it throws a NullPointerException naming the first id
 * it cannot find. Callers then read the public fields and show the view returned by getRoot.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class AlarmDetailsFirstCardBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to LinearLayout only after every child lookup has
   * succeeded, so a root of another type fails there with ClassCastException rather than with the
   * missing-view exception.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and set once in the constructor. Only bind calls the
   * constructor, after checking each lookup for null, so callers can use these fields without null
   * checks.
   */
  @NonNull
  public final AppCompatTextView alarmCreatedTime;

  @NonNull
  public final AppCompatTextView alarmCurrentStatus;

  @NonNull
  public final AppCompatTextView alarmDowntimeDuration;

  @NonNull
  public final AppCompatTextView alarmDowntimeFrom;

  @NonNull
  public final AppCompatTextView alarmDowntimeTo;

  @NonNull
  public final AppCompatTextView alarmDuration;

  /**
   * Row fields are assigned from a generic lookup, so the matching element in the layout must be a
   * TableRow or a subclass. Any other view type makes bind fail with ClassCastException at that
   * assignment.
   */
  @NonNull
  public final TableRow alarmDurationRow;

  @NonNull
  public final AppCompatTextView alarmLabel;

  @NonNull
  public final AppCompatTextView alarmLabelName;

  @NonNull
  public final AppCompatTextView alarmLastPolledAt;

  @NonNull
  public final AppCompatTextView alarmMonitorGroups;

  @NonNull
  public final AppCompatTextView alarmMonitorType;

  @NonNull
  public final AppCompatTextView alarmReason;

  @NonNull
  public final AppCompatTextView alarmReason2;

  @NonNull
  public final TableRow alarmReasonRow;

  @NonNull
  public final AppCompatButton btnMarkMaintenance;

  @NonNull
  public final TableRow createdTimeRow;

  @NonNull
  public final ImageView imgNavigateToMonitorDetails;

  /**
   * Nothing in this class sets an adapter or layout manager on this RecyclerView; it is held only
   * as a plain reference.
   */
  @NonNull
  public final RecyclerView locationDetailsTable;

  @NonNull
  public final AppCompatTextView monName;

  @NonNull
  public final TableRow monitorGroupRow;

  @NonNull
  public final LinearLayout rlAlarmTitle;

  @NonNull
  public final LinearLayout showRca;

  @NonNull
  public final ImageView statusImageId;

  /**
   * Private, so bind is the only way to build an instance. Fourteen parameters share the type
   * AppCompatTextView, so an argument swapped in bind would still compile and silently bind the
   * wrong view. The argument list in bind must therefore follow this order exactly.
   */
  private AlarmDetailsFirstCardBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView alarmCreatedTime, @NonNull AppCompatTextView alarmCurrentStatus,
      @NonNull AppCompatTextView alarmDowntimeDuration,
      @NonNull AppCompatTextView alarmDowntimeFrom, @NonNull AppCompatTextView alarmDowntimeTo,
      @NonNull AppCompatTextView alarmDuration, @NonNull TableRow alarmDurationRow,
      @NonNull AppCompatTextView alarmLabel, @NonNull AppCompatTextView alarmLabelName,
      @NonNull AppCompatTextView alarmLastPolledAt, @NonNull AppCompatTextView alarmMonitorGroups,
      @NonNull AppCompatTextView alarmMonitorType, @NonNull AppCompatTextView alarmReason,
      @NonNull AppCompatTextView alarmReason2, @NonNull TableRow alarmReasonRow,
      @NonNull AppCompatButton btnMarkMaintenance, @NonNull TableRow createdTimeRow,
      @NonNull ImageView imgNavigateToMonitorDetails, @NonNull RecyclerView locationDetailsTable,
      @NonNull AppCompatTextView monName, @NonNull TableRow monitorGroupRow,
      @NonNull LinearLayout rlAlarmTitle, @NonNull LinearLayout showRca,
      @NonNull ImageView statusImageId) {
    this.rootView = rootView;
    this.alarmCreatedTime = alarmCreatedTime;
    this.alarmCurrentStatus = alarmCurrentStatus;
    this.alarmDowntimeDuration = alarmDowntimeDuration;
    this.alarmDowntimeFrom = alarmDowntimeFrom;
    this.alarmDowntimeTo = alarmDowntimeTo;
    this.alarmDuration = alarmDuration;
    this.alarmDurationRow = alarmDurationRow;
    this.alarmLabel = alarmLabel;
    this.alarmLabelName = alarmLabelName;
    this.alarmLastPolledAt = alarmLastPolledAt;
    this.alarmMonitorGroups = alarmMonitorGroups;
    this.alarmMonitorType = alarmMonitorType;
    this.alarmReason = alarmReason;
    this.alarmReason2 = alarmReason2;
    this.alarmReasonRow = alarmReasonRow;
    this.btnMarkMaintenance = btnMarkMaintenance;
    this.createdTimeRow = createdTimeRow;
    this.imgNavigateToMonitorDetails = imgNavigateToMonitorDetails;
    this.locationDetailsTable = locationDetailsTable;
    this.monName = monName;
    this.monitorGroupRow = monitorGroupRow;
    this.rlAlarmTitle = rlAlarmTitle;
    this.showRca = showRca;
    this.statusImageId = statusImageId;
  }

  /**
   * Returns the same root instance, stored by the constructor, on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root's own layout_ attributes have no parent to build
   * LayoutParams from and are not applied until the view is added somewhere.
   */
  @NonNull
  public static AlarmDetailsFirstCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true with a null parent throws NullPointerException at addView. The
   * view is added only after inflation, so bind runs on a view that is already in the parent.
   */
  @NonNull
  public static AlarmDetailsFirstCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutParams come from its type. Attachment is always false here, so
    // inflate returns the layout root itself, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.alarm_details_first_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout. For example, if the layout lacks
   * alarm_downtime_to, the first four lookups succeed and the fifth returns null. The block is
   * then left with id still holding R.id.alarm_downtime_to, and the exception text ends with that
   * resource's full name.
   */
  @NonNull
  public static AlarmDetailsFirstCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.alarm_created_time;
      // findChildViewById searches only the descendants of rootView, not rootView itself, and
      // returns null when rootView is not a ViewGroup. A non-group root therefore fails on this
      // first lookup.
      AppCompatTextView alarmCreatedTime = ViewBindings.findChildViewById(rootView, id);
      if (alarmCreatedTime == null) {
        break missingId;
      }

      id = R.id.alarm_current_status;
      AppCompatTextView alarmCurrentStatus = ViewBindings.findChildViewById(rootView, id);
      if (alarmCurrentStatus == null) {
        break missingId;
      }

      id = R.id.alarm_downtime_duration;
      AppCompatTextView alarmDowntimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (alarmDowntimeDuration == null) {
        break missingId;
      }

      id = R.id.alarm_downtime_from;
      AppCompatTextView alarmDowntimeFrom = ViewBindings.findChildViewById(rootView, id);
      if (alarmDowntimeFrom == null) {
        break missingId;
      }

      id = R.id.alarm_downtime_to;
      AppCompatTextView alarmDowntimeTo = ViewBindings.findChildViewById(rootView, id);
      if (alarmDowntimeTo == null) {
        break missingId;
      }

      id = R.id.alarm_duration;
      AppCompatTextView alarmDuration = ViewBindings.findChildViewById(rootView, id);
      if (alarmDuration == null) {
        break missingId;
      }

      id = R.id.alarm_duration_row;
      TableRow alarmDurationRow = ViewBindings.findChildViewById(rootView, id);
      if (alarmDurationRow == null) {
        break missingId;
      }

      id = R.id.alarm_label;
      AppCompatTextView alarmLabel = ViewBindings.findChildViewById(rootView, id);
      if (alarmLabel == null) {
        break missingId;
      }

      id = R.id.alarm_label_name;
      AppCompatTextView alarmLabelName = ViewBindings.findChildViewById(rootView, id);
      if (alarmLabelName == null) {
        break missingId;
      }

      id = R.id.alarm_last_polled_at;
      AppCompatTextView alarmLastPolledAt = ViewBindings.findChildViewById(rootView, id);
      if (alarmLastPolledAt == null) {
        break missingId;
      }

      id = R.id.alarm_monitor_groups;
      AppCompatTextView alarmMonitorGroups = ViewBindings.findChildViewById(rootView, id);
      if (alarmMonitorGroups == null) {
        break missingId;
      }

      id = R.id.alarm_monitor_type;
      AppCompatTextView alarmMonitorType = ViewBindings.findChildViewById(rootView, id);
      if (alarmMonitorType == null) {
        break missingId;
      }

      id = R.id.alarm_reason;
      AppCompatTextView alarmReason = ViewBindings.findChildViewById(rootView, id);
      if (alarmReason == null) {
        break missingId;
      }

      id = R.id.alarm_reason_2;
      AppCompatTextView alarmReason2 = ViewBindings.findChildViewById(rootView, id);
      if (alarmReason2 == null) {
        break missingId;
      }

      id = R.id.alarm_reason_row;
      TableRow alarmReasonRow = ViewBindings.findChildViewById(rootView, id);
      if (alarmReasonRow == null) {
        break missingId;
      }

      id = R.id.btn_mark_maintenance;
      AppCompatButton btnMarkMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkMaintenance == null) {
        break missingId;
      }

      id = R.id.created_time_row;
      TableRow createdTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (createdTimeRow == null) {
        break missingId;
      }

      id = R.id.img_navigate_to_monitor_details;
      ImageView imgNavigateToMonitorDetails = ViewBindings.findChildViewById(rootView, id);
      if (imgNavigateToMonitorDetails == null) {
        break missingId;
      }

      id = R.id.location_details_table;
      RecyclerView locationDetailsTable = ViewBindings.findChildViewById(rootView, id);
      if (locationDetailsTable == null) {
        break missingId;
      }

      id = R.id.mon_name;
      AppCompatTextView monName = ViewBindings.findChildViewById(rootView, id);
      if (monName == null) {
        break missingId;
      }

      id = R.id.monitor_group_row;
      TableRow monitorGroupRow = ViewBindings.findChildViewById(rootView, id);
      if (monitorGroupRow == null) {
        break missingId;
      }

      id = R.id.rl_alarm_title;
      LinearLayout rlAlarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlAlarmTitle == null) {
        break missingId;
      }

      id = R.id.show_rca;
      LinearLayout showRca = ViewBindings.findChildViewById(rootView, id);
      if (showRca == null) {
        break missingId;
      }

      id = R.id.status_image_id;
      ImageView statusImageId = ViewBindings.findChildViewById(rootView, id);
      if (statusImageId == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups have found a view. The root is cast here, after
      // the lookups.
      return new AlarmDetailsFirstCardBinding((LinearLayout) rootView, alarmCreatedTime,
          alarmCurrentStatus, alarmDowntimeDuration, alarmDowntimeFrom, alarmDowntimeTo,
          alarmDuration, alarmDurationRow, alarmLabel, alarmLabelName, alarmLastPolledAt,
          alarmMonitorGroups, alarmMonitorType, alarmReason, alarmReason2, alarmReasonRow,
          btnMarkMaintenance, createdTimeRow, imgNavigateToMonitorDetails, locationDetailsTable,
          monName, monitorGroupRow, rlAlarmTitle, showRca, statusImageId);
    }
    // Reached only through a break, so id holds the id of the lookup that failed. getResourceName
    // turns it into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a layout that lost a required id fails as soon as it is
    // bound, not at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
