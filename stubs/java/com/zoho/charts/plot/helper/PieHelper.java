// Stand-in for com.zoho.charts.plot.helper.PieHelper (chart library class missing from the tree):
// pie geometry (radius, inner radius, distance to the centre, slice mid angle) and the pie's
// entry add/remove/highlight steps, which rebuild the pie shapes and redraw. Written from its callers.
package com.zoho.charts.plot.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.RectF;

import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.ShapeGenerator.PieShapeGenerator;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.plotdata.PolarPlotBase;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.shape.ArcShape;

import java.util.ArrayList;
import java.util.List;

public abstract class PieHelper {

    public static float getRadius(ZChart chart) {
        RectF content = chart.getViewPortHandler().getContentRect();
        return Math.min(content.width(), content.height()) / 2f;
    }

    public static float getInnerRadius(ZChart chart) {
        Object option = chart.getPlotOptions().get(ZChart.ChartType.PIE);
        float percent = option instanceof PolarPlotBase ? ((PolarPlotBase) option).innerRadiusPercent : 0f;
        return getRadius(chart) * percent;
    }

    public static float distanceToCenter(ZChart chart, float x, float y) {
        MPPointF center = chart.getCenterOffsets();
        return (float) Math.hypot(x - center.x, y - center.y);
    }

    public static float getMidAngle(ArcShape shape) {
        return shape.getStartAngle() + shape.getSliceAngle() / 2f;
    }

    public static void calcAnglesForPieData(ZChart chart) {
        PieShapeGenerator.generatePlotShapes(chart);
    }

    public static void addEntry(ZChart chart, Entry entry) {
        refresh(chart);
    }

    public static void addEntries(ZChart chart, List<Entry> entries, long duration) {
        refresh(chart);
    }

    public static void removeEntries(ZChart chart, List<Entry> entries, long duration) {
        refresh(chart);
    }

    public static void highlight(ZChart chart, List<Entry> entries) {
        chart.invalidate();
    }

    /** Animates the slice from the old shape's angles to the new shape's. */
    public static ObjectAnimator getUpdateAnimForShape(ArcShape oldShape, ArcShape shape) {
        float start = oldShape == null ? shape.getStartAngle() : oldShape.getStartAngle();
        float slice = oldShape == null ? 0 : oldShape.getSliceAngle();
        ObjectAnimator animator = ObjectAnimator.ofFloat(shape, "sliceAngle", slice, shape.getSliceAngle());
        shape.setStartAngle(start);
        return animator;
    }

    /** Redraws the chart on each frame of the set and, when asked, re-enables touch at its end. */
    public static void addAnimationNotificationListener(final ZChart chart, AnimatorSet set, ArrayList renderers, final boolean enableTouch) {
        if (set.getChildAnimations() != null) {
            for (Animator a : set.getChildAnimations()) {
                if (a instanceof ObjectAnimator) {
                    ((ObjectAnimator) a).addUpdateListener(animation -> chart.invalidate());
                }
            }
        }
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (enableTouch) {
                    chart.setTouchEnabled(true);
                }
                chart.invalidate();
            }
        });
    }

    private static void refresh(ZChart chart) {
        chart.notifyDataSetChanged(false);
        chart.invalidate();
    }
}
