/*
 * Animator evaluator that blends two lists of path commands (move, line, cubic, quad, close) into
 * a new list for one animation fraction. When both lists have the same length, they are walked in
 * step. The end element decides the command type, the start element at the same position is cast
 * to that type, and every coordinate is interpolated linearly. When the lengths differ, nothing is
 * blended: the end list is copied command by command, so the shape shows its end state at every
 * fraction. Any exception is logged, and the list built so far is returned.
 */
package com.zoho.charts.plot.utils;

import android.animation.TypeEvaluator;
import android.util.Log;

import com.zoho.charts.shape.DataPathShape;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyDataPathShapeEvaluator implements TypeEvaluator{
    /**
     * Only its path list is cleared during evaluation; this class does not otherwise read or write
     * the shape.
     */
    DataPathShape dummyShape = new DataPathShape(0,0);
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // The raw TypeEvaluator hands over Objects, which are cast here to command lists; a
        // failing cast here is outside the try below and is not caught.
        return evaluate(fraction, (List<DataPathShape.PathObject>) startValue, (List<DataPathShape.PathObject>) endValue);
    }

    public List evaluate(float fraction, List<DataPathShape.PathObject> start,
                                                List<DataPathShape.PathObject> end) {
        // A fresh list is built on every call, and the start and end lists are only read.
        List<DataPathShape.PathObject> across = new ArrayList<>(end.size());


        DataPathShape.LinePathObject lineEndObject;
        DataPathShape.LinePathObject lineStartObject;

        DataPathShape.MovePathObject moveStartObject;
        DataPathShape.MovePathObject moveEndObject;

        DataPathShape.CubicPathObject cubicStartObject;
        DataPathShape.CubicPathObject cubicEndObject;

        DataPathShape.QuadPathObject quadStartObject;
        DataPathShape.QuadPathObject quadEndObject;

        float x, y, controlX1, controlX2, controlY1, controlY2;

        try {
            // Commands are paired by position, which needs equal counts.
            if(start.size() == end.size()) {
                Iterator<DataPathShape.PathObject> iterator1 = start.iterator();
                Iterator<DataPathShape.PathObject> iterator2 = end.iterator();
                DataPathShape.PathObject endObject;
                dummyShape.listOfPath.clear();
                while (iterator1.hasNext() && iterator2.hasNext()) {
                    // The start element is cast to the end element's type; if the types differ, a
                    // ClassCastException jumps to the catch and ends the walk, leaving only the
                    // commands already added.
                    endObject = iterator2.next();
                    if (endObject instanceof DataPathShape.LinePathObject) {
                        lineStartObject = (DataPathShape.LinePathObject) iterator1.next();
                        lineEndObject = (DataPathShape.LinePathObject) endObject;
                        // Example: start x 10, end x 30, fraction 0.25 gives 10 + 20 * 0.25 = 15.
                        x = lineStartObject.x + (lineEndObject.x - lineStartObject.x) * fraction;
                        y = lineStartObject.y + (lineEndObject.y - lineStartObject.y) * fraction;
                        across.add(new DataPathShape.LinePathObject(x, y));
                    }else if(endObject instanceof DataPathShape.MovePathObject){
                        moveStartObject = (DataPathShape.MovePathObject) iterator1.next();
                        moveEndObject = (DataPathShape.MovePathObject) endObject;
                        x = moveStartObject.x + (moveEndObject.x - moveStartObject.x) * fraction;
                        y = moveStartObject.y + (moveEndObject.y - moveStartObject.y) * fraction;
                        across.add(new DataPathShape.MovePathObject(x, y));
                    }else if(endObject instanceof DataPathShape.CubicPathObject) {
                        cubicStartObject =  (DataPathShape.CubicPathObject) iterator1.next();
                        cubicEndObject =  (DataPathShape.CubicPathObject) endObject;
                        x = cubicStartObject.x + (cubicEndObject.x - cubicStartObject.x) * fraction;
                        y = cubicStartObject.y + (cubicEndObject.y - cubicStartObject.y) * fraction;
                        // Control points are interpolated like end points, so the bend of the
                        // curve changes smoothly as well.
                        controlX1 = cubicStartObject.controlX1 + (cubicEndObject.controlX1 - cubicStartObject.controlX1) * fraction;
                        controlY1 = cubicStartObject.controlY1 + (cubicEndObject.controlY1 - cubicStartObject.controlY1) * fraction;
                        controlX2 = cubicStartObject.controlX2 + (cubicEndObject.controlX2 - cubicStartObject.controlX2) * fraction;
                        controlY2 = cubicStartObject.controlY2 + (cubicEndObject.controlY2 - cubicStartObject.controlY2) * fraction;
                        across.add(new DataPathShape.CubicPathObject(x, y, controlX1, controlY1,controlX2, controlY2));
                    }else if(endObject instanceof DataPathShape.QuadPathObject) {
                        quadStartObject =  (DataPathShape.QuadPathObject) iterator1.next();
                        quadEndObject =  (DataPathShape.QuadPathObject) endObject;
                        x = quadStartObject.x + (quadEndObject.x - quadStartObject.x) * fraction;
                        y = quadStartObject.y + (quadEndObject.y - quadStartObject.y) * fraction;
                        controlX1 = quadStartObject.controlX1 + (quadEndObject.controlX1 - quadStartObject.controlX1) * fraction;
                        controlY1 = quadStartObject.controlY1 + (quadEndObject.controlY1 - quadStartObject.controlY1) * fraction;
                        across.add(new DataPathShape.QuadPathObject(x, y, controlX1, controlY1));
                    }else if(endObject instanceof DataPathShape.ClosePathObject){
                        // A close carries no coordinates, but the start iterator is still advanced
                        // to keep both lists aligned.
                        iterator1.next();
                        across.add(new DataPathShape.ClosePathObject());
                    }
                }
            }else {
                // New command objects are created, so the result never shares elements with the
                // end list.
                for (int i = 0; i < end.size(); i++) {
                    DataPathShape.PathObject obj = end.get(i);
                    if (obj instanceof DataPathShape.LinePathObject) {
                        lineEndObject = (DataPathShape.LinePathObject) obj;
                        across.add(new DataPathShape.LinePathObject(lineEndObject.x, lineEndObject.y));
                    } else if (obj instanceof DataPathShape.MovePathObject) {
                        moveEndObject = (DataPathShape.MovePathObject) obj;
                        across.add(new DataPathShape.MovePathObject(moveEndObject.x, moveEndObject.y));
                    } else if (obj instanceof DataPathShape.CubicPathObject) {
                        cubicEndObject = (DataPathShape.CubicPathObject) obj;
                        across.add(new DataPathShape.CubicPathObject(cubicEndObject.x, cubicEndObject.y, cubicEndObject.controlX1, cubicEndObject.controlY1, cubicEndObject.controlX2, cubicEndObject.controlY2));
                    } else if (obj instanceof DataPathShape.QuadPathObject) {
                        quadEndObject = (DataPathShape.QuadPathObject) obj;
                        across.add(new DataPathShape.QuadPathObject(quadEndObject.x, quadEndObject.y, quadEndObject.controlX1, quadEndObject.controlY1));
                    } else if (obj instanceof DataPathShape.ClosePathObject) {
                        across.add(new DataPathShape.ClosePathObject());
                    }
                }
            }
        }catch (Exception e) {
            // Execution continues to the return, so the caller receives a partial list.
            Log.e("Native Charts", "different end and start value in data path shape evaluator");
        }
        return  across;
    }
}
