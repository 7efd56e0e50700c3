package com.zoho.charts.model.highlights;

import com.zoho.charts.plot.components.YAxis;

/**
 * One highlighted value. It holds either a numeric x or a string x, one per constructor, plus the
 * y, the touch pixel position, the data set index and a data index.
 */
public class Highlight {

    /**
     * the x-value of the highlighted value
     */
    private double mX = Double.NaN;

    /**
     * Only the String constructor sets this. Numeric-x highlights keep null here, and string-x
     * highlights keep mX as NaN.
     */
    private String mXString = null;

    /**
     * the y-value of the highlighted value
     */
    private double mY;

    /**
     * the x-pixel of the highlight
     */
    private float mXPx;

    /**
     * the y-pixel of the highlight
     */
    private float mYPx;

    private YAxis.AxisDependency axis;

    /**
     * the y-value of the highlighted value for stacked barentry
     * (y0 - resulting from a range-barentry)
     */
    private double mY0 = Double.NaN;

    /**
     * the y position (pixels) of the y-value of the highlighted value for stacked barentry
     */
    private float mY0Px = Float.NaN;

    /**
     * the index of the DataSet the highlighted value belongs to
     */
    private final int mDataSetIndex;

    /**
     * the index of the data object - in case it refers to more than one
     */
    private int mDataIndex = -1;

    /**
     * the index which value of a stacked bar entry is highlighted, default -1
     */
    private int mStackIndex = -1;

    /**
     * Constructor
     *
     * @param xd
     * @param yd
     * @param xPx
     * @param yPx
     * @param dataSetIndex the index of the DataSet the highlighted value belongs to
     * @param dataIndex    the index of the data object - in case it refers to more than one
     */
    public Highlight(double xd, double yd, float xPx, float yPx,
                     int dataSetIndex, int dataIndex, YAxis.AxisDependency axis) {
        // mXString stays null for highlights built this way.
        this.mX = xd;
        this.mY = yd;
        this.mXPx = xPx;
        this.mYPx = yPx;
        this.mDataSetIndex = dataSetIndex;
        this.mDataIndex = dataIndex;
        this.axis = axis;
    }

    /**
     * Used where an entry is identified by a label or key rather than a numeric x, such as geo
     * regions and packed bubbles.
     */
    public Highlight(String xLabel, double yd, float xPx, float yPx,
                     int dataSetIndex, int dataIndex, YAxis.AxisDependency axis) {
        this.mXString = xLabel;
        this.mY = yd;
        this.mXPx = xPx;
        this.mYPx = yPx;
        this.mDataSetIndex = dataSetIndex;
        this.mDataIndex = dataIndex;
        this.axis = axis;
    }

    /**
     * Returns the x-value of the highlighted value, or Double.NaN if not set.
     */
    public double getX() {
        return mX;
    }

    /**
     * Returns the x-position (pixels) on which this highlight object was last
     * drawn.
     */
    public float getXPx() {
        return mXPx;
    }

    /**
     * Returns the y-position (pixels) on which this highlight object was last
     * drawn.
     */
    public float getYPx() {
        return mYPx;
    }

    /**
     * Returns the x-string of the highlighted value, or null if not set.
     */
    public String getmXString() {
        return mXString;
    }

    /**
     * Sets the y-value of the range start of the highlighted value.
     */
    public void setY0(double y0) {
        this.mY0 = y0;
    }

    public float getY0Px() {
        return mY0Px;
    }

    public void setY0Px(float y0px) {
        mY0Px = y0px;
    }


    /**
     * Returns the index of the data object this highlight refers to.
     */
    public int getDataIndex() {
        return mDataIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public YAxis.AxisDependency getAxis() {
        return axis;
    }

    @Override
    public String toString() {
        // Leaves out mXString, the pixel positions and the data index. No shown code assigns
        // mStackIndex, so it always prints -1.
        return "Highlight, " +
                "x: " + mX +
                ", y: " + mY +
                ", dataSetIndex: " + mDataSetIndex +
                ", stackIndex (only stacked barentry): " + mStackIndex;
    }
}
