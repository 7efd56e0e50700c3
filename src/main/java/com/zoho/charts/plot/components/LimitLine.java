package com.zoho.charts.plot.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.google.gson.annotations.JsonAdapter;
import com.zoho.charts.ColorDeserializer;
import com.zoho.charts.model.datasetoption.MarkerProperties;
import com.zoho.charts.plot.utils.Utils;

/**
 * The limit line is an additional feature for axes, it represents a line that
 * is drawn
 * additionally to the regular grid lines. This line can be customized in terms
 * of color, width,
 * style, ...
 */
public class LimitLine extends ComponentBase {

    /**
     * limit / value of the line
     */
    private float mLimit = 0f;

    /**
     * linewidth of the limit line
     */
    private float mLineWidth = 1f;

    /**
     * color of the limit line
     */
    private @JsonAdapter(ColorDeserializer.class) int mLineColor = Color.rgb(237, 91, 91);

    /**
     * the style of the text that is shown on the limit line
     */
    private Paint.Style mTextStyle = Paint.Style.FILL_AND_STROKE;

    /**
     * the PathEffect of the LimitLine, makes the LimitLine dashed. NULL by
     * default
     */
    private DashPathEffect mDashPathEffect = null;

    /**
     * indicates whether the limit-value is to be drawn or not
     */
    private boolean drawLimitValueEnabled = true;

    /**
     * Markers are on by default. markerProperties is created with the object, so it can be
     * configured without first assigning one.
     */
    private boolean isMarkerEnabled = true;

    private Typeface limitValueTypeface = null;

    private MarkerProperties markerProperties = new MarkerProperties();

    /**
     * Constructor.
     *
     * @param limit - the position (the value) on the y-axis (y-value) or x-axis
     *              (index in case of bar-chart) where this line should appear
     * @param label - not stored
     */
    public LimitLine(float limit, String label) {
        this.mLimit = limit;
    }

    /**
     * returns the limit of the line
     */
    public float getLimit() {
        return mLimit;
    }

    /**
     * Sets the linewidth of the LimitLine in dp. max = 12f, min = 0.2f
     *
     * @param width
     */
    public void setLineWidth(float width) {

        // The width is clamped to [0.2, 12] dp and then converted, so getLineWidth returns pixels;
        // for example, 20 becomes 12dp in pixels. The initial 1f is assigned directly, without dp
        // conversion, so it is a pixel value until this setter runs.
        if (width < 0.2f)
            width = 0.2f;

        mLineWidth = Utils.convertDpToPixel(width > 12f ? 12f : width);
    }

    /**
     * returns the width of the limit line
     */
    public float getLineWidth() {
        return mLineWidth;
    }

    /**
     * Sets the color of the limit line.
     *
     * @param color
     */
    public void setLineColor(int color) {
        mLineColor = color;
    }

    /**
     * returns the color of the limit line
     */
    public int getLineColor() {
        return mLineColor;
    }

    /**
     * returns the DashPathEffect of the limit line, null if the line is solid
     */
    public DashPathEffect getDashPathEffect() {
        return mDashPathEffect;
    }

    /**
     * Enables/disables the draw-value of the limit. Disabling this will prevent the
     * limit/value
     * to be drawn.
     *
     * @param enabled
     */
    public void setDrawLimitValueEnabled(boolean enabled) {
        drawLimitValueEnabled = enabled;
    }

    /**
     * returns whether the limit value is to be drawn or not
     */
    public boolean isDrawLimitValueEnabled() {
        return drawLimitValueEnabled;
    }

    public boolean isMarkerEnabled() {
        return isMarkerEnabled;
    }

    public MarkerProperties getMarkerProperties() {
        return markerProperties;
    }

}
