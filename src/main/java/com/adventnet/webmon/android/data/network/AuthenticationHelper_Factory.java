/*
 * Dagger provider that creates a new AuthenticationHelper on each get. It pulls the
 * ApplicationClass and the ZPreferenceUtils from the two wrapped providers at call time and passes
 * them in that order. create is the only way to obtain a factory because the constructor is
 * private. newInstance builds a helper directly from values that are already resolved.
 */
package com.adventnet.webmon.android.data.network;

import com.adventnet.webmon.android.ApplicationClass;
import com.adventnet.webmon.android.util.ZPreferenceUtils;

import dagger.internal.Provider;

public final class AuthenticationHelper_Factory implements Provider<AuthenticationHelper> {
  private final Provider<ApplicationClass> applicationProvider;

  private final Provider<ZPreferenceUtils> zPreferenceUtilsProvider;

  private AuthenticationHelper_Factory(Provider<ApplicationClass> applicationProvider,
      Provider<ZPreferenceUtils> zPreferenceUtilsProvider) {
    this.applicationProvider = applicationProvider;
    this.zPreferenceUtilsProvider = zPreferenceUtilsProvider;
  }

  @Override
  public AuthenticationHelper get() {
    // Both providers are queried on every call, so whether the instances are shared is decided by
    // their scopes.
    return newInstance(applicationProvider.get(), zPreferenceUtilsProvider.get());
  }

  public static AuthenticationHelper_Factory create(
      Provider<ApplicationClass> applicationProvider,
      Provider<ZPreferenceUtils> zPreferenceUtilsProvider) {
    return new AuthenticationHelper_Factory(applicationProvider, zPreferenceUtilsProvider);
  }

  public static AuthenticationHelper newInstance(ApplicationClass application,
      ZPreferenceUtils zPreferenceUtils) {
    return new AuthenticationHelper(application, zPreferenceUtils);
  }
}
