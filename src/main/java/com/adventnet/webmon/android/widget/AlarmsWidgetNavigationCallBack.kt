/*
 * Handles a tap on an alarm widget row. It reads the alarm and an action status from the two keys
 * below, which the widget must set, logs an analytics event matching the status, and opens
 * MainScreenActivity with the alarm's ids.
 */
package com.adventnet.webmon.android.widget

import android.content.Context
import android.content.Intent

import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback

import com.adventnet.webmon.android.ui.splash.MainScreenActivity
import com.adventnet.webmon.android.data.entities.AlarmsWidgetEntity
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

val alarmWidgetEntity = ActionParameters.Key<AlarmsWidgetEntity>("Entity")
val widgetStatus = ActionParameters.Key<String>("AlarmWidgetStatus")

class AlarmsWidgetNavigationCallBack : ActionCallback {
    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        // Either key may be missing, giving null; the id extras are then null.
        val alarm = parameters[alarmWidgetEntity]
        val status = parameters[widgetStatus]
        val intent: Intent = Intent(context, MainScreenActivity::class.java).apply {
                putExtra("monitor_id", alarm?.monitorId)
                putExtra("outage_id", alarm?.outageId)
                if (status == "show_alarm_details") {
                    // A missing fromResizableWidget value counts as false.
                    val isResizable = parameters[fromResizableWidget] == true
                    AppticsEventDetails.sendEventToApptics(
                        if (isResizable)
                            AppticsEventDetails.Resizable_Widget_Alarm_Clicked
                        else
                            AppticsEventDetails.Clicked_Individual_Alarm
                    )
                } else if (status == "assign_technician") {
                    AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Clicked_Assign)
                }
                putExtra("zaaid", alarm?.zaaid)

                // The status reaches the activity only for a signed-in user; otherwise
                // from_alarm_widget is false.
                if (IAMOAuth2SDK.getInstance(context).isUserSignedIn){
                    putExtra("from_alarm_widget", true)
                    putExtra("alarm_widget_Status", status)
                }else{
                    putExtra("from_alarm_widget", false)
                }

                action = Intent.ACTION_VIEW
                // NEW_TASK is needed because the activity is started from a non-activity context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK

        }
        context.startActivity(intent)
    }
}
