// Stand-in for com.zoho.charts.shape.NeedleMarker (chart library class missing from the tree):
// draws a dial needle: a tapered triangle from the marker's centre, pointing along its rotation angle,
// as long as the marker's bound width.
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.zoho.charts.plot.ShapeGenerator.IMarkerShapeRenderer;

public class NeedleMarker implements IMarkerShapeRenderer {
    private final Path path = new Path();

    @Override
    public void drawMarker(MarkerShape markerShape, Canvas canvas, Paint paint) {
        float x = markerShape.getX();
        float y = markerShape.getY();
        float length = markerShape.getBoundSize().width;
        float half = Math.max(1f, markerShape.getBoundSize().height / 2f);
        canvas.save();
        canvas.rotate(markerShape.getRotationAngle(), x, y);
        path.reset();
        path.moveTo(x, y - half);
        path.lineTo(x + length, y);
        path.lineTo(x, y + half);
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(markerShape.getColor());
        paint.setAlpha(markerShape.getAlpha());
        canvas.drawPath(path, paint);
        canvas.drawCircle(x, y, half, paint);
        canvas.restore();
    }
}
