/*
 * Groups the shapes that make up one chart axis (axis line, major and minor ticks, tick labels,
 * title, grid lines, limit lines and a base line) and draws, scrolls and hit-tests them as a unit.
 * Scrolling moves most shapes by a relative delta, but limit lines move only one end, and gutter
 * paths are recomputed from the running total in appliedScrollOffset, so applyScrollDelta has to
 * receive every delta once and in order. When clipRect is set, it clips drawing, clamps those
 * limit-line ends and limits which touches reach tick labels and the title. Grid lines are drawn
 * only through drawGridLines and are never shifted.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.utils.Utils;

import java.util.List;

public class AxisObject {

    private List tickLabelShapes = null;
    private List tickMarkShapes = null;
    private List minorTickMarkShapes = null;
    private List gridLineShapes = null;
    private IShape axisLine = null;
    private List limitLineShapes = null;
    private TextShape axisTitle = null;
    private IShape baseLine = null;
    /**
     * When this is a YAxis with LEFT dependency, scrolling moves the start of limit lines instead
     * of their end.
     */
    private Object data = null;

    private String label = "";
    /**
     * AxisObjectGroup reads this to route touches, so it has to be set before any touch reaches
     * the group.
     */
    private RectF bound;
    /**
     * Null turns off the clipping in draw, the clamping of limit-line ends and the touch
     * restriction on labels and title.
     */
    private RectF clipRect = null;

    /** Total scroll delta applied to the shapes so far. */
    private float appliedScrollOffset = 0f;

    public void setClipRect(RectF clipRect) {
        this.clipRect = clipRect;
    }

    /**
     * Shift every shape in this axis group by <code>delta</code> pixels.
     *
     * @param isHorizontal {@code true} to shift along x, {@code false} to shift along y.
     */
    public void applyScrollDelta(float delta, boolean isHorizontal) {
        // Shapes are changed in place; a zero delta returns before anything, including the running
        // offset, changes.
        if (delta == 0f) {
            return;
        }
        // Running total after this delta; gutter paths place their edge from it directly, instead
        // of adding delta to where they are.
        float newOffset = appliedScrollOffset + delta;

        shiftShape(axisLine, delta, isHorizontal);
        shiftShapes(tickMarkShapes, delta, isHorizontal);
        shiftShapes(minorTickMarkShapes, delta, isHorizontal);
        shiftShapes(tickLabelShapes, delta, isHorizontal);
        shiftShape(axisTitle, delta, isHorizontal);
        shiftShape(baseLine, delta, isHorizontal);

        // Left-dependent only when the axis data is a YAxis set to LEFT; for any other data the
        // right-hand branch runs.
        boolean applyLeftDelta = false;
        if (limitLineShapes != null && data instanceof YAxis) {
            applyLeftDelta = ((YAxis) data).getAxisDependency() == YAxis.AxisDependency.LEFT;
        }
        if (limitLineShapes != null) {
            for (IShape limitLine : (List<IShape>) limitLineShapes) {
                shiftLimitLine(limitLine, delta, newOffset, isHorizontal, applyLeftDelta, clipRect);
            }
        }

        // Updated last, so after the call this field equals the newOffset the limit lines used.
        appliedScrollOffset = appliedScrollOffset + delta;
    }

    /**
     * Plot-segment limit lines stay put and data path shapes are rebuilt from the total offset. A
     * line shape moves only one end, and then its sub-shapes are shifted too: lines by one end,
     * everything else as a whole.
     */
    private static void shiftLimitLine(IShape limitLine, float delta, float fixedAxisMaxOffset,
                                       boolean isHorizontal, boolean applyLeftDelta, RectF clipRect) {
        if (limitLine == null) {
            return;
        }
        if (limitLine instanceof DataAbstractShape) {
            String label = ((DataAbstractShape) limitLine).getLabel();
            if ("AXIS_LIMITLINE_PLOT_SEGMENT".equals(label)) {
                return;
            }
        }

        if (limitLine instanceof DataPathShape) {
            shiftDataPathGutterEndpoint((DataPathShape) limitLine, fixedAxisMaxOffset, delta, isHorizontal, applyLeftDelta, clipRect);
            // Returns here because shiftDataPathGutterEndpoint already moves this shape's
            // sub-shapes.
            return;
        }

        if (limitLine instanceof LineShape) {
            shiftLineEndpoint((LineShape) limitLine, delta, isHorizontal, applyLeftDelta, clipRect);
        }

        List subShapes = limitLine.getSubShapes();
        if (subShapes != null) {
            for (IShape subShape : (List<IShape>) subShapes) {
                if (subShape instanceof LineShape) {
                    shiftLineEndpoint((LineShape) subShape, delta, isHorizontal, applyLeftDelta, clipRect);
                } else {
                    shiftShape(subShape, delta, isHorizontal);
                }
            }
        }
    }

    /**
     * Horizontal example: left-dependent, startX 100, delta 30 and clipRect.right 120 give
     * min(130, 120) = 120; right-dependent ends are floored at clipRect.left instead. Vertical
     * moves have no clamp.
     */
    private static void shiftLineEndpoint(LineShape line, float delta, boolean isHorizontal, boolean applyLeftDelta, RectF clipRect) {
        if (isHorizontal) {
            // Only one end of the line tracks the scroll, clamped to the clip rect.
            if (applyLeftDelta) {
                float nextStartX = line.getStartX() + delta;
                line.setStartX(clipRect != null ? Math.min(nextStartX, clipRect.right) : nextStartX);
            } else {
                float nextEndX = line.getEndX() + delta;
                line.setEndX(clipRect != null ? Math.max(nextEndX, clipRect.left) : nextEndX);
            }
            return;
        }

        // Only one end of the line tracks the scroll.
        if (applyLeftDelta) {
            line.setEndY(line.getEndY() + delta);
        } else {
            line.setStartY(line.getStartY() + delta);
        }
    }

    private static void shiftDataPathGutterEndpoint(DataPathShape shape, float fixedAxisMaxOffset, float delta,
                                                    boolean isHorizontal, boolean applyLeftDelta, RectF clipRect) {
        // With fewer than two points there is no edge pair to rebuild, so the path goes through
        // the generic relative shift.
        if (shape.getListOfPath() == null || shape.getListOfPath().size() < 2) {
            shiftShape(shape, delta, isHorizontal);
            return;
        }

        DataPathShape.PathObject firstPoint = (DataPathShape.PathObject) shape.getListOfPath().get(0);
        DataPathShape.PathObject secondPoint = (DataPathShape.PathObject) shape.getListOfPath().get(1);
        // The shape's value holds the edge where it was first rendered; the new edge is that plus
        // the total offset, not an increment on the current point.
        float renderedPlotEdge = (float) shape.getValue();

        if (isHorizontal) {
            // Left dependency: the edge is capped at clipRect.right, never falls below its
            // rendered position, and the second point is pinned to clipRect.right. Example:
            // rendered 200 with offset -50 gives 150, raised back to 200; offset +50 gives 250 if
            // clipRect.right is at least 250.
            if (applyLeftDelta) {
                float shiftedPlotEdge = fixedAxisMaxOffset + renderedPlotEdge;
                if (clipRect != null) {
                    shiftedPlotEdge = Math.min(shiftedPlotEdge, clipRect.right);
                }
                if (!Float.isNaN(renderedPlotEdge)) {
                    shiftedPlotEdge = Math.max(shiftedPlotEdge, renderedPlotEdge);
                }
                firstPoint.x = shiftedPlotEdge;
                shape.startX = shiftedPlotEdge;
                if (clipRect != null) {
                    secondPoint.x = clipRect.right;
                }
            } else {
                // Right dependency mirrors it: the edge is floored at clipRect.left, never exceeds
                // its rendered position, goes to the second point, and the first point is pinned
                // to clipRect.left.
                float shiftedPlotEdge = fixedAxisMaxOffset + renderedPlotEdge;
                if (clipRect != null) {
                    shiftedPlotEdge = Math.max(shiftedPlotEdge, clipRect.left);
                }
                if (!Float.isNaN(renderedPlotEdge)) {
                    shiftedPlotEdge = Math.min(shiftedPlotEdge, renderedPlotEdge);
                }
                secondPoint.x = shiftedPlotEdge;
                if (clipRect != null) {
                    firstPoint.x = clipRect.left;
                    shape.startX = clipRect.left;
                }
            }
        } else if (applyLeftDelta) {
            // The vertical cases repeat the horizontal ones, with bottom in place of right and top
            // in place of left.
            float shiftedPlotEdge = fixedAxisMaxOffset + renderedPlotEdge;
            if (clipRect != null) {
                shiftedPlotEdge = Math.min(shiftedPlotEdge, clipRect.bottom);
            }
            if (!Float.isNaN(renderedPlotEdge)) {
                shiftedPlotEdge = Math.max(shiftedPlotEdge, renderedPlotEdge);
            }
            firstPoint.y = shiftedPlotEdge;
            shape.startY = shiftedPlotEdge;
            if (clipRect != null) {
                secondPoint.y = clipRect.bottom;
            }
        } else {
            float shiftedPlotEdge = fixedAxisMaxOffset + renderedPlotEdge;
            if (clipRect != null) {
                shiftedPlotEdge = Math.max(shiftedPlotEdge, clipRect.top);
            }
            if (!Float.isNaN(renderedPlotEdge)) {
                shiftedPlotEdge = Math.min(shiftedPlotEdge, renderedPlotEdge);
            }
            secondPoint.y = shiftedPlotEdge;
            if (clipRect != null) {
                firstPoint.y = clipRect.top;
                shape.startY = clipRect.top;
            }
        }

        // Unlike the path points, sub-shapes move by the relative delta.
        List subShapes = shape.getSubShapes();
        if (subShapes != null) {
            for (IShape subShape : (List<IShape>) subShapes) {
                shiftShape(subShape, delta, isHorizontal);
            }
        }
    }

    /** Apply a delta shift to every shape in the given list. */
    private static void shiftShapes(List shapes, float delta, boolean isHorizontal) {
        if (shapes == null) {
            return;
        }
        for (IShape shape : (List<IShape>) shapes) {
            shiftShape(shape, delta, isHorizontal);
        }
    }

    /** Shift a single shape by a relative delta. */
    private static void shiftShape(IShape shape, float delta, boolean isHorizontal) {
        if (shape == null) {
            return;
        }
        // Only text, marker and line shapes are moved; any other type passes through unchanged.
        if (shape instanceof TextShape) {
            TextShape ts = (TextShape) shape;
            if (isHorizontal) {
                ts.setX(ts.getX() + delta);
            } else {
                ts.setY(ts.getY() + delta);
            }
        } else if (shape instanceof MarkerShape) {
            MarkerShape ms = (MarkerShape) shape;
            if (isHorizontal) {
                ms.setX(ms.getX() + delta);
            } else {
                ms.setY(ms.getY() + delta);
            }
        } else if (shape instanceof LineShape) {
            LineShape ls = (LineShape) shape;
            if (isHorizontal) {
                ls.setStartX(ls.getStartX() + delta);
                ls.setEndX(ls.getEndX() + delta);
            } else {
                ls.setStartY(ls.getStartY() + delta);
                ls.setEndY(ls.getEndY() + delta);
            }
        }
    }

    public List getTickLabelShapes() {
        return tickLabelShapes;
    }

    public void setTickLabelShapes(List tickLabelShapes) {
        this.tickLabelShapes = tickLabelShapes;
    }

    public void setTickMarkShapes(List tickMarkShapes) {
        this.tickMarkShapes = tickMarkShapes;
    }

    public void setMinorTickMarkShapes(List minorTickMarkShapes) {
        this.minorTickMarkShapes = minorTickMarkShapes;
    }

    public IShape getAxisLine() {
        return axisLine;
    }

    public void setAxisLine(IShape axisLine) {
        this.axisLine = axisLine;
    }

    public List getGridLineShapes() {
        return gridLineShapes;
    }

    public void setGridLineShapes(List gridLineShapes) {
        this.gridLineShapes = gridLineShapes;
    }

    public List getLimitLineShapes() {
        return limitLineShapes;
    }

    public void setLimitLineShapes(List limitLineShapes) {
        this.limitLineShapes = limitLineShapes;
    }

    public void setAxisTitle(TextShape axisTitle) {
        this.axisTitle = axisTitle;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void draw(Canvas canvas, Paint paint) {
        // Clip the axis shapes to clipRect when one is set.
        boolean hasClip = clipRect != null;
        int clipSaveCount = -1;
        if (hasClip) {
            clipSaveCount = canvas.save();
            canvas.clipRect(clipRect);
        }

        if (axisLine != null) {
            axisLine.draw(canvas, paint);
        }

        if (tickLabelShapes != null) {
            for (IShape ts : (List<IShape>) tickLabelShapes) {
                ts.draw(canvas, paint);
            }
        }

        if (tickMarkShapes != null) {
            for (IShape tickMark : (List<IShape>) tickMarkShapes) {
                tickMark.draw(canvas, paint);
            }
        }

        if (minorTickMarkShapes != null) {
            for (IShape tickMark : (List<IShape>) minorTickMarkShapes) {
                tickMark.draw(canvas, paint);
            }
        }

        if (axisTitle != null) {
            axisTitle.draw(canvas, paint);
        }

        if (hasClip) {
            // Restoring here ends the clip before the limit lines are drawn.
            canvas.restoreToCount(clipSaveCount);
        }

        if (limitLineShapes != null) {
            for (IShape limitLineShape : (List<IShape>) limitLineShapes) {
                boolean isGutterSegment = limitLineShape instanceof DataAbstractShape
                        && "AXIS_LIMITLINE_GUTTER_SEGMENT".equals(((DataAbstractShape) limitLineShape).getLabel());
                // Gutter-segment limit lines are the exception: each gets its own save, clip and
                // restore around its draw.
                if (hasClip && isGutterSegment) {
                    int limitLineClipSaveCount = canvas.save();
                    canvas.clipRect(clipRect);
                    limitLineShape.draw(canvas, paint);
                    canvas.restoreToCount(limitLineClipSaveCount);
                } else {
                    limitLineShape.draw(canvas, paint);
                }
            }
        }

        // Drawn last and unclipped, so it lies on top of the other axis shapes.
        if (baseLine != null) {
            baseLine.draw(canvas, paint);
        }
    }

    /**
     * draw does not include grid lines; they appear only when this method is called.
     */
    public void drawGridLines(Canvas canvas, Paint paint) {
        if (gridLineShapes != null) {
            for (IShape gridLine : (List<IShape>) gridLineShapes) {
                gridLine.draw(canvas, paint);
            }
        }
    }

    public RectF getBound() {
        return bound;
    }

    public void setBound(RectF bound) {
        this.bound = bound;
    }

    public IShape getShapeForTouchPoint(MotionEvent event) {
        // Checks tick labels, then the title's bound, then limit-line labels, and returns the
        // first hit or null. The clip test gates only the first two.
        float x = event.getX();
        float y = event.getY();

        // Tick labels and the title are only hit-tested when the touch lies inside clipRect.
        boolean touchWithinClip = clipRect == null || clipRect.contains(x, y);

        if (touchWithinClip && tickLabelShapes != null) {
            for (IShape tickLabelShape : (List<IShape>) tickLabelShapes) {
                boolean contains = tickLabelShape.contains(x, y);
                if (contains) {

                    return tickLabelShape;
                }
            }
        }

        if (touchWithinClip && axisTitle != null && axisTitle.getBound().contains(x, y)) {
            return axisTitle;
        }

        // The second sub-shape of each limit line with at least two sub-shapes is cast to
        // TextShape and hit-tested with Utils.contains, whatever clipRect is.
        if (limitLineShapes != null && !limitLineShapes.isEmpty()) {
            for (IShape limitLineShape : (List<IShape>) limitLineShapes) {
                List subShapes = limitLineShape.getSubShapes();
                if (subShapes != null && !subShapes.isEmpty() && subShapes.size() >= 2) {
                    TextShape textShape = (TextShape) subShapes.get(1);
                    if (Utils.contains(textShape, x, y)) {
                        return textShape;
                    }
                }
            }
        }
        return null;
    }

}
