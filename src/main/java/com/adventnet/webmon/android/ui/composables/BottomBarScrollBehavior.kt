/*
 * Decides whether a bottom bar is shown by summing vertical nested-scroll deltas. It hides the bar
 * once a run of negative deltas passes the threshold and shows it once a run of positive deltas
 * does. It never consumes scroll. The hidden offset is the measured bar height times an animatable
 * fraction.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

class BottomBarScrollBehavior(
    private val thresholdPx: Float
) {
    var isShown by mutableStateOf(true)
        private set

    private var accumulated = 0f
    private val hiddenFraction = Animatable(0f)

    val hiddenOffsetPx: Float get() = barHeightPx * hiddenFraction.value

    internal var barHeightPx by mutableFloatStateOf(0f)
    /**
     * Clears the running sum so a partial run from before the call cannot trigger an immediate
     * hide.
     */
    fun show() { isShown = true; accumulated = 0f }

    //triggered by nested scrolls
    val nestedScrollConnection: NestedScrollConnection = object : NestedScrollConnection {
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            val dy = available.y
            if (dy == 0f) return Offset.Zero
            // A change of direction restarts the sum, so only an unbroken run counts. With a
            // threshold of 50, deltas of -30 and then -30 reach -60 and hide the bar. Deltas of
            // -30, +10 and -30 never do.
            if ((dy > 0f && accumulated < 0f) || (dy < 0f && accumulated > 0f)) {
                accumulated = 0f
            }
            accumulated += dy
            when {
                accumulated < -thresholdPx -> {
                    isShown = false
                    accumulated = 0f
                }
                accumulated >  thresholdPx -> {
                    isShown = true
                    accumulated = 0f
                }
            }
            // Returning zero leaves the whole delta for the child scroller.
            return Offset.Zero
        }
    }
}
