/*
 * Shows the localized enter-comment prompt as a short toast, the toast counterpart of
 * emitEnterCommentError.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context
import android.widget.Toast

import com.adventnet.webmon.android.R

private fun showEnterCommentToast(
    context: Context
) {
    Toast.makeText(
        context,
        context.getString(R.string.s247_alarms_enter_comment),
        Toast.LENGTH_SHORT
    ).show()
}
