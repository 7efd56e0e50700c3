/*
 * Plot object for a waterfall chart that wraps a single PlotSeries. It hands drawing to that
 * series and finds the shape bound to a given data object by scanning the series' shapes.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

public class WaterFallPlotObject extends DataPlotObject {

    public PlotSeries getWaterFallSeries() {
        return plotSeries;
    }

    public void setWaterFallSeries(PlotSeries plotSeries) {
        this.plotSeries = plotSeries;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if(plotSeries != null) {
            plotSeries.draw(canvas, paint);
        }
    }

    @Override
    public IShape getShapeForObject(Object data) {

        if(plotSeries != null && plotSeries.getShapeList() != null) {
            // The scan compares data by reference and returns the first hit. It gives null when
            // the series or its list is missing or nothing matches. Each element must be an
            // AbstractShape, or the cast throws.
            for(IShape s : (List<IShape>) plotSeries.getShapeList()) {
                AbstractShape shape = (AbstractShape)s;
                if(shape.getData() == data) {
                    return shape;
                }
            }
        }

        return null;
    }
}
