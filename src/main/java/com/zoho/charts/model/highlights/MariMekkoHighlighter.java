/*
 * Adapts bar highlighting to marimekko columns of varying width. A touch's x pixel maps to the
 * category whose stacked size range contains it. A highlighted entry is placed at the middle of
 * its column and at the second of its stored y values.
 */
package com.zoho.charts.model.highlights;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.utils.MPPointD;
import com.zoho.charts.plot.utils.MPPointF;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class MariMekkoHighlighter extends BarHighlighter {

    public MariMekkoHighlighter(ZChart chart) {
        super(chart, ZChart.ChartType.MARIMEKKO);
    }

    @Override
    protected MPPointD getValsForTouch(float x, float y) {

        // take any transformer to determine the x-axis value
        MPPointD pos = MPPointD.getInstance(0, 0);

        double xVal = mChart.getXTransformer().getValueForPixel(x);

        // When no category range contains the x-value, pos stays at (0, 0) from getInstance.
        String xString = mChart.mariMekkoDataManager.getXStringContainsStackedSizeVal(xVal);
        if (xString != null) {
            pos.x = mChart.getData().getValForXString(xString);
            pos.y = mChart.getYTransformer(0).getValueForPixel(y);
        }

        return pos;
    }

    @Override
    protected void getPxPoints(Entry entry, DataSet dataSet, int xAxisIndex, MPPointF pos) {
        double[] yDataValues = ((LinkedHashMap<Integer, double[]>) (((HashMap) mChart.getFinalYDataValues().get(dataSet.getAxisIndex())).get(xAxisIndex))).get(dataSet.getEntryIndex(entry));
        Double[] sizeVals = (Double[]) mChart.mariMekkoDataManager.xStringSizeMap.get(entry.getxString());
        // The column centre is the midpoint of the size range: sizes 20 and 50 give x-value 35
        // before conversion to pixels.
        pos.x = mChart.getXTransformer().getPixelForValue((sizeVals[0] + sizeVals[1]) / 2);
        pos.y = mChart.getYTransformer(dataSet.getAxisIndex()).getPixelForValue(yDataValues[1]);

    }


}
