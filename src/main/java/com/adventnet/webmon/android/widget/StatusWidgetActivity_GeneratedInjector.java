/*
 * Declares one method that takes a StatusWidgetActivity to inject into.
 */
package com.adventnet.webmon.android.widget;

public interface StatusWidgetActivity_GeneratedInjector {
    void injectStatusWidgetActivity(StatusWidgetActivity statusWidgetActivity);
}
