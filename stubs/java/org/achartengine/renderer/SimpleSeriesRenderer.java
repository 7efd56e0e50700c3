// Stand-in for achartengine (not served): how one series is drawn (its colour).
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
    private int mColor = 0xFF0000FF;

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }
}
