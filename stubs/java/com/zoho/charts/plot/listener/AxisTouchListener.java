// Stand-in for com.zoho.charts.plot.listener.AxisTouchListener (chart library class missing from the tree):
// a tap outside the plot on an axis goes to the chart's axis scroll listener with the axis shape under it.
package com.zoho.charts.plot.listener;

import android.view.MotionEvent;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.recognizer.ScrollEventRecognizer;
import com.zoho.charts.shape.AxisObject;
import com.zoho.charts.shape.IShape;

public class AxisTouchListener extends TouchListenerBase {

    private final ScrollEventRecognizer recognizer = new ScrollEventRecognizer();

    public AxisTouchListener(ZChart chart) {
    }

    @Override
    public boolean onTouch(ZChart chart, MotionEvent event) {
        if (chart.axisObjectGroup == null || chart.axisScrollEventListener == null
                || chart.axisScrollEventListener.handler == null) {
            return false;
        }
        AxisObject axisObject = chart.axisObjectGroup.getAxisObjectForTouchPoint(event);
        if (axisObject == null) {
            return false;
        }
        IShape shape = axisObject.getShapeForTouchPoint(event);
        recognizer.state = event.getActionMasked() == MotionEvent.ACTION_DOWN ? GestureState.BEGIN
                : event.getActionMasked() == MotionEvent.ACTION_UP ? GestureState.END : GestureState.CHANGED;
        chart.axisScrollEventListener.onEvent(event, shape, chart, recognizer);
        return true;
    }
}
