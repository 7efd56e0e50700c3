/*
 * Draws a bar shape as a rectangle whose four corners each have their own radius. The bar's level
 * markers are drawn first, then its body, then its sub-shapes. The constructor fixes the corners
 * into an eight-value radius array once. Each render rebuilds the outline into one static Path
 * shared by every instance, then fills it, strokes it or both, following the bar's style.
 */
package com.zoho.charts.shape.Renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.zoho.charts.shape.BarShape;
import com.zoho.charts.shape.IShape;

import java.util.List;

public class EachCornerRoundedBarRenderer implements IShapeRenderer {

    private float topLeftRadius;
    private float topRightRadius;
    private float bottomRightRadius;
    private float bottomLeftRadius;
    /**
     * Holds x and y radius pairs in the order Path.addRoundRect reads them: top-left, top-right,
     * bottom-right, bottom-left. Each pair repeats one value, so every corner is a circular arc.
     */
    private float[] radiusArray = new float[8];

    /**
     * Shared across instances, so it is reset before each use and only holds the current bar's
     * outline until the next render.
     */
    private static final Path PATH = new Path();

    /**
     * The parameters take bottom-left before bottom-right, while the array stores bottom-right
     * first.
     */
    public EachCornerRoundedBarRenderer(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius){
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomRightRadius = bottomRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;

        radiusArray[0] = topLeftRadius;
        radiusArray[1] = topLeftRadius;
        radiusArray[2] = topRightRadius;
        radiusArray[3] = topRightRadius;
        radiusArray[4] = bottomRightRadius;
        radiusArray[5] = bottomRightRadius;
        radiusArray[6] = bottomLeftRadius;
        radiusArray[7] = bottomLeftRadius;
    }

    @Override
    public void render(IShape shape, Canvas canvas, Paint paint) {
        // Any shape that is not a BarShape makes this cast throw ClassCastException.
        BarShape barShape = (BarShape) shape;
        barShape.getGradient();
        if(barShape.isEnabled()) {
            List<BarShape> levelMarkerShapes = barShape.getLevelMarkerShapes();
            if(levelMarkerShapes != null && !levelMarkerShapes.isEmpty()) {
                for(BarShape markerShape : levelMarkerShapes) {
                    markerShape.draw(canvas, paint);
                }
            }
            // The markers above drew with this same paint, so it is reset before the bar's own
            // settings are applied.
            paint.reset();
            RendererUtils.preparePaint(barShape, paint);
            PATH.reset();
            // The right and bottom edges come from position plus size; for example, x 10 and width
            // 20 give a right edge of 30.
            PATH.addRoundRect(barShape.getX(), barShape.getY(), barShape.getX() + barShape.getWidth(), barShape.getY() + barShape.getHeight(), radiusArray, Path.Direction.CW);
            if(barShape.getStyle() == Paint.Style.FILL || barShape.getStyle() == Paint.Style.FILL_AND_STROKE) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawPath(PATH, paint);
            }
            // For FILL_AND_STROKE both branches run, so the stroke is drawn on top of the fill.
            // Alpha is set after the stroke color because setColor also replaces alpha.
            if(barShape.getStyle() == Paint.Style.FILL_AND_STROKE || barShape.getStyle() == Paint.Style.STROKE) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(barShape.getStrokeColor());
                paint.setAlpha(barShape.getStrokeAlpha());
                canvas.drawPath(PATH, paint);
            }

            // Sub-shapes get the paint as the stroke or fill step left it.
            if(barShape.getSubShapes() != null) {
                for (IShape subShape : barShape.getSubShapes()) {
                    subShape.draw(canvas, paint);
                }
            }
        }
    }
}
