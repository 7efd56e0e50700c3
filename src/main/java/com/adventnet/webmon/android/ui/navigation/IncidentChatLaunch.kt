/*
 * Sends an analytics event, then on the IO dispatcher passes the monitor id, name and status, the
 * "GROUP" type values, incidentChatState and a chat-opened event to the user role and scope check.
 */
package com.adventnet.webmon.android.ui.navigation

import android.content.Context
import com.adventnet.webmon.android.util.AppticsEventDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NavigationViewModel.incidentChatLaunch(monitorId: String?, context: Context,monName:String,status:String) {
    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Cliq_Action_From_Monitor_Group_Details)
    withContext(Dispatchers.IO) {
        // When the monitor id is null the check is skipped, so only the analytics event is sent.
        if (monitorId !== null) {
            instance.zGeneralUtils.checkUserRoleAndScopeEnhancementStatus(
                context,
                monitorId,
                monName,
                status,
                "GROUP",
                "GROUP",
                "",
                incidentChatState,
                false,
                AppticsEventDetails.Opened_Chat_From_Monitor_Group,
            )
        }
    }
}
