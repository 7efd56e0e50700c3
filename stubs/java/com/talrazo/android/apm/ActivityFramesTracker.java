// Stand-in for com.talrazo.android.apm.ActivityFramesTracker (outside self-APM library, not served): counts the frames each started activity draws (all, slow over 16 ms, frozen over 700 ms) and hands the counts out once per trace as screen attributes.
package com.talrazo.android.apm;

import android.app.Activity;
import android.util.SparseIntArray;

import androidx.core.app.FrameMetricsAggregator;

import com.talrazo.android.apm.traces.ApmTrace;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

final class ActivityFramesTracker {
    private static final int SLOW_FRAME_MILLIS = 16;
    private static final int FROZEN_FRAME_MILLIS = 700;

    private final WeakHashMap<Activity, FrameMetricsAggregator> aggregators = new WeakHashMap<>();
    private final WeakHashMap<ApmTrace, Map<String, Object>> metrics = new WeakHashMap<>();

    /** Starts counting the activity's frames; an activity already counted is left as it is. */
    synchronized void addActivity(Activity activity) {
        if (activity == null || aggregators.containsKey(activity)) {
            return;
        }
        FrameMetricsAggregator aggregator = new FrameMetricsAggregator();
        try {
            aggregator.add(activity);
        } catch (RuntimeException e) {
            // A window that can't report frame metrics is not counted.
            return;
        }
        aggregators.put(activity, aggregator);
    }

    /** Stores the frames the activity drew since the last call under the trace, and starts a new count. */
    synchronized void setMetrics(Activity activity, ApmTrace trace) {
        if (activity == null || trace == null) {
            return;
        }
        FrameMetricsAggregator aggregator = aggregators.get(activity);
        if (aggregator == null) {
            return;
        }
        SparseIntArray[] all;
        try {
            all = aggregator.reset();
        } catch (RuntimeException e) {
            return;
        }
        SparseIntArray durations = all == null ? null : all[FrameMetricsAggregator.TOTAL_INDEX];
        int total = 0;
        int slow = 0;
        int frozen = 0;
        if (durations != null) {
            for (int i = 0; i < durations.size(); i++) {
                int millis = durations.keyAt(i);
                int count = durations.valueAt(i);
                total += count;
                if (millis > FROZEN_FRAME_MILLIS) {
                    frozen += count;
                } else if (millis > SLOW_FRAME_MILLIS) {
                    slow += count;
                }
            }
        }
        Map<String, Object> counts = new HashMap<>();
        counts.put("frames_total", total);
        counts.put("frames_slow", slow);
        counts.put("frames_frozen", frozen);
        metrics.put(trace, counts);
    }

    /** The counts stored for the trace, or null; each stored count is handed out once. */
    synchronized Map takeMetrics(ApmTrace trace) {
        return trace == null ? null : metrics.remove(trace);
    }
}
