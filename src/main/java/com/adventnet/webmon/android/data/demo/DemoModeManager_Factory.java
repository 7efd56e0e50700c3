/*
 * Dagger provider for DemoModeManager. It keeps five providers, and on each get it pulls one value
 * from each and passes them, in constructor order, to a new DemoModeManager. The constructor is
 * private, so the static create is the only way to obtain a factory. newInstance builds a manager
 * directly from values that are already resolved, so the argument order of create, newInstance and
 * the DemoModeManager constructor must stay in step.
 */
package com.adventnet.webmon.android.data.demo;

import android.content.Context;

import com.adventnet.webmon.android.util.UrlUtils;
import com.adventnet.webmon.android.util.UserSettings;
import com.adventnet.webmon.android.util.ZPreferenceUtils;

import dagger.internal.Provider;

public final class DemoModeManager_Factory implements Provider<DemoModeManager> {
  private final Provider<Context> appContextProvider;

  private final Provider<ZPreferenceUtils> zPreferenceUtilsProvider;

  private final Provider<UrlUtils> urlUtilsProvider;

  private final Provider<DemoBootstrap> bootstrapProvider;

  /**
   * This provider supplies UserSettings; its value fills the constructor's themeSettings
   * parameter.
   */
  private final Provider<UserSettings> themeSettingsProvider;

  private DemoModeManager_Factory(Provider<Context> appContextProvider,
      Provider<ZPreferenceUtils> zPreferenceUtilsProvider, Provider<UrlUtils> urlUtilsProvider,
      Provider<DemoBootstrap> bootstrapProvider, Provider<UserSettings> themeSettingsProvider) {
    this.appContextProvider = appContextProvider;
    this.zPreferenceUtilsProvider = zPreferenceUtilsProvider;
    this.urlUtilsProvider = urlUtilsProvider;
    this.bootstrapProvider = bootstrapProvider;
    this.themeSettingsProvider = themeSettingsProvider;
  }

  @Override
  public DemoModeManager get() {
    // Every get calls all five providers again. Whether the arguments are shared or fresh depends
    // on those providers' scopes, not on this factory.
    return newInstance(appContextProvider.get(), zPreferenceUtilsProvider.get(), urlUtilsProvider.get(), bootstrapProvider.get(), themeSettingsProvider.get());
  }

  public static DemoModeManager_Factory create(Provider<Context> appContextProvider,
      Provider<ZPreferenceUtils> zPreferenceUtilsProvider, Provider<UrlUtils> urlUtilsProvider,
      Provider<DemoBootstrap> bootstrapProvider, Provider<UserSettings> themeSettingsProvider) {
    return new DemoModeManager_Factory(appContextProvider, zPreferenceUtilsProvider, urlUtilsProvider, bootstrapProvider, themeSettingsProvider);
  }

  public static DemoModeManager newInstance(Context appContext, ZPreferenceUtils zPreferenceUtils,
      UrlUtils urlUtils, DemoBootstrap bootstrap, UserSettings themeSettings) {
    return new DemoModeManager(appContext, zPreferenceUtils, urlUtils, bootstrap, themeSettings);
  }
}
