/*
 * Handles the server reply for a deep-linked alarm. When the response succeeds and its JSON
 * message passes the check, it builds a monitor from the response data, nests that monitor's
 * detail extras in a bundle and opens AlarmDetailsActivity marked as coming from a deep link.
 * Every other outcome sends the splash activity to its home screen: an HTTP error, a null or
 * malformed body, a failed check, a parse error or a network failure.
 */
package com.adventnet.webmon.android.activity

import android.content.Intent
import android.os.Bundle

import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.util.ZGeneralUtils
import com.adventnet.webmon.android.util.ZGeneralUtils.INSTANCE as ZGeneralUtils
import com.adventnet.webmon.android.util.ZUrlUtils
import com.adventnet.webmon.android.util.ZUrlUtils.INSTANCE as ZUrlUtils

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Callback for alarm details
internal class StartAlarmDetailsPageCallback(private val activity: Site24x7SplashActivity) : Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        if (response.isSuccessful) {
            val body = response.body()
            // A body that is not valid JSON yields false here instead of throwing, so it takes the
            // home-screen branch.
            val valid = try {
                body != null && ZUrlUtils.checkMessage(JSONObject(body))
            } catch (e: JSONException) {
                false
            }
            if (valid) {
                try {
                    val monitorInfo = ZGeneralUtils.getDataFromJSONResponse(body)
                    val info = JSONObject(monitorInfo)
                    val monitor = activity.getMonitor(info)
                    val detailIntent = AppDelegate.getInstance().getIndividualMonitorDetails(monitor)
                    val i = Intent(activity, AlarmDetailsActivity::class.java)
                    val b = Bundle()
                    b.putBundle(activity.cts.bundle,detailIntent.extras)
                    i.putExtra(activity.cts.values,b)
                    i.putExtra(activity.cts.fromDeepLink,true)
                    // The splash activity is finished before the details screen starts, so it does
                    // not stay on the back stack.
                    activity.finish()
                    activity.startActivity(i)
                } catch (e: JSONException) {
                    activity.startHomeActivity()
                }
            } else {
                activity.startHomeActivity()
            }
        } else {
            activity.startHomeActivity()
        }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        activity.startHomeActivity()
    }

}
