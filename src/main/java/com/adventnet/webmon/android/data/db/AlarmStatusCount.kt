package com.adventnet.webmon.android.data.db

/**
 * One row of a GROUP BY status query; count is that group's size.
 */
data class AlarmStatusCount(
    val status: String, // Alarm status or Monitor status
    val count: Int
)
