/*
 * Sends user feedback once, with no retries, no logs and no failure notification, then reports the
 * outcome in a short toast. A success also records an analytics event and shows the success text.
 * All three failure kinds show the same failure text.
 */
package com.adventnet.webmon.android.util

import android.widget.Toast
import com.adventnet.webmon.android.R
import com.zoho.apptics.core.feedback.AttachmentSyncFailure
import com.zoho.apptics.core.feedback.FeedbackSyncFailure
import com.zoho.apptics.core.feedback.Success
import com.zoho.apptics.core.feedback.UnknownFailure
import com.zoho.apptics.feedback.AppticsFeedback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GeneralUtils.sendZiaFeedback(content: String, userEmail: String) {
    // This call runs in the caller's coroutine context; only the UI work below switches to
    // Dispatchers.Main, where the toasts are shown.
    val status = AppticsFeedback.sendFeedbackInstantlyWithoutRetries(
        feedbackType = AppticsFeedback.Type.FEEDBACK,
        content = content,
        enableNotificationOnFailure = false,
        logsEnabled = false,
        email = userEmail
    )
    withContext(Dispatchers.Main) {
        // A status of any other type matches no branch, so nothing is shown.
        when (status) {
            is Success -> {
                AppticsEventDetails.sendEventToApptics(AppticsEventDetails.ZIA_feedback_sent)
                Toast.makeText(
                    context.applicationContext,
                    context.getString(R.string.s247_feedback_success),
                    Toast.LENGTH_SHORT
                ).show()
            }

            is AttachmentSyncFailure -> {
                // The resource ID is passed directly, so Toast resolves the text itself.
                Toast.makeText(
                    context.applicationContext,
                    R.string.apptics_feedback_failure,
                    Toast.LENGTH_SHORT
                ).show()
            }

            is FeedbackSyncFailure -> {
                Toast.makeText(
                    context.applicationContext,
                    R.string.apptics_feedback_failure,
                    Toast.LENGTH_SHORT
                ).show()
            }

            is UnknownFailure -> {
                Toast.makeText(
                    context.applicationContext,
                    R.string.apptics_feedback_failure,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
