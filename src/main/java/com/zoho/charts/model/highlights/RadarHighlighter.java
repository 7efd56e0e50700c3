package com.zoho.charts.model.highlights;

import android.util.Log;

import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.helper.CommonHelper;
import com.zoho.charts.plot.helper.PieHelper;
import com.zoho.charts.plot.helper.RadarHelper;
import com.zoho.charts.plot.plotdata.RadarPlotOptions;
import com.zoho.charts.plot.utils.MPPointD;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * This class will provide the Highlight object if touch is inside the Radar plot area.
 */
public class RadarHighlighter implements IHighlighter {


    /**
     * Reference of the ZChart the highlights which are to be got from belongs to
     */
    protected ZChart mChart;
    /**
     * When true, data sets with highlighting disabled are skipped while collecting highlights.
     */
    private boolean checkHighlightEnabled = true;
    // STore a reference of Lowest closest-angle entries, which has a minimum angle difference than other entries in same Dataset.
    protected HashMap closestEntryForSetMap = new HashMap();

    // STore a reference of closest-angle entries, which has a minimum angle difference than all Entries in all sets.
    protected double overAllLowestAngleDifference = Double.MAX_VALUE;

    // STore a reference of List of Highlight instances,
    // whose angle is closer to that of  x value of the touched position.
    protected List mHighlightBuffer = new ArrayList<>();

    /**
     * Angle of the entry with the smallest angle difference across all data sets, set by
     * buildHighlights; getClosestHighlightByPixel keeps only highlights on this spoke.
     */
    protected double neededAngle;

    /**
     * constructor
     *
     * @param chart the ZChart instance the highlights of which are to be got from.
     */
    public RadarHighlighter(ZChart chart) {
        this.mChart = chart;
    }


    @Override
    public Highlight getHighlight(float x, float y) {

        // These values only ever decrease while data sets are scanned, so they are reset on every
        // touch; otherwise a previous touch could leave an old neededAngle in place.
        overAllLowestAngleDifference = Double.MAX_VALUE;
        closestEntryForSetMap.clear();

        float distance = PieHelper.distanceToCenter(mChart, x, y);
        float radius = PieHelper.getRadius(mChart);
        float innnerRadius = RadarHelper.getInnerRadius(mChart);
        RadarPlotOptions radarPlotOptions = (RadarPlotOptions) mChart.getPlotOptions().get(ZChart.ChartType.RADAR);
        // Only touches in the ring between the inner and outer radius count. For example, with
        // radius 200 and inner radius 50, a distance of 30 or 210 returns null.
        if (distance > radius || distance < innnerRadius) {
            return null;
        } else {
            double angle = getAngleForPoint(mChart, x, y);
            return getHighlightForAngle(angle, distance);
        }

    }

    protected Highlight getHighlightForAngle(double angle, double distance) {

        // This call also sets neededAngle, so it must run before getClosestHighlightByPixel.
        List highlights = getHighlightsAtXValue(angle, distance);
        if (highlights.isEmpty()) {
            return null;
        }
        return getClosestHighlightByPixel(highlights, distance);
    }

    /**
     * Collects the highlights of every visible (and, if required, highlight-enabled) data set
     * whose entries lie closest to the given angle.
     *
     * @param angle    the angle of the touched position in degrees
     * @param distance the distance of the touched position from the center
     * @return the buffer holding the collected highlights
     */
    protected List getHighlightsAtXValue(double angle, double distance) {
        // The buffer is reused across calls, so callers must not keep the returned list between
        // touches.
        mHighlightBuffer.clear();
        ChartData chartData = mChart.getData();
        if (chartData == null) {
            return mHighlightBuffer;
        }
        final int dataSetCount = chartData.getDataSetCount();
        for (int i = 0; i < dataSetCount; i++) {
            DataSet dataSet = chartData.getDataSetByIndex(i);
            dataSet.getAxisIndex();
            if (checkHighlightEnabled && !dataSet.isHighlightEnabled()) {
                continue;
            }
            if (dataSet.isVisible()) {
                List highlight = buildHighlights(dataSet, i, angle, DataSet.Rounding.CLOSEST);
                mHighlightBuffer.addAll(highlight);
            }
        }

        return mHighlightBuffer;
    }

    /**
     * The first pass finds the smallest angle difference in this set. The second pass collects
     * every entry that ties it, so each entry on the same spoke gets a highlight. An empty list is
     * returned when no visible entry has an x string.
     */
    protected List buildHighlights(DataSet set, int dataSetIndex, double angle, DataSet.Rounding rounding) {

        List<Highlight> highlights = new ArrayList();
        HashMap<Integer, LinkedHashMap<Integer, double[]>> pivotedMapping = new HashMap();
        final ZChart chart = mChart;
        pivotedMapping = chart.getFinalYDataValues().get(set.getAxisIndex());
        final Transformer xTransformer = chart.getXTransformer();
        List<Entry> closestEntries = new ArrayList<Entry>();
        double closestDifference = Double.MAX_VALUE;
        for (Iterator it = set.getValues().iterator(); it.hasNext(); ) {
            Entry e = (Entry) it.next();

            if (!e.isVisible || e.getxString() == null) {
                continue;
            }
            double entryAngle = getNormalizedAngleForValue(e.getxString(), xTransformer);
            // The result is the smaller of the direct difference (taken modulo 360, as
            // counter-clockwise entry angles can be negative) and its complement to 360. For a touch
            // at 350 and an entry at 5, the direct value is 345 and the wrapped value is 360 - 345 =
            // 15, giving 15.
            double minAngle = Math.min(Math.abs(entryAngle - angle) % 360, 360 - Math.abs(entryAngle - angle) % 360);
            if (minAngle < closestDifference) {

                // The comparison is strict, so on equal differences the earliest data set keeps
                // neededAngle.
                if (minAngle < overAllLowestAngleDifference) {
                    overAllLowestAngleDifference = minAngle;
                    neededAngle = entryAngle;
                }
                closestDifference = minAngle;
            }
        }

        for (Iterator it = set.getValues().iterator(); it.hasNext(); ) {
            Entry e = (Entry) it.next();

            if (!e.isVisible || e.getxString() == null) {
                continue;
            }
            double entryAngle = getNormalizedAngleForValue(e.getxString(), xTransformer);
            double checkingAngle = Math.min(Math.abs(entryAngle - angle) % 360, 360 - Math.abs(entryAngle - angle) % 360);
            // Exact equality holds because both passes compute the value from the same inputs.
            if (checkingAngle == closestDifference) {
                closestEntries.add(e);
            }
        }
        // Keyed by data set index; an empty list is stored when no entry qualifies.
        this.closestEntryForSetMap.put(dataSetIndex, closestEntries);

        if (closestEntries.size() == 0) {
            return highlights;
        }
        // Any exception is logged, and the highlights built before it are still returned.
        try {
            final double minimumVisibleY = chart.getYTransformer(set.getAxisIndex()).getScaleMin();
            for (int i = 0; i < closestEntries.size(); i++) {
                Entry entry = closestEntries.get(i);
                double xValue, entryY;
                // When final Y values exist for this axis, the pivoted x and y at the entry's
                // index are used instead of the raw entry values.
                if (pivotedMapping.size() > 0) {
                    xValue = pivotedMapping.get(dataSetIndex).get(set.getEntryIndex(entry))[0];
                    entryY = pivotedMapping.get(dataSetIndex).get(set.getEntryIndex(entry))[1];
                } else {
                    xValue = entry.getX();
                    entryY = entry.getY();
                }
                // Values below the axis minimum are clamped to it, so their pixel lies at the
                // lowest visible ring.
                entryY = Math.max(entryY, minimumVisibleY);
                MPPointD firstPoint = MPPointD.getInstance(0, 0);
                // The x field holds an angle in degrees rather than a pixel; it is later compared
                // with neededAngle.
                firstPoint.x = getNormalizedAngleForValue(xValue, chart.getXTransformer());
                firstPoint.y = chart.getYTransformer(set.getAxisIndex()).getPixelForValue(entryY);

                // The data index is the position in closestEntries, not in the data set.
                Highlight high = new Highlight(entry.getX(), entry.getY(), (float) firstPoint.x, (float) firstPoint.y,
                        dataSetIndex, i, set.getAxisDependency());
                highlights.add(high);
            }
        } catch (Exception e) {
            Log.e("ZChart", "RadarHighlighter : " + e.getMessage());
        }
        return highlights;
    }

    /**
     * Takes a List of Highlight objects and returns the one at the needed angle whose
     * y-pixel is closest to the given distance.
     *
     * @param closeHighlights the List containing the nearest Highlight values
     * @param distance        the distance of the touched position from the center
     * @return the closest Highlight, or null if none matches the needed angle
     */
    public Highlight getClosestHighlightByPixel(List closeHighlights, double distance) {

        Highlight closest = null;
        float distanceFromCenter = Float.MAX_VALUE;
        for (int i = 0; i < closeHighlights.size(); i++) {
            Highlight h = (Highlight) closeHighlights.get(i);
            // Only highlights on the overall closest spoke qualify. Among those, the one whose
            // radial pixel is nearest the touch distance wins. If none match, the result is null.
            if (h.getXPx() == neededAngle) {
                float distDiff = (float) Math.abs(distance - h.getYPx());
                if (distDiff < distanceFromCenter) {
                    distanceFromCenter = distDiff;
                    closest = h;
                }
            }
        }
        return closest;
    }


    /**
     * Returns the angle relative to the chart center for the given point on the chart in degrees.
     * The angle grows clockwise, with 90° at SOUTH and 180° at WEST.
     *
     * @param chart the chart whose center is used
     * @param x     the x-position of the point
     * @param y     the y-position of the point
     * @return the angle in degrees
     */
    private float getAngleForPoint(ZChart chart, float x, float y) {

        MPPointF c = CommonHelper.getCenterOffsets(chart);

        double xx = x - c.x;
        double yy = y - c.y;
        double dist = Math.sqrt(xx * xx + yy * yy);
        // acos yields 0–180 measured from straight down. Points right of center are mirrored and
        // the result is rotated by 90. Directly below center: acos(1) = 0, giving 90. Directly
        // left: acos(0) = 90, giving 180.
        float angle = (float) Math.toDegrees(Math.acos(yy / dist));
        if (x > c.x) {
            angle = 360f - angle;
        }
        angle = angle + 90f;
        if (angle > 360) {
            angle = angle - 360;
        }
        // The point is pooled and is recycled here, so it must not be read afterwards.
        MPPointF.recycleInstance(c);
        return angle;

    }

    /**
     * Angles above 360 are wrapped, so 370 becomes 10. Exactly 360 and negative values are left
     * unchanged.
     */
    private float getNormalizedAngleForValue(String xValue, Transformer transformer) {
        float angle = transformer.getPixelForValue(xValue);
        if (angle > 360f) {
            angle = angle % 360f;
        }
        return angle;
    }

    private float getNormalizedAngleForValue(double xValue, Transformer transformer) {
        float angle = transformer.getPixelForValue(xValue);
        if (angle > 360f) {
            angle = angle % 360f;
        }
        return angle;
    }


    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        // The data index is looked up among the visible entries for the x value; an index past the
        // end gives null.
        List list = mChart.getData().getDataSetByIndex(highlight.getDataSetIndex()).getVisibleEntriesForXValue(highlight.getX());
        if (highlight.getDataIndex() < list.size()) {
            return (Entry) list.get(highlight.getDataIndex());
        }
        return null;
    }

}
