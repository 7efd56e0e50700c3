package com.zoho.charts.model.datasetoption;

import android.graphics.PathEffect;

/**
 * Lines default to straight segments of width 2 with no dash effect.
 */
public abstract class LineDatasetOption extends AxisChartDataSetOption {

    /**
     * dashed lines, indicating the line and values between points
     */
    public PathEffect pathEffect = null;

    public Mode mode = Mode.LINEAR;

    public int lineWidth = 2;

    public enum Mode {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER, MONOTONE
    }

}
