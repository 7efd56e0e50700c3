/*
 * Nested scroll hook that hides the software keyboard once scrolling starts in the connected
 * content. Only onPreScroll adds behaviour; the other callbacks return the interface defaults.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.Velocity

class MuteAlertNestedScrollConnection(private val keyboardController: SoftwareKeyboardController?): NestedScrollConnection {
  override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
    return super.onPostFling(consumed, available)
  }

  override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
    return super.onPostScroll(consumed, available, source)
  }

  override suspend fun onPreFling(available: Velocity): Velocity {
    return super.onPreFling(available)
  }

  /**
   * This runs before the child scrolls, for each scroll delta. Returning Offset.Zero claims none
   * of the delta, so scrolling goes on unchanged while the keyboard is hidden whenever a
   * controller was given.
   */
  override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
    keyboardController?.hide()
    return Offset.Zero
  }
}
