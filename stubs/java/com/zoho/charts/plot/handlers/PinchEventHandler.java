// Stand-in for com.zoho.charts.plot.handlers.PinchEventHandler (chart library class missing from the tree): zooms the chart plot by the pinch scale around the touch point.
package com.zoho.charts.plot.handlers;

import android.view.MotionEvent;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.recognizer.EventRecognizer;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.plot.recognizer.PinchEventRecognizer;
import com.zoho.charts.plot.utils.MPPointF;

public class PinchEventHandler implements ChartEventListener.Handler {
    @Override
    public void execute(MotionEvent ev, IShape shape, ZChart chart, EventRecognizer eventRecognizer) {
        if (eventRecognizer instanceof PinchEventRecognizer && ev != null) {
            MPPointF point = MPPointF.getInstance(ev.getX(), ev.getY());
            chart.performZoom(ev, (PinchEventRecognizer) eventRecognizer, point, 0);
            MPPointF.recycleInstance(point);
        }
    }
}
