// Stand-in for com.zoho.charts.plot.handlers.SimplePanHandler (chart library class missing from the tree): pans the chart plot by the scroll distance.
package com.zoho.charts.plot.handlers;

import android.view.MotionEvent;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.recognizer.EventRecognizer;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.plot.recognizer.ScrollEventRecognizer;

public class SimplePanHandler implements ChartEventListener.Handler {
    @Override
    public void execute(MotionEvent ev, IShape shape, ZChart chart, EventRecognizer eventRecognizer) {
        if (eventRecognizer instanceof ScrollEventRecognizer) {
            chart.scrollPlot(ev, (ScrollEventRecognizer) eventRecognizer);
        }
    }
}
