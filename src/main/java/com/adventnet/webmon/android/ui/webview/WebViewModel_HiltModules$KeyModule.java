/*
 * Returns true every time, with no input and no state.
 */
package com.adventnet.webmon.android.ui.webview;

public abstract class WebViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
