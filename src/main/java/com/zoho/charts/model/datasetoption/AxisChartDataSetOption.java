/*
 * Holds options shared by axis-based data sets: a shape-drawing flag that is on by default, and a
 * marker-properties object created for each instance.
 */
package com.zoho.charts.model.datasetoption;

public abstract class AxisChartDataSetOption extends IDataSetOption {

    private boolean drawShapeEnabled = true;
    protected MarkerProperties shapeProperties = new MarkerProperties();

    public void setDrawShapeEnabled(boolean drawShape) {
        drawShapeEnabled = drawShape;
    }

    public boolean isDrawShapeEnabled() {
        return drawShapeEnabled;
    }

    public MarkerProperties getShapeProperties(){
        return shapeProperties;
    }
}
