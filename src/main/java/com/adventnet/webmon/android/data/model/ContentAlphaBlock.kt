/*
 * Sets a graphics layer's alpha from a Float state, reading the state's current value each time
 * the layer block runs.
 */
package com.adventnet.webmon.android.data.model

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class ContentAlphaBlock(
    private val contentAlphaDelegate: State<Float>
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.alpha = contentAlphaDelegate.value
    }
}
