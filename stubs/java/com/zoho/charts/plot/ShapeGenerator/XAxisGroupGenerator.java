// Stand-in for com.zoho.charts.plot.ShapeGenerator.XAxisGroupGenerator (chart library class missing from the tree):
// builds the shapes of a cartesian axis (axis line, tick marks, tick labels, grid lines, title and
// limit lines) from the axis entries and its Transformer. This class draws the x axis of an upright
// chart along the bottom (or top) of the content rect; the y and rotated-chart generators reuse
// the same code with another side. Written from its callers (ZChart.prepareShapes, AxisObject).
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Paint;
import android.graphics.RectF;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.AxisBase;
import com.zoho.charts.plot.components.LimitLine;
import com.zoho.charts.plot.components.XAxis;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.shape.AxisObject;
import com.zoho.charts.shape.LineShape;
import com.zoho.charts.shape.TextShape;

import java.util.ArrayList;
import java.util.List;

public abstract class XAxisGroupGenerator extends TextShapeGenerator {

    static final int SIDE_BOTTOM = 0, SIDE_TOP = 1, SIDE_LEFT = 2, SIDE_RIGHT = 3;

    private static final Paint AXIS_PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static AxisObject generateAxisGroup(ZChart chart, XAxis axis) {
        return generateAxisGroup(chart, axis, sideOf(axis), isInside(axis));
    }

    public static List generateLimitLineShape(ZChart chart, XAxis axis) {
        return generateLimitLines(chart, axis, sideOf(axis));
    }

    private static int sideOf(XAxis axis) {
        XAxis.XAxisPosition position = axis.getPosition();
        return position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.TOP_INSIDE ? SIDE_TOP : SIDE_BOTTOM;
    }

    private static boolean isInside(XAxis axis) {
        return axis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE || axis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE;
    }

    /** Shared by the four cartesian axis generators. */
    static AxisObject generateAxisGroup(ZChart chart, AxisBase axis, int side, boolean inside) {
        AxisObject group = new AxisObject();
        RectF content = axis.getViewPortHandler().getContentRect();
        boolean alongX = side == SIDE_BOTTOM || side == SIDE_TOP;
        float[] positions = tickPositions(axis);
        float edge = side == SIDE_BOTTOM ? content.bottom : side == SIDE_TOP ? content.top
                : side == SIDE_LEFT ? content.left : content.right;
        // direction away from the content (labels outside) or into it (inside)
        float out = (side == SIDE_BOTTOM || side == SIDE_RIGHT) ? 1 : -1;
        float labelDir = inside ? -out : out;

        if (axis.isDrawAxisLineEnabled()) {
            LineShape line = alongX ? line(content.left, edge, content.right, edge) : line(edge, content.top, edge, content.bottom);
            line.setColor(axis.getAxisLineColor());
            line.setStrokeWidth(axis.getAxisLineWidth());
            line.setPathEffect(axis.getAxisLineDashPathEffect());
            line.setData(axis);
            group.setAxisLine(line);
        }

        List gridLines = new ArrayList();
        List tickMarks = new ArrayList();
        List labels = new ArrayList();
        float tickSize = axis.isDrawTickMark() ? axis.getTickMarkSize() : 0;
        Paint paint = AXIS_PAINT;
        paint.setTextSize(axis.getTextSize());
        paint.setTypeface(axis.getTypeface());
        paint.setColor(axis.getTextColor());
        float labelGap = tickSize + (alongX ? (out > 0 ? axis.getLabelOffset().top : axis.getLabelOffset().bottom)
                : (out > 0 ? axis.getLabelOffset().left : axis.getLabelOffset().right));
        if (labelGap == 0) {
            labelGap = Utils.convertDpToPixel(4);
        }
        MPPointF anchor = alongX ? MPPointF.getInstance(0.5f, labelDir > 0 ? 0f : 1f)
                : MPPointF.getInstance(labelDir > 0 ? 0f : 1f, 0.5f);
        float maxWidth = axis.getMaxTickWidth() > 0 ? axis.getMaxTickWidth() : Float.NaN;
        for (int i = 0; i < positions.length; i++) {
            float p = positions[i];
            if (Float.isNaN(p) || (alongX ? (p < content.left - 1 || p > content.right + 1) : (p < content.top - 1 || p > content.bottom + 1))) {
                continue;
            }
            if (axis.isDrawGridLinesEnabled()) {
                LineShape grid = alongX ? line(p, content.top, p, content.bottom) : line(content.left, p, content.right, p);
                grid.setColor(axis.getGridColor());
                grid.setStrokeWidth(axis.getGridLineWidth());
                grid.setPathEffect(axis.getGridDashPathEffect());
                gridLines.add(grid);
            }
            if (tickSize > 0) {
                float end = edge + labelDir * tickSize;
                LineShape tick = alongX ? line(p, edge, p, end) : line(edge, p, end, p);
                tick.setColor(axis.getAxisLineColor());
                tick.setStrokeWidth(axis.getAxisLineWidth());
                tickMarks.add(tick);
            }
            if (axis.isDrawLabelsEnabled()) {
                String text = axis.getFormattedLabel(i);
                float lx = alongX ? p : edge + labelDir * labelGap;
                float ly = alongX ? edge + labelDir * labelGap : p;
                TextShape label = generateShapeForTextAt(text, lx, ly, anchor, axis.getLabelRotationAngle(), maxWidth, paint);
                label.setLabel("AXIS_TICK");
                label.setData(text);
                labels.add(label);
            }
        }
        group.setGridLineShapes(gridLines);
        group.setTickMarkShapes(tickMarks);
        group.setTickLabelShapes(labels);

        if (axis.isDrawAxisTitle() && axis.getAxisTitle() != null && !axis.getAxisTitle().isEmpty()) {
            Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            titlePaint.setTextSize(axis.getAxisTitleSize());
            titlePaint.setTypeface(axis.getAxisTitleTypeface());
            titlePaint.setColor(axis.getAxisTitleColor());
            RectF bound = axisBound(chart, axis, side);
            TextShape title;
            if (alongX) {
                float y = side == SIDE_BOTTOM ? bound.bottom : bound.top;
                title = generateShapeForTextAt(axis.getAxisTitle(), content.centerX(), y,
                        MPPointF.getInstance(0.5f, side == SIDE_BOTTOM ? 1f : 0f), 0, content.width(), titlePaint);
            } else {
                float x = side == SIDE_LEFT ? bound.left : bound.right;
                title = generateShapeForTextAt(axis.getAxisTitle(), x, content.centerY(),
                        MPPointF.getInstance(0.5f, side == SIDE_LEFT ? 1f : 0f), side == SIDE_LEFT ? -90 : 90, content.height(), titlePaint);
            }
            title.setLabel("AXIS_TITLE");
            group.setAxisTitle(title);
        }

        group.setLimitLineShapes(generateLimitLines(chart, axis, side));
        group.setData(axis);
        group.setBound(axisBound(chart, axis, side));
        return group;
    }

    /** Limit lines cross the content rect at their value, with the label near the line's end. */
    static List generateLimitLines(ZChart chart, AxisBase axis, int side) {
        List shapes = new ArrayList();
        List limitLines = axis.getLimitLines();
        if (limitLines == null) {
            return shapes;
        }
        RectF content = axis.getViewPortHandler().getContentRect();
        boolean alongX = side == SIDE_BOTTOM || side == SIDE_TOP;
        for (Object o : limitLines) {
            LimitLine limit = (LimitLine) o;
            float p = axis.getTransformer().getPixelForValue((double) limit.getLimit());
            if (alongX ? (p < content.left || p > content.right) : (p < content.top || p > content.bottom)) {
                continue;
            }
            LineShape line = alongX ? line(p, content.top, p, content.bottom) : line(content.left, p, content.right, p);
            line.setColor(limit.getLineColor());
            line.setStrokeWidth(limit.getLineWidth());
            line.setPathEffect(limit.getDashPathEffect());
            line.setData(limit);
            line.setLabel("AXIS_LIMITLINE");
            shapes.add(line);
        }
        return shapes;
    }

    /** Pixel of each axis entry along the axis. */
    static float[] tickPositions(AxisBase axis) {
        if (axis.isOrdinal() || (axis.mAxisValueEntries.length == 0 && axis.mAxisLabelEntries.length > 0)) {
            return axis.getTransformer().getPixelForValue(axis.mAxisLabelEntries);
        }
        int count = Math.min(axis.mEntryCount, axis.mAxisValueEntries.length);
        double[] values = new double[count];
        System.arraycopy(axis.mAxisValueEntries, 0, values, 0, count);
        return axis.getTransformer().getPixelForValue(values);
    }

    /** The strip between the content rect and the chart edge on the axis side. */
    static RectF axisBound(ZChart chart, AxisBase axis, int side) {
        RectF content = axis.getViewPortHandler().getContentRect();
        float w = axis.getViewPortHandler().getChartWidth();
        float h = axis.getViewPortHandler().getChartHeight();
        switch (side) {
            case SIDE_BOTTOM:
                return new RectF(content.left, content.bottom, content.right, h);
            case SIDE_TOP:
                return new RectF(content.left, 0, content.right, content.top);
            case SIDE_LEFT:
                return new RectF(0, content.top, content.left, content.bottom);
            default:
                return new RectF(content.right, content.top, w, content.bottom);
        }
    }

    static LineShape line(float x1, float y1, float x2, float y2) {
        LineShape line = new LineShape();
        line.setStartX(x1);
        line.setStartY(y1);
        line.setEndX(x2);
        line.setEndY(y2);
        line.setStyle(Paint.Style.STROKE);
        return line;
    }
}
