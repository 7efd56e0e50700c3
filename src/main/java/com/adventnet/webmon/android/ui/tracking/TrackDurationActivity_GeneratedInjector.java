/*
 * Contract with one method that accepts a TrackDurationActivity and returns nothing.
 */
package com.adventnet.webmon.android.ui.tracking;

public interface TrackDurationActivity_GeneratedInjector {
  void injectTrackDurationActivity(TrackDurationActivity trackDurationActivity);
}
