/*
 * Holds a pie series plus optional decoration shapes: outer and inner rings, an arrow pointer, a
 * centre circle and centre text. Draw paints them in a fixed order so later items sit on top.
 * Shape lookup searches only the series, never the decorations.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

public class PiePlotObject extends DataPlotObject {

    /**
     * Each of these may be null, and a null one is just skipped when drawing.
     */
    private IShape outerRing, innerRing, centerCircle, centerText, arrowPointer;

    public PiePlotObject() {

        super();
    }

    public PlotSeries getPieSeries() {

        return plotSeries;
    }

    public void setPieSeries(PlotSeries pieSeries) {

        this.plotSeries = pieSeries;
    }

    public IShape getCenterCircle() {

        return centerCircle;
    }

    public void setCenterCircle(IShape centerCircle) {

        this.centerCircle = centerCircle;
    }

    public IShape getCenterText() {

        return centerText;
    }

    public void setCenterText(IShape centerText) {

        this.centerText=centerText;
    }

    public IShape getOuterRing() {
        return outerRing;
    }

    public void setOuterRing(IShape outerRing) {
        this.outerRing = outerRing;
    }

    public IShape getInnerRing() {
        return innerRing;
    }

    public void setInnerRing(IShape innerRing) {
        this.innerRing = innerRing;
    }

    public IShape getArrowPointer() {
        return arrowPointer;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {

        // Without a series nothing is drawn at all, including rings and centre shapes that are
        // set.
        if (getPieSeries() != null) {

            // The outer ring, pointer and inner ring are painted first, so the slices drawn after
            // them cover any overlap.
            if(getOuterRing() != null) getOuterRing().draw(canvas,paint);

            if(getArrowPointer() != null) getArrowPointer().draw(canvas,paint);

            if(getInnerRing() != null) getInnerRing().draw(canvas,paint);

            // The centre circle and text come after the slices so they stay visible over the
            // middle of the pie, as in a donut hole with a label.
            plotSeries.draw(canvas, paint);

            if(getCenterCircle()!=null) getCenterCircle().draw(canvas,paint);

            if(getCenterText()!=null) getCenterText().draw(canvas,paint);
        }
    }

    @Override
    public IShape getShapeForObject(Object object) {

        if(plotSeries != null && plotSeries.getShapeList() != null) {

            for(IShape shape : (List<IShape>)plotSeries.getShapeList()) {

                // Needs every listed shape to be an AbstractShape, or ClassCastException is
                // thrown.
                DataAbstractShape dataAbstractShape = (AbstractShape) shape;

                // Only the decoration-free series is searched. The first shape holding this exact
                // instance is returned, otherwise null.
                if(dataAbstractShape.getData() == object) {

                    return dataAbstractShape;
                }
            }
        }

        return null;
    }
}
