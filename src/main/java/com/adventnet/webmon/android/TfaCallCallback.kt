/*
 * Reports the result of a two-factor approve or deny action to the user. On a successful reply it
 * shows an accepted toast when the action equals the delegate's approve constant and a denied
 * toast otherwise, and sends the matching analytics event. On an error reply it shows the message
 * field parsed from the JSON error body.
 */
package com.adventnet.webmon.android

import android.util.Log
import android.widget.Toast

import com.adventnet.webmon.android.util.AppticsEventDetails

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TfaCallCallback(private val actionTfa: String, private val delegate: AppDelegate) : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        try {
            if (response.isSuccessful) {
                if (actionTfa == delegate.cts.approve) {
                    Toast.makeText(delegate.applicationContext, R.string.tfa_accepted, Toast.LENGTH_LONG).show()
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.TFA_Approved)
                } else {
                    Toast.makeText(delegate.applicationContext, R.string.tfa_denied, Toast.LENGTH_LONG).show()
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.TFA_Denied)
                }
            } else {
                // If the error body can't be read or has no message field, the failure is only
                // logged and no toast appears.
                try {
                    val jObjError = JSONObject(response.errorBody()!!.string())
                    Toast.makeText(delegate.applicationContext, jObjError.getString("message"), Toast.LENGTH_LONG).show()
                } catch (e1: IOException) {
                    Log.e(delegate.cts.exception, e1.message!!)
                } catch (e2: JSONException) {
                    Log.e(delegate.cts.exception, e2.message!!)
                }

            }
        } catch (e: Exception) {
            Log.e(delegate.cts.exception, "TFA response handling failed", e)
        }
    }

    /**
     * A network failure is only logged, so the user sees no toast.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        Log.e(delegate.cts.exception, "TFA Error Response", t)
    }
}
