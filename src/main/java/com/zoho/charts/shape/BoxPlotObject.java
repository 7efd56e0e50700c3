package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class BoxPlotObject extends BarRangePlotObject {

    /**
     * Starts empty and the setter never stores null, so draw() can loop without checks.
     */
    List medianShapes = new ArrayList();

    /**
     * Returns the BoxPlot Series of this BoxPlotObject
     *
     * @return the plot series
     */
    public PlotSeries getBoxPlotSeries() {
        return getBarRangePlotSeries();
    }

    /**
     * Sets the BoxPlot Series of this BoxPlotObject
     *
     * @param plotSeries the plot series
     */
    public void setBoxPlotSeries(PlotSeries plotSeries) {
        setBarRangePlotSeries(plotSeries);
    }

    /**
     * Returns the Median shapes of this BoxPlotObject
     *
     * @return the median shapes
     */
    public List getMedianShapes() {
        return medianShapes;
    }

    /**
     * Sets the Median shapes of this BoxPlotObject
     *
     * @param medianShapes the median shapes
     */
    public void setMedianShapes(List medianShapes) {
        // A null list becomes an empty one rather than being stored.
        if (medianShapes == null) {
            this.medianShapes = new ArrayList();
        } else {
            this.medianShapes = medianShapes;
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The superclass draws the series, whiskers and labels first, so medians are painted on
        // top of the boxes.
        super.draw(canvas, paint);
        for (IShape shape : (List<IShape>)medianShapes) {
            shape.draw(canvas, paint);
        }
    }
}
