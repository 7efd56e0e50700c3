/*
 * Represents a straight segment between two points and computes its slope and y-intercept once, in
 * the constructor. getA and getB return these, so the line can be read as y = a*x + b. A vertical
 * segment, where both x values match, is flagged instead and keeps both values as NaN.
 */
package com.zoho.charts.model.highlights.PolyUtils;

public class Line implements Geometry {
    private final Point start;
    private final Point end;
    private double slope = Double.NaN;
    private double intercept = Double.NaN;
    private boolean vertical = false;

    public Line(Point start, Point end) {
        this.start = start;
        this.end = end;
        // Equal x values would divide by zero, so the vertical case skips the slope.
        if ((end.x - start.x) != 0) {
            slope = (end.y - start.y) / (end.x - start.x);
            intercept = start.y - slope * start.x;
        } else {
            vertical = true;
        }
    }

    /**
     * To check if point is inside of a line bounds.
     * Ex:
     * L-ST(10x,30y)
     * L-ET(40x,50y)
     * P1(25x,40y) - falls within line bounds
     * P2(50x,60y) - falls outside of line bounds.
     */
    public boolean isIntersecting(Point point) {
        // Only the axis-aligned bounding box is tested. For (10,30)-(40,50), the point (40,30)
        // counts as intersecting even though it is off the segment.
        double maxX = Math.max(start.x, end.x);
        double minX = Math.min(start.x, end.x);
        double maxY = Math.max(start.y, end.y);
        double minY = Math.min(start.y, end.y);

        if ((point.x >= minX && point.x <= maxX) && (point.y >= minY && point.y <= maxY)) {
            return true;
        }

        return false;
    }

    public boolean isVertical() {
        return vertical;
    }

    /**
     * Returns NaN when the line is vertical.
     */
    public double getA() {
        return slope;
    }

    public double getB() {
        return intercept;
    }

    public Point getStart() {
        return start;
    }

    public Point getEnd() {
        return end;
    }

    @Override
    public String toString() {
        return String.format("%s-%s", start, end);
    }
}
