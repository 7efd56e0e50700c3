// Stand-in for com.zoho.charts.plot.components.TimeScale (chart library class missing from the tree): date-time axis scale over epoch milliseconds, with an interval type chosen from the range.
package com.zoho.charts.plot.components;

public class TimeScale extends LinearScale {
    public enum TimeScaleMode {AUTO, CUSTOM}

    public enum IntervalType {MILLISECOND, SECOND, MINUTE, HOUR, DAY, WEEK, MONTH, YEAR}

    public TimeScaleMode timeScaleMode = TimeScaleMode.AUTO;
    public IntervalType intervalType = IntervalType.DAY;

    public IntervalType getAutoIntervalType(double min, double max) {
        double range = Math.abs(max - min);
        if (range < 1000L * 60) return IntervalType.SECOND;
        if (range < 1000L * 60 * 60) return IntervalType.MINUTE;
        if (range < 1000L * 60 * 60 * 24) return IntervalType.HOUR;
        if (range < 1000L * 60 * 60 * 24 * 31) return IntervalType.DAY;
        if (range < 1000L * 60 * 60 * 24 * 366) return IntervalType.MONTH;
        return IntervalType.YEAR;
    }

    /** Milliseconds in one unit of the interval type. */
    public static double getValue(IntervalType type) {
        switch (type) {
            case MILLISECOND: return 1;
            case SECOND: return 1000d;
            case MINUTE: return 1000d * 60;
            case HOUR: return 1000d * 60 * 60;
            case DAY: return 1000d * 60 * 60 * 24;
            case WEEK: return 1000d * 60 * 60 * 24 * 7;
            case MONTH: return 1000d * 60 * 60 * 24 * 30;
            default: return 1000d * 60 * 60 * 24 * 365;
        }
    }

    /** The range in milliseconds as a count of whole units of the current interval type. */
    public long convertToNormalDate(double millis) {
        return (long) (millis / getValue(intervalType));
    }
}
