/*
 * Fetches mobile settings and saves the operations-chat user id, the incident-chat flag and a
 * fetch timestamp in preferences. Offline, it returns before any request. It writes nothing unless
 * the response succeeds, the body is non-empty, checkMessage accepts the JSON, and user_id is
 * non-empty.
 */
package com.adventnet.webmon.android.util

import com.adventnet.webmon.android.data.network.RemoteDataSource
import org.json.JSONObject
import java.util.Date

internal class GeneralUtilsFetchMobileSettings(
    private val generalUtils: GeneralUtils,
    private val remoteDataSource: RemoteDataSource,
    private val urlUtils: UrlUtils,
    private val zPreferenceUtils: ZPreferenceUtils,
) {

    suspend operator fun invoke() {
        if (!generalUtils.context.isConnected) {
            return
        }

        // This call sits outside the try, so its exceptions reach the caller.
        val response = remoteDataSource.getResponseString(urlUtils.mobileSettingsUrl)
        try {
            if (response.isSuccessful) {
                //success
                if (!response.body().isNullOrEmpty()) {
                    val jsonObject = JSONObject(response.body().toString())
                    if (checkMessage(jsonObject)) {
                        val data = jsonObject.optJSONObject("data")
                        val userId = data?.optString("user_id")
                        val ongoingIncidentChat =
                            data!!.optBoolean("incident_chat")

                        // An absent or empty user_id returns before both writes, so the
                        // last-fetched time also stays unchanged.
                        if (userId.isNullOrEmpty()) return

                        zPreferenceUtils.setDataForOperationsChat(
                            userIdForCliqOperationChat = userId,
                            availableForClient = ongoingIncidentChat
                        )
                        // The timestamp is the current time formatted with generalUtils.sdf.
                        zPreferenceUtils.setMobileSettingsApiLastFecthedTime(
                            generalUtils.sdf.format(Date()))

                    }
                }
            }
        } catch (e: Exception) {
            // JSON and preference errors are printed, not rethrown.
            println(e.localizedMessage)
        }
    }

}
