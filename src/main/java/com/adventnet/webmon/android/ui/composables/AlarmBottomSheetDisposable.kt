/*
 * Writes "open_alarm" into the navigation view model's alarm bottom sheet state when Compose
 * disposes the effect.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.DisposableEffectResult

import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

class AlarmBottomSheetDisposable(
  private val navigationViewModel: NavigationViewModel
) : DisposableEffectResult {
  /**
   * Compose runs this when the effect leaves composition or its keys change.
   */
  override fun dispose() {
    navigationViewModel.alarmBottomSheetState.value = "open_alarm"
  }
}
