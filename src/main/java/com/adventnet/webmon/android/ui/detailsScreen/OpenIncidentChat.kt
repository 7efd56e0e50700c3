/*
 * Forwards this monitor's id, name, status text, downtime and chat state, with fixed GROUP and
 * MONITOR types and a chat-opened analytics event, to a role and scope check.
 */
package com.adventnet.webmon.android.ui.detailsScreen

import android.app.Activity
import com.adventnet.webmon.android.util.AppticsEventDetails

internal suspend fun MonitorDetailViewModel.openIncidentChat(activity: Activity) {
    generalUtils.checkUserRoleAndScopeEnhancementStatus(activity, monitorId, monitorName, status.toString(), "GROUP", "MONITOR", downTime, incidentChatState, false, AppticsEventDetails.Opened_Chat_From_Monitor_Details)
}
