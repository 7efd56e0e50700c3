// Stand-in for com.zoho.charts.plot.helper.WordCloudHelper (chart library class missing from the tree):
// word-cloud add/remove steps: words of removed entries or data sets are disabled (or shown again),
// and the animator lists fade the affected word shapes.
package com.zoho.charts.plot.helper;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.shape.AbstractShape;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.WordCloudPlotObject;

import java.util.ArrayList;
import java.util.List;

public abstract class WordCloudHelper {

    private static List<IShape> wordShapes(ZChart chart) {
        WordCloudPlotObject plotObject = (WordCloudPlotObject) chart.getPlotObjects().get(ZChart.ChartType.WORD_CLOUD);
        if (plotObject == null || plotObject.getWordCloudSeries() == null || plotObject.getWordCloudSeries().getShapeList() == null) {
            return new ArrayList<>();
        }
        return (List<IShape>) plotObject.getWordCloudSeries().getShapeList();
    }

    private static boolean inSets(ZChart chart, Object data, List<DataSet> sets) {
        return data instanceof Entry && sets.contains(chart.getData().getDataSetForEntry((Entry) data));
    }

    public static void removeOrDisableWordShapesForEntries(ZChart chart, List<Entry> entries, boolean disable) {
        for (IShape shape : wordShapes(chart)) {
            if (entries.contains(((AbstractShape) shape).getData())) {
                shape.setEnabled(!disable);
            }
        }
    }

    public static void removeOrDisableWordShapesForDataSet(ZChart chart, List<DataSet> sets, boolean disable) {
        for (IShape shape : wordShapes(chart)) {
            if (inSets(chart, ((AbstractShape) shape).getData(), sets)) {
                shape.setEnabled(!disable);
            }
        }
    }

    private static List<Animator> fade(ZChart chart, List<IShape> shapes, int from, int to) {
        List<Animator> animators = new ArrayList<>();
        for (IShape shape : shapes) {
            ObjectAnimator animator = ObjectAnimator.ofInt(shape, "alpha", from, to);
            animator.addUpdateListener(a -> chart.invalidate());
            animators.add(animator);
        }
        return animators;
    }

    private static List<IShape> forEntries(ZChart chart, List<Entry> entries) {
        List<IShape> result = new ArrayList<>();
        for (IShape shape : wordShapes(chart)) {
            if (entries.contains(((AbstractShape) shape).getData())) result.add(shape);
        }
        return result;
    }

    private static List<IShape> forSets(ZChart chart, List<DataSet> sets) {
        List<IShape> result = new ArrayList<>();
        for (IShape shape : wordShapes(chart)) {
            if (inSets(chart, ((AbstractShape) shape).getData(), sets)) result.add(shape);
        }
        return result;
    }

    public static List<Animator> getWordCloudAddAnimatorListForEntries(ZChart chart, List<Entry> entries) {
        return fade(chart, forEntries(chart, entries), 0, 255);
    }

    public static List<Animator> getWordCloudAddAnimatorListForSets(ZChart chart, List<DataSet> sets) {
        return fade(chart, forSets(chart, sets), 0, 255);
    }

    public static List<Animator> getWordCloudRemovalAnimatorListForEntries(ZChart chart, List<Entry> entries) {
        return fade(chart, forEntries(chart, entries), 255, 0);
    }

    public static List<Animator> getWordCloudRemovalAnimatorListForSets(ZChart chart, List<DataSet> sets) {
        return fade(chart, forSets(chart, sets), 255, 0);
    }

    /** Fades the new words in; the old list is what was drawn before. */
    public static List<Animator> getWordCloudSeriesAlignAnimatorList(ZChart chart, List oldShapes, long duration) {
        List<Animator> animators = fade(chart, wordShapes(chart), 0, 255);
        for (Animator a : animators) {
            a.setDuration(duration);
        }
        return animators;
    }
}
