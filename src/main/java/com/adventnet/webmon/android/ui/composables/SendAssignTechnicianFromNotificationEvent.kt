/*
 * Sends the Clicked_Assign_Technician_From_Notification event through AppticsEventDetails without
 * waiting on a result.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.util.AppticsEventDetails

internal fun sendAssignTechnicianFromNotificationEvent() {
    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Clicked_Assign_Technician_From_Notification)
}
