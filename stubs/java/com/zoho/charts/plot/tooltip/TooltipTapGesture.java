// Stand-in for com.zoho.charts.plot.tooltip.TooltipTapGesture (chart library class missing from the tree):
// the tooltip's gesture listener; it reports a single tap as handled.
package com.zoho.charts.plot.tooltip;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class TooltipTapGesture extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
