/*
 * Builds and draws one chart slice as an Android Path: a ring or pie segment, or a whole circle.
 * First it turns the slice's gap length into degrees at the outer and inner radius and trims each
 * end by half of it. When edges are curved, it shortens the sweep further and later adds round cap
 * circles at the trimmed ends. The outer arc, the optional inner arc traced back the other way,
 * and the caps all go into one reused Path. That Path is filled and/or stroked, then any
 * sub-shapes are drawn on top.
 */
package com.zoho.charts.shape.Renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.zoho.charts.shape.ArcShape;
import com.zoho.charts.shape.IShape;

import java.util.List;

public class ArcShapeRenderer implements IShapeRenderer {

    /**
     * These scratch objects are reset and refilled on each render call and shared by every call on
     * this renderer, so one instance should not render on two threads at once.
     */
    private final Path path = new Path();
    private final RectF outerArcBound = new RectF();
    private final RectF innerArcBound = new RectF();
    private final RectF borderBound = new RectF();

    @Override
    public void render(IShape shape, Canvas canvas, Paint paint) {
        ArcShape arcShape = (ArcShape)shape;

        if(!arcShape.isEnabled()) {
            return ;
        }

        // The paint arrives holding whatever the last shape left in it, so it is cleared before
        // this shape's settings are applied.
        paint.reset();

        RendererUtils.preparePaint(arcShape, paint);

        path.reset();

        float radius = arcShape.getRadius();
        float innerArcRadius = arcShape.getInnerArcRadius();

        // Turns the gap length between slices into degrees at the outer radius: length / (radius *
        // pi/180). For example, a gap of 10 at radius 100 gives about 5.73 degrees, and half of
        // that is taken off each end.
        float angleDiff = arcShape.getSliceSpace()/(radius * (2.0f * (float)Math.PI/360.f));
        // Starts at the base angle, moved by absoluteAngle minus sliceAngle, and pushed forward by
        // half the gap so the gap is split between both ends.
        float startAngles = arcShape.getStartAngle() + (arcShape.getAbsoluteAngle() - arcShape.getSliceAngle() + (angleDiff/2));

        // Counter-clockwise slices mirror the offset, so the half gap is subtracted inside the
        // negation instead of added.
        if(!arcShape.isClockWise()) {
            startAngles = arcShape.getStartAngle() + -(arcShape.getAbsoluteAngle() - arcShape.getSliceAngle() - (angleDiff/2));
        }

        float sweepAngle = arcShape.getSliceAngle();
        // Shrinks the sweep toward zero by the whole gap, whatever its sign: 90 becomes 84.27 and
        // -90 becomes -84.27 with the gap above.
        sweepAngle += arcShape.getSliceAngle() >= 0 ? -angleDiff : angleDiff;

        // The outer sweep is negated for counter-clockwise slices. The inner sweep below keeps the
        // slice's sign, and the code that uses it applies direction itself.
        if(!arcShape.isClockWise()) {
            sweepAngle = -sweepAngle;
        }

        // The same gap length spans more degrees on the smaller inner radius, so it is converted
        // again, and the inner arc keeps the same straight-edged gap.
        angleDiff = arcShape.getSliceSpace()/(arcShape.getInnerArcRadius() * (2.0f * (float)Math.PI/360.f));
        float innerArcStartAngle = arcShape.getStartAngle() + (arcShape.getAbsoluteAngle() - arcShape.getSliceAngle() + (angleDiff/2));

        if(!arcShape.isClockWise()) {
            innerArcStartAngle = arcShape.getStartAngle() + -(arcShape.getAbsoluteAngle() - arcShape.getSliceAngle() - (angleDiff/2));
        }

        float innerArcSweepAngle = arcShape.getSliceAngle();
        innerArcSweepAngle += (arcShape.getSliceAngle() >= 0 ? -angleDiff : angleDiff);

        // diff is half the ring's thickness and becomes the radius of each round cap. Dividing it
        // by the middle radius gives the angle a cap covers there. For example, radius 100 and
        // inner 60 give diff 20, middle 80, 0.25 rad, about 14.3 degrees.
        float diff = (radius - innerArcRadius)/2.0f;
        float radian = radius + innerArcRadius;
        radian /= 2.0f;
        radian = diff/radian;

        float angle = (float)(radian * 180.0/Math.PI);
        // The cap angle takes the slice's sign so that trimming moves toward the slice's interior.
        if(arcShape.getSliceAngle() < 0) {
            angle = -angle;
        }

        // Caps may not take more than half the sweep, so two caps on a thin slice cannot overrun
        // each other.
        if(Math.abs(angle) > Math.abs(sweepAngle/2)) {
            angle = sweepAngle/2;
        }

        int factor = 1;

        boolean isRightPoint = false, isLeftPoint = false;

        // With both edges curved, one branch below trims the sweep by two cap angles while the
        // other only shifts the start. The net effect is one cap angle off each end.
        if(arcShape.isRightEdgeCurved() && arcShape.isLeftEdgeCurved()) {
            factor = 2;
        }

        // Whether this end counts as the right or the left edge depends on which half of the
        // circle the start lies in (past 180 degrees or not) and on the sweep's sign.
        if((startAngles > 180 && sweepAngle >= 0 && arcShape.isRightEdgeCurved()) || (startAngles > 180 && sweepAngle < 0 && arcShape.isLeftEdgeCurved()) ||
                (startAngles <= 180 && sweepAngle >= 0 && arcShape.isLeftEdgeCurved()) || (startAngles <= 180 && sweepAngle < 0 && arcShape.isRightEdgeCurved())) {

            if (sweepAngle >= 0) {
                sweepAngle -= factor * angle;
                innerArcSweepAngle -= factor * angle;
            } else {
                // For a negative sweep, moving the start forward shortens the arc from the other
                // side. Counter-clockwise slices add the cap angle a second time.
                startAngles += angle;
                innerArcStartAngle += angle;
                if (!arcShape.isClockWise()) {

                    startAngles += angle;
                    innerArcStartAngle += angle;
                }
            }

            // Records that a round cap must be added for this edge once the outline is built.
            isRightPoint = true;
        }

        if((startAngles > 180 && sweepAngle >= 0 && arcShape.isLeftEdgeCurved()) || (startAngles > 180 && sweepAngle < 0 && arcShape.isRightEdgeCurved()) ||
                (startAngles <= 180 && sweepAngle >= 0 && arcShape.isRightEdgeCurved()) || (startAngles <= 180 && sweepAngle < 0 && arcShape.isLeftEdgeCurved())) {

            if (sweepAngle >= 0) {
                startAngles += angle;
                innerArcStartAngle += angle;

                if (!arcShape.isClockWise()) {

                    startAngles += angle;
                    innerArcStartAngle += angle;
                }
            } else {
                sweepAngle -= factor * angle;
                innerArcSweepAngle -= factor * angle;
            }

            isLeftPoint = true;
        }

        // The inner arc's far end, where the outline turns back. For counter-clockwise slices the
        // inner sweep is subtracted, since it kept the slice's sign.
        float innerArcEndAngle = innerArcStartAngle + innerArcSweepAngle;
        if(!arcShape.isClockWise()) {
            innerArcEndAngle = innerArcStartAngle - innerArcSweepAngle;
        }

        PointF center = arcShape.getCenter();

        // An exact +360 or -360 slice becomes a full circle whose direction follows the sign, with
        // no gap or trimming. Any other value, even a near-full one, goes through addArc.
        if(arcShape.getSliceAngle() == 360) {
            path.addCircle(arcShape.getCenter().x, arcShape.getCenter().y, radius, Path.Direction.CW);
        } else if(arcShape.getSliceAngle() == -360) {
            path.addCircle(arcShape.getCenter().x, arcShape.getCenter().y, radius, Path.Direction.CCW);
        } else {
            outerArcBound.set(arcShape.getCenter().x - radius, arcShape.getCenter().y - radius,
                    arcShape.getCenter().x + radius, arcShape.getCenter().y + radius);
            path.addArc(outerArcBound, startAngles, sweepAngle);
        }

        if(arcShape.isInnerArcEnabled()) {

            // The inner circle is wound opposite to the outer one, so under the Path's default
            // winding fill rule the hole stays unfilled and a full slice draws as a ring.
            if(arcShape.getSliceAngle() == 360) {
                path.addCircle(arcShape.getCenter().x, arcShape.getCenter().y, arcShape.getInnerArcRadius(), Path.Direction.CCW);
            } else if(arcShape.getSliceAngle() == -360) {
                path.addCircle(arcShape.getCenter().x, arcShape.getCenter().y, arcShape.getInnerArcRadius(), Path.Direction.CW);
            } else {
                innerArcBound.set(arcShape.getCenter().x - arcShape.getInnerArcRadius(),
                        arcShape.getCenter().y - arcShape.getInnerArcRadius(),
                        arcShape.getCenter().x + arcShape.getInnerArcRadius(),
                        arcShape.getCenter().y + arcShape.getInnerArcRadius());

                // Draws a straight edge from the outer arc's end to the inner arc's far end. The
                // arc below then runs back to the inner start, so close() can join it to the outer
                // start.
                path.lineTo(center.x + arcShape.getInnerArcRadius() * (float)Math.cos(innerArcEndAngle*(2.0f * (float)Math.PI/360.f)),
                        center.y + arcShape.getInnerArcRadius() * (float)Math.sin(innerArcEndAngle*(2.0f * (float)Math.PI/360.f)));

                // Clockwise slices negate the inner sweep to travel backward. Counter-clockwise
                // ones already measured the end by subtracting, so the sweep as given runs back.
                if(arcShape.isClockWise()) {
                    path.arcTo(innerArcBound, innerArcEndAngle, -innerArcSweepAngle);
                } else {
                    path.arcTo(innerArcBound, innerArcEndAngle, innerArcSweepAngle);
                }
            }
        } else if(Math.abs(arcShape.getSliceAngle()) != 360) {
            if(arcShape.isCloseArc()) {
                path.lineTo(center.x, center.y);
            }
        }

        if(arcShape.isCloseArc()) {
            path.close();
        }

        // Each cap is centered halfway between the outer and inner points at a trimmed end, with
        // radius equal to half the thickness. It spans the ring's width and rounds off the length
        // removed by trimming.
        if(isRightPoint || isLeftPoint) {
            double sortedCenterAngle = startAngles;
            double radianValue = Math.toRadians(sortedCenterAngle);
            double x1 = center.x + (radius * Math.cos(radianValue));
            double y1 = center.y + (radius * Math.sin(radianValue));

            sortedCenterAngle = (startAngles + sweepAngle);
            radianValue = Math.toRadians(sortedCenterAngle);
            double x2 = center.x + (radius * Math.cos(radianValue));
            double y2 = center.y + (radius * Math.sin(radianValue));

            double dx1 = center.x + (innerArcRadius * Math.cos(Math.toRadians(startAngles)));
            double dy1 = center.y + (innerArcRadius * Math.sin(Math.toRadians(startAngles)));
            double dx2 = center.x + (innerArcRadius * Math.cos(Math.toRadians(startAngles + sweepAngle)));
            double dy2 = center.y + (innerArcRadius * Math.sin(Math.toRadians(startAngles + sweepAngle)));
            float  maxx1 = (float )(x1 + dx1)/2;
            float  maxy1 = (float )(y1 + dy1)/2;
            float maxx2 = (float )(x2 + dx2)/2;
            float maxy2 = (float )(y2 + dy2)/2;

            Path.Direction dir = Path.Direction.CW;

            // The caps take their direction from the sign of the cap angle.
            if(angle < 0) {
                dir = Path.Direction.CCW;
            }

            // For a positive slice the right cap sits at the end angle (x2, y2) and the left cap
            // at the start. Negative slices swap them.
            if(isRightPoint && arcShape.getSliceAngle() >= 0) {
                path.addCircle(maxx2, maxy2, diff, dir);
            } else if(isRightPoint && arcShape.getSliceAngle() <= 0) {
                path.addCircle(maxx1, maxy1, diff, dir);
            }

            if(isLeftPoint && arcShape.getSliceAngle() >= 0) {
                path.addCircle(maxx1, maxy1, diff, dir);
            } else if(isLeftPoint && arcShape.getSliceAngle() <= 0) {
                path.addCircle(maxx2, maxy2, diff, dir);
            }
        }

        // Fill is drawn before stroke, so with FILL_AND_STROKE the outline lies on top. The stroke
        // pass replaces the prepared colour and alpha with the stroke values.
        if(arcShape.getStyle() == Paint.Style.FILL || arcShape.getStyle() == Paint.Style.FILL_AND_STROKE) {
            paint.setStyle(Paint.Style.FILL);
            arcShape.getGradient();
            canvas.drawPath(path, paint);
        }

        if(arcShape.getStyle() == Paint.Style.STROKE || arcShape.getStyle() == Paint.Style.FILL_AND_STROKE) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(arcShape.getStrokeColor());
            paint.setAlpha(arcShape.getStrokeAlpha());
            canvas.drawPath(path, paint);
        }

        // Sub-shapes draw after the slice, on top of it, using the same paint object.
        if(arcShape.getSubShapes() != null) {
            for(IShape subShape : arcShape.getSubShapes()) {
                subShape.draw(canvas, paint);
            }
        }
    }
}
