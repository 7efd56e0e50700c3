/*
 * Models a circular arc or ring slice from a center, an outer and an inner radius, and angles in
 * degrees where 0 points right and 90 points down the canvas. It answers geometry queries about
 * the slice, while a pluggable renderer does the drawing. Clockwise, the slice spans sliceAngle
 * degrees ending at startAngle + absoluteAngle; counter-clockwise, it spans sliceAngle degrees
 * starting at startAngle - absoluteAngle. getBound and the point hit test both rely on
 * contains(float), the angle test. copy gives the clone its own center point but the same
 * renderer.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.zoho.charts.shape.Renderer.IShapeRenderer;
import com.zoho.charts.shape.Renderer.RendererUtils;

public class ArcShape extends AbstractShape {

    private float radius;
    private PointF center;
    private float startAngle;
    private float sliceAngle;
    /**
     * With startAngle this places the slice; clockwise example: startAngle 270, absoluteAngle 120
     * and sliceAngle 60 cover 330 through 30 degrees.
     */
    private float absoluteAngle;
    /**
     * contains(float, float) rejects points closer to the center than this radius, whether or not
     * innerArcEnabled is set.
     */
    private float innerArcRadius;
    private boolean innerArcEnabled;
    private boolean isClockWise = true;
    private boolean closeArc = true;
    private boolean isLeftEdgeCurved = false, isRightEdgeCurved = false;
    private float sliceSpace = 0f;
    /**
     * draw hands the whole job to this renderer, and copies share the same instance.
     */
    private IShapeRenderer renderer = RendererUtils.ARC_SHAPE_RENDERER;
    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public PointF getCenter() {
        return center;
    }

    public void setCenter(PointF center) {
        this.center = center;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public float getSliceAngle() {
        return sliceAngle;
    }

    public void setSliceAngle(float sliceAngle) {
        this.sliceAngle = sliceAngle;
    }

    public float getAbsoluteAngle() {
        return absoluteAngle;
    }

    public void setAbsoluteAngle(float absoluteAngle) {
        this.absoluteAngle = absoluteAngle;
    }

    public float getInnerArcRadius() {
        return innerArcRadius;
    }

    public void setInnerArcRadius(float innerArcRadius) {
        this.innerArcRadius = innerArcRadius;
    }

    public boolean isInnerArcEnabled() {
        return innerArcEnabled;
    }

    public void setInnerArcEnabled(boolean innerArcEnabled) {
        this.innerArcEnabled = innerArcEnabled;
    }

    public boolean isClockWise() {
        return isClockWise;
    }

    public void setClockWise(boolean clockWise) {
        isClockWise = clockWise;
    }

    public boolean isCloseArc() {
        return closeArc;
    }

    public boolean isLeftEdgeCurved() {
        return isLeftEdgeCurved;
    }

    public void setLeftEdgeCurved(boolean leftEdgeCurved) {
        isLeftEdgeCurved = leftEdgeCurved;
    }

    public boolean isRightEdgeCurved() {
        return isRightEdgeCurved;
    }

    public void setRightEdgeCurved(boolean rightEdgeCurved) {
        isRightEdgeCurved = rightEdgeCurved;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public void setRenderer(IShapeRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // AbstractShape.draw is not called, so no paint setup happens here; it is left to the
        // renderer.
        renderer.render(this, canvas, paint);
    }

    @Override
    public RectF getBound() {
        // Builds the box from the two outer arc end points plus the center, then widens it to the
        // full radius for each of 0, 90, 180 and 270 degrees the slice covers, since the rim
        // bulges furthest there.
        float startX, endX, startY, endY;

        float overallAngle = isClockWise ? getStartAngle() + getAbsoluteAngle()
                : getStartAngle() - getAbsoluteAngle() + getSliceAngle();
        // Only values above 360 are reduced; a negative angle goes to cos and sin as is, and both
        // functions are periodic.
        if (overallAngle > 360f) {
            overallAngle = overallAngle % 360f;
        }

        // The end point sits at startAngle + absoluteAngle (counter-clockwise: startAngle -
        // absoluteAngle + sliceAngle) and the other point sits sliceAngle before it. Canvas y
        // grows downward, so 90 degrees lies below the center.
        float startPointX = center.x + radius * (float) (Math.cos(Math.toRadians(overallAngle - getSliceAngle())));
        float endPointX = center.x + radius * (float) (Math.cos(Math.toRadians(overallAngle)));

        float centerX = center.x;

        float startPointY = center.y + radius * (float) (Math.sin(Math.toRadians(overallAngle - getSliceAngle())));
        float endPointY = center.y + radius * (float) (Math.sin(Math.toRadians(overallAngle)));

        float centerY = center.y;

        // Including the center makes a pie slice's box cover its point as well as its rim.
        float[] xPoints = new float[3];
        xPoints[0] = startPointX;
        xPoints[1] = endPointX;
        xPoints[2] = centerX;

        float[] yPoints = new float[3];
        yPoints[0] = startPointY;
        yPoints[1] = endPointY;
        yPoints[2] = centerY;

        startX = xPoints[0];
        endX = xPoints[0];

        startY = yPoints[0];
        endY = yPoints[0];

        // Running min and max: a value not above the current minimum replaces it, otherwise it may
        // raise the maximum; the same scan follows for y.
        for (int i = 1; i < xPoints.length; i++) {
            if (startX < xPoints[i]) {
                if (endX < xPoints[i]) {
                    endX = xPoints[i];
                }
            } else {
                startX = xPoints[i];
            }
        }

        for (int i = 1; i < yPoints.length; i++) {
            if (startY < yPoints[i]) {
                if (endY < yPoints[i]) {
                    endY = yPoints[i];
                }
            } else {
                startY = yPoints[i];
            }
        }

        // Example: a slice from 330 to 30 degrees crosses 0, so the right edge becomes center.x +
        // radius even though neither end point reaches it.
        if (contains(0f)) {
            endX = center.x + radius;
        }

        if (contains(90f)) {
            endY = center.y + radius;
        }

        if (contains(180f)) {
            startX = center.x - radius;
        }

        if (contains(270f)) {
            startY = center.y - radius;
        }

        RectF rectF = new RectF();
        rectF.left = startX;
        rectF.right = endX;
        rectF.top = startY;
        rectF.bottom = endY;

        return rectF;
    }

    @Override
    public boolean contains(float xPoint, float yPoint) {
        // Hit-tests the ring between innerArcRadius and radius by comparing squared distances,
        // then turns the point into a canvas angle and reuses the angle test.
        PointF center = getCenter();
        double distanceBtwPointAndCenter = Math.pow(xPoint - center.x, 2.0) + Math.pow(yPoint - center.y, 2.0);

        if (distanceBtwPointAndCenter <= Math.pow(radius, 2.0) && distanceBtwPointAndCenter >= Math.pow(innerArcRadius, 2.0)) {
            // Angle of the point measured from the positive y direction
            float positiveAngVal = (float) Math.toDegrees(Math.acos((yPoint - center.y) / Math.sqrt(Math.pow(xPoint - center.x, 2.0) + Math.pow(yPoint - center.y, 2.0))));
            // acos gives 0 to 180 measured from straight down; points right of center are mirrored
            // into 180 to 360 before the +90. Example: a point right of center gives 90, mirrored
            // to 270, plus 90 is 360; a point below gives 0 + 90 = 90.
            if (xPoint > center.x) {
                positiveAngVal = 360 - positiveAngVal;
            }

            // Shift into the arc's angle space
            positiveAngVal += 90;

            return contains(positiveAngVal);
        }

        return false;
    }

    @Override
    public ArcShape copy() {
        // Paint and data fields come from AbstractShape.copy; the clone gets its own center
        // PointF, so moving one center leaves the other alone, while the renderer is shared.
        ArcShape arcShape = new ArcShape();
        super.copy(arcShape);
        arcShape.radius = radius;

        PointF copyCenter = new PointF();
        copyCenter.x = center.x;
        copyCenter.y = center.y;
        arcShape.center = copyCenter;

        arcShape.startAngle = startAngle;
        arcShape.sliceAngle = sliceAngle;
        arcShape.absoluteAngle = absoluteAngle;
        arcShape.innerArcRadius = innerArcRadius;
        arcShape.innerArcEnabled = innerArcEnabled;
        arcShape.isClockWise = isClockWise;
        arcShape.closeArc = closeArc;
        arcShape.isRightEdgeCurved = isRightEdgeCurved;
        arcShape.isLeftEdgeCurved = isLeftEdgeCurved;
        arcShape.sliceSpace = sliceSpace;
        arcShape.renderer = renderer;
        return arcShape;
    }

    /**
     * Tests whether a canvas angle in degrees lies inside the slice. Both slice ends are reduced
     * into 0 to 360, and each branch checks either a plain range or a wrap-around case that
     * accepts the two pieces on either side of 0.
     */
    public boolean contains(float positiveAngVal) {
        {
            // A zero-width slice contains no angle, not even its own end.
            if (sliceAngle == 0f) {
                return false;
            }

            // Exactly 360 is kept, so an angle of 360 matches only ranges that reach 360, such as
            // the wrapped case.
            if (positiveAngVal > 360) {
                positiveAngVal = positiveAngVal % 360;
            }

            float startAng;
            // Clockwise, the slice starts sliceAngle before its end at startAngle + absoluteAngle;
            // counter-clockwise, startAng is startAngle - absoluteAngle + sliceAngle.
            if (isClockWise) {
                startAng = (startAngle + absoluteAngle - sliceAngle) % 360;
            } else {
                startAng = (startAngle - (absoluteAngle - sliceAngle)) % 360;
            }

            // Only one 360 is added, which suffices since startAng is already above -360 here.
            if (startAng < 0) {
                startAng = (startAng + 360) % 360;
            }

            float endAng = (startAngle + absoluteAngle) % 360;

            // Counter-clockwise, the end lies sliceAngle below the start, so a positive slice
            // covers endAng up to startAng.
            if (!isClockWise) {
                endAng = startAng - sliceAngle;
            }

            if (endAng < 0) {
                endAng = (endAng + 360) % 360;
            }

            if (isClockWise) {
                // Example: startAng 330 and endAng 30 wrap past 0, so 330 to 360 and 0 to 30 both
                // match; startAng 30 and endAng 90 match only 30 to 90.
                if (sliceAngle >= 0) {

                    if (startAng >= endAng) {
                        if ((positiveAngVal >= startAng && positiveAngVal <= 360) || (positiveAngVal >= 0 && positiveAngVal <= endAng)) {
                            return true;
                        }
                    } else if (positiveAngVal >= startAng && positiveAngVal <= endAng) {
                        return true;
                    }

                } else {

                    // A negative slice runs backward from startAng; when it drops below 0 the
                    // range is 0 to startAng plus the part re-entered from 360. Example: startAng
                    // 20 and sliceAngle -50 match 0 to 20 and 330 to 360.
                    if (startAng >= 0 && (startAng + sliceAngle) < 0) {

                        // Two segments
                        if ((positiveAngVal >= 0 && positiveAngVal <= startAng) || (positiveAngVal >= (startAng + sliceAngle) + 360)) {
                            return true;
                        }

                    } else if (positiveAngVal <= startAng && positiveAngVal >= endAng) {
                        return true;
                    }
                }

            } else {
                // Counter-clockwise mirrors the clockwise branches: a negative slice puts endAng
                // above startAng, and a positive one puts it below.
                if (sliceAngle < 0) {

                    if (startAng >= endAng) {
                        if ((positiveAngVal >= startAng && positiveAngVal <= 360) || (positiveAngVal >= 0 && positiveAngVal <= endAng)) {
                            return true;
                        }
                    } else if (positiveAngVal >= startAng && positiveAngVal <= endAng) {
                        return true;
                    }

                } else {

                    // Example: startAng 20 and sliceAngle 50 give 20 - 50 = -30, so 0 to 20 and
                    // 330 to 360 match.
                    if (startAng >= 0 && (startAng - sliceAngle) < 0) {
                        // Two segments
                        if ((positiveAngVal >= 0 && positiveAngVal <= startAng) || (positiveAngVal >= (startAng - sliceAngle) + 360)) {
                            return true;
                        }

                    } else if (positiveAngVal <= startAng && positiveAngVal >= endAng) {
                        return true;
                    }
                }
            }

            return false;
        }

    }
}
