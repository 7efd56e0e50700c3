package com.adventnet.webmon.android.data.model

import androidx.annotation.StringRes
import com.adventnet.webmon.android.util.getStatusFromCode

object TrackableStatus {

    // status codes an alert can be tracked in.
    val TRACKABLE: Set<String> = setOf("0", "2", "3")

    /**
     * Every recognised code, including resolved "1" and codes that cannot be tracked.
     */
    val KNOWN: Set<String> = setOf("1", "0", "2", "3", "5", "7", "9", "10")

    fun isKnown(status: String?): Boolean = status != null && status in KNOWN

    fun isTrackable(status: String?): Boolean = status != null && status in TRACKABLE

    // status "1" is the resolved state; it is not in TRACKABLE.
    fun isResolved(status: String?): Boolean = status == "1"

    /**
     * A null status is looked up as the empty string.
     */
    @StringRes
    fun labelRes(status: String?): Int = getStatusFromCode(status ?: "")
}
