// Stand-in for com.zoho.charts.plot.ShapeGenerator.HorizontalYAxisGroupGenerator (chart library class missing from the tree):
// the y axis of a rotated chart, drawn horizontally along the bottom (or top) of the content rect (see XAxisGroupGenerator).
package com.zoho.charts.plot.ShapeGenerator;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.shape.AxisObject;

import java.util.List;

public abstract class HorizontalYAxisGroupGenerator extends TextShapeGenerator {

    public static AxisObject generateAxisGroup(ZChart chart, YAxis axis) {
        return XAxisGroupGenerator.generateAxisGroup(chart, axis, sideOf(axis),
                axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART);
    }

    public static List generateLimitLineShape(ZChart chart, YAxis axis) {
        return XAxisGroupGenerator.generateLimitLines(chart, axis, sideOf(axis));
    }

    private static int sideOf(YAxis axis) {
        return axis.getAxisDependency() == YAxis.AxisDependency.RIGHT ? XAxisGroupGenerator.SIDE_TOP : XAxisGroupGenerator.SIDE_BOTTOM;
    }
}
