// Stand-in for com.zoho.charts.plot.ShapeGenerator.TextShapeGenerator (chart library class missing from the tree):
// base of the shape generators; builds a TextShape for a label placed at a point with an anchor
// (anchor x/y are fractions of the text box: 0.5,1 = centre-bottom), written from its callers.
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Paint;
import android.graphics.RectF;

import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.plot.utils.ViewPortHandler;
import com.zoho.charts.shape.TextShape;

public abstract class TextShapeGenerator {

    public static TextShape generateShapeForTextAt(String text, float x, float y, MPPointF anchor,
                                                   float rotationAngle, float maxWidth, Paint paint) {
        TextShape shape = new TextShape();
        shape.setText(text == null ? "" : text);
        shape.setTextSize(paint.getTextSize());
        shape.setTypeface(paint.getTypeface());
        shape.setColor(paint.getColor());
        shape.setAlpha(paint.getAlpha());
        float ax = anchor == null ? 0.5f : anchor.x;
        float ay = anchor == null ? 0.5f : anchor.y;
        if (ax <= 0.25f) {
            shape.setAlign(Paint.Align.LEFT);
        } else if (ax >= 0.75f) {
            shape.setAlign(Paint.Align.RIGHT);
        } else {
            shape.setAlign(Paint.Align.CENTER);
        }
        if (!Float.isNaN(maxWidth) && maxWidth > 0 && Utils.calcTextWidth(paint, shape.getText()) > maxWidth) {
            shape.setMaxWidth(maxWidth);
            shape.setTruncateText(true);
        }
        float height = Utils.calcTextHeight(paint, "Q");
        shape.setX(x);
        // (x, y) is the anchor point; the baseline sits below it by the part of the text under it
        shape.setY(y + (1f - ay) * height);
        shape.setRotationAngle(rotationAngle);
        return shape;
    }

    /**
     * Same as {@link #generateShapeForTextAt}, but the label is kept inside the content rect
     * of the view port (it is moved back inside when it would cross an edge).
     */
    public static TextShape generateDataLabelsWithinViewPort(String text, float x, float y, MPPointF anchor,
                                                             float rotationAngle, float maxWidth, Paint paint,
                                                             ViewPortHandler viewPortHandler, boolean isRotated) {
        TextShape shape = generateShapeForTextAt(text, x, y, anchor, rotationAngle, maxWidth, paint);
        if (viewPortHandler == null) {
            return shape;
        }
        RectF content = viewPortHandler.getContentRect();
        RectF bound = shape.getBound();
        float dx = 0, dy = 0;
        if (bound.left < content.left) {
            dx = content.left - bound.left;
        } else if (bound.right > content.right) {
            dx = content.right - bound.right;
        }
        if (bound.top < content.top) {
            dy = content.top - bound.top;
        } else if (bound.bottom > content.bottom) {
            dy = content.bottom - bound.bottom;
        }
        shape.setX(shape.getX() + dx);
        shape.setY(shape.getY() + dy);
        return shape;
    }
}
