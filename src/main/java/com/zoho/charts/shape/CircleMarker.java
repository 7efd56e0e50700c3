/*
 * Draws a MarkerShape as a circle centred on its x and y, with a radius of half its bound width.
 * It fills, strokes or does both according to the marker's style, and writes the dash effect,
 * style, stroke width, colour and alpha into the caller's Paint.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

public abstract class CircleMarker {

    public static void drawMarker(MarkerShape marker, Canvas canvas, Paint paint) {
        Paint.Style style = marker.getStyle();
        // The dash effect is set only when intervals are present; an empty or null array leaves
        // the paint's path effect as it was.
        if (marker.getLineDashIntervals() != null && marker.getLineDashIntervals().length > 0) {
            paint.setPathEffect(new DashPathEffect(marker.getLineDashIntervals(), marker.getLineDashPhase()));
        }

        if (style == Paint.Style.FILL || style == Paint.Style.FILL_AND_STROKE) {
            paint.setStyle(Paint.Style.FILL);
            // The fill uses whatever colour the paint already carries; only the stroke branch sets
            // a colour.
            canvas.drawCircle(marker.getX(), marker.getY(), marker.getBoundSize().width / 2, paint);
        }
        // With FILL_AND_STROKE both branches run, so the outline is drawn over the fill.
        if (style == Paint.Style.STROKE || style == Paint.Style.FILL_AND_STROKE) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(marker.getStrokeWidth());
            paint.setColor(marker.getStrokeColor());
            // Called after setColor, so the stroke alpha replaces the alpha that came with the
            // stroke colour.
            paint.setAlpha(marker.getStrokeAlpha());
            canvas.drawCircle(marker.getX(), marker.getY(), marker.getBoundSize().width / 2, paint);
        }
    }
}
