/*
 * Draws a bar as an axis-aligned rectangle from its x and y, extending by its width and height.
 * The level-marker bars are drawn first, beneath it. Then it is filled and/or stroked from a
 * freshly prepared paint, and any sub-shapes are drawn last, on top.
 */
package com.zoho.charts.shape.Renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zoho.charts.shape.BarShape;
import com.zoho.charts.shape.IShape;

import java.util.List;

public class BarShapeRenderer implements IShapeRenderer {

    @Override
    public void render(IShape shape, Canvas canvas, Paint paint) {
        BarShape barShape = (BarShape) shape;

        barShape.getGradient();

        // A disabled bar returns before its level markers are drawn, so they are hidden with it.
        if (!barShape.isEnabled()) {
            return;
        }

        List<BarShape> levelMarkerShape = barShape.getLevelMarkerShapes();
        if (levelMarkerShape != null && !levelMarkerShape.isEmpty()) {
            // Markers draw before the paint is reset, so whatever they leave in the paint is
            // cleared before the bar's own settings are applied.
            for (BarShape markerShape : levelMarkerShape) {
                markerShape.draw(canvas, paint);
            }
        }

        paint.reset();

        RendererUtils.preparePaint(barShape, paint);

        if (barShape.getStyle() == Paint.Style.FILL || barShape.getStyle() == Paint.Style.FILL_AND_STROKE) {
            paint.setStyle(Paint.Style.FILL);

            canvas.drawRect(barShape.getX(), barShape.getY(), barShape.getX()+ barShape.getWidth(), barShape.getY()+ barShape.getHeight(), paint);
        }

        // This runs after the fill pass, so the outline covers the fill edges. It draws with the
        // stroke colour and alpha instead of the prepared ones.
        if (barShape.getStyle() == Paint.Style.FILL_AND_STROKE || barShape.getStyle() == Paint.Style.STROKE) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(barShape.getStrokeColor());
            paint.setAlpha(barShape.getStrokeAlpha());

            canvas.drawRect(barShape.getX(), barShape.getY(), barShape.getX()+ barShape.getWidth(), barShape.getY()+ barShape.getHeight(), paint);
        }

        if (barShape.getSubShapes() != null) {
            for (IShape subShape : barShape.getSubShapes()) {
                subShape.draw(canvas, paint);
            }
        }
    }
}
