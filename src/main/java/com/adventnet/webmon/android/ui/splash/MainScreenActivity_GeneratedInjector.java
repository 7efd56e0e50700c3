/*
 * Contract with one method that accepts a MainScreenActivity and returns nothing.
 */
package com.adventnet.webmon.android.ui.splash;

public interface MainScreenActivity_GeneratedInjector {
  void injectMainScreenActivity(MainScreenActivity mainScreenActivity);
}
