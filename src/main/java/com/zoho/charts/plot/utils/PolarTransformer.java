package com.zoho.charts.plot.utils;

import android.graphics.Matrix;

/**
 * Turns chart values into angles for a polar chart. A value, or a category by its index in
 * categories, is mapped by valueToPx and then offset by startAngle in normalizedAngle. Clockwise
 * adds startAngle; counter-clockwise subtracts the mapped value from startAngle. Array methods
 * place each value at an even index of a pixel array, leaving the odd slots 0, then collapse it to
 * one angle per value. getAngleForTouchPoint goes the other way, from a screen point around a
 * center to an angle measured from startAngle.
 */
public class PolarTransformer extends Transformer {

    private float startAngle = 0;
    private boolean isClockWise = true;
    /**
     * Scratch storage reused by each single-value lookup on this instance.
     */
    private final float[] tempMapPointArray = new float[]{0, 0};
    private float angle = 0;

    public PolarTransformer(Matrix matrix) {
        super(matrix);
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public boolean isClockWise() {
        return isClockWise;
    }

    public void setClockWise(boolean clockWise) {
        isClockWise = clockWise;
    }

    @Override
    public float getPixelForValue(double value) {
        float px = valueToPx(value);
        tempMapPointArray[0] = px;
        float transformedPoint = normalizedAngle(tempMapPointArray[0]);
        return transformedPoint;
    }

    @Override
    protected float[] getArrayOfMappedPoints(float[] pixelPoints) {
        float arr[];
        // Each value occupies two slots, so the result has half as many entries.
        arr = new float[pixelPoints.length / 2];
        for (int i = 0; i < pixelPoints.length; i += 2) {
            arr[i / 2] = normalizedAngle(pixelPoints[i]);
        }
        return arr;
    }

    protected float[] mapArrayOfValuesToPx(double[] values) {
        float pixels[] = new float[2 * values.length];
        for (int i = 0; i < values.length; i++) {
            pixels[i * 2] = valueToPx(values[i]);
        }
        return pixels;
    }

    @Override
    protected float[] mapArrayOfValuesToPx(String[] categoryValues) {
        float pixels[] = new float[2 * categoryValues.length];
        for (int i = 0; i < categoryValues.length; i++) {
            if(categories.contains(categoryValues[i])) {
                pixels[i * 2] = valueToPx(categories.indexOf(categoryValues[i]));
            }else {
                // An unknown category maps to 0, which normalizedAngle turns into startAngle in
                // either direction.
                pixels[i * 2] = 0;
            }
        }
        return pixels;
    }

    @Override
    public float getPixelForValue(String category) {
        // With no categories, 0 is returned directly, without the startAngle offset.
        if (categories != null && categories.size() != 0) {
            float px = valueToPx(categories.indexOf(category));
            tempMapPointArray[0] = px;
            float transformedPoint = normalizedAngle(tempMapPointArray[0]);
            return transformedPoint;
        }
        return 0;
    }

    @Override
    public float[] getPixelForValue(String[] categoryValues) {
        float pixelPoints[] = mapArrayOfValuesToPx(categoryValues);
        return getArrayOfMappedPoints(pixelPoints);
    }

    @Override
    public void prepareMatrixOffset(float chartHeight) {
        //Do nothing.
    }

    private float normalizedAngle(float angle) {
        this.angle = angle;
        if (isClockWise) {
            this.angle += startAngle;
        } else {
            // Example: startAngle 90 and mapped value 30 give 120 clockwise and 60
            // counter-clockwise.
            this.angle = startAngle - angle;
        }
        return this.angle;
    }

    @Override
    public float[] getPixelForValue(double[] values) {
        float pixelPoints[] = mapArrayOfValuesToPx(values);
        return getArrayOfMappedPoints(pixelPoints);
    }

    public float getAngleForTouchPoint(MPPointF c, float x, float y) {
        double tempVal;
        double dx = x - c.x;
        double dy = y - c.y;
        tempVal = Math.sqrt(dx * dx + dy * dy);
        // The result is the cosine of the angle between the touch vector and the downward y axis;
        // a touch exactly at the center divides by zero and yields NaN.
        tempVal = dy / tempVal;
        float angle = (float) Math.toDegrees(Math.acos(tempVal));
        // acos only covers 0..180, so points right of the center are mirrored into 180..360 to
        // cover the whole circle.
        angle = x > c.x ? 360 - angle : angle;
        angle += 90;//To make the angle from 12'O clock position.
        angle = angle > 360 ? angle - 360 : angle;
        // The smallest multiple of 360 not below startAngle (for example, 450 gives 720) keeps the
        // clockwise sum non-negative before the modulo.
        float minus = (float) (Math.ceil(startAngle / 360f) * 360);
        if (isClockWise) {
            // Example: a touch directly right of the center gives acos(0) = 90, mirrored to 270,
            // plus 90 = 360; with startAngle 0 this becomes 360 % 360 = 0.
            angle = (minus - startAngle + angle) % 360;
        } else {
            // The second + 360 and % 360 move a negative remainder into 0..360.
            angle = ((startAngle - angle) % 360 + 360) % 360;
        }
        return angle;
    }
}
