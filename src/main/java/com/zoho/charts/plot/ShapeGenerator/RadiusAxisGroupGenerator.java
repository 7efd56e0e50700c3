/*
 * Builds the drawable shapes for the radius axis of a polar chart: an axis line from the center,
 * tick labels, grid rings or polygons, and tick marks, which generateAxisGroup gathers into one
 * AxisObject. Angles come from the polar axis's PolarTransformer, which takes the angle of its
 * scale minimum as the spoke along which the radius axis runs. Radii come from the radius axis's
 * own transformer. Labels and tick marks share one quadrant rule that turns that start angle into
 * a rotation and an offset direction. The static paint and points are scratch objects that every
 * call reuses and overwrites.
 */
package com.zoho.charts.plot.ShapeGenerator;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.components.AxisBase;
import com.zoho.charts.plot.components.XAxis;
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

public abstract class RadiusAxisGroupGenerator extends TextShapeGenerator {
    /**
     * Scratch center shared by the grid and tick generators; each of those calls overwrites it
     * with the content center.
     */
    private static MPPointF center = MPPointF.getInstance();
    /**
     * Reused output point for Utils.getPosition, so a value read from it must be used before the
     * next position is computed into it.
     */
    private static final MPPointF POSITION = MPPointF.getInstance();
    /**
     * Label paint whose color, typeface and size are set anew from the axis on each label pass.
     */
    public static final Paint AXIS_PAINT = new Paint();

    /**
     * Each part is built only when its draw flag is on, so the matching AxisObject field stays
     * unset otherwise.
     */
    public static AxisObject generateAxisGroup(ZChart chart, AxisBase mAxis, AxisBase mPolarAxis) {

        AxisObject axisObject = new AxisObject();

        if (mAxis.isDrawAxisLineEnabled()) {
            axisObject.setAxisLine(generateAxisLine(mAxis, mPolarAxis));
        }

        if (mAxis.isDrawLabelsEnabled()) {
            axisObject.setTickLabelShapes(generateTextShapeForAxisLabels(mAxis, mPolarAxis));
        }

        if (mAxis.isDrawGridLinesEnabled()) {
            axisObject.setGridLineShapes(generateGridLineShapes(mAxis, mPolarAxis));
        }

        if (mAxis.isDrawTickMark()) {
            axisObject.setTickMarkShapes(generateTickMarkShapes(mAxis, mPolarAxis));
        }

        axisObject.setData(mAxis);
        axisObject.setBound(calcAxisBound(mAxis, chart));

        return axisObject;
    }

    /**
     * Returns an empty RectF for every input; neither argument is read.
     */
    public static RectF calcAxisBound(AxisBase mAxis, ZChart chart) {
        return new RectF();
    }

    /**
     * Draws the radius axis as a straight line from the content center out to the content radius,
     * along the angle of the polar scale minimum. Returns null when the axis is disabled or its
     * line is off.
     */
    public static LineShape generateAxisLine(AxisBase mAxis, AxisBase mPolarAxis) {
        ViewPortHandler viewPortHandler = mAxis.getViewPortHandler();
        PolarTransformer transformer = (PolarTransformer) mPolarAxis.getTransformer();
        if (mAxis.isDrawAxisLineEnabled() && mAxis.isEnabled()) {
            LineShape line = new LineShape();
            double start = transformer.getScaleMin();
            float yAngle = transformer.getPixelForValue(start);
            float radius = getRadius(viewPortHandler.getContentRect());
            MPPointF center = viewPortHandler.getContentCenter();
            MPPointF startPosition = Utils.getPosition(center, radius, yAngle);
            line.setStartX(center.x);
            line.setEndX(startPosition.x);
            line.setStartY(center.y);
            line.setEndY(startPosition.y);
            line.setStyle(Paint.Style.STROKE);
            line.setColor(mAxis.getAxisLineColor());
            line.setStrokeWidth(mAxis.getAxisLineWidth());
            line.setPathEffect(mAxis.getAxisLineDashPathEffect());
            line.setData(mAxis);
            // Both points go back to the MPPointF pool after their coordinates are copied into the
            // line.
            MPPointF.recycleInstance(center);
            MPPointF.recycleInstance(startPosition);
            return line;
        }
        return null;
    }

    /**
     * Places one label per axis entry along the start-angle spoke, at that entry's pixel distance
     * from the center. Each label is rotated to follow the spoke and pushed past the axis line and
     * tick mark.
     */
    public static List generateTextShapeForAxisLabels(AxisBase mAxis, AxisBase mPolarAxis) {
        List textShapeList = new ArrayList();
        ViewPortHandler viewPortHandler = mAxis.getViewPortHandler();
        PolarTransformer transformer = (PolarTransformer) mPolarAxis.getTransformer();

        float startangle = transformer.getPixelForValue(transformer.getScaleMin()) ;
        // Java's remainder keeps the sign, so 450 becomes 90, but a negative angle stays negative,
        // matches no branch below and keeps the configured label rotation.
        startangle = startangle % 360;
        MPPointF center = viewPortHandler.getContentCenter();
        Paint paint = AXIS_PAINT;
        paint.setColor(mAxis.getTextColor());
        paint.setTypeface(mAxis.getTypeface());
        paint.setTextSize(mAxis.getTextSize());

        float rotationAngle = mAxis.getLabelRotationAngle();

            // Maps the spoke angle to a label rotation per quadrant: 30 gives -60, 120 gives 30,
            // 200 gives -70 and 300 gives 30. At exactly 270 the third branch wins and gives 0.
            if (startangle >= 0 && startangle < 90) {
                rotationAngle = -(90 - startangle);
            } else if (startangle >= 90 && startangle < 180) {
                rotationAngle = startangle-90 ;
            }else if(startangle >= 180 && startangle <= 270){
                rotationAngle = -(270-startangle);
            }else if(startangle >= 270 && startangle <= 360){
                rotationAngle = startangle-270;
            }

        float wrappedTextWidth = mAxis.getMaxTickWidth();

        if (rotationAngle != 0) {
            // When the rotated label is taller than the widest tick, the wrap width shrinks to
            // what fits along the slant. That is the widest tick minus the cosine share of the
            // label height, divided by the sine of the rotation.
            if(mAxis.mLabelRotatedHeight > wrappedTextWidth){
                float adjHypo = mAxis.mLabelHeight * (float) Math.cos(0.017453292f * rotationAngle);
                float oppAngle = (float) ((wrappedTextWidth - Math.abs(adjHypo)) / Math.sin(0.017453292f * rotationAngle));
                wrappedTextWidth = oppAngle;
            }
        }
            float[] positions;
            // Ordinal axes map their label strings to pixels; other axes copy only the first
            // mEntryCount numeric values before mapping them.
            if (mAxis.getScaleType() == AxisBase.ScaleType.ORDINAL) {
                positions = (mAxis.getTransformer().getPixelForValue(mAxis.mAxisLabelEntries));
            } else {
                int labels = mAxis.mEntryCount;
                double[] values = new double[labels];
                System.arraycopy(mAxis.mAxisValueEntries, 0, values, 0, mAxis.mEntryCount);
                positions = (mAxis.getTransformer().getPixelForValue(values));
            }
            MPPointF anchor = MPPointF.getInstance(0, 0);
            FSize wrapOffset = FSize.getInstance(1, 0);
            // Labels start past half the axis line width plus the tick length; for example, a 2px
            // line and 5px ticks give an offset of 6px.
            float offset = 0;
            if (mAxis.isDrawAxisLineEnabled()) {
                offset += mAxis.getAxisLineWidth() / 2f;
            }

            if (mAxis.isDrawTickMark()) {
                offset += mAxis.getTickMarkSize();
            }
            // First- and third-quadrant spokes anchor labels at top-center, the others at
            // left-middle; a negative angle sets neither and leaves the anchor at 0,0.
            if (startangle >= 0 && startangle < 90 || startangle >= 180 && startangle < 270) {
                anchor.x = 0.5f;
                anchor.y = 0f;
            } else if (startangle >= 90 && startangle < 180 || startangle >= 270 && startangle <= 360) {
                anchor.x = 0f;
                anchor.y = 0.5f;
            }

            for (int i = 0; i < positions.length; i++) {
                // The axis-wide offset, widened by the label offset's left and top, is split into
                // x and y parts along the rotation angle.
                wrapOffset.width = (float) ((offset + mAxis.getLabelOffset().left) * Math.cos(Math.toRadians(rotationAngle)));
                wrapOffset.height = (float) ((offset + mAxis.getLabelOffset().top) * Math.sin(Math.toRadians(rotationAngle)));
                Utils.getPosition(center, positions[i], startangle, POSITION);
                String formattedLabel = mAxis.getFormattedLabel(i);
                TextShape textShape = TextShapeGenerator.generateShapeForTextAt(formattedLabel, POSITION.x, POSITION.y, anchor, rotationAngle, wrappedTextWidth, paint);
                textShape.setLabel("AXIS_TICK");
                textShape.setAlign(Paint.Align.LEFT);
                // The offset is subtracted in the quadrants anchored at top-center and added in
                // the others, the same sign rule the tick marks use.
                if (startangle >= 0 && startangle < 90 || startangle >= 180 && startangle < 270) {
                    textShape.setX(textShape.getX() - wrapOffset.width);
                    textShape.setY(textShape.getY() - wrapOffset.height);
                } else if (startangle >= 90 && startangle < 180 || startangle >= 270 && startangle <= 360) {
                    textShape.setX(textShape.getX() + wrapOffset.width);
                    textShape.setY(textShape.getY() + wrapOffset.height);
                }

                textShapeList.add(textShape);
            }


        // center came from getContentCenter and returns to the pool along with the scratch anchor
        // and offset.
        MPPointF.recycleInstance(anchor);
        MPPointF.recycleInstance(center);
        FSize.recycleInstance(wrapOffset);
        return textShapeList;
    }

    /**
     * Builds one grid shape per radius entry, keyed by label on ordinal axes and by value on the
     * others.
     */
    public static ArrayList generateGridLineShapes(AxisBase mAxis, AxisBase mPolarAxis) {
        ArrayList gridLineShapes = new ArrayList<>();
        center = mAxis.getViewPortHandler().getContentCenter();
        for (int i = 0; i < mAxis.mEntryCount; i++) {
            if (mAxis.getScaleType() == AxisBase.ScaleType.ORDINAL) {
                gridLineShapes.add(generateGridLineShapeForVal(center, mAxis, mPolarAxis, mAxis.mAxisLabelEntries[i]));
            } else {
                gridLineShapes.add(generateGridLineShapeForVal(center, mAxis, mPolarAxis, mAxis.mAxisValueEntries[i]));
            }
        }

        return gridLineShapes;
    }

    public static SimplePathShape generateGridLineShapeForVal(MPPointF center, AxisBase mAxis, AxisBase mPolarAxis, double value) {
        float position = mAxis.getTransformer().getPixelForValue(value);
        return generateGridLineShapeAt(center, mAxis, mPolarAxis, position);
    }

    public static SimplePathShape generateGridLineShapeForVal(MPPointF center, AxisBase mAxis, AxisBase mPolarAxis, String value) {
        float position = mAxis.getTransformer().getPixelForValue(value);
        return generateGridLineShapeAt(center, mAxis, mPolarAxis, position);
    }

    /**
     * position is the ring radius in pixels. An XAxis gets a circle when the polar scale spans 360
     * degrees, otherwise an arc from the start angle to the end angle. Any other axis gets a
     * closed polygon through the points at that radius on each polar entry's angle.
     */
    private static SimplePathShape generateGridLineShapeAt(MPPointF center, AxisBase mAxis, AxisBase mPolarAxis, float position) {
        PolarTransformer transformer = (PolarTransformer) mPolarAxis.getTransformer();

        double startVal = transformer.getScaleMin();

        double endVal = transformer.getScaleMax();

        float startAngle = transformer.getPixelForValue(startVal);
        float endAngle = transformer.getPixelForValue(endVal);

        RectF innerOvalBounds = new RectF(center.x - position, center.y - position, center.x + position, center.y + position);
        SimplePathShape gridLine = new SimplePathShape();
        Path pathToDraw = new Path();
        if (mAxis instanceof XAxis) {
            // The difference must be exactly 360; a span of 359.9 draws an arc instead.
            if (Math.abs(startAngle - endAngle) == 360) {
                pathToDraw.addCircle(center.x, center.y, position, Path.Direction.CW);
            } else {
                float sweep = endAngle - startAngle;
                pathToDraw.arcTo(innerOvalBounds, startAngle, sweep);
            }
        } else {
            boolean first = true;
            int labelCount = mPolarAxis.mEntryCount;
            for (int j = 0; j < labelCount; j++) {
                float angle = mPolarAxis.getScaleType() == AxisBase.ScaleType.POLAR_ORDINAL ? transformer.getPixelForValue(mPolarAxis.mAxisLabelEntries[j]) : transformer.getPixelForValue(mPolarAxis.mAxisValueEntries[j]);
                MPPointF p = POSITION;
                Utils.getPosition(center, position, angle, p);
                // The first point starts the path and later points join it by straight edges;
                // close() adds the last edge back to the first point.
                if (first) {
                    pathToDraw.moveTo(p.x, p.y);
                    first = false;
                } else {
                    pathToDraw.lineTo(p.x, p.y);
                }
            }
            pathToDraw.close();
        }
        gridLine.setPath(pathToDraw);
        gridLine.setStrokeColor(mAxis.getGridColor());
        gridLine.setStrokeWidth(mAxis.getGridLineWidth());
        gridLine.setStyle(Paint.Style.STROKE);
        gridLine.setPathEffect(mAxis.getGridDashPathEffect());

        return gridLine;
    }

    /**
     * Builds one tick per radius entry, using the same start angle and quadrant rotation as the
     * labels so that ticks lean with the label text.
     */
    public static ArrayList generateTickMarkShapes(AxisBase mAxis, AxisBase mPolarAxis) {
        ArrayList tickMarks = new ArrayList<>();
        center = (mAxis.getViewPortHandler().getContentCenter());

        PolarTransformer transformer = (PolarTransformer) mPolarAxis.getTransformer();

        float startangle = transformer.getPixelForValue(transformer.getScaleMin())  ;
        startangle = startangle % 360;

        float rotationAngle = mAxis.getLabelRotationAngle();

        if (startangle >= 0 && startangle < 90) {
            rotationAngle = -(90 - startangle);
        } else if (startangle >= 90 && startangle < 180) {
            rotationAngle = startangle-90 ;
        }else if(startangle >= 180 && startangle <= 270){
            rotationAngle = -(270-startangle);
        }else if(startangle >= 270 && startangle <= 360){
            rotationAngle = startangle-270;
        }

        for (int i = 0; i < mAxis.mEntryCount; i++) {
            LineShape tickMarkShape;
            if (mAxis.getScaleType() == AxisBase.ScaleType.ORDINAL) {
                tickMarkShape = generateTickMarkShapeForVal(center,startangle,rotationAngle,mAxis, mAxis.mAxisLabelEntries[i]);
            } else {
                tickMarkShape = generateTickMarkShapeForVal(center,startangle,rotationAngle, mAxis, mAxis.mAxisValueEntries[i]);
            }
            tickMarks.add(tickMarkShape);
        }
        return tickMarks;
    }

    public static LineShape generateTickMarkShapeForVal(MPPointF center, float startangle, float rotation, AxisBase mAxis, double value) {
        float position = mAxis.getTransformer().getPixelForValue(value);
        return generateTickMarkShapeAt(center, position, mAxis, startangle, rotation);
    }

    public static LineShape generateTickMarkShapeForVal(MPPointF center, float startangle, float rotation, AxisBase mAxis, String value) {
        float position = mAxis.getTransformer().getPixelForValue(value);
        return generateTickMarkShapeAt(center, position, mAxis, startangle, rotation);
    }

    /**
     * A tick starts at the entry's point on the start-angle spoke and runs tick-mark-size pixels
     * along the rotation angle. It runs backward in the first and third quadrants and forward
     * otherwise. For example, size 10 at rotation 0 moves 10px along x. It takes the grid color
     * and width.
     */
    private static LineShape generateTickMarkShapeAt(MPPointF center, float position, AxisBase mAxis, float startangle, float rotation) {
        MPPointF p = POSITION;
        Utils.getPosition(center, position, startangle, p);
        LineShape tickMarkShape = new LineShape();
        tickMarkShape.setStartX(p.x);
        tickMarkShape.setStartY(p.y);
        float distX = (float) ((mAxis.getTickMarkSize()) * Math.cos(Math.toRadians(rotation)));
        float distY = (float) ((mAxis.getTickMarkSize()) * Math.sin(Math.toRadians(rotation)));
        if (startangle >= 0 && startangle < 90 || startangle >= 180 && startangle < 270) {
            tickMarkShape.setEndX(p.x - distX);
            tickMarkShape.setEndY(p.y - distY);
        } else {
            tickMarkShape.setEndX(p.x + distX);
            tickMarkShape.setEndY(p.y + distY);
        }
        tickMarkShape.setColor(mAxis.getGridColor());
        tickMarkShape.setStrokeWidth(mAxis.getGridLineWidth());
        tickMarkShape.setStyle(Paint.Style.STROKE);

        return tickMarkShape;
    }

    /**
     * Gives half the shorter side of the rect, which is the radius. For
     * example, a 400×300 rect gives 150.
     */
    private static float getRadius(RectF rectF) {
        float radius = Math.min(rectF.width() / 2, rectF.height() / 2);
        return radius;
    }
}
