// Stand-in for com.zoho.charts.plot.listener.ChartTouchListener (chart library class missing from the tree):
// turns touches on the plot into the chart's tap, double tap, long press, scroll and pinch events,
// passing the shape under the touch and a recognizer with the gesture's state to each handler.
package com.zoho.charts.plot.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.recognizer.PinchEventRecognizer;
import com.zoho.charts.plot.recognizer.ScrollEventRecognizer;
import com.zoho.charts.plot.recognizer.EventRecognizer;
import com.zoho.charts.shape.IShape;

public class ChartTouchListener extends TouchListenerBase {

    private final ZChart chart;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final ScrollEventRecognizer scrollRecognizer = new ScrollEventRecognizer();
    private final PinchEventRecognizer pinchRecognizer = new PinchEventRecognizer();
    private final EventRecognizer tapRecognizer = new EventRecognizer() { };
    private boolean scrolling = false;
    private MotionEvent current;

    public ChartTouchListener(final ZChart chart, float minScrollDistance) {
        this.chart = chart;
        gestureDetector = new GestureDetector(chart.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                tapRecognizer.state = GestureState.END;
                chart.tapEventListener.onEvent(e, shapeAt(e), chart, tapRecognizer);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                tapRecognizer.state = GestureState.END;
                chart.doubleTapEventListener.onEvent(e, shapeAt(e), chart, tapRecognizer);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                tapRecognizer.state = GestureState.BEGIN;
                chart.longPressEventListener.onEvent(e, shapeAt(e), chart, tapRecognizer);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollRecognizer.state = scrolling ? GestureState.CHANGED : GestureState.BEGIN;
                scrolling = true;
                scrollRecognizer.distanceX = -distanceX;
                scrollRecognizer.distanceY = -distanceY;
                chart.scrollEventListener.onEvent(e2, null, chart, scrollRecognizer);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scrollRecognizer.velocityX = velocityX;
                scrollRecognizer.velocityY = velocityY;
                return false;
            }
        });
        scaleDetector = new ScaleGestureDetector(chart.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                pinchRecognizer.state = GestureState.BEGIN;
                pinchRecognizer.scale = 1f;
                chart.pinchEventListener.onEvent(current, null, chart, pinchRecognizer);
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                pinchRecognizer.state = GestureState.CHANGED;
                pinchRecognizer.scale = detector.getScaleFactor();
                chart.pinchEventListener.onEvent(current, null, chart, pinchRecognizer);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                pinchRecognizer.state = GestureState.END;
                chart.pinchEventListener.onEvent(current, null, chart, pinchRecognizer);
            }
        });
    }

    private IShape shapeAt(MotionEvent e) {
        return chart.getShapeByTouchPoint(e.getX(), e.getY());
    }

    @Override
    public boolean onTouch(ZChart chart, MotionEvent event) {
        current = event;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downActionConsumed = true;
        }
        scaleDetector.onTouchEvent(event);
        boolean handled = gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (scrolling) {
                scrollRecognizer.state = GestureState.END;
                chart.scrollEventListener.onEvent(event, null, chart, scrollRecognizer);
                scrollRecognizer.velocityX = 0;
                scrollRecognizer.velocityY = 0;
            }
            scrolling = false;
            downActionConsumed = false;
            if (chart.getParent() != null) {
                chart.getParent().requestDisallowInterceptTouchEvent(false);
            }
        } else if (scrolling && chart.getParent() != null) {
            chart.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || downActionConsumed;
    }
}
