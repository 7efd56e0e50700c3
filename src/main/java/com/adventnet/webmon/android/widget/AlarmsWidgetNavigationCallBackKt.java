/*
 * Holds the two parameter keys that alarm widget navigation actions use to pass the selected
 * entity and the widget status.
 */
package com.adventnet.webmon.android.widget;

import androidx.glance.action.ActionParameters;

public abstract class AlarmsWidgetNavigationCallBackKt {
    /**
     * Each key is created once and shared through its getter, so the code that sets a parameter
     * and the code that reads it use the same key name.
     */
    private static final ActionParameters.Key alarmWidgetEntity = new ActionParameters.Key("Entity");
    private static final ActionParameters.Key widgetStatus = new ActionParameters.Key("AlarmWidgetStatus");

    public static final ActionParameters.Key getAlarmWidgetEntity() {
        return alarmWidgetEntity;
    }

    public static final ActionParameters.Key getWidgetStatus() {
        return widgetStatus;
    }
}
