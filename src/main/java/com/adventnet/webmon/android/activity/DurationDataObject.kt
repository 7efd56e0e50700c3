/*
 * Holds one duration label and whether it is the selected choice.
 */
package com.adventnet.webmon.android.activity

data class DurationDataObject(
    val time: String,
    var isSelected: Boolean = false
)
