/*
 * Holds a widget's selected status and its count, serializable for storage.
 */
package com.adventnet.webmon.android.widget

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class StatusWidgetDataClass(
    var selectedStatus: String,
    var statusCount: String,
) : Serializable
