/*
 * Returns true every time, with no input and no state.
 */
package com.adventnet.webmon.android.ui.splash;

public abstract class SplashViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
