// Stand-in for com.zoho.charts.shape.LineShape (chart library class missing from the tree): a straight line shape from (startX, startY) to (endX, endY), optionally dashed.
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;

import com.zoho.charts.shape.Renderer.IShapeRenderer;

public class LineShape extends AbstractShape {
    protected float startX, startY, endX, endY;
    protected PathEffect pathEffect;
    private IShapeRenderer renderer;

    public float getStartX() { return startX; }
    public void setStartX(float startX) { this.startX = startX; }
    public float getStartY() { return startY; }
    public void setStartY(float startY) { this.startY = startY; }
    public float getEndX() { return endX; }
    public void setEndX(float endX) { this.endX = endX; }
    public float getEndY() { return endY; }
    public void setEndY(float endY) { this.endY = endY; }
    public PathEffect getPathEffect() { return pathEffect; }
    public void setPathEffect(PathEffect pathEffect) { this.pathEffect = pathEffect; }

    public void setRenderer(IShapeRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (!isEnabled()) {
            return;
        }
        if (renderer != null) {
            renderer.render(this, canvas, paint);
            return;
        }
        super.draw(canvas, paint);
        paint.setStyle(Paint.Style.STROKE);
        PathEffect old = paint.getPathEffect();
        paint.setPathEffect(pathEffect);
        canvas.drawLine(startX, startY, endX, endY, paint);
        paint.setPathEffect(old);
    }

    @Override
    public RectF getBound() {
        float half = Math.max(getStrokeWidth(), 1f) / 2f;
        return new RectF(Math.min(startX, endX) - half, Math.min(startY, endY) - half,
                Math.max(startX, endX) + half, Math.max(startY, endY) + half);
    }

    @Override
    public LineShape copy() {
        LineShape shape = new LineShape();
        super.copy(shape);
        shape.startX = startX;
        shape.startY = startY;
        shape.endX = endX;
        shape.endY = endY;
        shape.pathEffect = pathEffect;
        shape.renderer = renderer;
        return shape;
    }
}
