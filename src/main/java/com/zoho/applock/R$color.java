/*
 * Holds int constants for seven color names, read statically. The capitalized names come first
 * because their values rise in ASCII order of name.
 */
package com.zoho.applock;

public abstract class R$color {
  public static final int Black = 0x7f060000;

  public static final int Red = 0x7f060001;

  public static final int White = 0x7f060002;

  public static final int actionbar_blue = 0x7f06001f;

  public static final int hint_color = 0x7f060105;

  public static final int primaryColor = 0x7f060462;

  public static final int statusbar_blue = 0x7f0604c8;
}
