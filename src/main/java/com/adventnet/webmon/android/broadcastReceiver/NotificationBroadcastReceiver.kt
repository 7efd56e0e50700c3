/*
 * Handles the action buttons of a two-factor approval notification. onReceive reads the request
 * fields from the intent and cancels the notification when an ID is given. It then either stores
 * the request for a dialog or sends the answer through hitTfaCall. Before sending, hitTfaCall
 * makes the intent's zuid the current user. The answer goes out only when session id, request time
 * and status are all non-null.
 */
package com.adventnet.webmon.android.broadcastReceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.model.TFANotification
import com.adventnet.webmon.android.data.model.TfaPOJO
import com.adventnet.webmon.android.fcm.FcmHelper
import com.adventnet.webmon.android.fcm.NotificationDebugLogger
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.Constants
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

class NotificationBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        NotificationDebugLogger.i(
            "Receiver",
            "Notification action received - action: ${intent.action}"
        )
        val instanceClass = InstanceClass(context)
        val action = intent.action
        // Any of these extras may be missing and then stays null. Nulls are turned into empty
        // strings only when the request is stored below.
        val sessionId = intent.getStringExtra(Constants.sessionId)
        val requestTime = intent.getStringExtra(Constants.requestTime)
        val reason = intent.getStringExtra("reason")
        val isTFADialog = intent.getBooleanExtra("isTFADialog", false)
        val zuid = intent.getStringExtra("zuid")

        var type: String? = null
        if (intent.hasExtra("type"))
            type = intent.getStringExtra("type")

        var duration: String? = null
        if (intent.hasExtra("duration"))
            duration = intent.getStringExtra("duration")

        // 10010101 is the default read when the intent has no "ID" extra. Only that value skips
        // the cancel below.
        val notificationId = intent.getIntExtra("ID",10010101)

        if (notificationId!=10010101){
            FcmHelper.getInstance(context).cancelThisNotification(ApplicationClass.instance,notificationId)
        }

        // In the dialog case, or when the screen lock cannot be shown because the main screen is
        // not open, the request is only stored, with nulls turned into empty strings. No
        // TFA call is sent from here.
        val activity = MainScreenActivity.activity
        // Checked once per broadcast. It decides whether the request is stored, must pass the
        // screen lock, or is sent at once.
        val biometricsSupported = instanceClass.zGeneralUtils.checkForBiometricsSupport(context)
        if (isTFADialog || (biometricsSupported && activity == null)) {
            // The dialog flag is raised before the request is saved.
            TFANotification.changeTfaDialogState(true)
            instanceClass.zPreferenceUtils.saveNotificationData(
                TfaPOJO(
                    0,
                    zuid ?: "",
                    sessionId ?: "",
                    requestTime ?: "",
                    type ?: "",
                    duration ?: "",
                    reason ?: ""
                )
            )
        } else {
            // When biometrics are supported, the screen lock must be passed first. Approval sends
            // the intent action and denial sends Constants.deny. activity is not null here, as the
            // request was stored above otherwise.
            if (biometricsSupported) {
                instanceClass.zGeneralUtils.screenLock(onAuthenticationSuccess = {
                    hitTfaCall(
                        action,
                        sessionId,
                        requestTime,
                        type,
                        duration,
                        zuid,
                        instanceClass,
                        context
                    )
                }, onAuthenticationFailed = {
                    hitTfaCall(
                        action,
                        sessionId,
                        requestTime,
                        type,
                        duration,
                        zuid,
                        instanceClass,
                        context,
                        Constants.deny
                    )
                }, activity!!)
            } else {
                hitTfaCall(
                    action,
                    sessionId,
                    requestTime,
                    type,
                    duration,
                    zuid,
                    instanceClass,
                    context
                )
            }
        }
    }


    /**
     * Looks up the account for zuid and makes it the current user through zGeneralUtils.
     */
    private fun setCurrentUser(zuid: String?, instanceClass: InstanceClass, context: Context) {
        val user =
            IAMOAuth2SDK.getInstance(ApplicationClass.instance.applicationContext).getUser(zuid)
        // onSetSuccess does nothing and is not waited on. hitTfaCall goes on to tfaCall as soon as
        // setUser returns.
        instanceClass.zGeneralUtils.setUser(context, user, onSetSuccess = {})
    }


    /**
     * status defaults to action, so the approve path sends the button's action, while a failed
     * screen lock passes Constants.deny instead. The type extra arrives as test and is passed on
     * unchanged.
     */
    private fun hitTfaCall(
        action: String?,
        sessionId: String?,
        requestTime: String?,
        test: String?,
        duration: String?,
        zuid: String?,
        instanceClass: InstanceClass,
        context: Context,
        status: String? = action
    ) {
        // The user is switched to zuid even when the null check below skips the call.
        setCurrentUser(zuid, instanceClass, context)
        // For example, a broadcast with no session id extra switches the user but sends nothing.
        // An approval whose intent action is null does the same.
        if (sessionId != null && requestTime != null && status != null) {
            ApplicationClass.instance.tfaCall(
                sessionId,
                requestTime,
                status,
                test,
                duration
            )
        }
    }


}
