/*
 * Runs on the IO dispatcher. When a monitor id is given, it records an Apptics view event and then
 * passes the monitor's details to generalUtils for the role and scope check, along with the view
 * model's downTime and incidentChatState.
 */
package com.adventnet.webmon.android.ui.apm

import android.content.Context
import com.adventnet.webmon.android.util.AppticsEventDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun APMViewModel.onIncidentChatClick(
    monitorId: String?,
    context: Context,
    monName: String,
    status: String
){
    withContext(Dispatchers.IO) {
        // A null monitorId sends no event and makes no check.
        monitorId?.let { id ->
            AppticsEventDetails.run {
                sendEventToApptics(
                    Viewed_Monitor_Types
                )
            }
            generalUtils.checkUserRoleAndScopeEnhancementStatus(
                context,
                id,
                monName,
                status,
                "GROUP",
                "MONITOR",
                downTime,
                incidentChatState,
                false,
                AppticsEventDetails.Viewed_Monitor_Types
            )
        }
    }
}
