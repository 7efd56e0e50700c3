/*
 * Binds the content_notification_settiing layout to typed fields, so callers reach its widgets
 * without repeated lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up each required child by id in a fixed order, wraps the toolbar include in its own
 * ToolbarBinding, and hands all results to the private constructor. If a lookup returns null, bind
 * stops at that view and throws NullPointerException naming its resource id, so an instance exists
 * only with every field filled.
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
 * Holds view references and nothing else. Each inflate or bind call returns a new instance, so
 * calls over different view trees give independent bindings.
 */
public final class ContentNotificationSettiingBinding implements ViewBinding {
  /**
   * This is the same object as notificationSettings: bind casts the root once for that field and
   * again for this one, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox bundleNotificationCheck;

  @NonNull
  public final AppCompatTextView critical;

  /**
   * Typed as plain View, so only View methods are available without a cast; the other line-style
   * fields such as downLine and line1 have the same shape.
   */
  @NonNull
  public final View criticalLine;

  @NonNull
  public final RelativeLayout criticalRel;

  @NonNull
  public final AppCompatImageView detailsView;

  @NonNull
  public final AppCompatImageView detailsView2;

  @NonNull
  public final AppCompatImageView detailsView3;

  @NonNull
  public final AppCompatImageView detailsView4;

  @NonNull
  public final AppCompatTextView down;

  @NonNull
  public final View downLine;

  @NonNull
  public final RelativeLayout downRel;

  /**
   * This is a nested binding rather than a view. It is built by ToolbarBinding.bind on the view
   * found under R.id.includeToolbar, and the included layout's children are reached through its
   * fields.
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
   * This view is not looked up as a child; it is the root view itself, because findChildViewById
   * only searches below the root and would never return it.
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
  public final RelativeLayout troubleRel;

  @NonNull
  public final AppCompatTextView up;

  @NonNull
  public final View upLine;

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
   * Private, so bind is the only way to create an instance. It stores each argument without checks
   * and relies on bind having already rejected nulls.
   */
  private ContentNotificationSettiingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox bundleNotificationCheck, @NonNull AppCompatTextView critical,
      @NonNull View criticalLine, @NonNull RelativeLayout criticalRel,
      @NonNull AppCompatImageView detailsView, @NonNull AppCompatImageView detailsView2,
      @NonNull AppCompatImageView detailsView3, @NonNull AppCompatImageView detailsView4,
      @NonNull AppCompatTextView down, @NonNull View downLine, @NonNull RelativeLayout downRel,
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
      @NonNull RelativeLayout troubleRel, @NonNull AppCompatTextView up, @NonNull View upLine,
      @NonNull RelativeLayout upRel, @NonNull AppCompatImageView vibrateCheckOff,
      @NonNull AppCompatImageView vibrateCheckOn, @NonNull LinearLayout vibrateLayout,
      @NonNull RelativeLayout vibrateSelector, @NonNull View vibrationLine) {
    this.rootView = rootView;
    this.bundleNotificationCheck = bundleNotificationCheck;
    this.critical = critical;
    this.criticalLine = criticalLine;
    this.criticalRel = criticalRel;
    this.detailsView = detailsView;
    this.detailsView2 = detailsView2;
    this.detailsView3 = detailsView3;
    this.detailsView4 = detailsView4;
    this.down = down;
    this.downLine = downLine;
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
    this.troubleRel = troubleRel;
    this.up = up;
    this.upLine = upLine;
    this.upRel = upRel;
    this.vibrateCheckOff = vibrateCheckOff;
    this.vibrateCheckOn = vibrateCheckOn;
    this.vibrateLayout = vibrateLayout;
    this.vibrateSelector = vibrateSelector;
    this.vibrationLine = vibrationLine;
  }

  /**
   * Returns the outermost ConstraintLayout, which is the view to place in a window or parent.
   * Every typed field lies inside it, and notificationSettings is this same view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentNotificationSettiingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the inflater cannot create layout params for the root, so
    // the root's layout_ attributes are dropped until it is added somewhere that supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNotificationSettiingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is requested. Passing parent
    // still lets the inflater build layout params from the root's layout_ attributes, and doing
    // the add separately below means bind receives the new root rather than parent.
    View root = inflater.inflate(R.layout.content_notification_settiing, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so with attachToParent true a missing view throws only after the
    // root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ContentNotificationSettiingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Labeled block used as a jump target: each failed lookup breaks out to the error path after
    // the block and skips the constructor call. Only a run where every lookup succeeds reaches the
    // return inside. The label and the String local named missingId below can share a name because
    // labels have their own namespace.
    missingId: {
      id = R.id.bundleNotificationCheck;
      // findChildViewById returns its generic type unchecked. If the layout has a view with this
      // id but of another class, this assignment throws ClassCastException instead of reaching the
      // missing-view message. The same holds for each typed lookup below.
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
      // Declared as View, so any widget class under critical_line passes here; only a missing id
      // fails.
      View criticalLine = ViewBindings.findChildViewById(rootView, id);
      if (criticalLine == null) {
        break missingId;
      }

      id = R.id.critical_rel;
      RelativeLayout criticalRel = ViewBindings.findChildViewById(rootView, id);
      if (criticalRel == null) {
        break missingId;
      }

      id = R.id.details_View;
      AppCompatImageView detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }

      id = R.id.details_View2;
      AppCompatImageView detailsView2 = ViewBindings.findChildViewById(rootView, id);
      if (detailsView2 == null) {
        break missingId;
      }

      id = R.id.details_View3;
      AppCompatImageView detailsView3 = ViewBindings.findChildViewById(rootView, id);
      if (detailsView3 == null) {
        break missingId;
      }

      id = R.id.details_View4;
      AppCompatImageView detailsView4 = ViewBindings.findChildViewById(rootView, id);
      if (detailsView4 == null) {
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

      id = R.id.down_rel;
      RelativeLayout downRel = ViewBindings.findChildViewById(rootView, id);
      if (downRel == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      // Looked up as a plain View because it is not stored; it only feeds ToolbarBinding.bind on
      // the next step.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Runs straight away, before the remaining lookups, so a failure inside the toolbar's own
      // binding surfaces ahead of any later missing view in this layout.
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

      // Taken from the root by cast, placed here in field order. If the root is not a
      // ConstraintLayout, the ClassCastException happens only after every earlier lookup has
      // passed, so a missing earlier view is reported first.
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

      // Last check. The order of these lookups decides only which view is named when several are
      // absent; on success every field is filled the same way whatever the order.
      id = R.id.vibration_line;
      View vibrationLine = ViewBindings.findChildViewById(rootView, id);
      if (vibrationLine == null) {
        break missingId;
      }

      // Reached only when each lookup above returned non-null. The root is cast again here for
      // rootView, which cannot fail because the same cast already succeeded for
      // notificationSettings.
      return new ContentNotificationSettiingBinding((ConstraintLayout) rootView,
          bundleNotificationCheck, critical, criticalLine, criticalRel, detailsView, detailsView2,
          detailsView3, detailsView4, down, downLine, downRel, binding_includeToolbar, line1,
          manage, monitorStatus, notificationLayout, notificationNote2, notificationOnOff,
          notificationSettings, notificationTitle, notifyIcon2, oreoLayout, other, otherLine,
          otherNav, otherNotificationSettings, otherRel, pgBar, pushLayout, ringIcon, ringLine,
          ringToneDropdown, ringtoneIcon, ringtoneLayout, ringtoneName, ringtoneSelector,
          setNotification, tfa, tfaLine, tfaNav, tfaRel, trouble, troubleLine, troubleRel, up,
          upLine, upRel, vibrateCheckOff, vibrateCheckOn, vibrateLayout, vibrateSelector,
          vibrationLine);
    }
    // Reached only through a break, so id still holds the id whose lookup failed. Worked case: if
    // critical_line is absent, the first two lookups succeed, id is set to R.id.critical_line, its
    // lookup returns null, and getResourceName yields a name of the form package:id/critical_line
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so it passes out of both inflate overloads unchanged, and
    // callers see it when the layout is bound rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
