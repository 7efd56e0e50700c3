/*
 * Handles picking a filter option from a list by emitting the matching alarms filter string to the
 * shared view model; it runs as a suspend block and ignores its scope.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context

import androidx.compose.ui.Modifier

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.navigation.NavigationViewModel
import com.adventnet.webmon.android.util.testtag.siteTestTag

import kotlinx.coroutines.CoroutineScope

internal data class CardItemFilterSelect(
  val items: List<String>,
  val index: Int,
  val context: Context,
  val navigationViewModel: NavigationViewModel,
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    // Matching uses the displayed label at index, so index must lie within items; any label other
    // than the localized current-alarms text falls to the last-24-hours branch.
    if (items[index] == context.getString(R.string.s247_alarms_current)) {
      Modifier.siteTestTag("ALARMS_FILTER_CURRENT_ALARMS")
      navigationViewModel.alarmsFilterState.emit(value = "Alarm Filter Current")
    } else {
      Modifier.siteTestTag("ALARMS_FILTER_LAST_24_HOURS")
      navigationViewModel.alarmsFilterState.emit(value = "Alarm Filter Last24Hours")
    }
  }
}
