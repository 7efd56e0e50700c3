package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class BarRangePlotObject extends DataPlotObject {

    /**
     * Both lists start empty so draw() can loop over them without null checks.
     */
    List whiskersShapes = new ArrayList();
    List componentLabelShapes = new ArrayList();
    private boolean drawComponentLabels = true;

    /**
     * Returns the BarRange plot series
     *
     * @return the plot series
     */
    public PlotSeries getBarRangePlotSeries() {
        return plotSeries;
    }

    /**
     * Sets the BarRange plot series
     *
     * @param plotSeries the plot series
     */
    public void setBarRangePlotSeries(PlotSeries plotSeries) {
        this.plotSeries = plotSeries;
    }

    /**
     * Returns the whisker shapes of the plot
     *
     * @return the whiskers shapes
     */
    public List getWhiskersShapes() {
        return whiskersShapes;
    }

    /**
     * Sets the whisker shapes of the plot
     *
     * @param whiskersShapes the whiskers shapes
     */
    public void setWhiskersShapes(List whiskersShapes) {
        // A null list is replaced by an empty one, so the whiskers list is never null and draw()
        // never needs a null check.
        if (whiskersShapes == null) {
            this.whiskersShapes = new ArrayList();
        } else {
            this.whiskersShapes = whiskersShapes;
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Paint order: series bars first, then whiskers over them, then component labels on top.
        // Reordering changes what overlaps what.
        if (plotSeries != null) plotSeries.draw(canvas, paint);
        for (IShape shape : (List<IShape>)whiskersShapes) {
            shape.draw(canvas, paint);
        }
        if(drawComponentLabels) {
            for (IShape shape : (List<IShape>)componentLabelShapes) {
                shape.draw(canvas, paint);
            }
        }
    }

    @Override
    public IShape getShapeForObject(Object object) {
        if (plotSeries != null && plotSeries.getShapeList() != null) {
            for (AbstractShape abstractShape : ((List<AbstractShape>)plotSeries.getShapeList())) {
                // Searches only the series shapes by identity; whiskers and component labels are
                // never returned.
                if (abstractShape.getData() == object) {
                    return abstractShape;
                }
            }
        }
        return null;
    }

    /**
     * if false, don't draw the componentLabels
     *
     * @param bool false or true
     */
    public void drawComponentLabelShapes(boolean bool) {
        this.drawComponentLabels = bool;
    }
}
