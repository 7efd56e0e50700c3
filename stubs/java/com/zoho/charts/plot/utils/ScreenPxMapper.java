// Stand-in for com.zoho.charts.plot.utils.ScreenPxMapper (chart library class missing from the tree):
// keeps data labels from overlapping when not every label is shown. It remembers the screen boxes
// of the labels placed in the current pass and, per data set and entry, whether a label was skipped
// and its offset from the data point. Written from its callers (ZChart, SingleChart, generators).
package com.zoho.charts.plot.utils;

import android.graphics.RectF;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.highlights.PolyUtils.Point;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.shape.TextShape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ScreenPxMapper {

    public static boolean isRotated = false;

    private static int width, height;
    private static float transX, transY, scaleX = 1f, scaleY = 1f;
    private static final List<RectF> visibleLabels = new ArrayList<>();
    private static final Map<DataSet, Set<Entry>> skipped = new IdentityHashMap<>();
    private static final Map<DataSet, Map<Entry, Point>> offsets = new IdentityHashMap<>();
    private static final Map<DataSet, Map<Entry, Map<String, Point>>> boxOffsets = new IdentityHashMap<>();

    private ScreenPxMapper() {
    }

    public static void initializePxArray(ZChart chart, int w, int h) {
        width = w;
        height = h;
        visibleLabels.clear();
        skipped.clear();
        offsets.clear();
        boxOffsets.clear();
    }

    public static void updateTranslationValue(boolean rotated, float x, float y) {
        transX = rotated ? y : x;
        transY = rotated ? x : y;
    }

    public static void updateScaleValue(boolean rotated, float x, float y) {
        scaleX = rotated ? y : x;
        scaleY = rotated ? x : y;
    }

    public static void resetVisibleLabelMapping() {
        visibleLabels.clear();
    }

    /** Returns the shape and records its box when it overlaps no placed label, else null. */
    public static TextShape checkIfOverlap(TextShape shape) {
        RectF bound = shape.getBound();
        for (RectF placed : visibleLabels) {
            if (RectF.intersects(placed, bound)) {
                return null;
            }
        }
        visibleLabels.add(bound);
        return shape;
    }

    /**
     * Places a bar label: tries its position, then up to {@code steps} positions moved by its own
     * height (downwards when {@code downward}); returns the shape when a free place inside
     * {@code rect} was found, else null.
     */
    public static TextShape stepAndPositionForBar(TextShape shape, RectF rect, int steps, boolean downward, boolean aligned) {
        float startX = shape.getX();
        float startY = shape.getY();
        for (int i = 0; i <= Math.max(0, steps); i++) {
            RectF bound = shape.getBound();
            boolean inside = rect == null || (bound.left >= rect.left - 1 && bound.right <= rect.right + 1);
            if (inside && checkIfOverlap(shape) != null) {
                return shape;
            }
            float step = bound.height() * (downward ? 1 : -1);
            if (isRotated) {
                shape.setX(startX + (i + 1) * (downward ? -bound.width() : bound.width()));
            } else {
                shape.setY(startY + (i + 1) * step);
            }
        }
        shape.setX(startX);
        shape.setY(startY);
        return null;
    }

    public static void skipLabelForData(DataSet dataSet, Entry entry) {
        Set<Entry> set = skipped.get(dataSet);
        if (set == null) {
            set = java.util.Collections.newSetFromMap(new IdentityHashMap<Entry, Boolean>());
            skipped.put(dataSet, set);
        }
        set.add(entry);
    }

    public static boolean isLabelSkippedForData(DataSet dataSet, Entry entry) {
        Set<Entry> set = skipped.get(dataSet);
        return set != null && set.contains(entry);
    }

    public static void setLabelOffsetForData(DataSet dataSet, Entry entry, Point offset) {
        Map<Entry, Point> map = offsets.get(dataSet);
        if (map == null) {
            map = new IdentityHashMap<>();
            offsets.put(dataSet, map);
        }
        map.put(entry, offset);
        Set<Entry> set = skipped.get(dataSet);
        if (set != null) {
            set.remove(entry);
        }
    }

    public static Point getLabelOffsetForData(DataSet dataSet, Entry entry) {
        Map<Entry, Point> map = offsets.get(dataSet);
        return map == null ? null : map.get(entry);
    }

    public static void setLabelOffsetForBoxPlotLabels(DataSet dataSet, Entry entry, String key, Point offset) {
        Map<Entry, Map<String, Point>> map = boxOffsets.get(dataSet);
        if (map == null) {
            map = new IdentityHashMap<>();
            boxOffsets.put(dataSet, map);
        }
        Map<String, Point> byKey = map.get(entry);
        if (byKey == null) {
            byKey = new HashMap<>();
            map.put(entry, byKey);
        }
        byKey.put(key, offset);
    }

    public static Point getLabelOffsetForBoxPlotLabels(DataSet dataSet, Entry entry, String key) {
        Map<Entry, Map<String, Point>> map = boxOffsets.get(dataSet);
        Map<String, Point> byKey = map == null ? null : map.get(entry);
        return byKey == null ? null : byKey.get(key);
    }
}
