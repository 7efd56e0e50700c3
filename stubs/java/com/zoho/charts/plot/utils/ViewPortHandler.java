// Stand-in for com.zoho.charts.plot.utils.ViewPortHandler (chart library class missing from the tree): chart size, content rectangle and the X/Y touch (zoom/pan) matrices.
package com.zoho.charts.plot.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * Each touch matrix holds a one-dimensional transform in its x slots (scale MSCALE_X, translation
 * MTRANS_X), as the chart code builds them: the X matrix for the x axis, the Y matrix for the y axis.
 */
public class ViewPortHandler {

    private final Matrix xTouchMatrix = new Matrix();
    private final Matrix yTouchMatrix = new Matrix();
    private final RectF contentRect = new RectF();
    private final float[] values = new float[9];
    private float chartWidth = 0f;
    private float chartHeight = 0f;
    private float minScaleX = 1f;
    private float maxScaleX = Float.MAX_VALUE;
    private float minScaleY = 1f;
    private float maxScaleY = Float.MAX_VALUE;
    private boolean rotated = false;

    public void setChartDimens(int width, int height) {
        float offsetLeft = offsetLeft();
        float offsetTop = offsetTop();
        float offsetRight = offsetRight();
        float offsetBottom = offsetBottom();
        chartWidth = width;
        chartHeight = height;
        restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    public boolean hasChartDimens() {
        return chartHeight > 0 && chartWidth > 0;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        contentRect.set(offsetLeft, offsetTop, chartWidth - offsetRight, chartHeight - offsetBottom);
    }

    public void setViewportRotated(boolean rotated) {
        this.rotated = rotated;
    }

    public float offsetLeft() {
        return contentRect.left;
    }

    public float offsetRight() {
        return chartWidth - contentRect.right;
    }

    public float offsetTop() {
        return contentRect.top;
    }

    public float offsetBottom() {
        return chartHeight - contentRect.bottom;
    }

    public float contentTop() {
        return contentRect.top;
    }

    public float contentLeft() {
        return contentRect.left;
    }

    public float contentRight() {
        return contentRect.right;
    }

    public float contentBottom() {
        return contentRect.bottom;
    }

    public float contentWidth() {
        return contentRect.width();
    }

    public float contentHeight() {
        return contentRect.height();
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public MPPointF getContentCenter() {
        return MPPointF.getInstance(contentRect.centerX(), contentRect.centerY());
    }

    public float getChartHeight() {
        return chartHeight;
    }

    public float getChartWidth() {
        return chartWidth;
    }

    public Matrix getXTouchMatrix() {
        return xTouchMatrix;
    }

    public Matrix getYTouchMatrix() {
        return yTouchMatrix;
    }

    private float value(Matrix m, int index) {
        synchronized (values) {
            m.getValues(values);
            return values[index];
        }
    }

    public float getScaleX() {
        return value(xTouchMatrix, Matrix.MSCALE_X);
    }

    public float getScaleY() {
        return value(yTouchMatrix, Matrix.MSCALE_X);
    }

    public float getTransX() {
        return value(xTouchMatrix, Matrix.MTRANS_X);
    }

    public float getTransY() {
        return value(yTouchMatrix, Matrix.MTRANS_X);
    }

    public void setMinimumScaleX(float scale) {
        minScaleX = Math.max(scale, 1f);
        refreshX(xTouchMatrix, null, false);
    }

    public void setMinimumScaleY(float scale) {
        minScaleY = Math.max(scale, 1f);
        refreshY(yTouchMatrix, null, false);
    }

    public boolean canZoomInMoreX() {
        return getScaleX() < maxScaleX;
    }

    public boolean canZoomOutMoreX() {
        return getScaleX() > minScaleX;
    }

    public boolean canZoomInMoreY() {
        return getScaleY() < maxScaleY;
    }

    public boolean canZoomOutMoreY() {
        return getScaleY() > minScaleY;
    }

    public boolean isFullyZoomedOutX() {
        return getScaleX() <= minScaleX;
    }

    public boolean isFullyZoomedOutY() {
        return getScaleY() <= minScaleY;
    }

    public boolean isInBoundsLeft(float x) {
        return contentRect.left <= x + 1;
    }

    public boolean isInBoundsRight(float x) {
        x = (float) ((int) (x * 100.f)) / 100.f;
        return contentRect.right >= x - 1;
    }

    public boolean isInBoundsTop(float y) {
        return contentRect.top <= y;
    }

    public boolean isInBoundsBottom(float y) {
        y = (float) ((int) (y * 100.f)) / 100.f;
        return contentRect.bottom >= y;
    }

    public boolean isInBounds(float x, float y) {
        return isInBoundsLeft(x) && isInBoundsRight(x) && isInBoundsTop(y) && isInBoundsBottom(y);
    }

    public Matrix refreshX(Matrix newMatrix, View chart, boolean invalidate) {
        float start = rotated ? contentRect.top : contentRect.left;
        float length = rotated ? contentRect.height() : contentRect.width();
        return refresh(xTouchMatrix, newMatrix, minScaleX, maxScaleX, start, length, chart, invalidate);
    }

    public Matrix refreshY(Matrix newMatrix, View chart, boolean invalidate) {
        float start = rotated ? contentRect.left : contentRect.top;
        float length = rotated ? contentRect.width() : contentRect.height();
        return refresh(yTouchMatrix, newMatrix, minScaleY, maxScaleY, start, length, chart, invalidate);
    }

    /**
     * Keeps the scale within [min, max] and the translation such that the scaled content still
     * covers [start, start + length].
     */
    private Matrix refresh(Matrix target, Matrix newMatrix, float min, float max, float start, float length,
                           View chart, boolean invalidate) {
        float[] v = new float[9];
        newMatrix.getValues(v);
        float scale = Math.min(Math.max(min, v[Matrix.MSCALE_X]), max);
        float trans = v[Matrix.MTRANS_X];
        float maxTrans = start - start * scale;
        float minTrans = start + length - (start + length) * scale;
        trans = Math.max(Math.min(trans, maxTrans), minTrans);
        target.reset();
        target.setScale(scale, 1f);
        target.postTranslate(trans, 0f);
        if (invalidate && chart != null) {
            chart.invalidate();
        }
        if (newMatrix != target) {
            newMatrix.set(target);
        }
        return target;
    }
}
