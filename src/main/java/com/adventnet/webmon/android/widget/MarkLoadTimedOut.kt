/*
 * Waits twenty seconds, then sets the given flag to true; cancelling during the wait leaves it
 * unset.
 */
package com.adventnet.webmon.android.widget

import kotlinx.coroutines.delay

private suspend fun markLoadTimedOut(loadTimedOut: androidx.compose.runtime.MutableState<Boolean>) {
            delay(20_000)
            loadTimedOut.value = true
        }
