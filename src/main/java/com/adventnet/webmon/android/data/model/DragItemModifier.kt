/*
 * Builds the modifier for one row of a drag-to-reorder list. The row whose index equals the
 * dragged index from DragDropListState follows the drag displacement vertically, gains shadow and
 * slight scale, and draws above its neighbours; every other row eases back to zero offset, no
 * shadow and normal size.
 */
package com.adventnet.webmon.android.data.model

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

internal class DragItemModifier(
    private val index: Int,
    private val dragDropListState: DragDropListState
) {

    // Offset, scale and elevation of a list item while it is being dragged
    @Composable
    operator fun invoke(): Modifier {
        val isDragging = dragDropListState.currentIndexOfDraggedItem == index
        // Remembered across recompositions, so after release the return animation starts from the
        // last dragged offset instead of jumping to zero.
        val displacement = remember { Animatable(0F) }
        val dragTranslation = if (isDragging) {
            // A missing displacement is treated as no offset.
            dragDropListState.elementDisplacement ?: 0f
        } else {
            0f
        }

        // Follow the drag directly, animate back to rest once released
        LaunchedEffect(
            dragTranslation,
            isDragging,
            {
                // Both values are keys, so each drag change restarts this effect; a new drag
                // therefore cancels a return animation still in progress.
                if (isDragging) {
                    displacement.snapTo(dragTranslation)
                } else {
                    displacement.animateTo(
                        0f,
                        tween(durationMillis = 300)
                    )
                }
            }
        )
        // While dragged the row rises to 8 shadow elevation over 150 ms, and drops back to 0 on
        // release.
        val elevation =
            animateFloatAsState(
                if (isDragging) 8f else 0f,
                animationSpec = tween(150),
                label = "elevation"
            )
        // 1.02 enlarges the dragged row by 2 percent.
        val scale = animateFloatAsState(
            if (isDragging) 1.02f else 1f,
            animationSpec = tween(
                durationMillis = 150,
                easing = LinearOutSlowInEasing
            ),
            label = "scale"
        )
        // A zIndex of 1 keeps the dragged row drawn over the rows it slides across.
        val outputModifier =
            Modifier
                .graphicsLayer {
                    // Animated values are read inside the layer block, so their changes are picked
                    // up when the layer redraws.
                    translationY = displacement.value
                    scaleX = scale.value
                    scaleY = scale.value
                    shadowElevation = elevation.value
                    shape = RoundedCornerShape(10.dp)
                    // Clipping to the same 10 dp rounded shape as the background keeps the scaled
                    // content and shadow corners matching.
                    clip = true
                }
                .background(
                    MaterialTheme.colorScheme.background,
                    RoundedCornerShape(10.dp)
                )
                .zIndex(if (isDragging) 1f else 0f)
        return outputModifier
    }
}
