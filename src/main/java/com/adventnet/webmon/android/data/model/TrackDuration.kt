package com.adventnet.webmon.android.data.model

import androidx.annotation.StringRes
import com.adventnet.webmon.android.R

// Durations an alert can be live-tracked for, each with its label resource.
enum class TrackDuration(val minutes: Int, @param:StringRes val labelRes: Int) {
    FIFTEEN_MINUTES(15, R.string.s247_track_duration_fifteen_minutes),
    THIRTY_MINUTES(30, R.string.s247_track_duration_thirty_minutes),
    ONE_HOUR(60, R.string.s247_common_one_hour),
    TWO_HOURS(120, R.string.s247_track_duration_two_hours);

    companion object {
        /**
         * Only exact listed values match, so fromMinutes(60) is ONE_HOUR but 45 gives null.
         */
        fun fromMinutes(minutes: Int): TrackDuration? = entries.firstOrNull { it.minutes == minutes }
    }
}
