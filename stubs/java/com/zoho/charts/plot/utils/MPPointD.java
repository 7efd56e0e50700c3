// Stand-in for com.zoho.charts.plot.utils.MPPointD (chart library class missing from the tree): a mutable double point with a simple instance pool.
package com.zoho.charts.plot.utils;

import java.util.ArrayDeque;

public class MPPointD {
    private static final ArrayDeque<MPPointD> POOL = new ArrayDeque<>();

    public double x;
    public double y;

    public static synchronized MPPointD getInstance(double x, double y) {
        MPPointD p = POOL.poll();
        if (p == null) {
            p = new MPPointD();
        }
        p.x = x;
        p.y = y;
        return p;
    }

    public static synchronized void recycleInstance(MPPointD instance) {
        if (instance != null && POOL.size() < 500) {
            POOL.push(instance);
        }
    }
}
