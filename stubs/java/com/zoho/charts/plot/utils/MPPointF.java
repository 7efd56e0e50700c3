// Stand-in for com.zoho.charts.plot.utils.MPPointF (chart library class missing from the tree): a mutable float point with a simple instance pool.
package com.zoho.charts.plot.utils;

import java.util.ArrayDeque;

public class MPPointF {
    private static final ArrayDeque<MPPointF> POOL = new ArrayDeque<>();

    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static synchronized MPPointF getInstance(float x, float y) {
        MPPointF p = POOL.poll();
        if (p == null) {
            p = new MPPointF();
        }
        p.x = x;
        p.y = y;
        return p;
    }

    public static MPPointF getInstance() {
        return getInstance(0f, 0f);
    }

    public static synchronized void recycleInstance(MPPointF instance) {
        if (instance != null && POOL.size() < 500) {
            POOL.push(instance);
        }
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
