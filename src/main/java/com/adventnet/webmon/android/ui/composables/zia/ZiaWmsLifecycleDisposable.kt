/*
 * Cleanup result for a DisposableEffect. When the effect is disposed, it first removes the
 * observer from the owner's lifecycle and then disconnects the shared ZiaWmsClient.
 */
package com.adventnet.webmon.android.ui.composables.zia

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.adventnet.webmon.android.data.zia.ZiaWmsClient

internal class ZiaWmsLifecycleDisposable(
  private val lifecycleOwner: LifecycleOwner,
  private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
  public override fun dispose() {
    lifecycleOwner.lifecycle.removeObserver(observer)
    ZiaWmsClient.disconnect()
  }
}
