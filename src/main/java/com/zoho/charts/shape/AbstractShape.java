/*
 * Holds the paint attributes common to chart shapes and applies the fill-related ones to a Paint
 * before subclasses draw. Setting a fill or stroke color also resets the matching alpha from that
 * color's alpha channel, so an explicit alpha only sticks when it is set after the color; copy
 * relies on this order. Gradient access does nothing at this level.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.gson.annotations.JsonAdapter;
import com.zoho.charts.ColorDeserializer;
import com.zoho.charts.model.Gradient.Gradient;

public abstract class AbstractShape extends DataAbstractShape {

    /**
     * Gson reads this field through ColorDeserializer and writes it directly, without calling
     * setColor, so alpha is not re-derived from a deserialized color.
     */
    @JsonAdapter(ColorDeserializer.class)
    protected int color = Color.GREEN;
    protected float strokeWidth = 1f;
    @JsonAdapter(ColorDeserializer.class)
    protected int strokeColor = Color.BLACK;
    protected int strokeAlpha = 255;
    protected Paint.Style style = Paint.Style.FILL;
    protected int alpha = 255;
    protected boolean isAntiAlias = true;

    public int getColor() {
        return color;
    }

    /**
     * Example: with alpha at 128, setColor(Color.RED) leaves alpha at 255, because the color's own
     * alpha byte replaces it.
     */
    public void setColor(int color) {
        this.color = color;
        setAlpha(Color.alpha(color));
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setStrokeAlpha(Color.alpha(strokeColor));
    }

    public int getStrokeAlpha() {
        return strokeAlpha;
    }

    public void setStrokeAlpha(int strokeAlpha) {
        this.strokeAlpha = strokeAlpha;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public Paint.Style getStyle() {
        return style;
    }

    public void setStyle(Paint.Style style) {
        this.style = style;
    }

    public boolean isAntiAlias() {
        return isAntiAlias;
    }

    public void setAntiAlias(boolean antiAlias) {
        isAntiAlias = antiAlias;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Only fill settings go onto the paint; strokeColor and strokeAlpha are not applied here.
        // setAlpha comes after setColor because Paint.setColor also replaces the paint's alpha.
        paint.setAntiAlias(isAntiAlias);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setAlpha(alpha);
        paint.setStyle(style);
    }

    protected void copy (AbstractShape shape) {
        super.copy(shape);
        // Color must be copied before alpha, and stroke color before stroke alpha, or the copied
        // color would overwrite the alpha taken from this shape.
        shape.setColor(getColor());
        shape.setStyle(getStyle());
        shape.setAlpha(getAlpha());
        shape.setStrokeWidth(getStrokeWidth());
        shape.setStrokeColor(getStrokeColor());
        shape.setStrokeAlpha(getStrokeAlpha());
        shape.setAntiAlias(isAntiAlias());
    }

    /**
     * Function to get gradient.
     * @return Gradient of this object.
     */
    public Gradient getGradient() {
        // Always null here; a subclass has to override both gradient accessors for a gradient to
        // be kept.
        return null;
    }

    /**
     * Function to set gradient to the shape.
     * @param gradient Gradient to be set.
     */
    public void setGradient(Gradient gradient) {
        // Empty implementation
    }

}
