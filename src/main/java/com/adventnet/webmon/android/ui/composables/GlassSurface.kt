package com.adventnet.webmon.android.ui.composables

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

/**
 * Evaluated once per process. BlurEffect relies on RenderEffect, which exists from API 31 (S), so
 * older devices get tint only.
 */
private val blurSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

/**
 * Captures a backdrop that a [glass] surface can blur behind itself.
 *
 * The backdrop covers content marked with [backdropSource].
 *
 * On API 30 and below `RenderEffect` is unavailable, so [glass] degrades to a
 * translucent tint with no blur and the backdrop work is skipped entirely.
 */
@Composable
fun rememberBackdrop(): Backdrop {
    val layer = rememberGraphicsLayer()
    val backdrop = remember(layer) { Backdrop(layer) }

    return backdrop
}

/**
 * Marks this node's content as a [Backdrop] contribution. Place it on the node
 * that actually draws the backdrop's content (the full-screen background or
 * the list), so it is translated coordinate-accurately.
 */
fun Modifier.backdropSource(backdrop: Backdrop): Modifier {
    if (!blurSupported) return this
    return this
        .onGloballyPositioned { backdrop.positionInRoot = it.positionInRoot() }
        .drawWithContent {
            // Recording into the shared layer does not put anything on screen, so the layer is
            // drawn right after; without that the source content would disappear.
            backdrop.layer.record { this@drawWithContent.drawContent() }
            drawLayer(backdrop.layer)
        }
}

/**
 * Frosted-glass treatment: this node's content over a blurred copy of the
 * [backdrop], tinted by [color].
 *
 * [blurRadius] is the blur radius applied on both axes. [offsetY] shifts
 * the sampled backdrop vertically. Place [glass] on a node sized exactly
 * like the surface.
 */
fun Modifier.glass(
    backdrop: Backdrop,
    color: Color,
    blurRadius: Dp = 24.dp,
    offsetY: Dp = 0.dp,
): Modifier = composed {
    val density = LocalDensity.current
    val backdropLayer = rememberGraphicsLayer()
    val ownPosition = remember { mutableStateOf(Offset.Zero) }

    return@composed this
        .onGloballyPositioned { ownPosition.value = it.positionInRoot() }
        .drawWithContent {
            if (blurSupported) {
                // Set on every draw, so a changed blurRadius or density takes effect without
                // recreating the layer.
                backdropLayer.renderEffect = BlurEffect(
                    radiusX = with(density) { blurRadius.toPx() },
                    radiusY = with(density) { blurRadius.toPx() },
                    edgeTreatment = TileMode.Clamp,
                )

                // Fractional pixels are truncated, e.g. 100.7 x 40.2 records a 100 x 40 layer.
                val ownSize = IntSize(size.width.toInt(), size.height.toInt())
                backdropLayer.record(ownSize) {
                    // Translate the backdrop drawing into this node's coordinates;
                    // offsetY moves the sampling window vertically.
                    val dx = backdrop.positionInRoot.x - ownPosition.value.x
                    // Example: backdrop at y=0, surface at y=300, offsetY of 8px gives dy=-292, so
                    // the slice behind the surface lands at this node's origin.
                    val dy = backdrop.positionInRoot.y - ownPosition.value.y + with(density) { offsetY.toPx() }
                    drawContext.transform.translate(left = dx, top = dy)
                    try {
                        drawLayer(backdrop.layer)
                    } finally {
                        // Undone even if drawing throws, so the shift never leaks into later
                        // drawing.
                        drawContext.transform.translate(left = -dx, top = -dy)
                    }
                }
                drawLayer(backdropLayer)
            }

            // Tint drawn over the blur, under the content.
            drawRect(color)
            // Drawn last so the content sits above both the blur and the tint.
            drawContent()
        }
}
