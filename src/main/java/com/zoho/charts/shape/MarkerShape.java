/*
 * Describes a chart marker by centre point, bound size, type, dash settings, rotation and an
 * optional custom renderer. On draw, it resets the paint, applies the base shape's drawing, and
 * then picks a renderer by type. The star, circle, line and rect renderers read their geometry
 * back from this object, and any sub-shapes are drawn on top afterwards. Copies duplicate the size
 * object but share the dash array and the renderer.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zoho.charts.plot.ShapeGenerator.IMarkerShapeRenderer;
import com.zoho.charts.plot.utils.FSize;

import java.util.List;

/**
 * MarkerShape has center co-ordinates and size with enable/disable support.
 */
public class MarkerShape extends AbstractShape {

    public enum MarkerType {
        STAR, CIRCLE, LINE, RECT,CUSTOM
    }

    /**
     * Width and height of the marker. The line marker uses only the width, and the star radius is
     * half the width.
     */
    private FSize boundSize = new FSize();

    /**
     * Centre of the marker for the circle, star and line renderers, and also the rotation pivot.
     * The rect renderer treats this point as the lower-left corner of its rectangle.
     */
    private float x, y;

    private MarkerType type;

    private float[] lineDashIntervals;

    private float lineDashPhase;

    /**
     * Degrees. The line renderer rotates only when this is non-zero, while the rect renderer
     * always applies it.
     */
    private float rotationAngle;

    private IMarkerShapeRenderer customMarkerRenderer;

    public MarkerShape() {

        super();

        type = MarkerType.CIRCLE;

        lineDashPhase = 0;

        rotationAngle = 0;
    }

    public MarkerType getType() {

        return type;
    }

    public void setType(MarkerType type) {

        this.type = type;
    }

    public FSize getBoundSize() {

        return boundSize;
    }

    public void setBoundSize(FSize boundSize) {

        this.boundSize = boundSize;
    }

    public float getX() {

        return x;
    }

    public void setX(float x) {

        this.x = x;
    }

    public float getY() {

        return y;
    }

    public void setY(float y) {

        this.y = y;
    }

    public void setLineDashPhase(float lineDashPhase) {

        this.lineDashPhase = lineDashPhase;
    }

    public float getLineDashPhase() {

        return lineDashPhase;
    }

    public void setLineDashIntervals(float[] lineDashIntervals) {

        this.lineDashIntervals = lineDashIntervals;
    }

    public float[] getLineDashIntervals() {

        return lineDashIntervals;
    }

    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setCustomMarkerRenderer(IMarkerShapeRenderer markerShapeRenderer){

        customMarkerRenderer = markerShapeRenderer;
    }

    public IMarkerShapeRenderer getCustomMarkerRenderer() {

        return customMarkerRenderer;
    }

    public void draw(Canvas canvas, Paint paint) {

        // A disabled marker draws nothing, and its sub-shapes are skipped too.
        if (!isEnabled()) return;

        // The paint is shared across shapes, so resetting it first keeps styles, colours and path
        // effects left by earlier shapes from carrying over.
        paint.reset();

        super.draw(canvas, paint);

        // The type must not be null, because switching on a null enum throws NullPointerException.
        // The constructor starts it at CIRCLE.
        switch (type) {

            case STAR:

                StarMarker.drawMarker(this,canvas,paint);

                break;

            case CIRCLE:

                CircleMarker.drawMarker(this,canvas,paint);

                break;

            case LINE:

                LineMarker.drawMarker(this,canvas,paint);

                break;

            case RECT:

                RectMarker.drawMarker(this,canvas,paint);

                break;

            case CUSTOM:

                // CUSTOM with no renderer set draws no marker body, but the sub-shapes below still
                // draw.
                if(getCustomMarkerRenderer()!=null){

                    getCustomMarkerRenderer().drawMarker(this,canvas,paint);
                }

                break;
        }

        // Sub-shapes receive the paint as the marker left it, and each one must handle its own
        // reset.
        if (getSubShapes() != null) {

            for (IShape shape : getSubShapes()) {

                shape.draw(canvas, paint);
            }
        }
    }

    public MarkerShape copy() {

        MarkerShape copy = new MarkerShape();

        copy(copy);

        return copy;
    }

    public void copy(MarkerShape shape) {

        super.copy(shape);

        shape.x = getX();

        shape.y = getY();

        // A fresh FSize, so resizing the copy later does not change this marker's bound.
        shape.boundSize = new FSize(getBoundSize().width, getBoundSize().height);

        shape.type = getType();

        shape.lineDashPhase = getLineDashPhase();

        // The dash array is shared, not cloned, so changing its elements affects both the copy and
        // the original.
        shape.lineDashIntervals = getLineDashIntervals();

        shape.rotationAngle = getRotationAngle();

        shape.customMarkerRenderer = getCustomMarkerRenderer();
    }

    public RectF getBound() {

        // Centred on x and y. For example, x 100, y 50 and size 20 by 10 give left 90, top 45,
        // right 110, bottom 55.
        return new RectF(x - boundSize.width / 2, y - boundSize.height / 2, x + boundSize.width / 2, y + boundSize.height / 2);
    }
}
