// Stand-in for com.zoho.charts.plot.ShapeGenerator.HorizontalXAxisGroupGenerator (chart library class missing from the tree):
// the x axis of a rotated chart, drawn vertically on the left (or right) of the content rect (see XAxisGroupGenerator).
package com.zoho.charts.plot.ShapeGenerator;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.XAxis;
import com.zoho.charts.shape.AxisObject;

import java.util.List;

public abstract class HorizontalXAxisGroupGenerator extends TextShapeGenerator {

    public static AxisObject generateAxisGroup(ZChart chart, XAxis axis) {
        boolean inside = axis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE || axis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE;
        return XAxisGroupGenerator.generateAxisGroup(chart, axis, sideOf(axis), inside);
    }

    public static List generateLimitLineShape(ZChart chart, XAxis axis) {
        return XAxisGroupGenerator.generateLimitLines(chart, axis, sideOf(axis));
    }

    private static int sideOf(XAxis axis) {
        return axis.getPosition() == XAxis.XAxisPosition.TOP || axis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE
                ? XAxisGroupGenerator.SIDE_RIGHT : XAxisGroupGenerator.SIDE_LEFT;
    }
}
