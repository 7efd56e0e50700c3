package com.zoho.charts.plot.utils;

import android.animation.TypeEvaluator;

/**
 * Animator evaluator for FSize that linearly blends width and height. It writes the result into
 * the single FSize given at construction and returns that same object each time.
 */
public class MyFSizeEvaluator implements TypeEvaluator
{
    FSize source;
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return evaluate(fraction, (FSize) startValue, (FSize)endValue);
    }

    public MyFSizeEvaluator(FSize source) {
        this.source = source;
    }

    public FSize evaluate(float fraction, FSize start, FSize end) {
        float width = start.width + (end.width - start.width) * fraction;
        float height = start.height + (end.height - start.height) * fraction;
        // Mutating the shared source means a value returned earlier changes on the next
        // evaluation.
        source.width = width;
        source.height = height;
        return source;
    }
}
