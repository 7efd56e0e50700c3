/*
 * Base lookup that turns a touch into a chart highlight. It converts the touch x pixel to a data x
 * and asks every highlight-enabled, non-empty data set for highlights at its closest entry. Along
 * the way it records, in shared fields, the x of the closest entry over all sets and each set's
 * visible entries at that x. It then picks the axis whose highlights lie nearest the touch
 * vertically. Among highlights on that axis in the closest x column, it returns the one nearest
 * the touch in pixels, within the chart's maximum highlight distance. Subclasses override the
 * building and distance steps, and every lookup relies on getHighlight resetting the shared fields
 * first.
 */
package com.zoho.charts.model.highlights;

import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.utils.MPPointD;
import com.zoho.charts.plot.utils.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ChartHighlighter implements IHighlighter {

    /**
     * buffer for storing previous highlights values
     **/
    protected List mHighlightBuffer = new ArrayList();
    /**
     * Maps a data-set index to the visible entries at that set's closest x; a highlight's data
     * index is a position in this list.
     */
    protected HashMap closestEntryForSetMap = new HashMap();
    protected ZChart mChart;
    /**
     * Smallest |entry x − touched x| seen in the current lookup; neededX holds the entry x that
     * achieved it.
     */
    protected double xDistance = Double.MAX_VALUE;
    protected double neededX;
    /**
     * Never changed in this class, so sets with highlighting disabled are always skipped.
     */
    private boolean checkHighlightEnabled = true;

    public ChartHighlighter(ZChart chart) {
        mChart = chart;
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        // Resets the per-lookup state; otherwise a closer x from an earlier touch would keep
        // winning.
        xDistance = Double.MAX_VALUE;
        closestEntryForSetMap.clear();
        MPPointD pos = getValsForTouch(x, y);
        double xVal = pos.x;
        // pos comes from a pool, so its x is copied out before the point is recycled.
        MPPointD.recycleInstance(pos);
        return getHighlightForX(xVal, x, y);
    }

    /**
     * Transforms the given touch x and y position into the coordinate system of
     * this chart
     */
    protected MPPointD getValsForTouch(float x, float y) {
        MPPointD pos = MPPointD.getInstance(0, 0);
        pos.x = mChart.getXTransformer().getValueForPixel(x);
        // The y value uses axis 0's transformer whatever axes the sets use; getHighlight reads
        // only the x.
        pos.y = mChart.getYTransformer(0).getValueForPixel(y);
        return pos;
    }

    /**
     * Returns the corresponding Highlight for the given xVal and touch position.
     * Returns null if nothing is found.
     */
    protected Highlight getHighlightForX(double xVal, float x, float y) {

        List closestValues = getHighlightsAtXValue(xVal, x, y);

        if (closestValues.isEmpty())
            return null;

        // Example: left highlights 10 px and right highlights 40 px from the touch vertically
        // select LEFT. If neither axis has any highlight, both are MAX_VALUE and the tie selects
        // RIGHT.
        float leftDist = getMinimumDistance(closestValues, y, YAxis.AxisDependency.LEFT);
        float rightDist = getMinimumDistance(closestValues, y, YAxis.AxisDependency.RIGHT);

        YAxis.AxisDependency axis = leftDist < rightDist ? YAxis.AxisDependency.LEFT : YAxis.AxisDependency.RIGHT;

        // Highlights on the other axis are ignored from here on.
        Highlight detail = getClosestHighlightByPixel(closestValues, x, y, axis, mChart.getMaxHighlightDistance());

        return detail;
    }

    /**
     * Returns the minimum distance from a touched value to the closest value
     * of the given axis.
     */
    protected float getMinimumDistance(List closestValues, float pos, YAxis.AxisDependency axis) {
        float distance = Float.MAX_VALUE;

        for (int i = 0; i < closestValues.size(); i++) {
            Highlight high = (Highlight) closestValues.get(i);
            if (high.getAxis() == axis) {
                float tempDistance = getYDistance(high, pos);
                if (tempDistance < distance) {
                    distance = tempDistance;
                }
            }
        }
        return distance;
    }

    protected float getYDistance(Highlight high, float y) {
        return Math.abs(high.getYPx() - y);
    }

    /**
     * Returns a list of Highlight objects representing the entries located at
     * the given x-value. The shared highlight buffer is refilled and returned.
     */
    protected List getHighlightsAtXValue(double xVal, float x, float y) {

        // The same buffer is reused on every call, so a caller holding the previous result sees it
        // change.
        mHighlightBuffer.clear();

        ChartData data = getData();

        if (data == null)
            return mHighlightBuffer;

        int dataSetCount = data.getDataSetCount();
        // The skip test groups as (check flag and highlighting disabled) or (set empty or hidden),
        // because && binds tighter than ||.
        for (int i = 0; i < dataSetCount; i++) {
            DataSet dataSet = data.getDataSetByIndex(i);
            dataSet.getAxisIndex();
            // don't include DataSets that cannot be highlighted
            if (checkHighlightEnabled && !dataSet.isHighlightEnabled() || dataSet.isEmptyOrHidden())
                continue;

            // Every set is searched with CLOSEST rounding, so each contributes its nearest entry
            // even when it lies far from the touch; the neededX filter later narrows this to one
            // column.
            mHighlightBuffer.addAll(buildHighlights(dataSet, i, xVal, DataSet.Rounding.CLOSEST));
        }

        return mHighlightBuffer;
    }

    protected List buildHighlights(DataSet dataSet, int dataSetIndex, double xVal, DataSet.Rounding rounding) {
        ArrayList<Highlight> highlights = new ArrayList<>();
        new HashMap<>();

        // Precomputed plot values for the set's axis, keyed by set index then entry index; a
        // missing axis gives no highlights and leaves this set out of closestEntryForSetMap.
        HashMap<Integer, LinkedHashMap<Integer, double[]>> dataIndexPixelsHashMap = (HashMap) mChart.getFinalYDataValues().get(dataSet.getAxisIndex());

        if (dataIndexPixelsHashMap != null) {
            List<Entry> entries = new ArrayList<>();
            Entry e = dataSet.getEntryForXValue(xVal, Double.NaN, rounding);
            if (e != null) {
                // Strict less-than keeps the earlier set's x when two sets are equally close.
                if (Math.abs(e.getX() - xVal) < xDistance) {
                    xDistance = Math.abs(e.getX() - xVal);
                    neededX = e.getX();
                }
                entries = dataSet.getVisibleEntriesForXValue(e.getX());
            }
            closestEntryForSetMap.put(dataSetIndex, entries);

            LinkedHashMap<Integer, double[]> dataIndexXYPoints = dataIndexPixelsHashMap.get(dataSetIndex);

            // Each highlight keeps the entry's data x and y, but its pixel position comes from the
            // precomputed point when one exists and from the raw values otherwise.
            if (entries.size() != 0 && dataIndexXYPoints != null) {
                Transformer xTransformer = mChart.getXTransformer();
                Transformer yTransformer = mChart.getYTransformer(dataSet.getAxisIndex());

                for (int i = 0; i < entries.size(); i++) {
                    Entry entry = entries.get(i);
                    double[] xyPoint = dataIndexXYPoints.get(dataSet.getEntryIndex(entry));
                    double xPoint, yPoint;
                    if (xyPoint != null) {
                        xPoint = xyPoint[0];
                        yPoint = xyPoint[1];
                    } else {
                        xPoint = entry.getX();
                        yPoint = entry.getY();
                    }
                    // Data index i is the position in the visible-entries list, which matches
                    // closestEntryForSetMap.
                    Highlight highlight = new Highlight(entry.getX(), entry.getY(), xTransformer.getPixelForValue(xPoint), yTransformer.getPixelForValue(yPoint), dataSetIndex, i, dataSet.getAxisDependency());
                    highlights.add(highlight);
                }
            }
        }

        return highlights;
    }

    /**
     * Returns the Highlight of the DataSet that contains the closest value on the
     * y-axis.
     */
    public Highlight getClosestHighlightByPixel(List closestValues, float x, float y,
                                                YAxis.AxisDependency axis, float minDistance) {

        Highlight closest = null;
        Entry e;
        for (int i = 0; i < closestValues.size(); i++) {

            Highlight high = (Highlight) closestValues.get(i);

            if (axis == null || high.getAxis() == axis) {
                e = ((List<Entry>) closestEntryForSetMap.get(high.getDataSetIndex())).get(high.getDataIndex());
                // Exact double comparison, so only entries in the single closest x column are
                // candidates.
                if (e.getX() == neededX) {
                    float distance = getDistanceBetweenTwoPoints(x, y, high);

                    // minDistance starts at the chart's maximum highlight distance, so a touch
                    // farther than that from every candidate returns null.
                    if (distance < minDistance) {
                        closest = high;
                        minDistance = distance;
                    }
                }
            }
        }
        return closest;
    }

    /**
     * returns distance between two points
     */
    protected float getDistanceBetweenTwoPoints(float x, float y, Highlight high) {
        float distance = (float) Math.hypot((x - high.getXPx()), (y - high.getYPx()));
        return distance;
    }

    protected ChartData getData() {
        return mChart.getData();
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        // Fetches the visible entries at the highlight's x again; the bounds check returns null
        // when the set now has fewer entries there.
        List visibleEntries = getData().getDataSetByIndex(highlight.getDataSetIndex()).getVisibleEntriesForXValue(highlight.getX());
        if (highlight.getDataIndex() < visibleEntries.size()) {
            return (Entry) visibleEntries.get(highlight.getDataIndex());
        }
        return null;
    }
}
