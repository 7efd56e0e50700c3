/*
 * Holds the parameter keys for navigation actions that carry a monitor name and a flag for a tap
 * on the resizable widget.
 */
package com.adventnet.webmon.android.widget;

import androidx.glance.action.ActionParameters;

public abstract class NavigationCallBackKt {
    private static final ActionParameters.Key monitorName = new ActionParameters.Key("monitorName");
    /**
     * The code that writes this parameter and the code that reads it both get this same instance
     * from its getter.
     */
    private static final ActionParameters.Key fromResizableWidget = new ActionParameters.Key("fromResizableWidget");

    public static final ActionParameters.Key getMonitorName() {
        return monitorName;
    }

    public static final ActionParameters.Key getFromResizableWidget() {
        return fromResizableWidget;
    }
}
