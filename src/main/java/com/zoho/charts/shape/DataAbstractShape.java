package com.zoho.charts.shape;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public abstract class DataAbstractShape implements IShape {
    /**
     * Label defaults to empty, data to null, and sub shapes stay null until first added.
     */
    protected String label = "";
    protected double value;
    private Object data = null;
    protected List subShapes;
    protected boolean enabled = true;

    /**
     * Returns the label of this DataAbstractShape
     *
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the label of this DataAbstractShape
     *
     * @param label the label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns the value of this IShape
     *
     * @return the value of IShape
     */
    public double getValue() {
        return value;
    }

    /**
     * Sets the value of this IShape
     *
     * @param value the value
     */
    public void setValue(double value) {
        this.value = value;
    }

    /**
     * Sets the data of this IShape
     *
     * @param data the data
     */
    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Returns the data of this IShape
     *
     * @return the data
     */
    public Object getData() {
        return data;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean contains(float x, float y) {
        RectF bound = getBound();
        // A null bound means nothing is hit.
        return bound != null && bound.contains(x, y);
    }

    /**
     * Returns the SubShapes of this DataAbstractShape
     *
     * @return the sub shapes
     */
    @Override
    public List<IShape> getSubShapes() {
        return subShapes;
    }

    public void setSubShapes(List subShapes) {
        this.subShapes = subShapes;
    }

    /**
     * The list is created on first use, so getSubShapes() may still return null if nothing was
     * added.
     */
    public void addSubShape(IShape subShape) {
        if (subShapes == null)
            subShapes = new ArrayList();
        subShapes.add(subShape);
    }

    public void addAllSubShape(List subShape) {
        if (subShapes == null)
            subShapes = new ArrayList();
        // A null argument makes ArrayList.addAll throw.
        subShapes.addAll(subShape);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Data is shared by reference, so identity lookups by getData() also match copies. Sub shapes
     * are deep-copied one by one. A null sub-shape list leaves the copy's list untouched.
     */
    protected void copy(DataAbstractShape copyShape) {
        copyShape.setEnabled(isEnabled());
        copyShape.setLabel(getLabel());
        copyShape.setValue(getValue());
        copyShape.setData(getData());
        if (subShapes != null) {
            List subShapes = new ArrayList(this.subShapes.size());
            for (IShape shape : (List<IShape>) this.subShapes) {
                subShapes.add(shape.copy());
            }
            copyShape.setSubShapes(subShapes);
        }
    }
}
