// Stand-in for com.zoho.charts.plot.listener.TouchListenerBase (chart library class missing from the tree):
// base of the chart's touch listeners; a listener that took the down event keeps the rest of the gesture.
package com.zoho.charts.plot.listener;

import android.view.MotionEvent;

import com.zoho.charts.plot.charts.ZChart;

public abstract class TouchListenerBase {
    protected boolean downActionConsumed = false;

    public boolean isDownActionConsumed() {
        return downActionConsumed;
    }

    public abstract boolean onTouch(ZChart chart, MotionEvent event);
}
