package com.zoho.charts.plot.animation;

import android.animation.ValueAnimator;

public class ChartAnimator {

    /**
     * Both phases start at 1, so getPhaseY returns 1 until something changes it.
     */
    protected float mPhaseY = 1f;
    protected float mPhaseX = 1f;

    private ValueAnimator.AnimatorUpdateListener mListener;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.mListener = listener;
    }

    /**
     * This gets the Y-axis phase of the animation.
     *
     * @return float value of phase
     */
    public float getPhaseY() {
        return mPhaseY;
    }

}
