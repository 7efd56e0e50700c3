/*
 * Handles a chat tap on alarm details. On the IO dispatcher, when monId is present, it records an
 * Apptics event and then hands the monitor name, status and downtime to
 * checkUserRoleAndScopeEnhancementStatus, which reports through incidentChatState.
 */
package com.adventnet.webmon.android.ui.alarms

import android.content.Context
import com.adventnet.webmon.android.util.AppticsEventDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AlarmDetailViewModel.onIncidentChatClickImpl(monId: String?, alarmDetailsActivity: Context) {
    withContext(Dispatchers.IO) {
        // A null monId does nothing, not even the tracking event.
        monId?.let {
            // Apptics Tracking
            AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Cliq_Action_From_Alarm_Details)
            instances.zGeneralUtils.checkUserRoleAndScopeEnhancementStatus(alarmDetailsActivity, it, monname, status, "MONITOR", "ALARM", downTime, incidentChatState, false, AppticsEventDetails.Opened_Chat_From_Alarm_Details)
        }
    }
}
