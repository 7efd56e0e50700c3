/*
 * Draws a six-pointed star marker around the marker point, with the outer radius set to half the
 * bound width and inner points at half that radius. The same path is filled, stroked or both
 * according to the shape's style, dashed when dash intervals are set.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Star shape marker representation
 */
public abstract class StarMarker {

    /**
     * Shared by every call and reset at the start of each draw before the star is rebuilt.
     */
    private static final Path STAR_PATH = new Path();

    /**
     * Six points need twelve vertices, alternating between outer and inner.
     */
    private static final int STAR_COUNT = 6, NO_OF_SIDES = 2 * STAR_COUNT;

    public static void drawMarker(MarkerShape markerShape, Canvas canvas, Paint paint) {

        STAR_PATH.reset();

        // 2π / 12, that is 30 degrees between neighbouring vertices.
        float angle = (float) (2 * Math.PI / NO_OF_SIDES);

        float r = markerShape.getBoundSize().width / 2;

        // The first vertex sits at 30 degrees on the outer radius, which fixes the star's
        // orientation.
        float newX = (float) (markerShape.getX() + r * Math.cos(1 * angle));

        float newY = (float) (markerShape.getY() + r * Math.sin(1 * angle));

        STAR_PATH.moveTo(newX, newY);

        STAR_PATH.lineTo(newX, newY);

        // alternate between the outer radius and half of it to form the star points
        for (int i = 2; i <= NO_OF_SIDES; i++) {

            // i % 2 + 1 is 2 for odd i and 1 for even i. With width 20, r is 10, so i 2 gives
            // radius 5 at 60 degrees and i 3 gives radius 10 at 90 degrees; i 12 ends at 360
            // degrees.
            float radius = r * (i % 2 + 1) / 2;

            float pointX = (float) (markerShape.getX() + radius * Math.cos(i * angle));

            float pointY = (float) (markerShape.getY() + radius * Math.sin(i * angle));

            STAR_PATH.lineTo(pointX, pointY);
        }

        STAR_PATH.close();

        Paint.Style style = markerShape.getStyle();

        // When dash intervals are set, the dash effect is applied to the fill and the stroke
        // alike.
        boolean hasDashIntervals = markerShape.getLineDashIntervals() != null && markerShape.getLineDashIntervals().length > 0;

        DashPathEffect dashPathEffect = null;

        if (hasDashIntervals) {

            dashPathEffect = new DashPathEffect(markerShape.getLineDashIntervals(), markerShape.getLineDashPhase());

            paint.setPathEffect(dashPathEffect);
        }

        if (style == Paint.Style.FILL || style == Paint.Style.FILL_AND_STROKE) {

            paint.setStyle(Paint.Style.FILL);

            canvas.drawPath(STAR_PATH, paint);
        }

        // Only the stroke pass sets width, colour and alpha from the shape. The fill pass uses
        // whatever colour the paint already carries.
        if (style == Paint.Style.STROKE || style == Paint.Style.FILL_AND_STROKE) {

            paint.setStyle(Paint.Style.STROKE);

            paint.setStrokeWidth(markerShape.getStrokeWidth());

            paint.setColor(markerShape.getStrokeColor());

            paint.setAlpha(markerShape.getStrokeAlpha());

            canvas.drawPath(STAR_PATH, paint);
        }
    }
}
