/*
 * Abstract base whose only member is a public GestureState field for subclasses.
 */
package com.zoho.charts.plot.recognizer;

import com.zoho.charts.plot.listener.GestureState;

public abstract class EventRecognizer {
    public GestureState state;

}
