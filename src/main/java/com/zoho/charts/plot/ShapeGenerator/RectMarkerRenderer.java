/*
 * Draws a marker as a rectangle centered on the marker's x and y, sized by its bound size, using
 * the marker's color, stroke width, alpha and style.
 */
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.shape.MarkerShape;

public class RectMarkerRenderer implements IMarkerShapeRenderer {

    @Override
    public void drawMarker(MarkerShape marker, Canvas c, Paint mRenderPaint) {

        // The shared paint is reset first so settings from an earlier shape don't carry over.
        mRenderPaint.reset();

        c.save();

        mRenderPaint.setColor(marker.getColor());

        mRenderPaint.setStrokeWidth(marker.getStrokeWidth());
        mRenderPaint.setAlpha(marker.getAlpha());
        mRenderPaint.setStyle(marker.getStyle());

        float left = marker.getX();
        float top = marker.getY();

        FSize boundSize = marker.getBoundSize();
        float width = boundSize.width;
        float height = boundSize.height;

        // For example, x 50 with width 20 spans left 40 to right 60.
        c.drawRect(left - width / 2, top - height / 2, left + width / 2, top + height / 2, mRenderPaint);
        c.restore();
    }
}
