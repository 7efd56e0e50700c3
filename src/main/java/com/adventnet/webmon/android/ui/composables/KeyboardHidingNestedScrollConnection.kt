/*
 * A nested-scroll connection that hides the software keyboard whenever a scroll passes through it,
 * without consuming any scroll delta. The fling and post-scroll callbacks defer to the default
 * behaviour.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.Velocity

class KeyboardHidingNestedScrollConnection internal constructor(private val keyboardController: SoftwareKeyboardController?): NestedScrollConnection {

    /**
     * Runs before children scroll. Returning Offset.Zero leaves the whole delta for the child, and
     * a null controller simply skips hiding.
     */
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        keyboardController?.hide()
        return Offset.Zero
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        return super.onPreFling(available)
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        return super.onPostScroll(consumed, available, source)
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        return super.onPostFling(consumed, available)
    }
}
