/*
 * Posts the shared no-internet text to the snackbar when a suspend cannot proceed.
 */
package com.adventnet.webmon.android.ui.navigation

import com.adventnet.webmon.android.R

fun notifyNoInternetForSuspend(model: NavigationViewModel) {
    model._snackbarMessage.value = model.context.getString(R.string.s247_common_no_internet_connection)
}
