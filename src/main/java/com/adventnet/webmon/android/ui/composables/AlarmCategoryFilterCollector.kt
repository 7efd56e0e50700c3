/*
 * Collects a Boolean flow in which only false values act: each one either resets the shared alarms
 * filter to current alarms or clears the view model's Done flag.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.runtime.State

import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

import kotlinx.coroutines.flow.FlowCollector

// On false, switches a last-24-hours filter back to current alarms unless Done was clicked.
internal data class AlarmCategoryFilterCollector(
  val alarmFilterState: State<String>,
  val navigationViewModel: NavigationViewModel,
) :
  FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    if (!value) {
      // For example, if the state reads Last24Hours and Done was not clicked, the current filter
      // is emitted; in any other case the flag is cleared for the next round.
      if (alarmFilterState.value == "Alarm Filter Last24Hours" && !navigationViewModel.isAlarmFilterDoneClicked) {
        navigationViewModel.alarmsFilterState.emit("Alarm Filter Current")
      } else {
        navigationViewModel .isAlarmFilterDoneClicked= false
      }
    }
  }
}
