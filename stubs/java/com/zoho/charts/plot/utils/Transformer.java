// Stand-in for com.zoho.charts.plot.utils.Transformer (chart library class missing from the tree): maps axis values (numbers or categories) to pixels and back, through the axis scale, the value-to-pixel range, the content offset and the touch matrix.
package com.zoho.charts.plot.utils;

import android.graphics.Matrix;

import com.zoho.charts.plot.components.AxisScaleBase;

import java.util.List;

public class Transformer {

    protected final Matrix touchMatrix;
    public AxisScaleBase scale;
    protected List categories;
    private double valueStart = 0;
    private double valueEnd = 1;
    private float pxRange = 1;
    private float offset = 0;
    private float padding = 0;
    private double minPad = 0;
    private double maxPad = 0;
    private final float[] touchValues = new float[9];

    public Transformer(Matrix touchMatrix) {
        this.touchMatrix = touchMatrix;
    }

    /** Value {@code start} maps to pixel 0 and {@code end} to {@code pxRange} (before offset and touch). */
    public void prepareMatrixValuePx(float pxRange, double start, double end) {
        this.pxRange = pxRange;
        this.valueStart = start;
        this.valueEnd = end;
    }

    public void prepareMatrixValuePx(float pxRange, List categories) {
        setCategories(categories);
        prepareMatrixValuePx(pxRange, -minPad, (categories == null ? 0 : categories.size() - 1) + maxPad);
    }

    public void prepareMatrixOffset(float offset) {
        this.offset = offset;
    }

    public void setCategories(List categories) {
        this.categories = categories;
    }

    public void setMinPad(double minPad) {
        this.minPad = minPad;
    }

    public void setMaxPad(double maxPad) {
        this.maxPad = maxPad;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    public double getScaleMin() {
        return convert(valueStart);
    }

    public double getScaleMax() {
        return convert(valueEnd);
    }

    private double convert(double value) {
        return scale != null ? scale.getScaleConvertedValue(value) : value;
    }

    private double unconvert(double value) {
        return scale != null ? scale.getOriginalValueFromScale(value) : value;
    }

    /** Pixel position inside the value range, before offset and touch. */
    protected float valueToPx(double value) {
        double s = getScaleMin();
        double e = getScaleMax();
        if (e == s) {
            return pxRange / 2f;
        }
        return (float) ((convert(value) - s) / (e - s) * (pxRange - 2 * padding) + padding);
    }

    private float touchScale() {
        synchronized (touchValues) {
            touchMatrix.getValues(touchValues);
            return touchValues[Matrix.MSCALE_X];
        }
    }

    private float touchTrans() {
        synchronized (touchValues) {
            touchMatrix.getValues(touchValues);
            return touchValues[Matrix.MTRANS_X];
        }
    }

    private float applyTouch(float px) {
        // zoom and pan act inside the content area, which starts at the offset
        return px * touchScale() + touchTrans() + offset;
    }

    public float getPixelForValue(double value) {
        return applyTouch(valueToPx(value));
    }

    public float getPixelForValue(String category) {
        if (categories != null && categories.contains(category)) {
            return getPixelForValue((double) categories.indexOf(category));
        }
        try {
            return getPixelForValue(Double.parseDouble(category));
        } catch (RuntimeException e) {
            return getPixelForValue(0d);
        }
    }

    protected float[] mapArrayOfValuesToPx(double[] values) {
        float[] pixels = new float[2 * values.length];
        for (int i = 0; i < values.length; i++) {
            pixels[i * 2] = valueToPx(values[i]);
        }
        return pixels;
    }

    protected float[] mapArrayOfValuesToPx(String[] categoryValues) {
        float[] pixels = new float[2 * categoryValues.length];
        for (int i = 0; i < categoryValues.length; i++) {
            int index = categories == null ? -1 : categories.indexOf(categoryValues[i]);
            pixels[i * 2] = index < 0 ? 0 : valueToPx(index);
        }
        return pixels;
    }

    /** Takes (x, 0) pairs and returns one touched pixel per pair. */
    protected float[] getArrayOfMappedPoints(float[] pixelPoints) {
        float[] result = new float[pixelPoints.length / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = applyTouch(pixelPoints[i * 2]);
        }
        return result;
    }

    public float[] getPixelForValue(double[] values) {
        return getArrayOfMappedPoints(mapArrayOfValuesToPx(values));
    }

    public float[] getPixelForValue(String[] categoryValues) {
        return getArrayOfMappedPoints(mapArrayOfValuesToPx(categoryValues));
    }

    public double getValueForPixel(float pixel) {
        float px = (pixel - offset - touchTrans()) / touchScale();
        double s = getScaleMin();
        double e = getScaleMax();
        float span = pxRange - 2 * padding;
        if (span == 0) {
            return unconvert(s);
        }
        return unconvert(s + (px - padding) / span * (e - s));
    }

    /** Pixel length (with zoom) of a value span of {@code domainValue}. */
    public float getPixelRangeForDomainValue(double domainValue) {
        double s = getScaleMin();
        double e = getScaleMax();
        if (e == s) {
            return 0;
        }
        return (float) Math.abs(domainValue / (e - s) * (pxRange - 2 * padding) * touchScale());
    }

    public float getPixelRangeForDomainValue(float from, float to) {
        return getPixelRangeForDomainValue((double) (to - from));
    }

    public double getDomainRangeForPixelRange(float pixels) {
        float span = (pxRange - 2 * padding) * touchScale();
        if (span == 0) {
            return 0;
        }
        return Math.abs(pixels / span * (getScaleMax() - getScaleMin()));
    }
}
