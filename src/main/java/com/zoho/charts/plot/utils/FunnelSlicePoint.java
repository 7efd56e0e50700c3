/*
 * Holds a raw, untyped list of points. The setter replaces the list reference, and the getter
 * returns that same list.
 */
package com.zoho.charts.plot.utils;

import java.util.ArrayList;
import java.util.List;

public class FunnelSlicePoint {
    private List points = new ArrayList();

    public List getPoints() {
        return points;
    }

    public void setPoints(List points) {
        this.points = points;
    }
}
