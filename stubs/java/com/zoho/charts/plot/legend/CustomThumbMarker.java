// Stand-in for com.zoho.charts.plot.legend.CustomThumbMarker (chart library class missing from the tree):
// draws the slider thumb as a rounded rectangle filling the marker's bound size.
package com.zoho.charts.plot.legend;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zoho.charts.plot.ShapeGenerator.IMarkerShapeRenderer;
import com.zoho.charts.shape.MarkerShape;

public class CustomThumbMarker implements IMarkerShapeRenderer {
    private final RectF rect = new RectF();

    @Override
    public void drawMarker(MarkerShape markerShape, Canvas canvas, Paint paint) {
        rect.set(markerShape.getX(), markerShape.getY(),
                markerShape.getX() + markerShape.getBoundSize().width,
                markerShape.getY() + markerShape.getBoundSize().height);
        float radius = Math.min(rect.width(), rect.height()) / 4f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(markerShape.getColor());
        paint.setAlpha(markerShape.getAlpha());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
