// Stand-in for com.zoho.charts.plot.recognizer.PinchEventRecognizer (chart library class missing from the tree): state of a pinch gesture: the scale factor since the last event.
package com.zoho.charts.plot.recognizer;

public class PinchEventRecognizer extends EventRecognizer {
    public float scale = 1f;
}
