/*
 * Wraps one PlotSeries for a funnel chart: drawing goes to the series, and getShapeForObject finds
 * the shape carrying a given data object. A null series draws nothing and finds nothing.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

public class FunnelPlotObject extends DataPlotObject {

    /**
     * Returns the PlotSeries of this FunnelPlotObject
     *
     * @return the plot series
     */
    public PlotSeries getFunnelSeries() {
        return plotSeries;
    }

    /**
     * Sets the PlotSeries of this FunnelPlotObject
     *
     * @param plotSeries the plot series
     */
    public void setFunnelSeries(PlotSeries plotSeries) {
        this.plotSeries = plotSeries;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (getFunnelSeries() == null) {
            return;
        }
        getFunnelSeries().draw(canvas, paint);
    }

    @Override
    public IShape getShapeForObject(Object object) {
        if (plotSeries != null && plotSeries.getShapeList() != null) {
            // Shapes are matched by reference with ==, and the first match in list order wins.
            // Equal but distinct data objects are not found.
            for (AbstractShape abstractShape : ((List<AbstractShape>)plotSeries.getShapeList())) {
                if (abstractShape.getData() == object) {
                    return abstractShape;
                }
            }
        }
        return null;
    }
}
