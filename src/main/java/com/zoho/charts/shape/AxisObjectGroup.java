/*
 * Holds the list of AxisObjects for a chart and passes drawing, grid drawing and touch lookup to
 * each of them in list order.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.List;

public class AxisObjectGroup {
    private List axesList = null;

    public void setAxesList(List axesList) {
        this.axesList = axesList;
    }

    public List getAxesList() {
        return axesList;
    }

    public void draw(Canvas canvas, Paint paint) {

        if (axesList != null) {
            for (AxisObject axis : (List<AxisObject>) axesList) {
                axis.draw(canvas, paint);
            }
        }
    }

    public void drawGridLines(Canvas canvas, Paint paint) {

        if (axesList != null) {
            for (AxisObject axis : (List<AxisObject>) axesList) {
                axis.drawGridLines(canvas, paint);
            }
        }
    }

    /**
     * Returns the first axis in list order whose bound contains the touch; every axis needs a
     * non-null bound, since getBound() is dereferenced.
     */
    public AxisObject getAxisObjectForTouchPoint(MotionEvent e) {

        if (axesList != null) {
            for (AxisObject axisObject : (List<AxisObject>) axesList) {
                if (axisObject.getBound().contains(e.getX(), e.getY())) {
                    return axisObject;
                }
            }
        }

        return null;
    }

}
