/*
 * Holds the ordered list of shapes for one plot, plus an optional list of extra sub-shapes. Draw
 * paints the main shapes in list order, then the extra sub-shapes. The sub-shape flag gates the
 * extra list and also toggles the enabled state of each main shape's own sub-shapes.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * PlotSeries acts as a container class for plot objects shapes.
 */
public class PlotSeries {

    private List shapeList;
    private List subShapes;
    private boolean enabled = true;
    /**
     * Controls whether the series-level subShapes list is drawn. Its setter also pushes the value
     * down to each shape's sub-shapes.
     */
    private boolean drawSubShapes = true;

    public PlotSeries() {

        shapeList = new ArrayList();
        subShapes = null;
    }

    public List getShapeList() {

        return shapeList;
    }

    public void setShapeList(List shapeList) {

        this.shapeList = shapeList;
    }

    public void setSubShapes(List subShapes) {

        this.subShapes = subShapes;

    }

    public void draw(Canvas canvas, Paint paint) {

        // A disabled series draws neither its shapes nor its sub-shapes.
        if(!enabled) return;

        if(getShapeList()!=null) {

            for(IShape s:(List<IShape>)getShapeList()) {

                s.draw(canvas,paint);
            }

            // Series-level sub-shapes are drawn only when the main list is non-null, so a null
            // shape list hides them too.
            if(subShapes!=null&&drawSubShapes) {

                for(IShape s: (List<IShape>)subShapes) {

                    s.draw(canvas,paint);
                }
            }
        }
    }

    /**
     * Only sub-shapes present now are changed. Shapes added later keep their own enabled state,
     * while the series-level list is governed by the flag at draw time.
     */
    public void setDrawSubShapes(boolean drawSubShapes) {

        this.drawSubShapes = drawSubShapes;

        if(shapeList!=null) {

            for(IShape s:(List<IShape>)shapeList) {

                if(s.getSubShapes()!=null){
                    for(IShape shape: (List<IShape>)s.getSubShapes()) {

                        shape.setEnabled(drawSubShapes);
                    }
                }
            }
        }
    }

    public List copyShapeList(){

        List copiedShapeList = new ArrayList();

        // A null shape list, which setShapeList allows, makes this loop throw
        // NullPointerException. Each element is copied through its own copy method, so the result
        // is a new list of new shapes.
        for(IShape shape: (List<IShape>)shapeList){

            copiedShapeList.add(shape.copy());
        }

        return copiedShapeList;
    }
}
