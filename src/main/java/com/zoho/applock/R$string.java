/*
 * Maps text names to int IDs, read statically through this abstract class. Values rise with the
 * ASCII order of the names. So every applock_ entry (from 0x7f130133) comes before every
 * generalsettings_ entry (from 0x7f1302a3).
 */
package com.zoho.applock;

public abstract class R$string {
  public static final int applock_biometric_consent_message = 0x7f130133;

  public static final int applock_biometric_oem_error_message = 0x7f130134;

  public static final int applock_fingerprint_consent_no = 0x7f130136;

  public static final int applock_fingerprint_consent_yes = 0x7f130137;

  /**
   * attempt_remaining and attempts_remaining differ only by one letter and are one apart in value,
   * so a lookup must use the exact name.
   */
  public static final int applock_pin_attempt_remaining = 0x7f13013a;

  public static final int applock_pin_attempts_remaining = 0x7f13013b;

  public static final int generalsettings_applock_attempts_warning_message = 0x7f1302a3;

  public static final int generalsettings_applock_biometric_diaog_title = 0x7f1302a4;

  public static final int generalsettings_applock_biometric_enable_message = 0x7f1302a5;

  public static final int generalsettings_applock_biometric_label_unlockText = 0x7f1302a6;

  public static final int generalsettings_applock_biometric_unlock_button = 0x7f1302a7;

  public static final int generalsettings_applock_cancel = 0x7f1302a8;

  public static final int generalsettings_applock_changePin_button = 0x7f1302a9;

  public static final int generalsettings_applock_confirm_pin = 0x7f1302aa;

  public static final int generalsettings_applock_confirm_pin_error_message = 0x7f1302ab;

  public static final int generalsettings_applock_disable_button = 0x7f1302ac;

  public static final int generalsettings_applock_enable = 0x7f1302ad;

  public static final int generalsettings_applock_enable_button = 0x7f1302ae;

  public static final int generalsettings_applock_enter_new_pin = 0x7f1302af;

  public static final int generalsettings_applock_enter_pin = 0x7f1302b0;

  public static final int generalsettings_applock_enter_your_pin = 0x7f1302b1;

  public static final int generalsettings_applock_fingerprint_diaog_usePin = 0x7f1302b8;

  /**
   * The forgotpin pair sorts with message before title, at 0x7f1302bc and 0x7f1302bd.
   */
  public static final int generalsettings_applock_forgotpin_dialog_message = 0x7f1302bc;

  public static final int generalsettings_applock_forgotpin_dialog_title = 0x7f1302bd;

  public static final int generalsettings_applock_lock_information = 0x7f1302be;

  public static final int generalsettings_applock_lockscreen_forgot = 0x7f1302c0;

  public static final int generalsettings_applock_lockscreen_wrong_pin_message = 0x7f1302c1;

  /**
   * The max_attempts names run dialog_message, dialog_title, then the plain message, at 0x7f1302c2
   * to 0x7f1302c4.
   */
  public static final int generalsettings_applock_max_attempts_dialog_message = 0x7f1302c2;

  public static final int generalsettings_applock_max_attempts_dialog_title = 0x7f1302c3;

  public static final int generalsettings_applock_max_attempts_message = 0x7f1302c4;

  public static final int generalsettings_applock_notification_title_alert = 0x7f1302c5;

  public static final int generalsettings_applock_ok = 0x7f1302c6;

  public static final int generalsettings_applock_pin_changes_success_message = 0x7f1302ca;

  public static final int generalsettings_applock_pin_set_success_message = 0x7f1302cb;

  /**
   * The pin_strength trio (alert_message, choose_newpin, use_anyway) holds consecutive values from
   * 0x7f1302cc to 0x7f1302ce.
   */
  public static final int generalsettings_applock_pin_strength_alert_message = 0x7f1302cc;

  public static final int generalsettings_applock_pin_strength_choose_newpin = 0x7f1302cd;

  public static final int generalsettings_applock_pin_strength_use_anyway = 0x7f1302ce;

  /**
   * The three requirepasscode names sort as afterMoreMinutes, afteroneMinute, immediately, because
   * uppercase M comes before lowercase o. Their values, 0x7f1302cf to 0x7f1302d1, follow that
   * order and not any order of duration.
   */
  public static final int generalsettings_applock_requirepasscode_afterMoreMinutes = 0x7f1302cf;

  public static final int generalsettings_applock_requirepasscode_afteroneMinute = 0x7f1302d0;

  public static final int generalsettings_applock_requirepasscode_immediately = 0x7f1302d1;

  public static final int generalsettings_applock_same_pin_error_message = 0x7f1302d2;

  public static final int generalsettings_applock_title = 0x7f1302d5;

  public static final int generalsettings_applock_turned_off_message = 0x7f1302d9;

  /**
   * perma_lock and temp_lock are separate constants, 0x7f1302da and 0x7f1302db.
   */
  public static final int generalsettings_biometric_perma_lock = 0x7f1302da;

  public static final int generalsettings_biometric_temp_lock = 0x7f1302db;

  public static final int generalsettings_hide_title = 0x7f1302dc;

  public static final int generalsettings_hide_warning = 0x7f1302dd;

  /**
   * The relaunch trio sorts as later, message, now, at 0x7f1302de through 0x7f1302e0.
   */
  public static final int generalsettings_relaunch_later = 0x7f1302de;

  public static final int generalsettings_relaunch_message = 0x7f1302df;

  public static final int generalsettings_relaunch_now = 0x7f1302e0;
}
