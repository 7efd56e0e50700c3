/*
 * Draws a rectangle marker filled, outlined or both, according to the shape's paint style, turned
 * about the marker point by its rotation angle.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Rectangular Square Marker shape renderer
 */
public abstract class RectMarker {

    public static void drawMarker(MarkerShape markerShape, Canvas canvas, Paint paint) {

        // The save is paired with the final restore so the rotation applies only to this marker.
        canvas.save();

        canvas.rotate(markerShape.getRotationAngle(), markerShape.getX(), markerShape.getY());

        Paint.Style style = markerShape.getStyle();

        if (style == Paint.Style.FILL || style == Paint.Style.FILL_AND_STROKE) {

            paint.setStyle(Paint.Style.FILL);

            // The rectangle runs up and right from the marker point. For example, x 10, y 30 and
            // size 8 by 6 give left 10, top 24, right 18, bottom 30.
            canvas.drawRect(markerShape.getX(), markerShape.getY() - markerShape.getBoundSize().height,
                    markerShape.getX() + markerShape.getBoundSize().width,
                    markerShape.getY(),
                    paint);
        }

        // With FILL_AND_STROKE both branches run: the fill uses the incoming paint colour, then
        // the outline overrides colour and alpha with the stroke values. The stroke width is not
        // set here.
        if (style == Paint.Style.STROKE || style == Paint.Style.FILL_AND_STROKE) {

            paint.setStyle(Paint.Style.STROKE);

            paint.setColor(markerShape.getStrokeColor());

            paint.setAlpha(markerShape.getStrokeAlpha());

            canvas.drawRect(markerShape.getX(),
                    markerShape.getY() - markerShape.getBoundSize().height,
                    markerShape.getX() + markerShape.getBoundSize().width,
                    markerShape.getY(),
                    paint);
        }

        canvas.restore();
    }
}
