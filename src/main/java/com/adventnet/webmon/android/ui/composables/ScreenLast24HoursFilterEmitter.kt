/*
 * A suspend block that switches the screen-level alarms filter to the last 24 hours, ignoring its
 * scope.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

import kotlinx.coroutines.CoroutineScope

internal data class ScreenLast24HoursFilterEmitter(val navigationViewModel: NavigationViewModel) :
  suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    // This string must match the one AlarmCategoryFilterCollector compares against for last 24
    // hours.
    navigationViewModel.alarmsFilterStateScreen.emit(value = "Alarm Filter Last24Hours")
  }
}
