/*
 * Asks the server to fire a test alert for the current monitorStatus and monitorId by sending a
 * payload through getPutAPIResponseString to the test-alerts URL. Successful and unsuccessful
 * responses each log their own analytics event. Every path, including exceptions, emits false on
 * progressDialogMessage and then a result string on triggerAlertResponseMessage, which
 * collectSnackbarMessages shows.
 */
package com.adventnet.webmon.android.ui.composables

import android.content.Context

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.network.RemoteDataSource
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.UrlUtils

internal suspend fun triggerTestAlertRequest(remoteDataSource: RemoteDataSource, urlUtils: UrlUtils, context: Context) {
    val payload = "{alert_type: \"$monitorStatus\", monitor_id: \"$monitorId\"}"
    try {
        // Runs inside the try, so a failure here reaches the catch below.
        val networkApiResponse = remoteDataSource.getPutAPIResponseString(payload, urlUtils.getTestAlertsUrl())
        if (networkApiResponse.isSuccessful) {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Test_Alert_Trigger_Success)
            progressDialogMessage.emit(false)
            triggerAlertResponseMessage.emit(context.getString(R.string.s247_test_triggered_successfully_message))
        } else {
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Test_Alert_Trigger_Failed)
            progressDialogMessage.emit(false)
            triggerAlertResponseMessage.emit(context.getString(R.string.s247_test_triggered_failed_message))
        }
    } catch (ex : Exception) {
        println(ex.localizedMessage)
        progressDialogMessage.emit(false)
        triggerAlertResponseMessage.emit(context.getString(R.string.s247_test_triggered_failed_message))
    }
}
