/*
 * A suspend block that sets the screen-level alarms filter to current alarms, kept apart from
 * alarmsFilterState.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

import kotlinx.coroutines.CoroutineScope

internal data class ScreenCurrentFilterEmitter(val navigationViewModel: NavigationViewModel) :
  suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    // The same string is emitted on every call, whatever the filter's previous value.
    navigationViewModel.alarmsFilterStateScreen.emit(value = "Alarm Filter Current")
  }
}
