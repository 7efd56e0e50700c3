/*
 * Keeps the plot series of a Marimekko chart. It draws the series when present and resolves a data
 * object to the shape in the series that holds that object.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

public class MariMekkoPlotObject extends DataPlotObject {

    public MariMekkoPlotObject(){

        super();
    }

    public PlotSeries getMariMekkoSeries() {

        return plotSeries;
    }

    public void setMariMekkoSeries(PlotSeries mariMekkoSeries) {

        this.plotSeries = mariMekkoSeries;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {

        if(plotSeries!=null) plotSeries.draw(canvas,paint);
    }

    @Override
    public IShape getShapeForObject(Object object) {

        if(plotSeries != null && plotSeries.getShapeList() != null) {

            for(IShape shape : (List<IShape>)plotSeries.getShapeList()) {

                // A shape that is not an AbstractShape makes this cast fail with
                // ClassCastException.
                DataAbstractShape dataAbstractShape = (AbstractShape) shape;

                // Compares by reference. The first shape holding this exact object is returned,
                // and null is returned when there is no match or no series or list.
                if(dataAbstractShape.getData() == object) {

                    return dataAbstractShape;
                }
            }
        }

        return null;
    }
}
