package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zoho.charts.shape.Renderer.IShapeRenderer;
import com.zoho.charts.shape.Renderer.RendererUtils;

import java.util.ArrayList;
import java.util.List;

public class BarShape extends AbstractShape {

    float x;
    float y;
    float height;
    float width;
    private List levelMarkerShapes;

    /**
     * Shared renderer constant by default; copy() passes the same renderer instance to the copy.
     */
    private IShapeRenderer renderer = RendererUtils.BAR_SHAPE_RENDERER;

    /**
     * Returns the x value of this BarShape
     *
     * @return the x value
     */
    public float getX() {
        return x;
    }

    /**
     * Sets the x value of this BarShape
     *
     * @param x the x value
     */
    public void setX(float x) {
        this.x = x;
    }

    /**
     * Returns the y value of this BarShape
     *
     * @return the y value
     */
    public float getY() {
        return y;
    }

    /**
     * Sets the y value of this BarShape
     *
     * @param y the y value
     */
    public void setY(float y) {
        this.y = y;
    }

    /**
     * Returns the height of this BarShape
     *
     * @return the height
     */
    public float getHeight() {
        return height;
    }

    /**
     * Sets the height of this BarShape
     *
     * @param height the height
     */
    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * Returns the width of this BarShape
     *
     * @return the width
     */
    public float getWidth() {
        return width;
    }

    /**
     * Sets the width of this BarShape
     *
     * @param width the width
     */
    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * Returns the center x value of this BarShape
     *
     * @return the center x value
     */
    public float centerX() {
        // Also right for a negative width: x=10, width=-4 gives bound 6 and center 8.
        final float bound = x + width;
        return (x + bound) / 2;
    }

    /**
     * Returns the center y value of this BarShape
     *
     * @return the center y value
     */
    public float centerY() {
        final float bound = y + height;
        return (y + bound) / 2;
    }

    @Override
    public boolean contains(float x, float y) {
        // Hit-testing uses the normalized bound, so bars with a negative width or height still
        // receive touches.
        return getBound().contains(x, y);
    }

    public void setLevelMarkerShapes(List shapeList) {
        levelMarkerShapes = shapeList;
    }

    public List getLevelMarkerShapes() {
        return levelMarkerShapes;
    }

    public IShapeRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(IShapeRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        renderer.render(this, canvas, paint);
    }

    @Override
    public RectF getBound() {
        // Normalizes so that left <= right and top <= bottom whatever the signs of width and
        // height. Example: x=10, width=-4, y=5, height=3 gives RectF(6, 5, 10, 8).
        if (height < 0 && width < 0) {
            return new RectF(x + width, y + height, x, y);
        } else if (height >= 0 && width >= 0) {
            return new RectF(x, y, x + width, y + height);
        } else if (width < 0) {
            return new RectF(x + width, y, x, y + height);
        } else if (height < 0) {
            return new RectF(x, y + height, x + width, y);
        } else {
            // Reached only when width or height is NaN, because every other sign combination
            // matches above. Yields a zero-size rect at (x, y).
            return new RectF(x, y, x, y);
        }
    }

    @Override
    public BarShape copy() {
        BarShape copy = new BarShape();
        copy.setX(getX());
        copy.setY(getY());
        copy.setHeight(getHeight());
        copy.setWidth(getWidth());
        copy.setRenderer(getRenderer());

        // Level markers are deep-copied, and every element must be a BarShape or the cast throws.
        // A null list stays null in the copy.
        if(getLevelMarkerShapes() != null) {
            List levelMarkerShapesCopy = new ArrayList<>();
            for(BarShape levelMarkerShapes: (List<BarShape>)getLevelMarkerShapes()) {
                levelMarkerShapesCopy.add(levelMarkerShapes.copy());
            }
            copy.setLevelMarkerShapes(levelMarkerShapesCopy);
        }
        // Copies the state shared by all shapes into the copy after the bar-specific fields.
        super.copy(copy);
        return copy;
    }
}
