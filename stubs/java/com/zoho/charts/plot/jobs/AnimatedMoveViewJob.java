// Stand-in for com.zoho.charts.plot.jobs.AnimatedMoveViewJob (chart library class missing from the tree):
// a view-port job that pans the chart (x translation of its touch matrix) so that xValue comes to
// the content's left edge, animated from the current position.
package com.zoho.charts.plot.jobs;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.plot.utils.ViewPortHandler;

public class AnimatedMoveViewJob implements Runnable {
    private final ViewPortHandler viewPortHandler;
    private final float xValue;
    private final Transformer xTransformer;
    private final ZChart chart;
    private final float xOrigin;
    private final Animator.AnimatorListener listener;
    private final long duration;

    private AnimatedMoveViewJob(ViewPortHandler viewPortHandler, float xValue, Transformer xTransformer, ZChart chart,
                                float xOrigin, Animator.AnimatorListener listener, long duration) {
        this.viewPortHandler = viewPortHandler;
        this.xValue = xValue;
        this.xTransformer = xTransformer;
        this.chart = chart;
        this.xOrigin = xOrigin;
        this.listener = listener;
        this.duration = duration;
    }

    public static AnimatedMoveViewJob getInstance(ViewPortHandler viewPortHandler, float xValue, float yValue,
                                                  Transformer xTransformer, Transformer yTransformer, ZChart chart,
                                                  float xOrigin, float yOrigin, Animator.AnimatorListener listener, long duration) {
        return new AnimatedMoveViewJob(viewPortHandler, xValue, xTransformer, chart, xOrigin, listener, duration);
    }

    @Override
    public void run() {
        final float distance = viewPortHandler.contentLeft() - xTransformer.getPixelForValue(xValue);
        final Matrix start = new Matrix(viewPortHandler.getXTouchMatrix());
        final Matrix work = new Matrix();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, duration));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                work.set(start);
                work.postTranslate(distance * (float) animation.getAnimatedValue(), 0);
                viewPortHandler.refreshX(work, chart, true);
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
