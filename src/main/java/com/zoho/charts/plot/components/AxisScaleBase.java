package com.zoho.charts.plot.components;

import com.zoho.charts.plot.charts.ZChart;

/**
 * Subclasses pair a forward scale function with its inverse; getOriginalValueFromScale is expected
 * to undo getScaleConvertedValue, so axis values computed in scale space can be mapped back to
 * data values.
 */
public abstract class AxisScaleBase {

    /**
     * convert the given value using the correspondent scale function
     * @param pureValue
     */
    public abstract double getScaleConvertedValue(double pureValue);

    /**
     * get the original value by applying the reverted scale function to a scale converted value
     * @param scaleConvertedValue
     */
    public abstract double getOriginalValueFromScale(double scaleConvertedValue);

    /**
     * compute the axis values array including the min and max values using the scale converted min and max values
     * @param scaleConvertedMinValue
     * @param scaleConvertedMaxValue
     * @param axis
     */
    public abstract void computeAxisValues(double scaleConvertedMinValue,double scaleConvertedMaxValue,AxisBase axis);

    /**
     * Compute the max value for the given scale converted value
     * @param scaleConvertedMaxValue
     */
    public abstract double getScaleMax(double scaleConvertedMaxValue);

    /**
     * Compute the min value for the given scale converted value
     * @param scaleConvertedMinValue
     */
    public abstract double getScaleMin(double scaleConvertedMinValue);

    /**
     * Sizes the axis against the chart content area. The axis may be any
     * AxisBase.
     */
    public abstract void computeSize(ZChart chart, AxisBase axis, float contentWidth, float contentHeight);


}
