/*
 * Records a path as a list of PathObject commands (move, line, quad, cubic, close). The list can
 * be replayed into an Android Path, measured for bounds, copied, or walked one contour at a time.
 * Builder methods append commands in call order, and the first moveTo fixes startX and startY,
 * which getPath moves to before replaying. nextContour and resetContour share the lastContourIndex
 * cursor, and drawing is handed to a swappable renderer.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;

import com.zoho.charts.shape.Renderer.IShapeRenderer;
import com.zoho.charts.shape.Renderer.RendererUtils;

import java.util.ArrayList;
import java.util.List;

public class DataPathShape extends AbstractShape {
    private boolean isClosedPath = false;

    public ArrayList listOfPath = new ArrayList();
    public float startX, startY;
    /**
     * True until the first moveTo, so later moveTo calls leave startX and startY unchanged.
     */
    private boolean isStartPoint = true;
    private PathEffect pathEffect = null;
    private IShapeRenderer renderer = RendererUtils.DATA_PATH_SHAPE_RENDERER;
    /**
     * Cursor into listOfPath for nextContour; it only moves forward until resetContour puts it
     * back to 0.
     */
    private int lastContourIndex = 0;

    public PathEffect getPathEffect() {
        return pathEffect;
    }

    public void setPathEffect(PathEffect pathEffect) {
        this.pathEffect = pathEffect;
    }

    public DataPathShape() {
        super();
    }

    /**
     * Sets the start directly and also records a MovePathObject, so the list begins with a move;
     * the no-arg constructor leaves the list empty and the start at 0,0 until moveTo is called.
     */
    public DataPathShape(float startX, float startY) {
        super();
        this.startX = startX;
        this.startY = startY;
        moveTo(startX, startY);
    }

    public void setRenderer(IShapeRenderer iShapeRenderer) {
        renderer = iShapeRenderer;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        renderer.render(this, canvas, paint);
    }

    @Override
    public RectF getBound() {
        // Needs a non-empty list: entry 0 seeds the min and max and later entries only widen them.
        // Only end points count, not curve control points, so a curve may bulge past this
        // rectangle.
        float minX = ((PathObject) listOfPath.get(0)).x;
        float maxX = ((PathObject) listOfPath.get(0)).x;
        float minY = ((PathObject) listOfPath.get(0)).y;
        float maxY = ((PathObject) listOfPath.get(0)).y;
        // Example: move(10,5), line(4,20), line(12,8) gives minX 4, then maxY 20, then maxX 12, so
        // the result is left 4, top 5, right 12, bottom 20.
        for (int i = 1; i < listOfPath.size(); i++) {
            if (listOfPath.get(i) instanceof ClosePathObject) {
                continue;
            }
            if (((PathObject) listOfPath.get(i)).x > maxX) {
                maxX = ((PathObject) listOfPath.get(i)).x;
            } else if (((PathObject) listOfPath.get(i)).x < minX) {
                minX = ((PathObject) listOfPath.get(i)).x;
            }
            if (((PathObject) listOfPath.get(i)).y > maxY) {
                maxY = ((PathObject) listOfPath.get(i)).y;
            } else if (((PathObject) listOfPath.get(i)).y < minY) {
                minY = ((PathObject) listOfPath.get(i)).y;
            }
        }
        return new RectF(minX, minY, maxX, maxY);
    }

    public void close() {
        ClosePathObject object = new ClosePathObject();
        listOfPath.add(object);
        // Besides the ClosePathObject, the flag makes getPath call close once more after
        // replaying, and copy() carries it over.
        isClosedPath = true;
    }

    public boolean isClosedPath() {
        return isClosedPath;
    }

    public ArrayList getListOfPath() {
        return listOfPath;
    }

    public void lineTo(float x, float y) {
        LinePathObject object = new LinePathObject(x, y);
        listOfPath.add(object);
    }

    public void moveTo(float x, float y) {
        MovePathObject object = new MovePathObject(x, y);
        listOfPath.add(object);
        if (isStartPoint) {
            isStartPoint = false;
            startX = x;
            startY = y;
        }
    }

    public void cubicTo(float x, float y, float controlX, float controlY, float controlX1, float controlY1) {
        CubicPathObject object = new CubicPathObject(x, y, controlX, controlY, controlX1, controlY1);
        listOfPath.add(object);
    }

    public void quadTo(float x, float y, float controlX, float controlY) {
        QuadPathObject object = new QuadPathObject(x, y, controlX, controlY);
        listOfPath.add(object);
    }

    public Path getPath(Path path) {
        // Moves to the recorded start first; when the list already begins with that move, the
        // replayed MovePathObject repeats it.
        path.moveTo(startX, startY);

        for (PathObject pathObject : (List<PathObject>)listOfPath) {
            pathObject.apply(path);
        }

        if (isClosedPath) {
            path.close();
        }

        return path;
    }

    /**
     * Returns the commands from the cursor up to, but not including, the next MovePathObject, and
     * leaves the cursor there. For [move, line, line, move, line] it returns three commands, then
     * two, then empty lists until resetContour. The first command is always taken, so commands
     * before any move form a contour of their own.
     */
    public ArrayList nextContour() {
        ArrayList contour = new ArrayList();
        if(lastContourIndex >= listOfPath.size()) {
            return contour;
        }

        do {
            contour.add(listOfPath.get(lastContourIndex++));
        } while(lastContourIndex < listOfPath.size() && !(listOfPath.get(lastContourIndex) instanceof MovePathObject));
        return contour;
    }

    public void resetContour() {
        lastContourIndex = 0;
    }

    /**
     * Counts only MovePathObject entries, so commands before the first move are not counted,
     * although nextContour returns them.
     */
    public int getContourSize() {
        if(listOfPath.size() == 0) {
            return 0;
        }
        int contourSize = 0;
        for(int i = 0; i < listOfPath.size(); i++) {
            if(listOfPath.get(i) instanceof MovePathObject) {
                contourSize += 1;
            }
        }
        return contourSize;
    }

    @Override
    public DataPathShape copy() {
        // The copy's cursor starts at 0, so it walks contours from the beginning. Each command is
        // copied, while the path effect and renderer are shared by reference.
        DataPathShape copy = new DataPathShape();
        super.copy(copy);
        copy.isClosedPath = isClosedPath;
        List copyListOfPath = new ArrayList<>();
        for(PathObject pathObject : (List<PathObject>)listOfPath) {
            copyListOfPath.add(pathObject.copy());
        }
        copy.listOfPath = (ArrayList) copyListOfPath;
        copy.startX = startX;
        copy.startY = startY;
        copy.isStartPoint = isStartPoint;
        copy.pathEffect = pathEffect;
        copy.renderer = renderer;
        return copy;
    }

    public static abstract class PathObject {
        public float x, y;

        public abstract void apply(Path path);

        public abstract PathObject copy();
    }

    public static class LinePathObject extends PathObject {

        public LinePathObject(float x, float y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public void apply(Path path) {
            path.lineTo(x, y);
        }

        @Override
        public PathObject copy() {
            return new LinePathObject(x, y);
        }
    }

    public static class MovePathObject extends PathObject {
        public MovePathObject(float x, float y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public void apply(Path path) {
            path.moveTo(x, y);
        }

        @Override
        public PathObject copy() {
            return new MovePathObject(x, y);
        }
    }

    /**
     * Reuses the quad's controlX1 and controlY1 as the first control point and adds a second. The
     * end point comes first in the constructor but last in Path.cubicTo.
     */
    public static class CubicPathObject extends QuadPathObject {
        public float controlX2, controlY2;

        public CubicPathObject(float x, float y, float controlX1, float controlY1, float controlX2, float controlY2) {
            super(x, y, controlX1, controlY1);
            this.controlX2 = controlX2;
            this.controlY2 = controlY2;
        }

        @Override
        public void apply(Path path) {
            path.cubicTo(controlX1, controlY1, controlX2, controlY2, x, y);
        }

        @Override
        public PathObject copy() {
            return new CubicPathObject(x, y, controlX1, controlY1, controlX2, controlY2);
        }
    }

    public static class QuadPathObject extends PathObject {
        public float controlX1, controlY1;

        public QuadPathObject(float x, float y, float controlX1, float controlY1) {
            this.x = x;
            this.y = y;
            this.controlX1 = controlX1;
            this.controlY1 = controlY1;
        }

        @Override
        public void apply(Path path) {
            path.quadTo(controlX1, controlY1, x, y);
        }

        @Override
        public PathObject copy() {
            return new QuadPathObject(x, y, controlX1, controlY1);
        }
    }

    public static class ClosePathObject extends PathObject {
        @Override
        public void apply(Path path) {
            // Its coordinates stay 0 until it is applied and become NaN afterwards; getBound skips
            // close commands after entry 0.
            x = y = Float.NaN;
            path.close();
        }

        @Override
        public PathObject copy() {
            return new ClosePathObject();
        }
    }
}
