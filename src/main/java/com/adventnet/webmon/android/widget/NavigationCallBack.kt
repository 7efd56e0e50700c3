/*
 * Runs when a widget element is clicked and opens the app. It reads the monitor label and the
 * resizable flag from the action parameters. It then sends an analytics event that matches both
 * values. Last, it starts MainScreenActivity, passing the label and whether the user is signed in.
 */
package com.adventnet.webmon.android.widget

import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

/**
 * These key names must match the ones used when the widget builds its click action, or both
 * parameters come back null.
 */
val monitorName = ActionParameters.Key<String>("monitorName")
val fromResizableWidget = ActionParameters.Key<Boolean>("fromResizableWidget")

class NavigationCallBack : ActionCallback {
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        val monitorType: String? = parameters[monitorName]
        val isFromResizableWidget: Boolean? = parameters[fromResizableWidget]

        // Labels must match these strings exactly. A null or unknown label sends no event but
        // still opens the activity.
        when (monitorType) {
            "Critical Monitors" -> AppticsEventDetails.sendEventToApptics(if (isFromResizableWidget == true) {
                AppticsEventDetails.Resizable_Widget_Critical_Clicked
            } else {
                AppticsEventDetails.Viewed_Critical_Monitor
            })

            "Trouble Monitors" ->  AppticsEventDetails.sendEventToApptics(if (isFromResizableWidget == true) {
                AppticsEventDetails.Resizable_Widget_Trouble_Clicked
            } else {
                AppticsEventDetails.Viewed_Trouble_Monitor
            })

            "Up Monitors" ->  AppticsEventDetails.sendEventToApptics(if (isFromResizableWidget == true) {
                AppticsEventDetails.Resizable_Widget_Up_Clicked
            } else {
                AppticsEventDetails.Viewed_Up_Monitor
            })

            "Under maintenance" ->  AppticsEventDetails.sendEventToApptics(if (isFromResizableWidget == true) {
                AppticsEventDetails.Resizable_Widget_Maintenance_Clicked
            } else {
                AppticsEventDetails.Viewed_Maintenance_Monitor
            })

            "Down Monitors" ->  AppticsEventDetails.sendEventToApptics(if (isFromResizableWidget == true) {
                AppticsEventDetails.Resizable_Widget_Down_Clicked
            } else {
                AppticsEventDetails.Viewed_Down_Monitor
            })

            else -> {}
        }

        val activityClassName = MainScreenActivity::class.java
        val intent = Intent(context, activityClassName)
        intent.action = Intent.ACTION_VIEW
        // This flag is needed because the context here is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The activity receives the action "from_widget", since this assignment replaces the one
        // above.
        intent.action = "from_widget"
        // May be null when no label was passed.
        intent.putExtra("monitorType", monitorType)

        // The "from_widget" extra carries the sign-in state, so the activity can tell a signed-out
        // launch from a signed-in one.
        if (IAMOAuth2SDK.getInstance(context).isUserSignedIn) {
            intent.putExtra("from_widget", true)
        }else {
            intent.putExtra("from_widget", false)
        }

        context.startActivity(intent)
    }
}
