/*
 * Returned from a DisposableEffect: when the effect leaves composition or restarts, the given
 * observer is removed from the owner's lifecycle.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ObserverRemover(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {

    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }

}
