/*
 * Holds what a dial chart draws: level markers, the data series, a target marker, a needle, centre
 * text and min/max labels. Each is set separately and any of them may be null. draw paints them in
 * that fixed order, so later items land on top, such as the needle over the series and the labels
 * over everything.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class DialPlotObject extends DataPlotObject {

    private TextShape centerText;
    private MarkerShape targetMarker;
    private MarkerShape needle;
    private ArrayList levelMarker;
    private ArrayList minMaxLabels;

    public void setLevelMarker(ArrayList gaugeMarker) {
        this.levelMarker = gaugeMarker;
    }

    /**
     * Returns the PlotSeries of this DialPlotObject
     *
     * @return the plot series
     */
    public PlotSeries getDialSeries() {
        return plotSeries;
    }

    /**
     * Sets the PlotSeries of this DialPlotObject
     *
     * @param plotSeries the plot series
     */
    public void setDialSeries(PlotSeries plotSeries) {
        this.plotSeries = plotSeries;
    }

    public void setTargetMarker(MarkerShape targetMarker) {
        this.targetMarker = targetMarker;
    }

    public void setNeedle(MarkerShape needle) {
        this.needle = needle;
    }

    public void setCenterText(TextShape centerText) {
        this.centerText = centerText;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {

        // Level markers are cast to IShape and minMaxLabels elements to TextShape, so each list
        // must hold only those types.
        if(levelMarker != null) {
            for (Object shape : levelMarker) {
                ((IShape)shape).draw(canvas, paint);
            }
        }

        if(plotSeries != null) plotSeries.draw(canvas, paint);

        if(targetMarker != null) {
            targetMarker.draw(canvas, paint);
        }

        if(needle != null) {
            needle.draw(canvas, paint);
        }

        if(centerText != null)
            centerText.draw(canvas, paint);

        if(minMaxLabels != null) {
            for (Object shape : minMaxLabels) {
                ((TextShape)shape).draw(canvas, paint);
            }
        }
    }

    @Override
    public IShape getShapeForObject(Object object) {
        // Returns the first series shape whose data is the same instance as object. It returns
        // null when the series, its list or a match is missing.
        if (plotSeries != null && plotSeries.getShapeList() != null) {
            for (AbstractShape abstractShape : ((List<AbstractShape>)(plotSeries.getShapeList()))) {
                if (abstractShape.getData() == object) {
                    return abstractShape;
                }
            }
        }
        return null;
    }

    public void setMinMaxLabels(ArrayList labels) {
        this.minMaxLabels = labels;
    }
}
