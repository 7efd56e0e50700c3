package com.adventnet.webmon.android;

/**
 * Binding variable ids of the app's data-binding layouts. The layouts declare no variables, so
 * only _all (any property of an observed object) is defined.
 */
public class BR {
  public static final int _all = 0;
}
