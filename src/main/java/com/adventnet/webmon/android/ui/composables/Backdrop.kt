/*
 * Pairs a graphics layer with its position in the root, kept in Compose state so readers recompose
 * when it moves.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.layer.GraphicsLayer

class Backdrop(
    internal val layer: GraphicsLayer
) {
    internal var positionInRoot by mutableStateOf(Offset.Zero)
}
