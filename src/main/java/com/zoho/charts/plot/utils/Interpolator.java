package com.zoho.charts.plot.utils;

/**
 * Maps a fraction to a value, and a value back to its fraction.
 */
public interface Interpolator<T> {
    Object interpolate(Double percentage);
    double getPercentage(T value);
}
