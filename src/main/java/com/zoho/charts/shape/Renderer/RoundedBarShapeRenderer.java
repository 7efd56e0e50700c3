/*
 * Draws a bar shape as a rounded rectangle with one x radius and one y radius for all four
 * corners. Level markers are drawn first, then the bar's fill, stroke or both by its style, then
 * its sub-shapes. The radii are read on every render, so changing them affects the next draw.
 */
package com.zoho.charts.shape.Renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zoho.charts.shape.BarShape;
import com.zoho.charts.shape.IShape;

import java.util.List;

public class RoundedBarShapeRenderer implements IShapeRenderer {

    /**
     * Public and mutable; a new value takes effect on the next render call.
     */
    public float rx;
    public float ry;

    public RoundedBarShapeRenderer(float rx, float ry){
        this.rx = rx;
        this.ry = ry;
    }

    @Override
    public void render(IShape shape, Canvas canvas, Paint paint) {
        // Any shape that is not a BarShape makes this cast throw ClassCastException.
        BarShape barShape = (BarShape) shape;
        barShape.getGradient();
        if(barShape.isEnabled()) {
            List<BarShape> levelMarkerShapes = barShape.getLevelMarkerShapes();
            if(levelMarkerShapes != null && !levelMarkerShapes.isEmpty()) {
                for(BarShape markerShape : levelMarkerShapes) {
                    markerShape.draw(canvas, paint);
                }
            }
            // The markers drew with this paint, so it is reset before the bar's settings are
            // applied.
            paint.reset();
            RendererUtils.preparePaint(barShape, paint);
            if(barShape.getStyle() == Paint.Style.FILL || barShape.getStyle() == Paint.Style.FILL_AND_STROKE) {
                paint.setStyle(Paint.Style.FILL);
                // Uses the float-edge drawRoundRect overload; the right and bottom edges are
                // position plus width and height.
                canvas.drawRoundRect(barShape.getX(), barShape.getY(), barShape.getX() + barShape.getWidth(), barShape.getY() + barShape.getHeight(), rx,ry, paint);
            }
            // FILL_AND_STROKE runs both branches, drawing the outline over the fill in the stroke
            // color and stroke alpha.
            if(barShape.getStyle() == Paint.Style.FILL_AND_STROKE || barShape.getStyle() == Paint.Style.STROKE) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(barShape.getStrokeColor());
                paint.setAlpha(barShape.getStrokeAlpha());
                canvas.drawRoundRect(barShape.getX(), barShape.getY(), barShape.getX() + barShape.getWidth(), barShape.getY() + barShape.getHeight(), rx,ry, paint);
            }

            // Sub-shapes are drawn with the paint as the bar's drawing left it.
            if(barShape.getSubShapes() != null) {
                for (IShape subShape : barShape.getSubShapes()) {
                    subShape.draw(canvas, paint);
                }
            }
        }
    }
}
