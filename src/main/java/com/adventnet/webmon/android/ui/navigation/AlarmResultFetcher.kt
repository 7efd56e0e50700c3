/*
 * Turns on the alarm loader and requests the alarm list, returning the raw Response unparsed. MSP
 * users calling from the dashboard get the MSP monitors endpoint without zaaid; everyone else gets
 * the regular alarms URL.
 */
package com.adventnet.webmon.android.ui.navigation

import retrofit2.Response

class AlarmResultFetcher(
    private val model: NavigationViewModel,
    private val isFromDashboard: Boolean
) {
    suspend fun fetch(): Response<String> {
        model.alarmLoader.emit(true)

        return if (model.instance.zPreferenceUtils.isMSPUser() && isFromDashboard) {
            val url = model.instance.urlUtils.mspMonitorsApi
            model.instance.remoteDataSource.getResponseStringWithoutZaaid(url)
        } else {
            val url = model.instance.urlUtils.getAlarmsUrl()
            model.instance.remoteDataSource.getResponseString(url)
        }
    }
}
