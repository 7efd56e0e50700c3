package com.adventnet.webmon.android.ui.composables

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * With a null controller nothing happens. Otherwise hide() runs on every pre-scroll event, not
 * only the first.
 */
class AnomalyNestedScrollConnection(private val keyboardController: SoftwareKeyboardController?): NestedScrollConnection {

    // Hides the keyboard once the list starts scrolling, without consuming any scroll
    override fun onPreScroll(available: Offset, source: NestedScrollSource):  Offset {
        keyboardController?.hide()
        return Offset.Zero
    }
}
