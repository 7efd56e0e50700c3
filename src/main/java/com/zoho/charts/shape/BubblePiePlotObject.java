/*
 * Wraps one PlotSeries for a bubble-pie chart, drawing it and mapping a data object back to its
 * shape; a null series draws nothing and finds nothing.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

public class BubblePiePlotObject extends DataPlotObject {

    public PlotSeries getBubblePieSeries() {
        return plotSeries;
    }

    public void setBubblePieSeries(PlotSeries plotSeries) {
        this.plotSeries = plotSeries;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (plotSeries != null) plotSeries.draw(canvas, paint);
    }

    @Override
    public IShape getShapeForObject(Object object) {
        if (plotSeries != null && plotSeries.getShapeList() != null) {
            for (AbstractShape abstractShape : ((List<AbstractShape>)(plotSeries.getShapeList()))) {
                // Compared by reference, not equals(), so only the exact data instance stored on a
                // shape matches; the first match in list order wins.
                if (abstractShape.getData() == object) {
                    return abstractShape;
                }
            }
        }
        return null;
    }
}
