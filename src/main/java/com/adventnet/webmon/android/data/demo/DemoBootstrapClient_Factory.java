/*
 * Dagger provider that builds a new DemoBootstrapClient on every get, reading the Context from the
 * wrapped provider at that moment. The constructor is private, so create is the only way to obtain
 * a factory.
 */
package com.adventnet.webmon.android.data.demo;

import android.content.Context;

import dagger.internal.Provider;

public final class DemoBootstrapClient_Factory implements Provider<DemoBootstrapClient> {
  private final Provider<Context> appContextProvider;

  private DemoBootstrapClient_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DemoBootstrapClient get() {
    return newInstance(appContextProvider.get());
  }

  public static DemoBootstrapClient_Factory create(Provider<Context> appContextProvider) {
    return new DemoBootstrapClient_Factory(appContextProvider);
  }

  /**
   * Builds a client straight from an already-resolved Context, without going through any provider.
   */
  public static DemoBootstrapClient newInstance(Context appContext) {
    return new DemoBootstrapClient(appContext);
  }
}
