/*
 * Dagger provider that creates a new RemoteDataSource on each get. It resolves UrlUtils,
 * AuthenticationHelper and ZPreferenceUtils from the three wrapped providers and passes them in
 * that order. create is the only way to obtain a factory because the constructor is private.
 */
package com.adventnet.webmon.android.data.network;

import com.adventnet.webmon.android.util.UrlUtils;
import com.adventnet.webmon.android.util.ZPreferenceUtils;

import dagger.internal.Provider;

public final class RemoteDataSource_Factory implements Provider<RemoteDataSource> {
  private final Provider<UrlUtils> urlUtilsProvider;

  private final Provider<AuthenticationHelper> authenticationHelperProvider;

  private final Provider<ZPreferenceUtils> zPreferenceUtilsProvider;

  private RemoteDataSource_Factory(Provider<UrlUtils> urlUtilsProvider,
      Provider<AuthenticationHelper> authenticationHelperProvider,
      Provider<ZPreferenceUtils> zPreferenceUtilsProvider) {
    this.urlUtilsProvider = urlUtilsProvider;
    this.authenticationHelperProvider = authenticationHelperProvider;
    this.zPreferenceUtilsProvider = zPreferenceUtilsProvider;
  }

  @Override
  public RemoteDataSource get() {
    // Each call resolves all three providers again. The AuthenticationHelper may itself come from
    // AuthenticationHelper_Factory, which builds a new one per get unless a scope caches it.
    return newInstance(urlUtilsProvider.get(), authenticationHelperProvider.get(), zPreferenceUtilsProvider.get());
  }

  public static RemoteDataSource_Factory create(Provider<UrlUtils> urlUtilsProvider,
      Provider<AuthenticationHelper> authenticationHelperProvider,
      Provider<ZPreferenceUtils> zPreferenceUtilsProvider) {
    return new RemoteDataSource_Factory(urlUtilsProvider, authenticationHelperProvider, zPreferenceUtilsProvider);
  }

  /**
   * Builds a data source directly from values that are already resolved. The order of its
   * arguments must match the RemoteDataSource constructor.
   */
  public static RemoteDataSource newInstance(UrlUtils urlUtils,
      AuthenticationHelper authenticationHelper, ZPreferenceUtils zPreferenceUtils) {
    return new RemoteDataSource(urlUtils, authenticationHelper, zPreferenceUtils);
  }
}
