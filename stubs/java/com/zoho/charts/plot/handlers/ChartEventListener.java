// Stand-in for com.zoho.charts.plot.handlers.ChartEventListener (chart library class missing from the tree): holds the handler the chart runs for one kind of gesture (tap, scroll, pinch, long press...).
package com.zoho.charts.plot.handlers;

import android.view.MotionEvent;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.recognizer.EventRecognizer;
import com.zoho.charts.shape.IShape;

public class ChartEventListener {
    public Handler handler;

    /** What runs for a gesture; the shape is the one under the touch, or null. */
    public interface Handler {
        void execute(MotionEvent ev, IShape shape, ZChart chart, EventRecognizer eventRecognizer);
    }

    public void onEvent(MotionEvent ev, IShape shape, ZChart chart, EventRecognizer eventRecognizer) {
        if (handler != null) {
            handler.execute(ev, shape, chart, eventRecognizer);
        }
    }
}
