/*
 * Draws a horizontal line marker centred on the marker's point, with the marker's width as its
 * length. The line is dashed when dash intervals are set, and turned about the centre when a
 * rotation angle is set.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.zoho.charts.plot.utils.FSize;

/**
 * A marker to represent data points in a chart.
 */
public abstract class LineMarker {

    /**
     * One path object is shared by every call, so it is reset before each dashed line is built.
     */
    private static final Path LINE_PATH = new Path();

    public static void drawMarker(MarkerShape markerShape, Canvas canvas, Paint paint) {

        float cx = markerShape.getX();

        float cy = markerShape.getY();

        FSize size = markerShape.getBoundSize();

        // For example, cx 50 with width 10 gives a line from x 45 to 55 at height cy. The bound
        // height is not used.
        float halfSize = size.width / 2;

        float startX = cx - halfSize;

        float endX = cx + halfSize;

        paint.setStyle(Paint.Style.STROKE);

        // Canvas.rotate takes degrees and pivots on the marker centre. The save is paired with the
        // restore at the end so the rotation does not leak into later drawing.
        boolean isRotate = markerShape.getRotationAngle() != 0;


        if (isRotate) {

            canvas.save();

            canvas.rotate(markerShape.getRotationAngle(), cx, cy);
        }


        // An empty or null interval array falls through to a plain drawLine, because
        // DashPathEffect needs intervals to work with.
        if (markerShape.getLineDashIntervals() != null && markerShape.getLineDashIntervals().length > 0) {

            DashPathEffect dashPathEffect = new DashPathEffect(markerShape.getLineDashIntervals(), markerShape.getLineDashPhase());

            paint.setPathEffect(dashPathEffect);

            LINE_PATH.reset();

            LINE_PATH.moveTo(startX, cy);

            LINE_PATH.lineTo(endX, cy);

            canvas.drawPath(LINE_PATH, paint);
        }

        else {

            canvas.drawLine(startX, cy, endX, cy, paint);
        }

        if (isRotate) {

            canvas.restore();
        }
    }
}
