package com.adventnet.webmon.android.ui.composables.zia

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextLayoutResult

/**
 * Pre-laid-out label for a pie slice. `anchor` = point on the slice, `elbow` = bend of the
 * leader line. `right` indicates which side of the pie the label sits on. `y` can be adjusted
 * after creation.
 */
internal class PieLabel(
    private val index: Int,
    val anchor: Offset,
    val elbow: Offset,
    val right: Boolean,
    var y: Float,
    val text: TextLayoutResult,
)
