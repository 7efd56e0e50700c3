/*
 * Shows the account-removed message, then clears stored alarms data from the local database.
 */
package com.adventnet.webmon.android.ui.navigation

import android.content.Context
import com.adventnet.webmon.android.R

internal suspend fun SettingsViewModel.removeUserAfterLogout(context: Context) {
    errorMessage.emit(context.resources.getString(R.string.s247_account_removed_message))
    instances.appDatabase.appDao().deleteAlarmsData()
}
