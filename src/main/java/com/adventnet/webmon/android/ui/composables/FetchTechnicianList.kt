/*
 * Forwards a technician list fetch request to the alarm detail model.
 */
package com.adventnet.webmon.android.ui.composables

import com.adventnet.webmon.android.ui.alarms.AlarmDetailViewModel

private fun fetchTechnicianList(
    model: AlarmDetailViewModel
) {
    model.fetchTechnicianList()
}
