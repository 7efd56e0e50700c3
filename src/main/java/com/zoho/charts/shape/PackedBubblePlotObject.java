/*
 * Holds the series of a packed bubble chart. It forwards drawing to the series and finds the
 * bubble shape whose data is a given object.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

public class PackedBubblePlotObject extends DataPlotObject {

    public PackedBubblePlotObject() {

        super();
    }

    public PlotSeries getPackedBubbleSeries() {

        return plotSeries;
    }

    public void setPackedBubbleSeries(PlotSeries plotSeries) {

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

                // Throws ClassCastException if any listed shape is not an AbstractShape.
                DataAbstractShape dataAbstractShape = (AbstractShape) shape;

                // Matches the identical instance only, and returns the first such shape. It
                // returns null when there is no match or when the series or list is null.
                if(dataAbstractShape.getData() == object) {

                    return dataAbstractShape;
                }
            }
        }

        return null;
    }
}
