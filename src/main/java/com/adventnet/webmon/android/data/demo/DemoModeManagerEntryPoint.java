/*
 * Hilt entry point installed in the singleton component. Code that is not injected can fetch the
 * UserSettings binding through it.
 */
package com.adventnet.webmon.android.data.demo;

import com.adventnet.webmon.android.util.UserSettings;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@EntryPoint
@InstallIn(SingletonComponent.class)
public interface DemoModeManagerEntryPoint {
    UserSettings userSettings();
}
