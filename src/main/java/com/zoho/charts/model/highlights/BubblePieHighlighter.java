/*
 * Resolves a touch on a bubble-pie chart to the highlight of a single slice, where entries that
 * share a center pixel form one pie. Among the highlights in the closest x column, it keeps the
 * group at the center nearest the touch and lays out their entries with a shared pie generator
 * configured from the bubble-pie plot option. It then measures the touch angle around that center
 * and returns the slice whose arc contains it. Highlights themselves are built by the inherited
 * base logic.
 */
package com.zoho.charts.model.highlights;

import com.zoho.charts.kotlin.ArcParams;
import com.zoho.charts.kotlin.PieGenerator;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.ShapeGenerator.BubblePieShapeGenerator;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.plotdata.BubblePiePlotOption;
import com.zoho.charts.plot.utils.MPPointF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BubblePieHighlighter extends ChartHighlighter {

    public BubblePieHighlighter(ZChart chart) {
        super(chart);
    }

    /**
     * One generator is shared by every instance and is reconfigured from the plot option before
     * each use.
     */
    private static final PieGenerator PIE_GENERATOR = new PieGenerator();

    @Override
    public Highlight getClosestHighlightByPixel(List highlights, float x, float y, YAxis.AxisDependency axis, float minDistance) {
        BubblePiePlotOption plotOption = (BubblePiePlotOption) mChart.getPlotOptions().get(ZChart.ChartType.BUBBLE_PIE);
        BubblePieShapeGenerator.setupPieGenerator(PIE_GENERATOR, plotOption);

        List<Entry> pieEntries = new ArrayList<>();

        MPPointF pieCenter = MPPointF.getInstance(0, 0);
        HashMap<Entry, Highlight> pieEntryHighlightMap = new HashMap<>(highlights.size());
        // Distance from the touch to the nearest bubble center found so far.
        float pieRadiusDist = Float.MAX_VALUE;
        for (int i = 0; i < highlights.size(); i++) {
            Highlight high = (Highlight) highlights.get(i);
            if (axis == null || high.getAxis() == axis) {
                Entry e = ((List<Entry>) closestEntryForSetMap.get(high.getDataSetIndex())).get(high.getDataIndex());
                // Skips entries outside the closest x column and entries whose y is NaN.
                if ((e.getX() == neededX) && !Double.isNaN(e.getY())) {
                    // An entry whose pie value is NaN forms no slice and is left out.
                    if (Double.isNaN((double) e.objectData.get(plotOption.pieValIndex))) {
                        continue;
                    }
                    float dist = getDistanceFromCenter(x, y, high.getXPx(), high.getYPx());
                    // A strictly nearer center restarts the group: the entry list is cleared and
                    // this entry becomes its first member.
                    if (dist < pieRadiusDist) {
                        pieCenter.x = high.getXPx();
                        pieCenter.y = high.getYPx();

                        pieEntries.clear();
                        pieEntries.add(e);
                        pieEntryHighlightMap.put(e, high);
                        pieRadiusDist = dist;
                        continue;
                    }
                    // Entries whose highlight sits exactly at the current center join the group;
                    // entries at a different center that is equally far are dropped.
                    if ((high.getXPx() == pieCenter.x) && (high.getYPx() == pieCenter.y)) {
                        pieEntries.add(e);
                        pieEntryHighlightMap.put(e, high);
                    }
                }
            }
        }

        // The angle is measured once, around the chosen center, and then compared with every arc.
        float touchedAngle = getAngleForPoint(pieCenter, x, y);
        MPPointF.recycleInstance(pieCenter);

        Entry[] pieEntriesArray = pieEntries.toArray(new Entry[0]);
        ArcParams[] arcs = PIE_GENERATOR.render(pieEntriesArray);
        // Only the rotation within one turn matters, so 450 becomes 90; a negative rotation stays
        // negative, which the +360 step below absorbs.
        float rotationAngle = (plotOption.mRotationAngle % 360);
        // A single slice covers the whole pie, so it is returned without testing the angle.
        if(arcs.length == 1){
            return pieEntryHighlightMap.get(arcs[0].getData());
        } else {
            for (ArcParams arc : arcs) {
                // An arc that spans the full maximum angle contains every touch angle.
                if (arc.getEndAngle() - arc.getStartAngle() == plotOption.mMaxAngle) {
                    return pieEntryHighlightMap.get(arc.getData());
                } else {
                    // Adds the rotation and normalises into [0, 360): a start of 300 with rotation
                    // 90 gives 390 % 360 = 30, and a start of -30 with rotation 0 gives (-30 +
                    // 360) % 360 = 330.
                    double startAngle = ((arc.getStartAngle() + rotationAngle) % 360 + 360) % 360;
                    double endAngle = ((arc.getEndAngle() + rotationAngle) % 360 + 360) % 360;
                    boolean contains = false;
                    if (arc.getStartAngle() >= 0 && arc.getEndAngle() >= 0) {
                        // A start above the end after normalising means the arc wraps past 0; for
                        // example, an arc from 330 to 30 contains touches at 350 or at 10.
                        if (startAngle > endAngle) {
                            if (touchedAngle >= startAngle || touchedAngle <= endAngle) {
                                contains = true;
                            }
                        } else if (touchedAngle >= startAngle && touchedAngle <= endAngle) {
                            contains = true;
                        }
                    } else {
                        // When either raw angle is negative, the comparisons are reversed: if
                        // start is below end the touch must lie outside that span, otherwise it
                        // must lie between end and start.
                        if (startAngle < endAngle) {
                            if (touchedAngle <= startAngle || touchedAngle >= endAngle) {
                                contains = true;
                            }
                        } else if (touchedAngle <= startAngle && touchedAngle >= endAngle) {
                            contains = true;
                        }
                    }
                    if (contains) {
                        return pieEntryHighlightMap.get(arc.getData());
                    }

                }
            }
        }

        return null;
    }

    /**
     * Touches to the right of the center give 360, below give 90, left give 180 and above give
     * 270, so the angle grows clockwise on screen and falls in (0, 360]. A touch exactly at the
     * center has length 0 and gives a NaN angle.
     */
    private float getAngleForPoint(MPPointF c, float x, float y) {
        double tx = x - c.x, ty = y - c.y;
        double length = Math.sqrt((tx * tx) + (ty * ty));
        double r = Math.acos(ty / length);
        float angle = (float) Math.toDegrees(r);
        if (x > c.x) {
            angle = 360f - angle;
        }
        angle = angle + 90f;
        if (angle > 360f) {
            angle = angle - 360f;
        }
        return angle;
    }

    private float getDistanceFromCenter(float centerX, float centerY, float x, float y) {
        return (float) Math.hypot((centerX - x), (centerY - y));
    }
}
