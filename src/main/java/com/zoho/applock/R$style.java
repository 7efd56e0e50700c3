/*
 * Holds one int constant for a theme name, read statically.
 */
package com.zoho.applock;

public abstract class R$style {
  public static final int blueTheme = 0x7f140537;
}
