/*
 * Gives typed access to the views of the dashboard_notification_setting layout, so callers do not
 * look each one up by id. A caller either inflates the layout with one of the inflate methods or
 * passes an already inflated root to bind. Both paths end in bind, which finds every required view
 * under the root in a fixed order and hands them all to the private constructor. The included
 * toolbar is kept as its own ToolbarBinding rather than as a raw view. After construction every
 * field is final and no more lookups happen, so the object reflects the view tree as it was when
 * bind ran.
 */
package com.adventnet.webmon.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adventnet.webmon.android.R;

/**
 * Instances come only from bind, since the constructor is private, so every field has passed
 * bind's null checks before anyone can read it.
 */
public final class DashboardNotificationSettingBinding implements ViewBinding {
  /**
   * The layout's outermost view; getRoot hands it out, and notificationSettings holds this same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox bundleNotificationCheck;

  @NonNull
  public final AppCompatTextView critical;

  @NonNull
  public final View criticalLine;

  @NonNull
  public final AppCompatImageView criticalNav;

  @NonNull
  public final RelativeLayout criticalRel;

  @NonNull
  public final AppCompatTextView down;

  @NonNull
  public final View downLine;

  @NonNull
  public final AppCompatImageView downNav;

  @NonNull
  public final RelativeLayout downRel;

  /**
   * Holds a nested binding built from the included toolbar view, not the view itself, so the
   * toolbar's children are reached through that binding's fields.
   */
  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final View line1;

  @NonNull
  public final AppCompatTextView manage;

  @NonNull
  public final AppCompatTextView monitorStatus;

  @NonNull
  public final LinearLayout notificationLayout;

  @NonNull
  public final AppCompatTextView notificationNote2;

  @NonNull
  public final SwitchCompat notificationOnOff;

  /**
   * Filled from the root itself rather than from a child lookup, so it always refers to the same
   * object as rootView.
   */
  @NonNull
  public final ConstraintLayout notificationSettings;

  @NonNull
  public final AppCompatTextView notificationTitle;

  @NonNull
  public final ImageView notifyIcon2;

  @NonNull
  public final LinearLayout oreoLayout;

  @NonNull
  public final AppCompatTextView other;

  @NonNull
  public final View otherLine;

  @NonNull
  public final AppCompatImageView otherNav;

  @NonNull
  public final LinearLayout otherNotificationSettings;

  @NonNull
  public final RelativeLayout otherRel;

  @NonNull
  public final ProgressBar pgBar;

  @NonNull
  public final RelativeLayout pushLayout;

  @NonNull
  public final ImageView ringIcon;

  @NonNull
  public final View ringLine;

  @NonNull
  public final ImageView ringToneDropdown;

  @NonNull
  public final ImageView ringtoneIcon;

  @NonNull
  public final LinearLayout ringtoneLayout;

  @NonNull
  public final AppCompatTextView ringtoneName;

  @NonNull
  public final RelativeLayout ringtoneSelector;

  @NonNull
  public final RelativeLayout setNotification;

  @NonNull
  public final AppCompatTextView tfa;

  @NonNull
  public final View tfaLine;

  @NonNull
  public final AppCompatImageView tfaNav;

  @NonNull
  public final RelativeLayout tfaRel;

  @NonNull
  public final AppCompatTextView trouble;

  @NonNull
  public final View troubleLine;

  @NonNull
  public final AppCompatImageView troubleNav;

  @NonNull
  public final RelativeLayout troubleRel;

  @NonNull
  public final AppCompatTextView up;

  @NonNull
  public final View upLine;

  @NonNull
  public final AppCompatImageView upNav;

  @NonNull
  public final RelativeLayout upRel;

  @NonNull
  public final AppCompatImageView vibrateCheckOff;

  @NonNull
  public final AppCompatImageView vibrateCheckOn;

  @NonNull
  public final LinearLayout vibrateLayout;

  @NonNull
  public final RelativeLayout vibrateSelector;

  @NonNull
  public final View vibrationLine;

  /**
   * Only bind calls this, and its argument order must match that call exactly: many parameters
   * share a type such as View or AppCompatTextView, so swapping two would still compile but would
   * attach the wrong view to a field.
   */
  private DashboardNotificationSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox bundleNotificationCheck, @NonNull AppCompatTextView critical,
      @NonNull View criticalLine, @NonNull AppCompatImageView criticalNav,
      @NonNull RelativeLayout criticalRel, @NonNull AppCompatTextView down, @NonNull View downLine,
      @NonNull AppCompatImageView downNav, @NonNull RelativeLayout downRel,
      @NonNull ToolbarBinding includeToolbar, @NonNull View line1, @NonNull AppCompatTextView manage,
      @NonNull AppCompatTextView monitorStatus, @NonNull LinearLayout notificationLayout,
      @NonNull AppCompatTextView notificationNote2, @NonNull SwitchCompat notificationOnOff,
      @NonNull ConstraintLayout notificationSettings, @NonNull AppCompatTextView notificationTitle,
      @NonNull ImageView notifyIcon2, @NonNull LinearLayout oreoLayout,
      @NonNull AppCompatTextView other, @NonNull View otherLine, @NonNull AppCompatImageView otherNav,
      @NonNull LinearLayout otherNotificationSettings, @NonNull RelativeLayout otherRel,
      @NonNull ProgressBar pgBar, @NonNull RelativeLayout pushLayout, @NonNull ImageView ringIcon,
      @NonNull View ringLine, @NonNull ImageView ringToneDropdown, @NonNull ImageView ringtoneIcon,
      @NonNull LinearLayout ringtoneLayout, @NonNull AppCompatTextView ringtoneName,
      @NonNull RelativeLayout ringtoneSelector, @NonNull RelativeLayout setNotification,
      @NonNull AppCompatTextView tfa, @NonNull View tfaLine, @NonNull AppCompatImageView tfaNav,
      @NonNull RelativeLayout tfaRel, @NonNull AppCompatTextView trouble, @NonNull View troubleLine,
      @NonNull AppCompatImageView troubleNav, @NonNull RelativeLayout troubleRel,
      @NonNull AppCompatTextView up, @NonNull View upLine, @NonNull AppCompatImageView upNav,
      @NonNull RelativeLayout upRel, @NonNull AppCompatImageView vibrateCheckOff,
      @NonNull AppCompatImageView vibrateCheckOn, @NonNull LinearLayout vibrateLayout,
      @NonNull RelativeLayout vibrateSelector, @NonNull View vibrationLine) {
    this.rootView = rootView;
    this.bundleNotificationCheck = bundleNotificationCheck;
    this.critical = critical;
    this.criticalLine = criticalLine;
    this.criticalNav = criticalNav;
    this.criticalRel = criticalRel;
    this.down = down;
    this.downLine = downLine;
    this.downNav = downNav;
    this.downRel = downRel;
    this.includeToolbar = includeToolbar;
    this.line1 = line1;
    this.manage = manage;
    this.monitorStatus = monitorStatus;
    this.notificationLayout = notificationLayout;
    this.notificationNote2 = notificationNote2;
    this.notificationOnOff = notificationOnOff;
    this.notificationSettings = notificationSettings;
    this.notificationTitle = notificationTitle;
    this.notifyIcon2 = notifyIcon2;
    this.oreoLayout = oreoLayout;
    this.other = other;
    this.otherLine = otherLine;
    this.otherNav = otherNav;
    this.otherNotificationSettings = otherNotificationSettings;
    this.otherRel = otherRel;
    this.pgBar = pgBar;
    this.pushLayout = pushLayout;
    this.ringIcon = ringIcon;
    this.ringLine = ringLine;
    this.ringToneDropdown = ringToneDropdown;
    this.ringtoneIcon = ringtoneIcon;
    this.ringtoneLayout = ringtoneLayout;
    this.ringtoneName = ringtoneName;
    this.ringtoneSelector = ringtoneSelector;
    this.setNotification = setNotification;
    this.tfa = tfa;
    this.tfaLine = tfaLine;
    this.tfaNav = tfaNav;
    this.tfaRel = tfaRel;
    this.trouble = trouble;
    this.troubleLine = troubleLine;
    this.troubleNav = troubleNav;
    this.troubleRel = troubleRel;
    this.up = up;
    this.upLine = upLine;
    this.upNav = upNav;
    this.upRel = upRel;
    this.vibrateCheckOff = vibrateCheckOff;
    this.vibrateCheckOn = vibrateCheckOn;
    this.vibrateLayout = vibrateLayout;
    this.vibrateSelector = vibrateSelector;
    this.vibrationLine = vibrationLine;
  }

  /**
   * Returns the view that bind received, typed as ConstraintLayout because bind casts it to that
   * type before construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no parent to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false is passed on purpose. The parent is used only to build layout params for the root,
    // and this call returns the inflated layout root itself, which is what bind needs. With true,
    // the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.dashboard_notification_setting, parent, false);
    // Attaching is done here instead of by the inflater. When attachToParent is true, parent must
    // be non-null, or addView has no object to run on.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths go through the same checks as a direct bind call, so a layout that lacks
    // a required id fails here, right after inflation.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout that contains a view for every id below. The lookups
   * search beneath rootView, and a binding is built only when every one of them succeeds.
   */
  @NonNull
  public static DashboardNotificationSettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The id is set before each lookup so that, on a break, it still names the view that was not
      // found. For example, if bundleNotificationCheck is found but critical is not, id holds
      // R.id.critical when the break runs, and the exception names critical.
      id = R.id.bundleNotificationCheck;
      AppCompatCheckBox bundleNotificationCheck = ViewBindings.findChildViewById(rootView, id);
      if (bundleNotificationCheck == null) {
        break missingId;
      }

      id = R.id.critical;
      AppCompatTextView critical = ViewBindings.findChildViewById(rootView, id);
      if (critical == null) {
        break missingId;
      }

      id = R.id.critical_line;
      View criticalLine = ViewBindings.findChildViewById(rootView, id);
      if (criticalLine == null) {
        break missingId;
      }

      id = R.id.critical_nav;
      AppCompatImageView criticalNav = ViewBindings.findChildViewById(rootView, id);
      if (criticalNav == null) {
        break missingId;
      }

      id = R.id.critical_rel;
      RelativeLayout criticalRel = ViewBindings.findChildViewById(rootView, id);
      if (criticalRel == null) {
        break missingId;
      }

      id = R.id.down;
      AppCompatTextView down = ViewBindings.findChildViewById(rootView, id);
      if (down == null) {
        break missingId;
      }

      id = R.id.down_line;
      View downLine = ViewBindings.findChildViewById(rootView, id);
      if (downLine == null) {
        break missingId;
      }

      id = R.id.down_nav;
      AppCompatImageView downNav = ViewBindings.findChildViewById(rootView, id);
      if (downNav == null) {
        break missingId;
      }

      id = R.id.down_rel;
      RelativeLayout downRel = ViewBindings.findChildViewById(rootView, id);
      if (downRel == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      // The included toolbar is found as a plain View because the next step wraps it, not because
      // its type is unknown.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Runs as soon as the toolbar view is found, before any later lookup. Anything
      // ToolbarBinding.bind throws therefore escapes before the remaining views are checked, and
      // it does not pass through the missingId path.
      ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.manage;
      AppCompatTextView manage = ViewBindings.findChildViewById(rootView, id);
      if (manage == null) {
        break missingId;
      }

      id = R.id.monitor_status;
      AppCompatTextView monitorStatus = ViewBindings.findChildViewById(rootView, id);
      if (monitorStatus == null) {
        break missingId;
      }

      id = R.id.notification_layout;
      LinearLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.notification_note2;
      AppCompatTextView notificationNote2 = ViewBindings.findChildViewById(rootView, id);
      if (notificationNote2 == null) {
        break missingId;
      }

      id = R.id.notification_on_off;
      SwitchCompat notificationOnOff = ViewBindings.findChildViewById(rootView, id);
      if (notificationOnOff == null) {
        break missingId;
      }

      // There is no lookup and no id assignment here, because the root is itself the
      // notificationSettings view. If rootView is not a ConstraintLayout, this cast throws
      // ClassCastException, and only after every earlier lookup has succeeded.
      ConstraintLayout notificationSettings = (ConstraintLayout) rootView;

      id = R.id.notification_title;
      AppCompatTextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.notify_Icon2;
      ImageView notifyIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (notifyIcon2 == null) {
        break missingId;
      }

      id = R.id.oreo_layout;
      LinearLayout oreoLayout = ViewBindings.findChildViewById(rootView, id);
      if (oreoLayout == null) {
        break missingId;
      }

      id = R.id.other;
      AppCompatTextView other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.other_line;
      View otherLine = ViewBindings.findChildViewById(rootView, id);
      if (otherLine == null) {
        break missingId;
      }

      id = R.id.other_nav;
      AppCompatImageView otherNav = ViewBindings.findChildViewById(rootView, id);
      if (otherNav == null) {
        break missingId;
      }

      id = R.id.other_notification_settings;
      LinearLayout otherNotificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (otherNotificationSettings == null) {
        break missingId;
      }

      id = R.id.other_rel;
      RelativeLayout otherRel = ViewBindings.findChildViewById(rootView, id);
      if (otherRel == null) {
        break missingId;
      }

      id = R.id.pg_bar;
      ProgressBar pgBar = ViewBindings.findChildViewById(rootView, id);
      if (pgBar == null) {
        break missingId;
      }

      id = R.id.push_layout;
      RelativeLayout pushLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushLayout == null) {
        break missingId;
      }

      id = R.id.ring_icon;
      ImageView ringIcon = ViewBindings.findChildViewById(rootView, id);
      if (ringIcon == null) {
        break missingId;
      }

      id = R.id.ring_line;
      View ringLine = ViewBindings.findChildViewById(rootView, id);
      if (ringLine == null) {
        break missingId;
      }

      id = R.id.ring_tone_dropdown;
      ImageView ringToneDropdown = ViewBindings.findChildViewById(rootView, id);
      if (ringToneDropdown == null) {
        break missingId;
      }

      id = R.id.ringtone_icon;
      ImageView ringtoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (ringtoneIcon == null) {
        break missingId;
      }

      id = R.id.ringtone_layout;
      LinearLayout ringtoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (ringtoneLayout == null) {
        break missingId;
      }

      id = R.id.ringtone_name;
      AppCompatTextView ringtoneName = ViewBindings.findChildViewById(rootView, id);
      if (ringtoneName == null) {
        break missingId;
      }

      id = R.id.ringtone_selector;
      RelativeLayout ringtoneSelector = ViewBindings.findChildViewById(rootView, id);
      if (ringtoneSelector == null) {
        break missingId;
      }

      id = R.id.set_notification;
      RelativeLayout setNotification = ViewBindings.findChildViewById(rootView, id);
      if (setNotification == null) {
        break missingId;
      }

      id = R.id.tfa;
      AppCompatTextView tfa = ViewBindings.findChildViewById(rootView, id);
      if (tfa == null) {
        break missingId;
      }

      id = R.id.tfa_line;
      View tfaLine = ViewBindings.findChildViewById(rootView, id);
      if (tfaLine == null) {
        break missingId;
      }

      id = R.id.tfa_nav;
      AppCompatImageView tfaNav = ViewBindings.findChildViewById(rootView, id);
      if (tfaNav == null) {
        break missingId;
      }

      id = R.id.tfa_rel;
      RelativeLayout tfaRel = ViewBindings.findChildViewById(rootView, id);
      if (tfaRel == null) {
        break missingId;
      }

      id = R.id.trouble;
      AppCompatTextView trouble = ViewBindings.findChildViewById(rootView, id);
      if (trouble == null) {
        break missingId;
      }

      id = R.id.trouble_line;
      View troubleLine = ViewBindings.findChildViewById(rootView, id);
      if (troubleLine == null) {
        break missingId;
      }

      id = R.id.trouble_nav;
      AppCompatImageView troubleNav = ViewBindings.findChildViewById(rootView, id);
      if (troubleNav == null) {
        break missingId;
      }

      id = R.id.trouble_rel;
      RelativeLayout troubleRel = ViewBindings.findChildViewById(rootView, id);
      if (troubleRel == null) {
        break missingId;
      }

      id = R.id.up;
      AppCompatTextView up = ViewBindings.findChildViewById(rootView, id);
      if (up == null) {
        break missingId;
      }

      id = R.id.up_line;
      View upLine = ViewBindings.findChildViewById(rootView, id);
      if (upLine == null) {
        break missingId;
      }

      id = R.id.up_nav;
      AppCompatImageView upNav = ViewBindings.findChildViewById(rootView, id);
      if (upNav == null) {
        break missingId;
      }

      id = R.id.up_rel;
      RelativeLayout upRel = ViewBindings.findChildViewById(rootView, id);
      if (upRel == null) {
        break missingId;
      }

      id = R.id.vibrate_check_off;
      AppCompatImageView vibrateCheckOff = ViewBindings.findChildViewById(rootView, id);
      if (vibrateCheckOff == null) {
        break missingId;
      }

      id = R.id.vibrate_check_on;
      AppCompatImageView vibrateCheckOn = ViewBindings.findChildViewById(rootView, id);
      if (vibrateCheckOn == null) {
        break missingId;
      }

      id = R.id.vibrate_layout;
      LinearLayout vibrateLayout = ViewBindings.findChildViewById(rootView, id);
      if (vibrateLayout == null) {
        break missingId;
      }

      id = R.id.vibrate_selector;
      RelativeLayout vibrateSelector = ViewBindings.findChildViewById(rootView, id);
      if (vibrateSelector == null) {
        break missingId;
      }

      id = R.id.vibration_line;
      View vibrationLine = ViewBindings.findChildViewById(rootView, id);
      if (vibrationLine == null) {
        break missingId;
      }

      // This repeats the cast from the notificationSettings step, which has already succeeded by
      // this point, so it cannot fail here. It is reached only when all lookups return non-null.
      return new DashboardNotificationSettingBinding((ConstraintLayout) rootView,
          bundleNotificationCheck, critical, criticalLine, criticalNav, criticalRel, down, downLine,
          downNav, downRel, binding_includeToolbar, line1, manage, monitorStatus,
          notificationLayout, notificationNote2, notificationOnOff, notificationSettings,
          notificationTitle, notifyIcon2, oreoLayout, other, otherLine, otherNav,
          otherNotificationSettings, otherRel, pgBar, pushLayout, ringIcon, ringLine,
          ringToneDropdown, ringtoneIcon, ringtoneLayout, ringtoneName, ringtoneSelector,
          setNotification, tfa, tfaLine, tfaNav, tfaRel, trouble, troubleLine, troubleNav,
          troubleRel, up, upLine, upNav, upRel, vibrateCheckOff, vibrateCheckOn, vibrateLayout,
          vibrateSelector, vibrationLine);
    }
    // Reached only through a break, so id holds the first missing view's id. getResourceName turns
    // it into the package:type/entry form, which the message then shows.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing critical view gives "Missing required view with ID: " followed by the
    // name ending in id/critical. The exception type is NullPointerException, so callers that
    // catch that type also catch this one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
