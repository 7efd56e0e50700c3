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

/**
 * Same flow as StartAlarmDetailsPageCallback, but the monitor opens in DetailsFragmentActivity.
 */
class StartDetailsPageCallback (private val activity: Site24x7SplashActivity) : Callback<String> {

    /**
     * Invoked for a received HTTP response.
     *
     *
     * Note: An HTTP response may still indicate an application-level failure such as a 404 or 500.
     * Call [Response.isSuccessful] to determine if the response indicates success.
     */
    override fun onResponse(call: Call<String>, response: Response<String>) {
        if (response.isSuccessful) {
            val body = response.body()
            val messageOk = try {
                body != null && ZUrlUtils.checkMessage(JSONObject(body))
            } catch (e: JSONException) {
                false
            }
            if (messageOk) {
                try {
                    val monitorInfo = ZGeneralUtils.getDataFromJSONResponse(body)
                    val info = JSONObject(monitorInfo)
                    val monitor = activity.getMonitor(info)
                    val detailIntent = AppDelegate.getInstance().getIndividualMonitorDetails(monitor)
                    // Only the extras of the detail intent are used. Its own target is replaced by
                    // DetailsFragmentActivity.
                    val i = Intent(activity, DetailsFragementActivity::class.java)
                    val b = Bundle()
                    b.putBundle(activity.cts.bundle, detailIntent.extras)
                    i.putExtra(activity.cts.values,b)
                    i.putExtra(activity.cts.fromDeepLink,true)
                    // The splash activity finishes before the new one starts, so Back does not
                    // return to it.
                    activity.finish()
                    activity.startActivity(i)
                } catch (e: JSONException) {
                    activity.startHomeActivity()
                }
            } else {
                activity.startHomeActivity()
            }
        } else {
            // A non-2xx status ends at the home screen rather than showing an error.
            activity.startHomeActivity()
        }
    }

    /**
     * Invoked when a network exception occurred talking to the server or when an unexpected
     * exception occurred creating the request or processing the response.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        // Network and request errors also fall back to home, so the splash screen is always
        // replaced.
        activity.startHomeActivity()
    }

}
