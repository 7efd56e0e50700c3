/*
 * Holds the series of a line or area chart. Drawing is handed to the series when one is set, and
 * the shape holding a given data object is found by scanning the series' shape list.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

public class LineAreaPlotObject extends DataPlotObject {

    public LineAreaPlotObject() {

        super();
    }

    public PlotSeries getLineSeries() {

        return plotSeries;
    }

    public void setLineSeries(PlotSeries lineSeries) {

        this.plotSeries = lineSeries;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {

        if(plotSeries != null) plotSeries.draw(canvas,paint);
    }

    @Override
    public IShape getShapeForObject(Object object) {

        if(plotSeries != null && plotSeries.getShapeList() != null) {

            for(IShape shape : (List<IShape>)plotSeries.getShapeList()) {

                // Assumes each listed shape is an AbstractShape, otherwise a ClassCastException is
                // thrown.
                DataAbstractShape dataAbstractShape = (AbstractShape) shape;

                // Identity check: only the same instance matches, and the first matching shape is
                // returned. If none matches, or the series or list is missing, the result is null.
                if(dataAbstractShape.getData() == object) {

                    return dataAbstractShape;
                }
            }
        }

        return null;
    }
}
