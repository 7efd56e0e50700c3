/*
 * Finds touch highlights for area-range data sets, where each point has an upper value and a lower
 * value (y0). Highlights are built the same way as in the base highlighter, from precomputed plot
 * values keyed by axis, data set and entry index, but each one also keeps the lower bound and its
 * pixel. When the nearest highlight is chosen, distance is measured to whichever of the two bounds
 * is closer, so a touch near either edge of the band can select the point. Sets of any other chart
 * type add no highlights.
 */
package com.zoho.charts.model.highlights;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.utils.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class AreaRangeHighlighter extends ChartHighlighter {

    public AreaRangeHighlighter(ZChart chart) {
        super(chart);
    }

    @Override
    protected List buildHighlights(DataSet set, int dataSetIndex, double xVal, DataSet.Rounding rounding) {
        ArrayList<Highlight> highlights = new ArrayList<>();
        // Sets of other types return an empty list here, without touching the nearest-x
        // bookkeeping or closestEntryForSetMap.
        if(set.chartType == ZChart.ChartType.AREA_RANGE) {
            HashMap<Integer, double[]> indexPixelPoints = new HashMap<>();
            // Keyed by data-set index, then entry index; each array holds x, upper y and lower y
            // in value space, later passed through the transformers.
            HashMap<Integer, LinkedHashMap<Integer, double[]>> dataIndexPixelsHashMap = (HashMap) mChart.getFinalYDataValues().get(set.getAxisIndex());

            if (dataIndexPixelsHashMap != null) {
                List<Entry> entries = new ArrayList<>();
                Entry e = set.getEntryForXValue(xVal, Double.NaN, rounding);
                if (e != null) {
                    // Tracks the x of the closest entry across all sets in this lookup; neededX
                    // later limits the candidate highlights to that single column.
                    if (Math.abs(e.getX() - xVal) < xDistance){
                        xDistance = Math.abs(e.getX() - xVal);
                        neededX = e.getX();
                    }
                    entries = set.getVisibleEntriesForXValue(e.getX());
                }
                // The list is stored even when empty; getClosestHighlightByPixel turns a
                // highlight's data index back into an entry through this list.
                closestEntryForSetMap.put(dataSetIndex, entries);

                LinkedHashMap<Integer, double[]> dataIndexXYPoints = dataIndexPixelsHashMap.get(dataSetIndex);

                if (entries.size() != 0 && dataIndexXYPoints != null) {
                    Transformer xTransformer = mChart.getXTransformer();
                    Transformer yTransformer = mChart.getYTransformer(set.getAxisIndex());

                    for (int i = 0; i < entries.size(); i++) {
                        Entry entry = entries.get(i);
                        double[] rangeXYPoint = dataIndexXYPoints.get(set.getEntryIndex(entry));
                        double xPoint, yPoint, y0Point;
                        // When no precomputed point exists for this entry index, the entry's raw
                        // x, y and y0 are used instead.
                        if (rangeXYPoint != null) {
                            xPoint = rangeXYPoint[0];
                            yPoint = rangeXYPoint[1];
                            y0Point = rangeXYPoint[2];
                        } else {
                            xPoint = entry.getX();
                            yPoint = entry.getY();
                            y0Point = entry.getY0();
                        }
                        // Data index i is the position within the visible entries at this x, not
                        // the entry's index in the whole set.
                        Highlight highlight = new Highlight(entry.getX(), entry.getY(), xTransformer.getPixelForValue(xPoint), yTransformer.getPixelForValue(yPoint), dataSetIndex, i, set.getAxisDependency());
                        highlight.setY0(y0Point);
                        highlight.setY0Px(yTransformer.getPixelForValue(y0Point));
                        highlights.add(highlight);
                    }
                }
            }
        }
        return highlights;
    }

    @Override
    protected float getYDistance(Highlight highlight, float y) {
        // Vertical distance to the nearer edge: with an upper pixel of 40 and a lower pixel of
        // 100, a touch at y 90 gives min(50, 10) = 10, so the lower edge counts.
        return Math.min(Math.abs(highlight.getYPx() - y), Math.abs(highlight.getY0Px() - y));
    }

    @Override
    protected float getDistanceBetweenTwoPoints(float x, float y, Highlight highlight) {
        // Straight-line distance from the touch to the nearer of the two band ends, which share
        // the same pixel x.
        return (float) Math.min(Math.hypot(x - highlight.getXPx(), y - highlight.getYPx()), Math.hypot(x - highlight.getXPx(), y - highlight.getY0Px()));
    }
}
