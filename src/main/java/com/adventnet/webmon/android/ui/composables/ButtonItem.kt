/*
 * An immutable pair of a numeric id and a display title.
 */
package com.adventnet.webmon.android.ui.composables

data class ButtonItem(
    val id: Int,
    val title: String,
)
