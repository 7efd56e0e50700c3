/*
 * Calling it emits SHOWDIALOG to showConfirmationDialog, asking collectors to open the
 * confirmation dialog.
 */
package com.adventnet.webmon.android.ui.apm

import com.adventnet.webmon.android.ui.detailsScreen.ShowActionState

internal class ShowConfirmationDialogAction(private val viewModel: APMViewModel) {

    suspend operator fun invoke() {
        viewModel.showConfirmationDialog.emit(ShowActionState.SHOWDIALOG())
    }

}
