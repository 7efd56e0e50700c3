package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

public class BarPlotObject extends DataPlotObject {

    /**
     * Returns the PlotSeries of this BarPlotObject
     *
     * @return the plot series
     */
    public PlotSeries getBarSeries() {
        return plotSeries;
    }

    /**
     * Sets the PlotSeries of this BarPlotObject
     *
     * @param barSeries the bar series
     */
    public void setBarSeries(PlotSeries barSeries) {
        this.plotSeries = barSeries;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // A null series draws nothing and does not throw.
        if (plotSeries != null) plotSeries.draw(canvas, paint);
    }

    @Override
    public IShape getShapeForObject(Object object) {
        // Matches by identity (==), not equals(), and returns the first shape whose data is this
        // exact object. Returns null when there is no series, no shape list or no match.
        if (plotSeries != null && plotSeries.getShapeList() != null) {
            for (AbstractShape shape : (List<AbstractShape>) plotSeries.getShapeList()) {
                if (shape.getData() == object) {
                    return shape;
                }
            }
        }
        return null;
    }
}
