/*
 * Sealed set of four dialog states, emitted through the shared showConfirmationDialog flow.
 */
package com.adventnet.webmon.android.ui.detailsScreen

sealed class ShowActionState(private var errorType: String? = null){
    class SHOWDIALOG: ShowActionState()
    class HIDEDIALOG: ShowActionState()
    class LOADING: ShowActionState()
    class CLOSEPAGE: ShowActionState()
}
