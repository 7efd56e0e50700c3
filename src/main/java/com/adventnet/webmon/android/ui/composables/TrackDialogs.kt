/*
 * Two stateless AlertDialogs for tracking an alarm. One edits a comment whose text the caller
 * holds and updates through onCommentChange. The other offers each TrackDuration as a tappable
 * row. Neither closes itself: dismissing, confirming and choosing only call the caller's
 * callbacks, so the caller decides when to stop showing them.
 */
package com.adventnet.webmon.android.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.model.TrackDuration

// Dialogs of the alarm-tracking activities (AlarmCommentActivity, TrackDurationActivity),
// written from their callers.

/** Asks for a comment on the tracked alarm; OK and Cancel are handled by the caller. */
@Composable
fun TrackCommentDialog(
    monitorName: String,
    comment: String,
    onCommentChange: (String) -> Unit,
    onOk: () -> Unit,
    onCancel: () -> Unit,
) {
    // Back and outside taps go to onCancel, the same as the Cancel button. The field shows only
    // what comment holds, so typed text appears only if onCommentChange stores it and the caller
    // passes it back.
    AlertDialog(
        onDismissRequest = onCancel,
        title = { Text(monitorName) },
        text = {
            OutlinedTextField(
                value = comment,
                onValueChange = onCommentChange,
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text(stringResource(R.string.s247_alarms_enter_comment)) },
            )
        },
        confirmButton = { TextButton(onClick = onOk) { Text(stringResource(R.string.s247_ok_button)) } },
        dismissButton = { TextButton(onClick = onCancel) { Text(stringResource(R.string.s247_common_cancel)) } },
    )
}

/** Lists the tracking durations; a tap reports the chosen one. */
@Composable
fun TrackDurationDialog(
    monitorName: String,
    onDurationSelected: (TrackDuration) -> Unit,
    onDismiss: () -> Unit,
) {
    // The confirm slot is empty, so tapping a row is the only way to choose, and Cancel or a
    // dismiss only calls onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(monitorName) },
        text = {
            Column {
                // Rows follow the enum's declaration order, and each one is labelled from its own
                // labelRes.
                TrackDuration.entries.forEach { duration ->
                    Text(
                        text = stringResource(duration.labelRes),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onDurationSelected(duration) }
                            .padding(vertical = 12.dp),
                    )
                }
            }
        },
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.s247_common_cancel)) } },
    )
}
