/*
 * Deletes the stored alarm data through the app DAO as a suspending operator call.
 */
package com.adventnet.webmon.android.ui.navigation

internal class SwitchUserDeleteAlarms(
    private val viewModel: SettingsViewModel,
) {
    suspend operator fun invoke() {
        viewModel.instances.appDatabase.appDao().apply {
            deleteAlarmsData()
        }
    }
}
