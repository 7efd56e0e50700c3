/*
 * Public, reassignable string holding SplashViewModel's package-qualified class name.
 */
package com.adventnet.webmon.android.ui.splash;

public abstract class SplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.adventnet.webmon.android.ui.splash.SplashViewModel";
}
