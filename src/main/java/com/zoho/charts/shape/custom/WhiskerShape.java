/*
 * A line shape that draws itself directly. It draws the line from start to end, then a connector
 * from that line's midpoint to a target point, both with the same paint, then its sub-shapes.
 */
package com.zoho.charts.shape.custom;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.LineShape;

public class WhiskerShape extends LineShape {

    /**
     * The connector's end point; it stays at (0, 0) until set.
     */
    private float connectToX;
    private float connectToY;

    public float getConnectToX() {
        return connectToX;
    }

    public void setConnectToX(float connectToX) {
        this.connectToX = connectToX;
    }

    public float getConnectToY() {
        return connectToY;
    }

    public void setConnectToY(float connectToY) {
        this.connectToY = connectToY;
    }

    /**
     * With start (0, 0) and end (10, 20), the connector starts at the midpoint (5, 10).
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (this.isEnabled()) {
            // The paint is not reset here, and its path effect is only replaced when this shape
            // has one, so other paint settings stay as the caller left them.
            paint.setAntiAlias(this.isAntiAlias);
            paint.setColor(this.color);
            paint.setStrokeWidth(this.strokeWidth);
            paint.setAlpha(this.alpha);
            paint.setStyle(this.style);
            if (this.pathEffect != null) {
                paint.setPathEffect(this.pathEffect);
            }
            canvas.drawLine(this.startX, this.startY, this.endX, this.endY, paint);
            //Connect the midpoint of the line to the target point
            canvas.drawLine((this.startX + this.endX) / 2, (this.startY + this.endY) / 2, connectToX, connectToY, paint);
            // Sub-shapes inherit the paint as configured for this line.
            if (this.getSubShapes() != null) {
                for (IShape subShape : this.getSubShapes()) {
                    subShape.draw(canvas, paint);
                }
            }
        }
    }
}
