package com.zoho.charts.plot.animation;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class MyPieCenterEvaluator implements TypeEvaluator {

    // This function gets called by the animation code and provides the corresponding
    // point along the line based on the fraction amount passed in
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be PointF, or the cast throws ClassCastException.
        PointF startPoint = (PointF) startValue;
        PointF endPoint = (PointF)endValue;
        return evaluate(fraction, startPoint, endPoint);
    }

    public PointF evaluate(float fraction, PointF startPoint, PointF endPoint) {
        PointF point = new PointF();
        // Linear blend: fraction 0 gives the start point and 1 the end; start x 0, end x 100,
        // fraction 0.25 gives 25.
        point.x = (startPoint.x * (1 - fraction)) + (endPoint.x * fraction);
        point.y = (startPoint.y * (1 - fraction)) + (endPoint.y * fraction);
        return point;
    }

}
