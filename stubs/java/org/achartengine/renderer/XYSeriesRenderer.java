// Stand-in for achartengine (not served): how one line series is drawn (width, points, fill).
package org.achartengine.renderer;

/**
 * Settings are only stored and never drawn, unlike achartengine, whose line charts draw with them.
 */
public class XYSeriesRenderer extends SimpleSeriesRenderer {
    private float mLineWidth = 1f;
    private boolean mFillPoints;
    private float mChartValuesSpacing = 5f;
    private boolean mFillBelowLine;
    private int mFillBelowLineColor;

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setFillPoints(boolean fill) {
        mFillPoints = fill;
    }

    public void setChartValuesSpacing(float spacing) {
        mChartValuesSpacing = spacing;
    }

    public void setFillBelowLine(boolean fill) {
        mFillBelowLine = fill;
    }

    public void setFillBelowLineColor(int color) {
        mFillBelowLineColor = color;
    }
}
