/*
 * Draws a free-form line or area shape. It replays the shape's recorded path segments in order
 * into one reused Path, optionally closes it, and draws it once with the prepared paint plus the
 * shape's path effect. Sub-shapes follow on top.
 */
package com.zoho.charts.shape.Renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.zoho.charts.shape.DataPathShape;
import com.zoho.charts.shape.IShape;

import java.util.ArrayList;
import java.util.List;

public class DataPathShapeRenderer implements IShapeRenderer {

    /**
     * Reused and reset on every render, so this renderer should not draw on two threads at once.
     */
    private final Path privatePath = new Path();

    @Override
    public void render(IShape shape, Canvas canvas, Paint paint) {
        DataPathShape dataShape = (DataPathShape) shape;

        if(!dataShape.isEnabled()) {
            return ;
        }

        paint.reset();

        RendererUtils.preparePaint(dataShape, paint);
        paint.setPathEffect(dataShape.getPathEffect());

        privatePath.reset();

        ArrayList listOfPath = dataShape.listOfPath;
        // Each entry appends its own segment to the path, in list order. An empty list draws an
        // empty path.
        for(Object pathObject : listOfPath) {
            ((DataPathShape.PathObject) pathObject).apply(privatePath);
        }

        if(dataShape.isClosedPath()) {
            privatePath.close();
        }

        dataShape.getGradient();

        // Only one draw is made, so fill or stroke comes entirely from the style preparePaint set.
        canvas.drawPath(privatePath, paint);

        if(dataShape.getSubShapes() != null) {
            for(IShape subShape : dataShape.getSubShapes()) {
                subShape.draw(canvas, paint);
            }
        }
    }
}
