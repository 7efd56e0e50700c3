/*
 * Handles the reply to an installation-id registration request. When a successful reply's JSON has
 * a data object, its response string is stored in the shared Ref and in the notification
 * utilities. The callback then asks Firebase for the messaging token and registers the token and
 * id with the app server. Every successful reply with a body ends by putting the Ref's current
 * value on the blocking queue, where a waiting caller can take it.
 */
package com.adventnet.webmon.android

import android.util.Log

import com.adventnet.webmon.android.util.ZNotificationUtils.INSTANCE as ZNotificationUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.zoho.apptics.crash.AppticsNonFatals

import java.util.concurrent.BlockingQueue

import kotlin.jvm.internal.Ref

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * insId is a Ref passed in by the caller, so the value written here is visible outside this
 * callback.
 */
class PushNotificationRegisterCallback(private val insId: Ref.ObjectRef<String>, private val blockingQueue: BlockingQueue<String>, private val delegate: AppDelegate): Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        if (response.isSuccessful && response.body() != null) {
            val res: JSONObject = JSONObject(response.body()!!)
            if (res.has("data")) {
                insId.element = res.getJSONObject("data").getString("response")
                ZNotificationUtils.setInsId(res.getJSONObject("data").getString("response"))
                FirebaseMessaging.getInstance().token
                    .addOnCompleteListener(OnCompleteListener { task ->
                        if (!task.isSuccessful) {
                            Log.d("FCM", "Fetching FCM registration token failed", task.exception)
                            return@OnCompleteListener
                        }
                        val token = task.result
                        ZNotificationUtils.setRegId(token)
                        try {
                            // This runs inside the token listener after setRegId, so getRegId
                            // reads the token just stored; failures are logged and recorded as
                            // non-fatal, not thrown.
                            ZNotificationUtils.registerWithAppServer(ZNotificationUtils.getRegId(), ZNotificationUtils.getInsId())
                        } catch (e: Exception) {
                            e.message?.let { Log.d(delegate.constants.exception, it) }
                            AppticsNonFatals.recordException(e)
                        }
                    })
            }
            // This runs even without a data key, so the queue then receives the Ref's prior value;
            // failed replies and empty bodies queue nothing.
            blockingQueue.add(insId.element)
        }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        Log.e(delegate.constants.exception, "getGCMId failed : $t")

    }
}
