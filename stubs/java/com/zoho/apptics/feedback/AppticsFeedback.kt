// Stand-in for com.zoho.apptics.feedback.AppticsFeedback (outside feedback SDK, not served): keeps the shake setting; feedback is accepted and sent nowhere.
package com.zoho.apptics.feedback

import android.app.Activity
import android.content.Context
import com.zoho.apptics.common.Apptics
import com.zoho.apptics.core.feedback.FeedbackResult
import com.zoho.apptics.core.feedback.Success

object AppticsFeedback {
    enum class Type { FEEDBACK, BUG }

    private var shakeEnabled = false
    private var anonymousOptionNeeded = true

    /** The application context handed to Apptics.init. */
    val context: Context
        get() = Apptics.appContext ?: throw IllegalStateException("Apptics.init has not run")

    /**
     * Shows nothing in this stub, unlike Apptics, which opens its feedback screen.
     */
    @JvmStatic
    fun openFeedback(activity: Activity) {
    }

    @JvmStatic
    fun setShakeDetectionParams(threshold: Float, shakeCount: Int) {
    }

    @JvmStatic
    fun enableShakeForFeedback() {
        shakeEnabled = true
    }

    @JvmStatic
    fun disableShakeForFeedback() {
        shakeEnabled = false
    }

    @JvmStatic
    fun isShakeForFeedbackEnabled(): Boolean = shakeEnabled

    @JvmStatic
    fun setAnonymousOptionNeeded(needed: Boolean) {
        anonymousOptionNeeded = needed
    }

    /**
     * Always Success and nothing is sent; Apptics sends the feedback and may return a failure.
     */
    fun sendFeedbackInstantlyWithoutRetries(
        feedbackType: Type,
        content: String,
        enableNotificationOnFailure: Boolean,
        logsEnabled: Boolean,
        email: String?
    ): FeedbackResult = Success

    fun sendFeedbackInstantlyWithoutRetries(
        feedbackType: Type,
        feedbackMessage: String,
        isScreenshotAllowed: Boolean,
        isLogAllowed: Boolean,
        emailId: String?,
        attachments: List<String>? = null
    ): FeedbackResult = Success
}
