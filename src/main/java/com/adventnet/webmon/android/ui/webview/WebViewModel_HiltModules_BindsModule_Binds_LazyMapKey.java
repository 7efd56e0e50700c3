/*
 * Public, reassignable string holding WebViewModel's package-qualified class name.
 */
package com.adventnet.webmon.android.ui.webview;

public abstract class WebViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.adventnet.webmon.android.ui.webview.WebViewModel";
}
