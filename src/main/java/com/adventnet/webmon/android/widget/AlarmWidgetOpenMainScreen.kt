/*
 * Starts MainScreenActivity with the extras "monitorType" = "Alarms" and "from_alarm_widget" =
 * true. It implements Function0 so an instance can serve as a click lambda.
 */
package com.adventnet.webmon.android.widget

import android.content.Context
import android.content.Intent

import com.adventnet.webmon.android.ui.splash.MainScreenActivity

class AlarmWidgetOpenMainScreen(private val context: Context) : Function0<Unit> {
    override fun invoke() {
        val intent = Intent(context, MainScreenActivity::class.java)
        // NEW_TASK is required when starting an activity from a non-activity context. Combined
        // with CLEAR_TASK, it clears any existing task so the activity starts at its root.
        intent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        intent.putExtra("monitorType", "Alarms")
        intent.putExtra("from_alarm_widget", true)
        context.startActivity(intent)
    }
}
