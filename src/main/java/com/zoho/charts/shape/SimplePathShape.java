/*
 * Draws an arbitrary Android path with an optional path effect, filled, outlined or both according
 * to the inherited style, and then draws its sub-shapes. Copies duplicate the path geometry but
 * share the effect.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;

import java.util.List;

public class SimplePathShape extends AbstractShape {

    private Path path;
    private PathEffect pathEffect;

    public SimplePathShape() {

        super();

        path = null;
        pathEffect = null;
    }

    public void setPath(Path path) {

        this.path = path;
    }

    public void setPathEffect(PathEffect pathEffect) {

        this.pathEffect = pathEffect;
    }

    public void draw(Canvas canvas, Paint p) {

        // A disabled shape skips everything, including its sub-shapes.
        if(!isEnabled()) return;

        p.reset();

        super.draw(canvas, p);

        // Set after the base draw so this shape's effect wins. A null effect leaves the freshly
        // reset paint with none.
        p.setPathEffect(pathEffect);

        // Both branches run for FILL_AND_STROKE, and the stroke pass goes second so the outline
        // sits over the fill.
        if (style == Paint.Style.FILL || style == Paint.Style.FILL_AND_STROKE) {

            canvas.drawPath(path, p);
        }

        // The stroke pass changes style, width and colour on the shared paint, and sub-shapes
        // drawn next receive it in that state.
        if(style == Paint.Style.STROKE || style == Paint.Style.FILL_AND_STROKE){

            p.setStyle(Paint.Style.STROKE);

            p.setStrokeWidth(strokeWidth);

            p.setColor(strokeColor);

            canvas.drawPath(path, p);
        }

        if(subShapes != null) {

            for(IShape s: (List<IShape>)subShapes) {

                s.draw(canvas,p);
            }
        }
    }

    public SimplePathShape copy() {

        SimplePathShape copy = new SimplePathShape();

        super.copy(copy);

        // A new Path so edits to the copy's geometry do not change this shape's path.
        copy.path = new Path(path);

        copy.pathEffect = pathEffect;

        return copy;
    }

    public RectF getBound() {
        // No bound is computed for a path, so callers must handle a null result.
        return null;
    }
}
