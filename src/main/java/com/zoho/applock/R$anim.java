/*
 * Holds int constants for two animation names, read statically.
 */
package com.zoho.applock;

public abstract class R$anim {
  public static final int shake_right_left = 0x7f01003e;

  public static final int slide_up_animation = 0x7f010040;
}
