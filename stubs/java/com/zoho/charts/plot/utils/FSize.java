// Stand-in for com.zoho.charts.plot.utils.FSize (chart library class missing from the tree): a mutable width/height pair with a simple instance pool.
package com.zoho.charts.plot.utils;

import java.util.ArrayDeque;

public class FSize {
    private static final ArrayDeque<FSize> POOL = new ArrayDeque<>();

    public float width;
    public float height;

    public FSize() {
    }

    public FSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static synchronized FSize getInstance(float width, float height) {
        FSize s = POOL.poll();
        if (s == null) {
            s = new FSize();
        }
        s.width = width;
        s.height = height;
        return s;
    }

    public static synchronized void recycleInstance(FSize instance) {
        if (instance != null && POOL.size() < 500) {
            POOL.push(instance);
        }
    }
}
