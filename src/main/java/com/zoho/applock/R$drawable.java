/*
 * Holds int constants for five drawable names, read statically. Their values rise in alphabetical
 * order of name.
 */
package com.zoho.applock;

public abstract class R$drawable {
  public static final int bg_curved = 0x7f0800a2;

  public static final int circle_filled = 0x7f0800af;

  public static final int circled_unfilled = 0x7f0800b2;

  public static final int ic_back_arrow_24dp = 0x7f080130;

  public static final int redcircle = 0x7f0802b4;
}
