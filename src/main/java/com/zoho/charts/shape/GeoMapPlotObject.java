/*
 * Wraps a single plot series for a geo map chart. Drawing is passed straight to that series, and a
 * data object is mapped back to the shape in the series that carries it.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

public class GeoMapPlotObject extends DataPlotObject {

    public void setGeoMapPlotSeries(PlotSeries geoMapPlotSeries) {

        plotSeries = geoMapPlotSeries;
    }

    public PlotSeries getGeoMapPlotSeries() {

        return plotSeries;
    }

    /**
     * Draw all the children of Geo Map.
     *
     * @param canvas - canvas
     * @param paint - paint object
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {

        if(plotSeries != null) {

            plotSeries.draw(canvas, paint);
        }
    }

    @Override
    public IShape getShapeForObject(Object object) {

        if(plotSeries != null && plotSeries.getShapeList() != null) {

            for(IShape shape : (List<IShape>)plotSeries.getShapeList()) {

                // Every shape in the list must be an AbstractShape, or this cast throws
                // ClassCastException.
                DataAbstractShape dataAbstractShape = (AbstractShape) shape;

                // The match is by reference, not by equals, so only the exact object stored in a
                // shape finds it. The first match in list order is returned, and null comes back
                // when nothing matches or the series or its list is null.
                if(dataAbstractShape.getData() == object) {

                    return dataAbstractShape;
                }
            }
        }

        return null;
    }
}
