/*
 * Emits true to progressDialogState so the progress dialog is shown.
 */
package com.adventnet.webmon.android.ui.navigation

suspend fun SettingsViewModel.showProgressDialog() {
    progressDialogState.emit(true)
}
