/*
 * Pairs a problem stream node with Dp placement values, including label width, circle top and text
 * bottom.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.ui.unit.Dp
import com.adventnet.webmon.android.data.model.ProblemStreamNode

class StreamNodeLayout(
    val node: ProblemStreamNode,
    val cx: Dp,
    val labelW: Dp,
    val circleTopY: Dp,
    val textBottomY: Dp
)
