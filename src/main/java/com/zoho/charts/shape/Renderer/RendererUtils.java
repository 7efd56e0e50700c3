/*
 * Keeps one shared instance of each shape renderer, created when the class loads. It also has a
 * helper that copies a shape's basic drawing settings onto a paint.
 */
package com.zoho.charts.shape.Renderer;

import android.graphics.Paint;

import com.zoho.charts.shape.AbstractShape;

public abstract class RendererUtils{

    public static final IShapeRenderer BAR_SHAPE_RENDERER = new BarShapeRenderer();
    public static final IShapeRenderer ARC_SHAPE_RENDERER = new ArcShapeRenderer();
    public static final IShapeRenderer DATA_PATH_SHAPE_RENDERER = new DataPathShapeRenderer();
    public static final IShapeRenderer DRAWABLE_SHAPE_RENDERER = new DrawableShapeRenderer();
    public static final IShapeRenderer LINE_SHAPE_RENDERER = new LineShapeRenderer();
    public static final IShapeRenderer TEXT_SHAPE_RENDERER = new TextShapeRenderer();

    /**
     * Sets only anti-alias, color, stroke width, alpha and style, so callers must clear shaders,
     * path effects or text settings themselves. Alpha comes after color because setColor
     * overwrites alpha.
     */
    public static void preparePaint(AbstractShape shape, Paint paint){
        paint.setAntiAlias(shape.isAntiAlias());
        paint.setColor(shape.getColor());
        paint.setStrokeWidth(shape.getStrokeWidth());
        paint.setAlpha(shape.getAlpha());
        paint.setStyle(shape.getStyle());
    }
}
