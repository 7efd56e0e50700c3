package com.zoho.charts.shape.Renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.LineShape;

import java.util.List;

public class LineShapeRenderer implements IShapeRenderer {

    @Override
    public void render(IShape shape, Canvas canvas, Paint paint) {
        LineShape lineShape = (LineShape) shape;
        if(lineShape.isEnabled()) {
            // The paint is not reset here, so when the shape has no path effect, any effect
            // already on the paint stays in use.
            RendererUtils.preparePaint(lineShape, paint);
            if (lineShape.getPathEffect() != null) {
                paint.setPathEffect(lineShape.getPathEffect());
            }
            canvas.drawLine(lineShape.getStartX(), lineShape.getStartY(), lineShape.getEndX(), lineShape.getEndY(), paint);
            // Sub-shapes are drawn after the line, so they appear on top of it.
            if(lineShape.getSubShapes() != null) {
                for (IShape subShape : lineShape.getSubShapes()) {
                    subShape.draw(canvas, paint);
                }
            }
        }
    }
}
