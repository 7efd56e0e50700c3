/*
 * Holds the plot series of a heat map. Drawing is delegated to that series, and a data object is
 * looked up among the series' shapes to find the shape that holds it.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

public class HeatMapPlotObject extends DataPlotObject {

    public HeatMapPlotObject() {

        super();
    }

    public PlotSeries getHeatMapSeries() {

        return plotSeries;
    }

    public void setHeatMapSeries(PlotSeries plotSeries) {

        this.plotSeries = plotSeries;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {

        if(plotSeries != null) plotSeries.draw(canvas,paint);
    }

    @Override
    public IShape getShapeForObject(Object object) {

        if(plotSeries != null && plotSeries.getShapeList() != null) {

            for(IShape shape : (List<IShape>)plotSeries.getShapeList()) {

                // This cast throws ClassCastException if the list holds a shape that is not an
                // AbstractShape.
                DataAbstractShape dataAbstractShape = (AbstractShape) shape;

                // Reference comparison, so an equal but distinct data object returns null. With
                // duplicates, the earliest shape in the list is chosen.
                if(dataAbstractShape.getData() == object) {

                    return dataAbstractShape;
                }
            }
        }

        return null;
    }
}
