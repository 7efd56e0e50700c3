/*
 * Two dialog states, show and hide; neither passes an error type.
 */
package com.adventnet.webmon.android.util

sealed class ShowDialogState(
    private var errorType: String? = null
) {
    class SHOWDIALOG() : ShowDialogState()
    class HIDEDIALOG() : ShowDialogState()
}
