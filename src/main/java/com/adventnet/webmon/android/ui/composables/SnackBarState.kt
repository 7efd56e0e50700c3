package com.adventnet.webmon.android.ui.composables

import androidx.annotation.StringRes

// Events the assign-technician screen reacts to (written from AlarmAssignTechnician, its reader).
sealed class SnackBarState {
    class ShowAlertDialog(@param:StringRes val message: Int, @param:StringRes val description: Int) : SnackBarState()
    class ShowSnackbar(@param:StringRes val message: Int) : SnackBarState()
    object Done : SnackBarState()
}
