/*
 * Sends the Clicked_View_Alarms_From_Notification event through AppticsEventDetails; nothing is
 * returned.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.util.AppticsEventDetails

internal fun sendViewAlarmsFromNotificationEvent() {
    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Clicked_View_Alarms_From_Notification)
}
