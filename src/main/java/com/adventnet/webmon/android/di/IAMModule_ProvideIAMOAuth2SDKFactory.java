/*
 * Supplies the IAMOAuth2SDK through IAMModule's singleton; checkNotNullFromProvides throws instead
 * of passing on a null SDK built from the given Context.
 */
package com.adventnet.webmon.android.di;

import android.content.Context;

import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class IAMModule_ProvideIAMOAuth2SDKFactory implements Provider {
  public static IAMOAuth2SDK provideIAMOAuth2SDK(Context context) {
    return Preconditions.checkNotNullFromProvides(IAMModule.INSTANCE.provideIAMOAuth2SDK(context));
  }
}
