/*
 * Builds the shape group for one axis of a polar chart. A Y axis gets a circle or arc and an X
 * axis a closed polygon through each entry's angle, and both get tick labels, radial grid lines,
 * and major and minor tick marks, plus an outer bound for the group. generateAxisGroup calls each
 * part's generator only when the axis enables it, then tags the group with the axis and its bound.
 * Positions come from the axis transformer turning an entry into an angle, and from
 * Utils.getPosition placing a point at a radius and angle from the content centre. Outside labels
 * use the outer radius, and inside labels use a dial chart's inner radius percent to scale it. The
 * generators share static scratch state, and each copies its results into shapes before the next
 * call overwrites them.
 */
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.AxisBase;
import com.zoho.charts.plot.components.XAxis;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.plotdata.PolarPlotBase;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.MPPointF;
import com.zoho.charts.plot.utils.PolarTransformer;
import com.zoho.charts.plot.utils.Utils;
import com.zoho.charts.plot.utils.ViewPortHandler;
import com.zoho.charts.shape.AxisObject;
import com.zoho.charts.shape.LineShape;
import com.zoho.charts.shape.SimplePathShape;
import com.zoho.charts.shape.TextShape;

import java.util.ArrayList;
import java.util.List;

public abstract class PolarAxisGroupGenerator extends TextShapeGenerator{

    /**
     * Shared label paint, restyled with the axis text colour, typeface and size at the start of
     * every label generation.
     */
    public static final Paint AXIS_PAINT = new Paint();

    /**
     * Filled from AXIS_PAINT once per label generation and read for the descent correction on each
     * label.
     */
    private static final Paint.FontMetrics METRICS = new Paint.FontMetrics();
    /**
     * Reassigned by the axis line, grid line, tick mark and minor tick mark generators from the
     * axis they are given.
     */
    private static MPPointF center = MPPointF.getInstance();
    /**
     * Scratch point overwritten by every Utils.getPosition call in this class. Its coordinates are
     * copied into a shape immediately after each call.
     */
    private static final MPPointF POSITION = MPPointF.getInstance();


    /**
     * Minor ticks run last and store the static centre from this axis themselves.
     */
    public static AxisObject generateAxisGroup(ZChart chart, AxisBase axis){
        AxisObject axisGroup = new AxisObject();
        if(axis.isDrawAxisLineEnabled()){
            SimplePathShape axisLineShape = generateAxisLine(chart, axis);
            axisGroup.setAxisLine(axisLineShape);
        }
        if(axis.isDrawLabelsEnabled()){
            List<TextShape> axisLabelShapes = generateTextShapeForAxisLabels(chart, axis);
            axisGroup.setTickLabelShapes(axisLabelShapes);
        }
        if(axis.isDrawGridLinesEnabled()){
            List<LineShape> gridLineShapes = generateGridLineShapes(axis);
            axisGroup.setGridLineShapes(gridLineShapes);
        }
        if(axis.isDrawTickMark()){
            List<LineShape> tickMarkShapes = generateTickMarkShapes(chart, axis);
            axisGroup.setTickMarkShapes(tickMarkShapes);
        }
        if(axis.isDrawMinorTickMark()){
            List<LineShape> minorTickMarkShapes = generateMinorTickMarkShapes(chart, axis);
            axisGroup.setMinorTickMarkShapes(minorTickMarkShapes);
        }
        axisGroup.setData(axis);
        axisGroup.setBound(calcAxisBound(axis, chart));
        return axisGroup;
    }

    public static SimplePathShape generateAxisLine(ZChart chart, AxisBase axis){
        ViewPortHandler viewPortHandler = axis.getViewPortHandler();
        PolarTransformer transformer = (PolarTransformer) axis.getTransformer();
        if(axis.isDrawAxisLineEnabled() && axis.isEnabled()) {
            SimplePathShape axisLine = new SimplePathShape();

            // The outer radius is only used by the X axis polygon below; the Y axis picks its own
            // radius.
            float radius = getRadius(viewPortHandler.getContentRect());
            center = axis.getViewPortHandler().getContentCenter();
            // A Y axis spans the transformer's angles for the scale minimum and maximum. It sits
            // at the outer radius when labels are outside and at the dial inner radius otherwise.
            if(axis instanceof YAxis){
                double fromDegree = transformer.getScaleMin();
                double toDegree = transformer.getScaleMax();
                float fromAngle = transformer.getPixelForValue((float)fromDegree);
                float toAngle = transformer.getPixelForValue((float)toDegree);
                float r = isTickLabelOuter(axis) ? getRadius(viewPortHandler.getContentRect()) : getInnerRadius(viewPortHandler.getContentRect(), getInnerRadiusPercent(chart));
                float left = center.x - r;
                float top = center.y - r;
                RectF boundRect = new RectF(left, top, center.x + r, center.y + r);
                Path axisLinePath = new Path();
                // A span of exactly 360 is drawn as a full clockwise circle. Any other span
                // becomes an arc sweeping toAngle - fromAngle, so 0 to 270 sweeps 270.
                if(Math.abs(fromAngle - toAngle)  == 360){
                    axisLinePath.addCircle(center.x, center.y, r, Path.Direction.CW);
                }else {
                    axisLinePath.arcTo(boundRect, fromAngle, toAngle - fromAngle);
                }
                axisLine.setPath(axisLinePath);
            }
            else {
                // An X axis is a polygon through the outer-radius point at each entry's angle. It
                // uses label entries on an ordinal scale and numeric values otherwise, so four
                // entries at 0, 90, 180 and 270 give a square with its corners on the circle.
                Path axisLinePath = new Path();
                boolean firstPath = true;
                int index = axis.mEntryCount;
                int i = 0;

                while (i < index) {
                    float angle;
                    if(axis.getScaleType() == AxisBase.ScaleType.POLAR_ORDINAL) {
                        angle = transformer.getPixelForValue(axis.mAxisLabelEntries[i]);
                    } else {
                        angle = transformer.getPixelForValue(axis.mAxisValueEntries[i]);
                    }
                    Utils.getPosition(center, radius, angle, POSITION);
                    float x = POSITION.x;
                    float y = POSITION.y;
                    if (firstPath) {
                        axisLinePath.moveTo(x, y);
                        firstPath = false;
                    } else {
                        axisLinePath.lineTo(x, y);
                    }
                    i++;
                }

                // Closing the path joins the last entry's point back to the first.
                axisLinePath.close();
                axisLine.setPath(axisLinePath);
            }
            axisLine.setStrokeColor(axis.getAxisLineColor());
            axisLine.setStrokeWidth(axis.getAxisLineWidth());
            axisLine.setStyle(Paint.Style.STROKE);
            axisLine.setData(axis);
            axisLine.setPathEffect(axis.getAxisLineDashPathEffect());
            return axisLine;
        } else {
            return null;
        }
    }

    /**
     * Builds one text shape per entry, placed just beyond the outer radius or just inside the
     * inner one. Alignment and padding are chosen from the half of the circle the angle falls in.
     */
    public static List<TextShape> generateTextShapeForAxisLabels(ZChart chart, AxisBase axis) {

        List<TextShape> mAxisLabelsShapes = new ArrayList<>();

        ViewPortHandler viewPortHandler = axis.getViewPortHandler();
        // This local centre shadows the static field, so label generation neither reads nor
        // changes the shared centre.
        MPPointF center = viewPortHandler.getContentCenter();
        float radius = getRadius(viewPortHandler.getContentRect());
        boolean isTickLabelOuter = isTickLabelOuter(axis);
        // With outside labels, innerRadius simply equals the outer radius.
        float innerRadius = isTickLabelOuter ?  radius : getInnerRadius(viewPortHandler.getContentRect(), getInnerRadiusPercent(chart));

        // Returns null rather than an empty list when the axis or its labels are disabled, after
        // the radii above have already been computed.
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return null;
        }

        Paint tickLabelPaint = AXIS_PAINT;
        tickLabelPaint.setColor(axis.getTextColor());
        tickLabelPaint.setTypeface(axis.getTypeface());
        tickLabelPaint.setTextSize(axis.getTextSize());

        float tickLabelRotationAngle = axis.getLabelRotationAngle();
        float maxWidth = axis.getMaxTickWidth();
        // The width limit is recomputed only when labels are rotated and their rotated height
        // exceeds it. For example, limit 40, height 10, and a rotation whose cosine is 0.866 and
        // sine 0.5 give (40 - 8.66) / 0.5 = 62.7.
        if (tickLabelRotationAngle != 0 && axis.mLabelRotatedHeight > maxWidth) {
            float height = (float) axis.mLabelHeight;
            double angle = 0.017453292f * tickLabelRotationAngle;
            maxWidth = (float) ((maxWidth - Math.abs(height * (float) Math.cos(angle))) / Math.sin(angle));
        }

        // Ordinal axes map their label strings to angles. Numeric axes copy only the first
        // mEntryCount values, so there is exactly one angle per entry.
        float angles[];
        if(axis.getScaleType() == AxisBase.ScaleType.POLAR_ORDINAL) {
            angles = axis.getTransformer().getPixelForValue(axis.mAxisLabelEntries);
        } else {
            double[] tempArray = new double[axis.mEntryCount];
            System.arraycopy(axis.mAxisValueEntries, 0, tempArray, 0, axis.mEntryCount);
            angles = axis.getTransformer().getPixelForValue(tempArray);
        }

        // align and offset are reused across the loop and rewritten for each label.
        MPPointF align = MPPointF.getInstance(0, 1);
        FSize offset = FSize.getInstance(1, 0);

        // Labels are pushed past whichever tick mark, major or minor, reaches further. A disabled
        // mark, or minor marks with a count of 0, add nothing.
        float tickOffset = axis.isDrawTickMark() ? axis.getTickMarkSize() + axis.getTickMarkOffsetInPx() : 0;
        float minorTickOffset = axis.isDrawMinorTickMark() && axis.getMinorTickMarkCount() > 0
                ? axis.getMinorTickMarkSize() + axis.getMinorTickMarkOffsetInPx() : 0;
        float labelOffset = Math.max(tickOffset, minorTickOffset);

        tickLabelPaint.getFontMetrics(METRICS);
        float baseOffset = 0;

        for (int i = 0; i < angles.length; i++) {
            // Java's remainder keeps the sign of the angle, so mod lies strictly between -360 and
            // 360. Each test below lists both the positive and negative forms of the same range;
            // 450 gives 90, while -90 stays -90.
            float mod = angles[i] %360;
            // Angles 0 to 180, or -180 to -360, take vertical align 0 and the top padding when
            // outside, or align 1 and the bottom padding when inside. The other half uses the
            // opposite pairing.
            if((mod >= 0 && mod <= 180) || (mod <= -180 && mod >= -360)) {
                align.y =  isTickLabelOuter ? 0 :1;
                baseOffset = isTickLabelOuter ? axis.getLabelOffset().top: axis.getLabelOffset().bottom;
            } else {
                align.y =  isTickLabelOuter ? 1 : 0;
                baseOffset = isTickLabelOuter ? axis.getLabelOffset().bottom: axis.getLabelOffset().top;
            }
            baseOffset -= METRICS.descent;
            // Labels at exactly 90 or 270, of either sign, are centred horizontally; all others
            // align at x 0.
            if(mod == 90 || mod == 270 || mod == -90 || mod == -270) {
                align.x = 0.5f;
            } else {
                align.x = 0f;
            }

            // The vertical shift is the padding less the font descent, times the sine of the
            // angle. Padding 6 and descent 2 give 4 at 90 and 0 at 0.
            offset.height = (float) (baseOffset * Math.sin(Math.toRadians(mod)));


            // Outer labels sit labelOffset beyond the outer radius, and inner labels the same
            // distance inside the inner radius.
            if(isTickLabelOuter) {
                Utils.getPosition(center, radius + labelOffset, angles[i], POSITION);
            } else {
                Utils.getPosition(center, innerRadius - labelOffset, angles[i], POSITION);
            }

            String tickLabel = axis.getFormattedLabel(i);

            TextShape textShape = TextShapeGenerator.generateShapeForTextAt(tickLabel, POSITION.x, POSITION.y, align,  tickLabelRotationAngle, maxWidth, AXIS_PAINT);
            textShape.setLabel("AXIS_TICK");

            // In the half where the cosine is not negative, labels align left when outside and
            // right when inside, taking the left or right padding scaled by the cosine. The other
            // half mirrors this.
            if((mod >= 0 && mod <= 90) || (mod >= 270 && mod <=360) || (mod < 0 && mod >= -90) || (mod >= -360 && mod <= -270)) {
                textShape.setAlign(isTickLabelOuter? Paint.Align.LEFT : Paint.Align.RIGHT);
                offset.width = (float) ((isTickLabelOuter ? axis.getLabelOffset().left: axis.getLabelOffset().right) * Math.cos(Math.toRadians(mod)));
            } else {
                textShape.setAlign( isTickLabelOuter? Paint.Align.RIGHT: Paint.Align.LEFT);
                offset.width = (float) ((isTickLabelOuter ? axis.getLabelOffset().right : axis.getLabelOffset().left) * Math.cos(Math.toRadians(mod)));
            }

            // Offsets are added for outer labels and subtracted for inner ones, so padding moves
            // inner labels the opposite way from outer ones.
            if(isTickLabelOuter) {
                textShape.setX(textShape.getX() + offset.width);
                textShape.setY(textShape.getY() + offset.height);
            } else {
                textShape.setX(textShape.getX() - offset.width);
                textShape.setY(textShape.getY() - offset.height);
            }

            mAxisLabelsShapes.add(textShape);
        }

        FSize.recycleInstance(offset);
        return mAxisLabelsShapes;
    }

    /**
     * Makes one radial line per entry, from the content centre to the outer radius at that entry's
     * angle. The static centre is refreshed from this axis first.
     */
    public static ArrayList generateGridLineShapes(AxisBase axis){
        ArrayList<LineShape> gridLines = new ArrayList<>();
        center = axis.getViewPortHandler().getContentCenter();

        for(int i=0; i<axis.mEntryCount; i++){
            LineShape gridLine = null;
            if(axis.getScaleType() == AxisBase.ScaleType.POLAR_ORDINAL) {
                gridLine = generateGridLineShapeForVal(center, axis, axis.mAxisLabelEntries[i]);
            } else {
                gridLine = generateGridLineShapeForVal(center, axis, axis.mAxisValueEntries[i]);
            }
            if(gridLine != null) {
                gridLines.add(gridLine);
            }
        }

        return gridLines;
    }

    /**
     * The String and double overloads differ only in how the transformer turns the value into an
     * angle.
     */
    public static LineShape generateGridLineShapeForVal(MPPointF center, AxisBase axis, String val){
        return generateGridLineShapeAt(center, axis, axis.getTransformer().getPixelForValue(val));
    }

    public static LineShape generateGridLineShapeForVal(MPPointF center, AxisBase axis, double val){
        return generateGridLineShapeAt(center, axis, axis.getTransformer().getPixelForValue(val));
    }

    private static LineShape generateGridLineShapeAt(MPPointF center, AxisBase axis, float angle){
        float radius = getRadius(axis.getViewPortHandler().getContentRect());
        Utils.getPosition(center, radius, angle, POSITION);
        LineShape gridLine = new LineShape();
        gridLine.setStartX(center.x);
        gridLine.setStartY(center.y);
        gridLine.setEndX(POSITION.x);
        gridLine.setEndY(POSITION.y);
        gridLine.setColor(axis.getGridColor());
        gridLine.setStrokeWidth(axis.getGridLineWidth());
        gridLine.setPathEffect(axis.getGridDashPathEffect());
        gridLine.setStyle(Paint.Style.STROKE);
        return gridLine;
    }

    /**
     * With outside labels, major ticks start at the outer radius plus the tick offset. With inside
     * labels, they start size plus offset short of the inner radius, so they end offset short of
     * it; inner 100, size 5 and offset 2 give a tick from 93 to 98.
     */
    public static ArrayList generateTickMarkShapes(ZChart chart, AxisBase axis){
        ArrayList<LineShape> tickMarks = new ArrayList<>();
        center = axis.getViewPortHandler().getContentCenter();
        float tickRadius = getRadius(axis.getViewPortHandler().getContentRect()) + axis.getTickMarkOffsetInPx();
        if(!isTickLabelOuter(axis)) {
            tickRadius = getInnerRadius(axis.getViewPortHandler().getContentRect(), getInnerRadiusPercent(chart)) - axis.getTickMarkSize() - axis.getTickMarkOffsetInPx();
        }
        for(int i=0; i<axis.mEntryCount; i++){
            LineShape tickMark = null;
            if(axis.getScaleType() == AxisBase.ScaleType.POLAR_ORDINAL) {
                tickMark = generateTickMarkShapeForVal(center,tickRadius, axis, axis.mAxisLabelEntries[i]);
            } else {
                tickMark = generateTickMarkShapeForVal(center,tickRadius, axis, axis.mAxisValueEntries[i]);
            }
            if(tickMark != null) {
                tickMarks.add(tickMark);
            }
        }
        return tickMarks;
    }

    /**
     * Places getMinorTickMarkCount ticks evenly in each gap between consecutive entries, so
     * nothing follows the last entry. The step is the interval's angular span divided by count +
     * 1, and it is negated for counter-clockwise transformers. For example, count 3 over a 40
     * degree interval puts ticks 10, 20 and 30 past each entry.
     */
    public static ArrayList generateMinorTickMarkShapes(ZChart chart, AxisBase axis) {
        ArrayList<LineShape> tickMarks = new ArrayList<>();
        center = axis.getViewPortHandler().getContentCenter();

        float radius = getRadius(axis.getViewPortHandler().getContentRect());
        boolean isTickLabelOuter = isTickLabelOuter(axis);
        int minorTickCount = axis.getMinorTickMarkCount() + 1;
        PolarTransformer transformer = (PolarTransformer) axis.getTransformer();
        float angle = transformer.getPixelRangeForDomainValue(axis.interval)/minorTickCount * (transformer.isClockWise() ? 1 : -1);
        MPPointF minorTickPosition = MPPointF.getInstance();
        // Minor ticks follow the same radius rule as major ticks, but with the minor size and
        // offset.
        float radius1 = isTickLabelOuter ? radius + axis.getMinorTickMarkOffsetInPx() : getInnerRadius(axis.getViewPortHandler().getContentRect(), getInnerRadiusPercent(chart)) - axis.getMinorTickMarkSize() - axis.getMinorTickMarkOffsetInPx();

        for (int i = 0; i < axis.mEntryCount - 1; i++) {

            float startAngle = transformer.getPixelForValue(axis.mAxisValueEntries[i]);

            for (int j = 1; j < minorTickCount; j++) {
                startAngle +=angle;
                Utils.getPosition(center, radius1, startAngle, minorTickPosition);
                LineShape tickMark = new LineShape();
                tickMark.setStartX(minorTickPosition.x);
                tickMark.setStartY(minorTickPosition.y);

                // The end point is the start moved a further minor tick size along the same angle.
                // The point serves as both input and output here.
                Utils.getPosition(minorTickPosition, axis.getMinorTickMarkSize(), startAngle, minorTickPosition);
                tickMark.setEndX(minorTickPosition.x);
                tickMark.setEndY(minorTickPosition.y);

                tickMark.setEndX(minorTickPosition.x);
                tickMark.setEndY(minorTickPosition.y);
                tickMark.setColor(axis.getMinorTickMarkColor());
                tickMark.setStrokeWidth(axis.getGridLineWidth());
                tickMark.setStyle(Paint.Style.STROKE);

                tickMarks.add(tickMark);
            }
        }
        MPPointF.recycleInstance(minorTickPosition);
        return tickMarks;
    }

    public static LineShape generateTickMarkShapeForVal(MPPointF center, float radius, AxisBase axis, String val){
        return generateTickMarkShapeAt(center, radius, axis, axis.getTransformer().getPixelForValue(val));
    }

    public static LineShape generateTickMarkShapeForVal(MPPointF center, float radius, AxisBase axis, double val){
        return generateTickMarkShapeAt(center, radius, axis, axis.getTransformer().getPixelForValue(val));
    }

    /**
     * The tick starts at radius along the angle and extends tickMarkSize further along it, with
     * POSITION reused as the new origin.
     */
    private static LineShape generateTickMarkShapeAt(MPPointF center, float radius, AxisBase axis, float angle){
        Utils.getPosition(center, radius, angle, POSITION);
        LineShape tickMark = new LineShape();
        tickMark.setStartX(POSITION.x);
        tickMark.setStartY(POSITION.y);

        Utils.getPosition(POSITION, axis.getTickMarkSize(), angle, POSITION);
        tickMark.setEndX(POSITION.x);
        tickMark.setEndY(POSITION.y);
        tickMark.setColor(axis.getGridColor());
        tickMark.setStrokeWidth(axis.getGridLineWidth());
        tickMark.setStyle(Paint.Style.STROKE);

        return tickMark;
    }


    /**
     * Returns the largest radius that fits the content rect, which is half its shorter side; a 300
     * by 200 rect gives 100.
     */
    private static float getRadius(RectF rect){
        return Math.min(rect.width() / 2f, rect.height() / 2f);
    }


    /**
     * Returns the outer radius scaled by percent, which is 1 unless the chart has a dial plot.
     */
    private static float getInnerRadius(RectF rect, float percent){
        return Math.min(rect.width() / 2f, rect.height() / 2f) * percent;
    }

    /**
     * A Y axis counts as outer when its labels are outside the chart, and an X axis when it is
     * positioned at the top or bottom.
     */
    private static boolean isTickLabelOuter(AxisBase axis){
        if(axis instanceof YAxis){
            return ((YAxis)axis).getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        }else{
            XAxis xAxis = (XAxis)axis;
            return xAxis.getPosition() == XAxis.XAxisPosition.TOP || xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        }
    }


    private static float getInnerRadiusPercent(ZChart chart) {
        if(chart.getPlotObjects().containsKey(ZChart.ChartType.DIAL)) {
            PolarPlotBase polarOpt = (PolarPlotBase) chart.getPlotOptions().get(ZChart.ChartType.DIAL);
            return polarOpt.innerRadiusPercent;
        } else {
            return 1;
        }
    }


    /**
     * Grows the content rect on all four sides by the required label offset plus the largest of
     * the four label paddings. Paddings 4, 6, 2 and 3 add 6 beyond the required width offset on
     * the left and right and beyond the required height offset on the top and bottom.
     */
    public static RectF calcAxisBound(AxisBase axis, ZChart chart) {
        float offset = Math.max(Math.max(axis.getLabelOffset().top, axis.getLabelOffset().bottom),
                Math.max(axis.getLabelOffset().left, axis.getLabelOffset().right));
        float widthOff = axis.getRequiredLabelWidthOffset() + offset;
        float heightOff = axis.getRequiredLabelHeightOffset() + offset;
        RectF contentRect = chart.getViewPortHandler().getContentRect();
        RectF boundRect = new RectF(contentRect);
        boundRect.left -= widthOff;
        boundRect.top -= heightOff;
        boundRect.right += widthOff;
        boundRect.bottom += heightOff;
        return boundRect;
    }

}
