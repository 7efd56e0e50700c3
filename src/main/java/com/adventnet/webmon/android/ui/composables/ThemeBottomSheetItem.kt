/*
 * Describes one theme choice row: label, a click callback receiving the theme, an identifier and
 * an icon drawable.
 */
package com.adventnet.webmon.android.ui.composables

import android.graphics.drawable.Drawable

data class ThemeBottomSheetItem(
    val name: String, val onClick: (
        theme: Any?
    ) -> Unit, val id: String, val icon: Drawable
)
