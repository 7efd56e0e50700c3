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
            // The path effect and shader are cleared here, so any effect already on the
            // paint from an earlier shape is not used for this line.
            paint.setPathEffect(null);
            paint.setShader(null);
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
