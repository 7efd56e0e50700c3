/*
 * Completes sign-in by querying the base domain API. On an HTTP 200 it records sign-in flags,
 * refreshes widgets, selects servers from the returned domain and stores the multi-account choice,
 * then fetches account data before calling onSuccess. Unsuccessful or non-200 responses go to
 * onFailure with the status, parsed error and body objects and a derived message. Exceptions are
 * printed and swallowed.
 */
package com.adventnet.webmon.android.ui.onboarding

import android.os.Build
import com.adventnet.webmon.android.data.model.APIsArray
import com.adventnet.webmon.android.util.getErrorMessage
import com.adventnet.webmon.android.util.isConnected
import com.adventnet.webmon.android.util.isZohoTestAccounts
import com.zoho.accounts.zohoaccounts.UserData
import org.json.JSONObject
import retrofit2.Response

internal suspend fun OnBoardingViewModel.handleSignInSuccess(
    userData: UserData?,
    isMultiAccount: Boolean,
    isSwitchUser: Boolean,
    onSuccess: () -> Unit,
    onFailure: (Int, JSONObject?, JSONObject?, String?) -> Unit
) {
    // When offline, the call returns at once and neither callback runs, so callers get no result.
    if (!isConnected(context)) return
    val response = instanceClass.remoteDataSource.getResponseString(instanceClass.urlUtils.getbaseDomainApi())
    var jsonObject: JSONObject?
    try {
        val statusCode = response.code()
        jsonObject = response.body()?.let { JSONObject(it) }

        // This stays an empty object for statuses other than 400, because only a 400 has its error
        // body parsed into it.
        var errorObject: JSONObject? = JSONObject()
        val errorBodyString = response.errorBody()?.string()
        if (statusCode == 400) {
            errorObject = errorBodyString?.let { JSONObject(it) }!!
        }

        when {
            !response.isSuccessful -> {
                onFailure(statusCode, errorObject, jsonObject, getErrorMessage(errorBodyString, context))
                return
            }
            // Only successful responses reach this branch, so any 2xx other than 200, such as 204,
            // is still reported as a failure.
            statusCode != 200 -> {
                onFailure(statusCode, errorObject, jsonObject, getErrorMessage(errorBodyString, context))
                return
            }
            else -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    instanceClass.zGeneralUtils.createShortCuts(instanceClass.context)
                }
                instanceClass.apply {
                    zPreferenceUtils.addOrSwitchUser = true
                    zPreferenceUtils.isSignInInitiated = true
                    zGeneralUtils.updateAlarmsWidget(context)
                    zGeneralUtils.updateCounterWidget(context)
                    zGeneralUtils.updateStatusWidget(context)
                }
                val dataNode = jsonObject?.optJSONObject("data")
                // Without a data node the call ends here, after the flags and widgets above are
                // already updated, and onSuccess is not called.
                if (dataNode == null) return

                if (isZohoTestAccounts(userData?.email)) {
                    instanceClass.zPreferenceUtils.setIsZohoTestAccount(true)
                } else {
                    instanceClass.zPreferenceUtils.setIsZohoTestAccount(false)
                }
                instanceClass.urlUtils.setServers(dataNode.optJSONObject("domain")?.optString("domain_value"), userData)

                // When the older preferences hold no entries, appticsConsentCheck is set to true.
                if (instanceClass.zPreferenceUtils.getPreferencesOld()!!.all.isEmpty()) {
                    instanceClass.zPreferenceUtils.appticsConsentCheck = true
                }
                instanceClass.zPreferenceUtils.writeValueToPreferences("multiAccount", isMultiAccount)
                // A new sign-in fetches full account details, while a user switch requests only
                // the account settings API under id "1" and passes each response, with its index,
                // to switchAccountApiFetch.
                if (!isSwitchUser) {
                    fetchAccountDetailsFromServer(isMultiAccount)
                } else {
                    val urlList = ArrayList<APIsArray>().apply {
                        add(APIsArray("1", instanceClass.urlUtils.accountSettingsApi))
                    }
                    val apiResponseList = instanceClass.zGeneralUtils.getResponseList(urlList)
                    apiResponseList.forEachIndexed { position, responseObject ->
                        switchAccountApiFetch(position, responseObject as Response<String>)
                    }
                }
                onSuccess()
            }
        }
    } catch (e: Exception) {
        println("Exception============" + e.message)
    }
}
