/*
 * Supplies the AppDatabase by delegating to DatabaseModule's singleton; checkNotNullFromProvides
 * throws instead of handing a null database to whatever requested it.
 */
package com.adventnet.webmon.android.di;

import android.content.Context;

import com.adventnet.webmon.android.data.db.AppDatabase;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class DatabaseModule_ProvideDatabaseFactory implements Provider {
  public static AppDatabase provideDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDatabase(context));
  }
}
