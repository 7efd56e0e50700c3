/*
 * Deletes the stored alarm data through the app database's DAO, suspending the caller.
 */
package com.adventnet.webmon.android.ui.navigation

suspend fun SettingsViewModel.deleteAlarms() {
    instances.appDatabase.appDao().deleteAlarmsData()
}
