package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

/**
 * Contract for a chart plot layer. It draws itself, finds a shape by its data object and exposes
 * its series shapes.
 */
public interface IPlotObject {

    /**
     * To draw the shape in the given canvas and paint
     *
     * @param canvas - canvas in which the shape will be drawn
     * @param paint - paint to be used for drawing
     */
    void draw(Canvas canvas, Paint paint);

    /**
     * Search the object in all series and returns the respective shape for the object.
     *
     * @param object - Colun/Row ModelData.
     * @return shape - AbstractShape which contains the ModelData.
     */
    IShape getShapeForObject(Object object);

    /**
     * get List of shapes from Plot Series.
     *
     * @return shapes
     */
    List getPlotSeriesShapeList();
}
