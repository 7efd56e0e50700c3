/*
 * Holds int constants for three layout names, read statically, with values rising in name order.
 */
package com.zoho.applock;

public abstract class R$layout {
  public static final int forgot_passcode_dialog = 0x7f0d0170;

  public static final int passcode_lock_screen_activity = 0x7f0d02ea;

  public static final int passcode_settings_activity = 0x7f0d02eb;
}
