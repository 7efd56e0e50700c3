/*
 * Measures the sizes a dial chart needs for layout. The min/max offset formats the dial Y axis's
 * minimum and maximum with the plot options' formatter, measures both labels, keeps the larger
 * width and the larger height, and adds the configured padding. The radius helpers fit a circle
 * into a width-by-height box and scale it down for the inner ring. The center-text helper measures
 * the first entry's formatted value. Both Paint fields are static, so each call overwrites the
 * settings left by the previous call.
 */
package com.zoho.charts.plot.helper;

import android.graphics.Paint;
import android.graphics.Rect;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.AxisBase;
import com.zoho.charts.plot.plotdata.DialPlotOption;
import com.zoho.charts.plot.plotdata.IPlotOptions;
import com.zoho.charts.plot.plotdata.PolarPlotBase;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class DialHelper {
    /**
     * Shared across calls; color, typeface and size are all set again before each measurement.
     */
    private static final Paint MIN_MAX_LABEL_PAINT = new Paint();

    //Return the offset for minMaxlabel.
    public static FSize getOffsetNeededForMinMaxLAbel(ZChart chart) {
        float minMaxLabelXOffset = 0;
        float minMaxLabelYOffset = 0;
        // Expects a DialPlotOption stored under the DIAL key; any other type makes the cast throw.
        DialPlotOption plotOption=((DialPlotOption) chart.getPlotOptions().get(ZChart.ChartType.DIAL));
        if(plotOption.isMinMaxLabelEnabled) {
            ArrayList<DataSet> dataSets = chart.getData().getDataSetByType(ZChart.ChartType.DIAL);
            // Only the first dial data set decides which Y axis supplies the range, so there must
            // be at least one.
            AxisBase axis = chart.getYAxis(dataSets.get(0).getAxisIndex());
            double axisValue[] = new double[2];
            axisValue[0] = axis.mAxisMinimum;
            axisValue[1] = axis.mAxisMaximum;
            float minMaxLabelMaxHeight = 0;
            float minMaxLabelMaxWIdth = 0;
            MIN_MAX_LABEL_PAINT.setColor(plotOption.minMaxTextColor);
            MIN_MAX_LABEL_PAINT.setTypeface(plotOption.minMaxTypeFace);
            MIN_MAX_LABEL_PAINT.setTextSize(plotOption.minMaxTextSizePx);
            // Index 0 is the minimum and index 1 the maximum; width and height are maximized
            // separately, so labels of 10x14 and 30x12 give 30x14.
            for (int i = 0; i < 2; i++) {
                double value = axisValue[i];
                String label = plotOption.minMaxLabelValueFormatter.getAxisLabel(value, axis);
                FSize size = Utils.calcTextSize(MIN_MAX_LABEL_PAINT, label);
                minMaxLabelMaxWIdth = size.width > minMaxLabelMaxWIdth ? size.width : minMaxLabelMaxWIdth;
                minMaxLabelMaxHeight = size.height > minMaxLabelMaxHeight ? size.height : minMaxLabelMaxHeight;
            }
            // Padding is added once, after the widest and tallest label are chosen, not per label.
            minMaxLabelMaxWIdth += plotOption.minMaxLabelXOffsetPx;
            minMaxLabelMaxHeight += plotOption.minMaxLabelYOffsetPx;
            minMaxLabelXOffset = minMaxLabelMaxWIdth;
            minMaxLabelYOffset = minMaxLabelMaxHeight;
        }
        // With min/max labels disabled both offsets stay 0.
        return FSize.getInstance(minMaxLabelXOffset,minMaxLabelYOffset);
    }
    public static float getRadius(PolarPlotBase polarPlotBase,float width, float height) {
        // Half the shorter side, so a 400x300 box gives a radius of 150.
        return Math.min(height / 2f, (width / 2f));
    }
    public static float getInnerRadius(PolarPlotBase polarPlotBase,float width, float height) {
        // innerRadiusPercent is multiplied in directly as a fraction: 0.5 on a radius of 150 gives
        // 75.
        return getRadius (polarPlotBase,width,height) * polarPlotBase.innerRadiusPercent;
    }
    private static final Paint LABEL_PAINT = new Paint();

    public static Rect centerTextSize(DataSet dataSet){
        Rect rect;
        // Only the first entry is measured, so the data set must hold at least one.
        Entry entry = dataSet.getEntryForIndex(0);
        double value = entry.getY();
        // NaN is measured as 0 so the formatter never receives NaN.
        value = Double.isNaN(value) ? 0 : value;
        String valueString = dataSet.getValueFormatter().getFormattedValue(entry, value);
        float valueTextSize = dataSet.getValueTextSize();
        LABEL_PAINT.setTextSize(valueTextSize);
        LABEL_PAINT.setTypeface(dataSet.getValueTypeface());
        rect = new Rect();
        // getTextBounds fills the tight glyph box relative to the text origin, so top is usually
        // negative.
        LABEL_PAINT.getTextBounds(valueString, 0, valueString.length(), rect);
        return rect;
    }
}
