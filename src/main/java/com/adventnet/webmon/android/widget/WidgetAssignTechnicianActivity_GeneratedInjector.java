/*
 * Declares one method that takes a WidgetAssignTechnicianActivity to inject into.
 */
package com.adventnet.webmon.android.widget;

public interface WidgetAssignTechnicianActivity_GeneratedInjector {
    void injectWidgetAssignTechnicianActivity(WidgetAssignTechnicianActivity widgetAssignTechnicianActivity);
}
