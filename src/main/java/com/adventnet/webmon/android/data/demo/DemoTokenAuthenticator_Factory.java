/*
 * Dagger provider that creates a new DemoTokenAuthenticator on each get, giving it the
 * DemoModeManager that the wrapped provider returns at that moment. create is the only way to
 * obtain a factory because the constructor is private.
 */
package com.adventnet.webmon.android.data.demo;

import dagger.internal.Provider;

public final class DemoTokenAuthenticator_Factory implements Provider<DemoTokenAuthenticator> {
  private final Provider<DemoModeManager> demoModeManagerProvider;

  private DemoTokenAuthenticator_Factory(Provider<DemoModeManager> demoModeManagerProvider) {
    this.demoModeManagerProvider = demoModeManagerProvider;
  }

  @Override
  public DemoTokenAuthenticator get() {
    // The manager is resolved on each call, not captured once when the factory is created.
    return newInstance(demoModeManagerProvider.get());
  }

  public static DemoTokenAuthenticator_Factory create(
      Provider<DemoModeManager> demoModeManagerProvider) {
    return new DemoTokenAuthenticator_Factory(demoModeManagerProvider);
  }

  public static DemoTokenAuthenticator newInstance(DemoModeManager demoModeManager) {
    return new DemoTokenAuthenticator(demoModeManager);
  }
}
