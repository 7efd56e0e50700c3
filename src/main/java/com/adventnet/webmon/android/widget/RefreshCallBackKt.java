/*
 * Holds the one action-parameter key, named "widget", that refresh actions pass along.
 */
package com.adventnet.webmon.android.widget;

import androidx.glance.action.ActionParameters;

public abstract class RefreshCallBackKt {
    private static final ActionParameters.Key isAlarmWidget = new ActionParameters.Key("widget");

    /**
     * The getter returns the key itself, not a flag value.
     */
    public static final ActionParameters.Key isAlarmWidget() {
        return isAlarmWidget;
    }
}
