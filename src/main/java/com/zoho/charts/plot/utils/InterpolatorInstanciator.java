package com.zoho.charts.plot.utils;

import android.graphics.Color;

/**
 * Builds Interpolator instances that blend linearly between a min and a max, for doubles, for
 * floats and, channel by channel, for Android ARGB colors. Each interpolate computes (1 - p) * min
 * + p * max, and getPercentage inverts it as (value - min) / (max - min). Neither direction
 * clamps, so percentages outside 0..1 extrapolate. When min equals max, getPercentage takes a
 * special branch instead of dividing by zero.
 */
public abstract class InterpolatorInstanciator {

    public static Interpolator getInterpolator(final double min, final double max) {
        return new Interpolator<Double>() {
            @Override
            public Double interpolate(Double percentage) {
                // Example: min 10, max 20, percentage 0.25 gives 0.75 * 10 + 0.25 * 20 = 12.5.
                return (1 - percentage) * min + percentage * max;
            }

            @Override
            public double getPercentage(Double value) {
                if(min == max) {
                    return 0;
                }
                return (value - min) / (max - min);
            }
        };
    }

    public static Interpolator getInterpolator(final float min, final float max) {
        return new Interpolator<Float>() {
            @Override
            public Float interpolate(Double percentage) {
                return (float) ((1 - percentage) * min + percentage * max);
            }
            @Override
            public double getPercentage(Float value) {
                if(min == max) {
                    return 0;
                }
                return (value - min) / (max - min);
            }
        };
    }

    public static Interpolator getColorInterpolator(final int min, final int max) {
        return new Interpolator<Integer>() {

            // Scratch channel values, overwritten on every interpolate call of this instance.
            int alpha, red, green, blue;

            @Override
            public Integer interpolate(Double percentage) {
                // Each channel is blended on its own and then truncated by the int cast; for
                // example, red 0 to 255 at 0.5 gives 127.
                red = (int) ((1 - percentage) * (float) Color.red(min) + percentage * (float) Color.red(max));
                blue = (int) ((1 - percentage) * (float) Color.blue(min) + percentage * (float) Color.blue(max));
                green = (int) ((1 - percentage) * (float) Color.green(min) + percentage * (float) Color.green(max));
                alpha = (int) ((1 - percentage) * (float) Color.alpha(min) + percentage * (float) Color.alpha(max));
                int argb = Color.argb(alpha, red, green, blue);
                return argb;
            }

            @Override
            public double getPercentage(Integer value) {
                if(min == max) {
                    // With an empty range the result is a step: 1 at or above min, and 0 below it.
                    if(value >= min) {
                        return 1;
                    }else {
                        return 0;
                    }
                }
                // The cast to double avoids integer division; min 0, max 4, value 1 gives 0.25
                // rather than 0.
                return (value - min) / (double)(max - min);
            }
        };
    }
}
