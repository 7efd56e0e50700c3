package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.navigation.NavigationViewModel

/** Function used to reset Monitor count preference*/
internal fun resetMonitorCountPreference(navigationViewModel: NavigationViewModel) {
    // Writes false under the "monitor_count" key; readers must use the same key.
    navigationViewModel.zPreferenceUtils.writeValueToPreferences("monitor_count", false)
}
