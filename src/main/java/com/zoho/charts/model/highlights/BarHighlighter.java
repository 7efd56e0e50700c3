/*
 * Finds touch highlights for bar-like chart types: bar, marimekko, waterfall, box plot and bar
 * range. A highlight is built only for an entry whose drawn shape is a bar, and its pixels come
 * from the chart's precomputed plot values. When choosing, any highlight on the chosen axis whose
 * bar bounds contain the touch is returned at once. Only if no bar contains the touch does it fall
 * back to the nearest highlight in the closest x column, within the chart's maximum distance.
 * Running positive and negative stack totals are reset at the start of each lookup and accumulated
 * while highlights are built.
 */
package com.zoho.charts.model.highlights;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.helper.BarHelper;
import com.zoho.charts.plot.plotdata.BarPlotOptions;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.shape.BarShape;
import com.zoho.charts.shape.IShape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class BarHighlighter extends ChartHighlighter {

    /**
     * Running sums of the positive and of the negative y values visited in a lookup; they are
     * reset per lookup and again by every distance calculation.
     */
    protected double positiveStackValue = 0;
    protected double negativeStackValue = 0;
    /**
     * Reused output point that getPxPoints writes into, so no new point is created for each entry.
     */
    protected MPPointF pixels = MPPointF.getInstance(0, 0);
    ZChart.ChartType chartType;

    public BarHighlighter(ZChart chart, ZChart.ChartType chartType) {
        super(chart);
        this.chartType = chartType;
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        // The totals are reset before the base lookup, which calls buildHighlights once per
        // eligible set.
        negativeStackValue = 0;
        positiveStackValue = 0;
        return super.getHighlight(x, y);
    }


    @Override
    protected List buildHighlights(DataSet set, int dataSetIndex, double xVal, DataSet.Rounding rounding) {
        BarPlotOptions barPlotOption = (BarPlotOptions) mChart.getPlotOptions().get(ZChart.ChartType.BAR);

        ArrayList<Highlight> highlights = new ArrayList<>();
        if (isChartTypeSupported(set.chartType)) {
            List<Entry> entries = new ArrayList<>();

            Entry e = set.getEntryForXValue(xVal, Double.NaN, rounding);
            // The nearest-x bookkeeping updates only on a strictly closer match; entries are still
            // gathered at e's x either way.
            if (e != null && Math.abs(e.getX() - xVal) < xDistance) {
                xDistance = Math.abs(e.getX() - xVal);
                neededX = e.getX();
            }

            if (e != null)
                entries = set.getVisibleEntriesForXValue(e.getX());
            closestEntryForSetMap.put(dataSetIndex, entries);

            if (entries.size() != 0) {
                for (int i = 0; i < entries.size(); i++) {
                    Entry entry = entries.get(i);
                    // Example: entries with y 3, -2 and 5 leave a positive total of 8 and a
                    // negative total of -2.
                    positiveStackValue = entry.getY() > 0 ? positiveStackValue + entry.getY() : positiveStackValue;
                    negativeStackValue = entry.getY() < 0 ? negativeStackValue + entry.getY() : negativeStackValue;
                    // Requires precomputed plot values for this axis, set and entry index; unlike
                    // the base class, there is no fallback to raw values.
                    getPxPoints(entry, set, dataSetIndex, pixels);
                    // An entry drawn as some other shape gets no highlight, but its index i is
                    // still used up, so data indices stay aligned with the entries list.
                    if(mChart.getShapeForObject(entry) instanceof BarShape) {
                        Highlight highlight = new Highlight(entry.getX(), entry.getY(), pixels.x, pixels.y, dataSetIndex, i, set.getAxisDependency());
                        highlights.add(highlight);
                    }
                }
            }
        }
        return highlights;
    }

    @Override
    public Highlight getClosestHighlightByPixel(List highlights, float x, float y, YAxis.AxisDependency axis, float minDistance) {
        IShape shape = null;
        Entry e = null;
        xDistance = Float.MAX_VALUE;

        // First pass: a touch inside a bar's bounds wins outright, whatever its x column or the
        // maximum highlight distance; the chart's rotation flag is passed to the containment test.
        for (int i = 0; i < highlights.size(); i++) {
            Highlight high = (Highlight) highlights.get(i);
            if (axis == null || high.getAxis() == axis) {
                e = ((List<Entry>) closestEntryForSetMap.get(high.getDataSetIndex())).get(high.getDataIndex());
                shape = mChart.getShapeForObject(e);
                if (shape instanceof BarShape)
                    if (BarHelper.barContains(shape.getBound(), mChart.isRotated(), x, y))
                        return high;
            }
        }

        Highlight closestHighlight = null;

        // Second pass, reached only when no bar contains the touch: the nearest highlight in the
        // closest x column, counting only distances below minDistance.
        for (int i = 0; i < highlights.size(); i++) {
            Highlight high = (Highlight) highlights.get(i);
            if (axis == null || high.getAxis() == axis) {
                e = ((List<Entry>) closestEntryForSetMap.get(high.getDataSetIndex())).get(high.getDataIndex());
                if (e.getX() == neededX) {
                    float distance = getDistanceBetweenTwoPoints(x, y, high);
                    if (distance < minDistance) {
                        closestHighlight = high;
                        minDistance = distance;
                    }
                }
            }
        }
        return closestHighlight;
    }

    @Override
    protected float getDistanceBetweenTwoPoints(float x, float y, Highlight high) {
        // Each call resets the stack totals as a side effect.
        positiveStackValue = 0;
        negativeStackValue = 0;
        float distance = (float) Math.hypot((x - high.getXPx()), (y - high.getYPx()));
        return distance;
    }

    protected void getPxPoints(Entry entry, DataSet set, int dataSetIndex, MPPointF result) {
        // Index 0 and 1 hold x and y in value space; they become screen pixels through the x
        // transformer and the set's axis transformer.
        double[] pixels = mChart.getFinalYDataValues().get(set.getAxisIndex()).get(dataSetIndex).get(set.getEntryIndex(entry));
        result.x = mChart.getXTransformer().getPixelForValue(pixels[0]);
        result.y = (mChart.getYTransformer(set.getAxisIndex()).getPixelForValue(pixels[1]));
    }

    /**
     * The cases fall through to one shared return, so supporting another type means adding a case
     * label.
     */
    protected boolean isChartTypeSupported(ZChart.ChartType chartType) {
        switch (chartType) {
            case BAR:
            case MARIMEKKO:
            case WATERFALL:
            case BOXPLOT:
            case BAR_RANGE:
                return true;
        }
        return false;
    }
}
