/*
 * Wraps one plot series, held in the field inherited from DataPlotObject, so that drawing and
 * selection lookup both pass through to it; with a null series, nothing is drawn and no shape is
 * found.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

public class LinePlotObject extends DataPlotObject {

    public PlotSeries getLineSeries() {
        return plotSeries;
    }

    public void setLineSeries(PlotSeries plotSeries) {
        this.plotSeries = plotSeries;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if(plotSeries != null) {
            plotSeries.draw(canvas, paint);
        }
    }

    @Override
    public IShape getShapeForObject(Object selectedEntry) {

        IShape selectedShape = null;

        if(plotSeries != null && plotSeries.getShapeList() != null) {
            for(IShape shape : (Iterable<IShape>) plotSeries.getShapeList()) {
                // Compares by reference, not equals, so only the exact data object stored on a
                // shape selects it, and the first match wins.
                if(((AbstractShape)shape).getData() == selectedEntry) {
                    selectedShape = shape;
                    break;
                }
            }
        }

        return selectedShape;
    }
}
