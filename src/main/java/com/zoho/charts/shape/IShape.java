package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

public interface IShape {

    /**
     * to draw the shape for given canvas and paint
     *
     * @param canvas - canvas on which the shape will be drawn
     * @param paint - paint to be used for drawing the shape
     */
    void draw(Canvas canvas, Paint paint);

    /**
     * check whether shape contains the given point or not
     *
     * @param x - the x coordinate of the point
     * @param y - the y coordinate of the point
     * @return true - if shape contains the point otherwise false
     */
    boolean contains(float x, float y);

    /**
     * Returns a new shape of the same kind. Each implementation decides which fields are
     * duplicated and which are shared.
     */
    IShape copy();

    /**
     * set the enabled status
     *
     * @param enabled - visibility of shape
     */
    void setEnabled(boolean enabled);

    /**
     * returns the enabled status
     *
     * @return true if enabled otherwise false
     */
    boolean isEnabled();

    /**
     * May return null, as SimplePathShape does, so callers must check before using the rectangle.
     */
    RectF getBound();

    /**
     * returns the sub shapes
     *
     * @return List - sub shapes
     */
    List getSubShapes();
}
