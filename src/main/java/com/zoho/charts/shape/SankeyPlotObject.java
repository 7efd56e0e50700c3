/*
 * Builds a Sankey chart from three layers: the link series, bar shapes for nodes, and text shapes
 * for node labels. They are drawn in that order, so labels end up on top. The node lists are never
 * left null, because null inputs become empty lists.
 */
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * SankeyPlotObject encapsulates plotSeries and add behaviors to make it as SankeyChart.
 */
public class SankeyPlotObject extends DataPlotObject {

    /**
     * Both lists are drawn by casting their elements, so nodeShapes must hold only BarShape and
     * nodeLabels only TextShape, or ClassCastException is thrown.
     */
    List nodeShapes;
    List nodeLabels;

    public SankeyPlotObject() {

        super();

        nodeShapes = new ArrayList();

        nodeLabels = new ArrayList();
    }

    public PlotSeries getSankeyPlotSeries() {

        return plotSeries;
    }

    public void setSankeyPlotSeries(PlotSeries sankeyPlotSeries) {

        this.plotSeries = sankeyPlotSeries;
    }

    public List getNodeShapes(){

        return nodeShapes;
    }

    public void setNodeShapes(List nodeShapes) {
        // Replacing null with an empty list lets draw and setDrawNodeLabelShape iterate without
        // null checks.
        if(nodeShapes==null){
            this.nodeShapes = new ArrayList();
            return;
        }
        this.nodeShapes = nodeShapes;
    }

    public void setNodeLabelShapes(List nodeLabels) {
        if(nodeLabels==null){
            this.nodeLabels = new ArrayList();
            return;
        }
        this.nodeLabels = nodeLabels;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {

        // The series may be null, and the nodes and labels are still drawn in that case.
        if(plotSeries != null) plotSeries.draw(canvas, paint);

        // Nodes are drawn after the links so the bars cover the link ends.
        for(BarShape barShape: (List<BarShape>)nodeShapes) {

            barShape.draw(canvas, paint);
        }

        for(TextShape textShape: (List<TextShape>)nodeLabels) {

            textShape.draw(canvas, paint);
        }
    }

    /**
     * Only labels in the current list are toggled. Labels set afterwards through
     * setNodeLabelShapes keep their own enabled state.
     */
    public void setDrawNodeLabelShape(boolean drawNodeLabelShape) {

        for(TextShape textShape: (List<TextShape>)nodeLabels) {

            textShape.setEnabled(drawNodeLabelShape);
        }
    }

    @Override
    public IShape getShapeForObject(Object object) {

        // Returns null for every object, so no Sankey shape is found by data.
        return null;
    }
}
