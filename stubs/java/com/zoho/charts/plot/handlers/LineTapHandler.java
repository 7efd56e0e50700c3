// Stand-in for com.zoho.charts.plot.handlers.LineTapHandler (chart library class missing from the tree): base tap handler of line charts; subclasses decide what a tap selects.
package com.zoho.charts.plot.handlers;

import android.view.MotionEvent;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.recognizer.EventRecognizer;
import com.zoho.charts.shape.IShape;

public class LineTapHandler implements ChartEventListener.Handler {
    @Override
    public void execute(MotionEvent ev, IShape shape, ZChart chart, EventRecognizer eventRecognizer) {
    }
}
