/*
 * Emits false to progressDialogState so the progress dialog is hidden.
 */
package com.adventnet.webmon.android.ui.navigation

suspend fun SettingsViewModel.hideProgressDialog() {
    progressDialogState.emit(false)
}
