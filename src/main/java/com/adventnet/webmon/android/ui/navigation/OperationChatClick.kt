/*
 * Records that the Operations chat action was clicked, then hands the activity, operationChatState
 * and a second analytics event to the shared role and scope enhancement check.
 */
package com.adventnet.webmon.android.ui.navigation

import androidx.appcompat.app.AppCompatActivity
import com.adventnet.webmon.android.util.AppticsEventDetails

suspend fun NavigationViewModel.operationChatClick(
    activity: AppCompatActivity
) {
    // The click event is sent before the check runs, whatever its result.
    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Cliq_Action_For_Operations_Chat)
    instance.zGeneralUtils.checkUserRoleAndScopeEnhancementStatus(
        activity,
        "",
        "",
        "",
        "",
        "",
        "",
        operationChatState,
        true,
        AppticsEventDetails.Opened_Operations_Chat_From_Alarms
    )
}
