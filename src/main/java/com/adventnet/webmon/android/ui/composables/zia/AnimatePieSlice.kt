/*
 * Eases one pie slice's selection progress toward a target chosen from a shared, nullable selected
 * index.
 */
package com.adventnet.webmon.android.ui.composables.zia

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

/** Animate the slice's selection progress: 1 when it is the selected slice, otherwise 0. */
internal suspend fun animatePieSlice(
    anim: Animatable<Float, AnimationVector1D>,
    index: Int,
    selected: MutableState<Int?>,
) {
    val sel = selected.value
    // Null means nothing is selected; with selected = 2, slice 2 targets 1f and slice 0 targets
    // 0f.
    val target = if (sel == null || index != sel) 0f else 1f
    anim.animateTo(target, animationSpec = tween(durationMillis = 200, easing = FastOutSlowInEasing))
}
