/*
 * Wraps one plot series as a drawable plot object, drawing the series when present and finding the
 * shape that carries a given data object.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

public class AreaRangePlotObject extends DataPlotObject {


    public PlotSeries getAreaRangeSeries() {
        return plotSeries;
    }

    public void setAreaRangeSeries(PlotSeries plotSeries) {
        this.plotSeries = plotSeries;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (plotSeries != null) {
            plotSeries.draw(canvas, paint);
        }

    }

    @Override
    public IShape getShapeForObject(Object data) {
        if (plotSeries != null && plotSeries.getShapeList() != null) {
            for (IShape shape : (List<IShape>) plotSeries.getShapeList()) {
                AbstractShape area = (AbstractShape) shape;
                if (area.getData() == data) {
                    return area;
                }

            }
        }
        return null;
    }

}
