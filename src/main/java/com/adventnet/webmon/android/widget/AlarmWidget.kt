/*
 * Drives a Glance home-screen widget that lists alarms. A system update or a
 * "refresh_alarms_widget" broadcast becomes one unique WorkManager job per widget id. Enabling the
 * widget fetches alarms from the server and passes non-empty results to the view model. The local
 * database is used instead when offline, on a failed or rejected response, or on an exception. The
 * database path picks one of three states (alarm list, no alarms, no network) and writes it, on
 * the main thread, to every widget that still exists before Glance redraws it. An
 * "alarm_widget_on" preference records whether any widget is placed.
 */
package com.adventnet.webmon.android.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.AlarmsWidgetEntity
import com.adventnet.webmon.android.data.entities.AlarmsEntity
import com.adventnet.webmon.android.ui.navigation.checkMessage
import com.adventnet.webmon.android.ui.navigation.parseAlarmEntity
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.isConnected
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Open so a subclass can swap the two analytics events; updateDbData looks up widgets by the
 * runtime class, so a subclass finds only its own widgets.
 */
open class AlarmWidget : GlanceAppWidgetReceiver() {
    /**
     * SupervisorJob keeps one failed fetch from cancelling sibling coroutines; onDeleted cancels
     * this scope, and after that, launches on it do not start.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Used only for its viewModelScope, which runs the state writes, and for updateAlarmData.
     */
    private var alarmWidgetViewModel : AlarmWidgetViewModel = AlarmWidgetViewModel()
    protected open val widgetAddedEvent = AppticsEventDetails.Alarm_Widget_Added
    protected open val widgetDeletedEvent = AppticsEventDetails.Alarm_Widget_Deleted

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Iterates indices, so appWidgetIds[appWidgetId] is the real widget id.
        for (appWidgetId in appWidgetIds.indices) {
            val inputData = workDataOf("widgetId" to appWidgetIds[appWidgetId])
            val workRequest = OneTimeWorkRequestBuilder<AlarmWidgetWorManager>()
                .setInputData(inputData)
                .addTag("widgetUpdateTask")
                .build()
            // The unique work name is the widget id, so ids [5, 9] enqueue works "5" and "9", and
            // a second update for widget 5 replaces its pending job.
            WorkManager.getInstance(context).enqueueUniqueWork(
                appWidgetIds[appWidgetId].toString(),
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
        }
    }

    override val glanceAppWidget: GlanceAppWidget
        get() = AlarmWidgetUI()

    /**
     * Called when the first widget of this provider is placed, so the preference flips on once,
     * not per widget.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        val instanceClass = InstanceClass(context)
        instanceClass.zPreferenceUtils.writeValueToPreferences("alarm_widget_on", true)
        // Fetches only for signed-in users who are not Bu users; the callback is empty, so the
        // widget changes only through the view model or the database fallback.
        if(IAMOAuth2SDK.getInstance(context).isUserSignedIn && !instanceClass.zPreferenceUtils.isBuUser()) {
            fetchAlarmsDataFromServer(context){}
        }
        AppticsEventDetails.sendEventToApptics(widgetAddedEvent)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Custom refresh action; if the ids extra is missing, nothing is updated.
        if (intent.action == "refresh_alarms_widget") {
            val ids = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)
            ids?.let {
                val appWidgetManager = AppWidgetManager.getInstance(context)
                onUpdate(context, appWidgetManager, it)
            }
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        // The flag and the scope are cleared only when allAlarmWidgetIds reports none left; the
        // deleted event is still sent on every deletion.
        if (allAlarmWidgetIds(context).size == 0) {
            InstanceClass(context).zPreferenceUtils.writeValueToPreferences("alarm_widget_on", false)
            coroutineScope.cancel()
        }
        AppticsEventDetails.sendEventToApptics(widgetDeletedEvent)
    }

    private fun updateNoAlarmState(context: Context, appWidgetIds: IntArray) {
        //Perform updation task in main thread so coroutine dispatcher calls set to Main
        alarmWidgetViewModel.viewModelScope.launch {
            withContext(Dispatchers.Main) {
                for (glanceId in appWidgetIds) {
                    // A null info means this id is no longer bound to a widget, so it is skipped
                    // rather than mapped to a GlanceId.
                    val glanceInfo = AppWidgetManager.getInstance(context).getAppWidgetInfo(glanceId)
                    if (glanceInfo != null) {
                        val widgetGlanceId = GlanceAppWidgetManager(context).getGlanceIdBy(glanceId)
                        updateAppWidgetState(context, AlarmsWidgetStateDefinition, widgetGlanceId) {
                            AlarmsWidgetState.UserState(context.getString(R.string.s247_no_alarms_found))
                        }
                        // The state is written before update, so the redraw reads the new state.
                        glanceAppWidget.update(context, widgetGlanceId)
                    }
                }
            }
        }
    }

    private fun updateWidgetState(context: Context, appWidgetIds: IntArray, alarmList: ArrayList<AlarmsWidgetEntity>) {
        //Perform updation task in main thread so coroutine dispatcher calls set to Main
        alarmWidgetViewModel.viewModelScope.launch {
            withContext(Dispatchers.Main) {
                for (glanceId in appWidgetIds) {
                    val glanceInfo = AppWidgetManager.getInstance(context).getAppWidgetInfo(glanceId)
                    if (glanceInfo != null) {
                        val widgetGlanceId = GlanceAppWidgetManager(context).getGlanceIdBy(glanceId)
                        updateAppWidgetState(context, AlarmsWidgetStateDefinition, widgetGlanceId) {
                            // Reads the stored refresh time, or an empty string if none is stored.
                            val lastUpdatedTime = InstanceClass(context).zPreferenceUtils.readValueFromPreferences(
                                "AlarmWidgetUpdatedTime", null
                            ) ?: ""
                            // withCarriedCounts receives the widget's current state `it` and the
                            // new Success state.
                            withCarriedCounts(it, AlarmsWidgetState.Success(alarmList, lastUpdatedTime))
                        }
                        glanceAppWidget.update(context, widgetGlanceId)
                    }
                }
            }
        }
    }

    private fun updateDbData(context: Context) {
        val instanceClass = InstanceClass(context)
        alarmWidgetViewModel.viewModelScope.launch {
            val manager = AppWidgetManager.getInstance(context)
            // Ids are read before switching to IO and are passed to whichever state writer is
            // chosen.
            val ids = manager.getAppWidgetIds(ComponentName(context, this@AlarmWidget::class.java))
            withContext(Dispatchers.IO) {
                // The DAO query runs on the IO dispatcher; each state writer then switches back to
                // Main on its own.
                val alarms = instanceClass.appDatabase.appDao().getTopAlarms()
                if (!alarms.isNullOrEmpty()) {
                    ArrayList<AlarmsWidgetEntity>().let { data ->
                        alarms.forEach { alarmEntity ->
                            with(alarmEntity) {
                                // Null texts become empty strings and technicianId is stored as
                                // techId; downReason is not passed here, unlike toWidgetEntity.
                                data.add(
                                    AlarmsWidgetEntity(
                                        monitorId = monitorId,
                                        outageId = outageId ?: "",
                                        categories = categories ?: "",
                                        name = name ?: "",
                                        status = status ?: "",
                                        duration = duration ?: "",
                                        techId = technicianId ?: "",
                                        zaaid = zaaid ?: "",
                                        monitorType = monitorType ?: ""
                                    )
                                )
                            }
                        }
                        updateWidgetState(context, ids, data)
                    }
                } else if (isConnected(context)) {
                    updateNoAlarmState(context, ids)
                } else {
                    updateNoNetworkState(context, ids)
                }
            }
        }
    }

    private fun updateNoNetworkState(context: Context, appWidgetIds: IntArray) {
        // perform widget updation in main thread so coroutine dispatcher calls set to MAIN thread
        alarmWidgetViewModel.viewModelScope.launch {
            withContext(Dispatchers.Main) {
                for (glanceId in appWidgetIds) {
                    val glanceInfo = AppWidgetManager.getInstance(context).getAppWidgetInfo(glanceId)
                    if (glanceInfo != null) {
                        val widgetGlanceId = GlanceAppWidgetManager(context).getGlanceIdBy(glanceId)
                        updateAppWidgetState(context, AlarmsWidgetStateDefinition, widgetGlanceId) {
                            AlarmsWidgetState.NoNetworkState
                        }
                        glanceAppWidget.update(context, widgetGlanceId)
                    }
                }
            }
        }
    }

    // function to fetch data from API, falling back to the local db on failure
    fun fetchAlarmsDataFromServer(context: Context, onSuccess: (ArrayList<AlarmsWidgetEntity>) -> Unit) {
        // When offline, the request is skipped and the stored alarms are shown.
        val instanceClass = InstanceClass(context)
        if (isConnected(context)) {
            coroutineScope.launch {
                try {
                    val response = withContext(Dispatchers.IO) {
                        // MSP users call the MSP monitors endpoint without a zaaid; all others
                        // call the alarms URL built from the context.
                        if (instanceClass.zPreferenceUtils.isMSPUser()) {
                            instanceClass.remoteDataSource.getResponseStringWithoutZaaid(instanceClass.urlUtils.mspMonitorsApi)
                        } else {
                            instanceClass.remoteDataSource.getResponseString(instanceClass.urlUtils.getAlarmsUrl(context))
                        }
                    }
                    // Any non-success code or empty body goes to the database path instead of
                    // parsing.
                    if (response.isSuccessful && !response.body().isNullOrEmpty() && !response.body().isNullOrEmpty()) {
                        val jsonData = JSONObject(response.body()!!)
                        // If checkMessage rejects the payload, the stored alarms are shown.
                        if (checkMessage(jsonData)) {
                            val data = ArrayList<AlarmsEntity>()
                            val monitorDataobj = jsonData.optJSONObject("data")
                            val monitorsArray = monitorDataobj?.optJSONArray("monitors")
                            // If "data" or its "monitors" array is missing, neither the view model
                            // nor the callback nor the database path is reached.
                            if (monitorsArray != null) {
                                for (i in 0 until monitorsArray.length()) {
                                    // The cast throws for a non-object element; the catch below
                                    // then falls back to the database.
                                    val monitorsObject = monitorsArray.get(i) as JSONObject
                                    val statusCode = monitorsObject.optString("status")
                                    // Only status strings "0", "2" and "3" are kept; a monitor
                                    // with "1" is skipped.
                                    if (statusCode == "0" || statusCode == "2" || statusCode == "3") {
                                        val alarmsEntityData = parseAlarmEntity(monitorsObject)
                                        data.add(alarmsEntityData)
                                    }
                                }
                                // The view model is updated only for a non-empty list, so an empty
                                // response leaves its data unchanged.
                                if (data.isNotEmpty())
                                    alarmWidgetViewModel.updateAlarmData(data)
                                // The callback always runs once the array exists, even with an
                                // empty list; for example, 4 monitors of which 2 match yield a
                                // 2-item list.
                                onSuccess(ArrayList(data.map { it.toWidgetEntity() }))
                            }
                        } else
                            updateDbData(context)
                    } else
                        updateDbData(context)
                } catch (e: Exception) {
                    // Any exception in the request or parsing shows stored alarms, then logs the
                    // error.
                    updateDbData(context)
                    Log.e("WidgetUpdate====", "Exception===" + e)
                }
            }
        } else
            updateDbData(context)
    }
}

// The widget's copy of a stored alarm; absent texts become empty strings.
private fun AlarmsEntity.toWidgetEntity() = AlarmsWidgetEntity(
    monitorId, outageId ?: "", categories ?: "", name ?: "", status ?: "", duration ?: "",
    technicianId ?: "", zaaid ?: "", downReason ?: "", monitorType ?: ""
)
