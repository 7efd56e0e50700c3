// Stand-in for com.zoho.charts.plot.recognizer.ScrollEventRecognizer (chart library class missing from the tree): state of a scroll gesture: distance since the last event and fling velocity.
package com.zoho.charts.plot.recognizer;

public class ScrollEventRecognizer extends EventRecognizer {
    public float distanceX, distanceY;
    public float velocityX, velocityY;
}
