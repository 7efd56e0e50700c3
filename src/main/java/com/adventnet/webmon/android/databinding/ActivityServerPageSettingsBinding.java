/*
 * Collects the views of the server page settings screen into final typed fields: a RelativeLayout
 * root holding two cards, many clickable LinearLayout rows, plain View separators, several text
 * views and an included toolbar. inflate builds the tree from
 * R.layout.activity_server_page_settings and hands it to bind. bind must find every listed id
 * beneath the root, or it throws before any binding exists. The toolbar is not stored as a view
 * but as a ToolbarBinding built from the view found under its id, so its contents are reached
 * through that nested object. Fields are set once in the private constructor and never reassigned.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

public final class ActivityServerPageSettingsBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, and getRoot returns it with that type. Callers can pass it to
   * setContentView or add it to a parent without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView actions;

  @NonNull
  public final AppCompatTextView actionsHeader;

  @NonNull
  public final LinearLayout activateApmApp;

  @NonNull
  public final LinearLayout activateApmIns;

  @NonNull
  public final LinearLayout adminActions;

  @NonNull
  public final LinearLayout apmAdminActions;

  @NonNull
  public final LinearLayout awsActions;

  /**
   * The separator fields are typed as plain View, so only View methods such as setVisibility are
   * available on them without a cast.
   */
  @NonNull
  public final View awsActionsSeparator;

  @NonNull
  public final LinearLayout delete;

  @NonNull
  public final LinearLayout deleteApmApp;

  @NonNull
  public final LinearLayout deleteApmIns;

  @NonNull
  public final LinearLayout eventLogs;

  /**
   * fiveMins, fifteenMins, thirtyMins and sixtyMins are separate required lookups. A layout that
   * drops any one of them makes bind throw, even if the others are present.
   */
  @NonNull
  public final AppCompatTextView fifteenMins;

  @NonNull
  public final AppCompatTextView fiveMins;

  @NonNull
  public final AppCompatTextView monitorName;

  @NonNull
  public final LinearLayout pollnow;

  @NonNull
  public final View pollnowSeparator;

  @NonNull
  public final LinearLayout reboot;

  @NonNull
  public final LinearLayout rebootRDS;

  @NonNull
  public final LinearLayout restart;

  @NonNull
  public final LinearLayout scheduleMaintenanceView;

  @NonNull
  public final View scheduleMaintenanceViewSeparator;

  @NonNull
  public final AppCompatTextView sixtyMins;

  @NonNull
  public final LinearLayout start;

  @NonNull
  public final LinearLayout stop;

  @NonNull
  public final LinearLayout suspend;

  @NonNull
  public final LinearLayout suspendApmApp;

  @NonNull
  public final LinearLayout suspendApmIns;

  @NonNull
  public final View suspendSeparator;

  @NonNull
  public final LinearLayout taskManager;

  @NonNull
  public final LinearLayout terminal;

  @NonNull
  public final View terminalSeparator;

  @NonNull
  public final AppCompatTextView thirtyMins;

  /**
   * Holds a nested ToolbarBinding rather than a view. It is built by ToolbarBinding.bind from the
   * view found under R.id.toolbar1, so the toolbar's own children are reached through this object.
   */
  @NonNull
  public final ToolbarBinding toolbar1;

  @NonNull
  public final CardView tools;

  /**
   * The constructor is private and only bind calls it, after every lookup has succeeded. Each
   * field of an instance is therefore non-null, matching its annotation.
   */
  private ActivityServerPageSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView actions, @NonNull AppCompatTextView actionsHeader,
      @NonNull LinearLayout activateApmApp, @NonNull LinearLayout activateApmIns,
      @NonNull LinearLayout adminActions, @NonNull LinearLayout apmAdminActions,
      @NonNull LinearLayout awsActions, @NonNull View awsActionsSeparator,
      @NonNull LinearLayout delete, @NonNull LinearLayout deleteApmApp,
      @NonNull LinearLayout deleteApmIns, @NonNull LinearLayout eventLogs,
      @NonNull AppCompatTextView fifteenMins, @NonNull AppCompatTextView fiveMins,
      @NonNull AppCompatTextView monitorName, @NonNull LinearLayout pollnow,
      @NonNull View pollnowSeparator, @NonNull LinearLayout reboot,
      @NonNull LinearLayout rebootRDS, @NonNull LinearLayout restart,
      @NonNull LinearLayout scheduleMaintenanceView, @NonNull View scheduleMaintenanceViewSeparator,
      @NonNull AppCompatTextView sixtyMins, @NonNull LinearLayout start, @NonNull LinearLayout stop,
      @NonNull LinearLayout suspend, @NonNull LinearLayout suspendApmApp,
      @NonNull LinearLayout suspendApmIns, @NonNull View suspendSeparator,
      @NonNull LinearLayout taskManager, @NonNull LinearLayout terminal,
      @NonNull View terminalSeparator, @NonNull AppCompatTextView thirtyMins,
      @NonNull ToolbarBinding toolbar1, @NonNull CardView tools) {
    this.rootView = rootView;
    this.actions = actions;
    this.actionsHeader = actionsHeader;
    this.activateApmApp = activateApmApp;
    this.activateApmIns = activateApmIns;
    this.adminActions = adminActions;
    this.apmAdminActions = apmAdminActions;
    this.awsActions = awsActions;
    this.awsActionsSeparator = awsActionsSeparator;
    this.delete = delete;
    this.deleteApmApp = deleteApmApp;
    this.deleteApmIns = deleteApmIns;
    this.eventLogs = eventLogs;
    this.fifteenMins = fifteenMins;
    this.fiveMins = fiveMins;
    this.monitorName = monitorName;
    this.pollnow = pollnow;
    this.pollnowSeparator = pollnowSeparator;
    this.reboot = reboot;
    this.rebootRDS = rebootRDS;
    this.restart = restart;
    this.scheduleMaintenanceView = scheduleMaintenanceView;
    this.scheduleMaintenanceViewSeparator = scheduleMaintenanceViewSeparator;
    this.sixtyMins = sixtyMins;
    this.start = start;
    this.stop = stop;
    this.suspend = suspend;
    this.suspendApmApp = suspendApmApp;
    this.suspendApmIns = suspendApmIns;
    this.suspendSeparator = suspendSeparator;
    this.taskManager = taskManager;
    this.terminal = terminal;
    this.terminalSeparator = terminalSeparator;
    this.thirtyMins = thirtyMins;
    this.toolbar1 = toolbar1;
    this.tools = tools;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerPageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent container, the inflated root receives no layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerPageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The optional parent only supplies layout params, and
    // attaching is done by the explicit addView below, so bind is always given the layout's own
    // root. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_server_page_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerPageSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup stores its id before searching, so a break out of this block leaves id set to
    // the first missing view. For example, if monitorName and tools are both absent, id still
    // holds R.id.monitorName when the break fires, because the lookups after it never run.
    missingId: {
      id = R.id.actions;
      CardView actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.actionsHeader;
      AppCompatTextView actionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (actionsHeader == null) {
        break missingId;
      }

      id = R.id.activateApmApp;
      LinearLayout activateApmApp = ViewBindings.findChildViewById(rootView, id);
      if (activateApmApp == null) {
        break missingId;
      }

      id = R.id.activateApmIns;
      LinearLayout activateApmIns = ViewBindings.findChildViewById(rootView, id);
      if (activateApmIns == null) {
        break missingId;
      }

      id = R.id.adminActions;
      LinearLayout adminActions = ViewBindings.findChildViewById(rootView, id);
      if (adminActions == null) {
        break missingId;
      }

      id = R.id.apmAdminActions;
      LinearLayout apmAdminActions = ViewBindings.findChildViewById(rootView, id);
      if (apmAdminActions == null) {
        break missingId;
      }

      id = R.id.awsActions;
      LinearLayout awsActions = ViewBindings.findChildViewById(rootView, id);
      if (awsActions == null) {
        break missingId;
      }

      // Separators are looked up with the type View, so the layout may use any view class for
      // them. The generic findChildViewById takes its return type from the variable it is assigned
      // to.
      id = R.id.awsActions_separator;
      View awsActionsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (awsActionsSeparator == null) {
        break missingId;
      }

      id = R.id.delete;
      LinearLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.deleteApmApp;
      LinearLayout deleteApmApp = ViewBindings.findChildViewById(rootView, id);
      if (deleteApmApp == null) {
        break missingId;
      }

      id = R.id.deleteApmIns;
      LinearLayout deleteApmIns = ViewBindings.findChildViewById(rootView, id);
      if (deleteApmIns == null) {
        break missingId;
      }

      // Some resource ids use underscores (event_logs, fifteen_mins, task_manager) while the
      // fields are camelCase. The error message shows the resource name from the layout, not the
      // field name.
      id = R.id.event_logs;
      LinearLayout eventLogs = ViewBindings.findChildViewById(rootView, id);
      if (eventLogs == null) {
        break missingId;
      }

      id = R.id.fifteen_mins;
      AppCompatTextView fifteenMins = ViewBindings.findChildViewById(rootView, id);
      if (fifteenMins == null) {
        break missingId;
      }

      id = R.id.five_mins;
      AppCompatTextView fiveMins = ViewBindings.findChildViewById(rootView, id);
      if (fiveMins == null) {
        break missingId;
      }

      id = R.id.monitorName;
      AppCompatTextView monitorName = ViewBindings.findChildViewById(rootView, id);
      if (monitorName == null) {
        break missingId;
      }

      id = R.id.pollnow;
      LinearLayout pollnow = ViewBindings.findChildViewById(rootView, id);
      if (pollnow == null) {
        break missingId;
      }

      id = R.id.pollnow_separator;
      View pollnowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (pollnowSeparator == null) {
        break missingId;
      }

      id = R.id.reboot;
      LinearLayout reboot = ViewBindings.findChildViewById(rootView, id);
      if (reboot == null) {
        break missingId;
      }

      id = R.id.rebootRDS;
      LinearLayout rebootRDS = ViewBindings.findChildViewById(rootView, id);
      if (rebootRDS == null) {
        break missingId;
      }

      id = R.id.restart;
      LinearLayout restart = ViewBindings.findChildViewById(rootView, id);
      if (restart == null) {
        break missingId;
      }

      id = R.id.scheduleMaintenanceView;
      LinearLayout scheduleMaintenanceView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleMaintenanceView == null) {
        break missingId;
      }

      id = R.id.scheduleMaintenanceViewSeparator;
      View scheduleMaintenanceViewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (scheduleMaintenanceViewSeparator == null) {
        break missingId;
      }

      id = R.id.sixty_mins;
      AppCompatTextView sixtyMins = ViewBindings.findChildViewById(rootView, id);
      if (sixtyMins == null) {
        break missingId;
      }

      id = R.id.start;
      LinearLayout start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.stop;
      LinearLayout stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      id = R.id.suspend;
      LinearLayout suspend = ViewBindings.findChildViewById(rootView, id);
      if (suspend == null) {
        break missingId;
      }

      id = R.id.suspendApmApp;
      LinearLayout suspendApmApp = ViewBindings.findChildViewById(rootView, id);
      if (suspendApmApp == null) {
        break missingId;
      }

      id = R.id.suspendApmIns;
      LinearLayout suspendApmIns = ViewBindings.findChildViewById(rootView, id);
      if (suspendApmIns == null) {
        break missingId;
      }

      id = R.id.suspend_separator;
      View suspendSeparator = ViewBindings.findChildViewById(rootView, id);
      if (suspendSeparator == null) {
        break missingId;
      }

      id = R.id.task_manager;
      LinearLayout taskManager = ViewBindings.findChildViewById(rootView, id);
      if (taskManager == null) {
        break missingId;
      }

      id = R.id.terminal;
      LinearLayout terminal = ViewBindings.findChildViewById(rootView, id);
      if (terminal == null) {
        break missingId;
      }

      id = R.id.terminalSeparator;
      View terminalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (terminalSeparator == null) {
        break missingId;
      }

      id = R.id.thirty_mins;
      AppCompatTextView thirtyMins = ViewBindings.findChildViewById(rootView, id);
      if (thirtyMins == null) {
        break missingId;
      }

      // The toolbar is first found as a plain View so it can be null-checked like every other
      // lookup before it is wrapped.
      id = R.id.toolbar1;
      View toolbar1 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar1 == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so ToolbarBinding.bind never receives null.
      // Whatever that call does with the toolbar's own children happens before tools is looked up.
      ToolbarBinding binding_toolbar1 = ToolbarBinding.bind(toolbar1);

      // tools is looked up last, after the toolbar binding is built, so a missing tools id is
      // reported only when every earlier view, including toolbar1, has been found.
      id = R.id.tools;
      CardView tools = ViewBindings.findChildViewById(rootView, id);
      if (tools == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout and throws ClassCastException if the layout's root is
      // another class. The nested binding_toolbar1 is passed in place of the raw toolbar view.
      return new ActivityServerPageSettingsBinding((RelativeLayout) rootView, actions,
          actionsHeader, activateApmApp, activateApmIns, adminActions, apmAdminActions, awsActions,
          awsActionsSeparator, delete, deleteApmApp, deleteApmIns, eventLogs, fifteenMins, fiveMins,
          monitorName, pollnow, pollnowSeparator, reboot, rebootRDS, restart, scheduleMaintenanceView,
          scheduleMaintenanceViewSeparator, sixtyMins, start, stop, suspend, suspendApmApp,
          suspendApmIns, suspendSeparator, taskManager, terminal, terminalSeparator, thirtyMins,
          binding_toolbar1, tools);
    }
    // Resolves the id left by the failed lookup to its package:type/name string, so the
    // NullPointerException message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
