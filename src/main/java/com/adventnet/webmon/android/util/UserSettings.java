package com.adventnet.webmon.android.util;

import kotlinx.coroutines.flow.StateFlow;

public interface UserSettings {

    // application theme states
    public AppTheme getTheme();

    // listen for theme changes trigger
    public StateFlow<AppTheme> getThemeStream();

    // set application theme
    public void setTheme(AppTheme theme);

}
