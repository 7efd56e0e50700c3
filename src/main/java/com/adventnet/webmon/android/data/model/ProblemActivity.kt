/*
 * Holds one activity entry: an integer type code plus text details defaulting to empty strings.
 */
package com.adventnet.webmon.android.data.model

data class ProblemActivity(
    val activityType: Int,
    val newValue: String = "",
    val oldValue: String = "",
    val postedBy: String = "",
    val activityTime: String = ""
)
