/*
 * Makes the resizable variant of the alarm widget by supplying its own UI and its own added and
 * deleted event names to the AlarmWidget base class. The base class calls these overrides.
 */
package com.adventnet.webmon.android.widget;

import androidx.glance.appwidget.GlanceAppWidget;

import com.adventnet.webmon.android.util.AppticsEventDetails;

public final class ResizableAlarmWidget extends AlarmWidget {
    private final String widgetAddedEvent = AppticsEventDetails.Resizable_Widget_Added;
    private final String widgetDeletedEvent = AppticsEventDetails.Resizable_Widget_Deleted;

    @Override
    public GlanceAppWidget getGlanceAppWidget() {
        // Returns a fresh ResizableAlarmWidgetUI on every call.
        return new ResizableAlarmWidgetUI();
    }

    @Override
    protected String getWidgetAddedEvent() {
        // The resizable widget's own event names, so its add and delete events are reported apart
        // from those of the base alarm widget.
        return this.widgetAddedEvent;
    }

    @Override
    protected String getWidgetDeletedEvent() {
        return this.widgetDeletedEvent;
    }
}
