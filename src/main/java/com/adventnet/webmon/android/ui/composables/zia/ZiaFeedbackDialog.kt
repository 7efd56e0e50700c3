/*
 * Shows a text-input feedback dialog by passing five localized strings and the two callbacks to
 * SimpleAlertDialogWithTextInput, which takes onSend as a String consumer and onCancel as a plain
 * action.
 */
package com.adventnet.webmon.android.ui.composables.zia

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.composables.SimpleAlertDialogWithTextInput

@Composable
fun ZiaFeedbackDialog(
    onSend: (String) -> Unit,
    onCancel: () -> Unit,
) {
    // Arguments are positional, so their order must match the callee's parameters, or titles,
    // hints and button labels would appear in the wrong places.
    SimpleAlertDialogWithTextInput(
        stringResource(R.string.s247_zia_feedback_title),
        stringResource(R.string.s247_zia_feedback_description),
        stringResource(R.string.s247_zia_feedback_hint),
        stringResource(R.string.s247_feedback_send),
        stringResource(R.string.s247_common_cancel),
        onSend,
        onCancel,
    )
}
