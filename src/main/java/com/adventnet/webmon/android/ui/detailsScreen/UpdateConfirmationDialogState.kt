/*
 * Emits SHOWDIALOG on showConfirmationDialog so observers display the confirmation dialog.
 */
package com.adventnet.webmon.android.ui.detailsScreen

internal suspend fun MonitorDetailViewModel.updateConfirmationDialogState(){
    showConfirmationDialog.emit(ShowActionState.SHOWDIALOG())
}
