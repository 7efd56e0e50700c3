// Stand-in for com.zoho.charts.plot.listener.GestureState (chart library class missing from the tree): phase of a touch gesture.
package com.zoho.charts.plot.listener;

public enum GestureState {
    BEGIN,
    CHANGED,
    END
}
