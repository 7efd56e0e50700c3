/*
 * Runs the notification debug test through the helper's registration, then records the outcome in
 * the debug logger and sends a matching Apptics event.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.fcm.FcmHelper
import com.adventnet.webmon.android.fcm.NotificationDebugLogger
import com.adventnet.webmon.android.util.AppticsEventDetails

internal suspend fun runDebugNotificationTest(
    fcmHelper: FcmHelper
) {
    try {
        val registrationSuccess = fcmHelper.registerNotification()
        // A false result counts as a failure with a fixed reason, while true marks the test
        // completed.
        if (registrationSuccess) {
            NotificationDebugLogger.completeTest()
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_Issue_Resolved)
        } else {
            NotificationDebugLogger.failTest("Registration failed")
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_Issue_Founded)
        }
    } catch (e: Exception) {
        // Exceptions, including those thrown by registration, are reported the same way as a false
        // result, with the exception message added to the failure reason.
        NotificationDebugLogger.failTest("Exception: ${e.message}")
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Debug_Notification_Issue_Founded)
    }
}
