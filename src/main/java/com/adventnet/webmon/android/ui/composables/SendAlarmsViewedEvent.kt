/*
 * Records the alarms-viewed analytics event through the shared event helper.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.util.AppticsEventDetails

private fun sendAlarmsViewedEvent() {
    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Alarms_Viewed_Visited_By)
}
