package com.adventnet.webmon.android.data.demo;

import com.adventnet.webmon.android.util.UserSettings;

public interface DemoModeManagerEntryPoint {
    /**
     * Hands UserSettings to callers that obtain dependencies through this interface.
     */
    UserSettings userSettings();
}
