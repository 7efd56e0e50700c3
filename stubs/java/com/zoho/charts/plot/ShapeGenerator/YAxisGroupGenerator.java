// Stand-in for com.zoho.charts.plot.ShapeGenerator.YAxisGroupGenerator (chart library class missing from the tree):
// the y axis of an upright chart, on the left or right of the content rect (see XAxisGroupGenerator).
package com.zoho.charts.plot.ShapeGenerator;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.shape.AxisObject;

import java.util.List;

public abstract class YAxisGroupGenerator extends TextShapeGenerator {

    public static AxisObject generateAxisGroup(ZChart chart, YAxis axis) {
        return XAxisGroupGenerator.generateAxisGroup(chart, axis, sideOf(axis),
                axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART);
    }

    public static List generateLimitLineShape(ZChart chart, YAxis axis) {
        return XAxisGroupGenerator.generateLimitLines(chart, axis, sideOf(axis));
    }

    private static int sideOf(YAxis axis) {
        return axis.getAxisDependency() == YAxis.AxisDependency.RIGHT ? XAxisGroupGenerator.SIDE_RIGHT : XAxisGroupGenerator.SIDE_LEFT;
    }
}
