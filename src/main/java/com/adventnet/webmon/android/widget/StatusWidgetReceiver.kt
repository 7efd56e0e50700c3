/*
 * Connects the status widget's lifecycle broadcasts to background work. Each update hands the
 * widget id to a unique one-time work request. Enabling the first widget sets a preference flag
 * and, for eligible signed-in users, loads the monitor list into the local database on a coroutine
 * scope that the receiver owns. Deleting widgets clears each id's stored data through that same
 * scope; once no widgets remain, it also resets the flag and cancels the scope.
 */
package com.adventnet.webmon.android.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.ui.navigation.checkMessage
import com.adventnet.webmon.android.ui.navigation.parseMonitorEntity
import com.adventnet.webmon.android.util.AppticsEventDetails
import com.adventnet.webmon.android.util.isConnected
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

class StatusWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = StatusWidget()
    private val statusWidgetDataStore = StatusWidgetDataStore
    /**
     * SupervisorJob stops one failed launch from cancelling its sibling coroutines, and onDeleted
     * cancels this scope once no widgets of this receiver remain.
     */
    private var coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val empty = ""

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Enqueue one unique update work per widget id, replacing any pending one.
        for (appWidgetId in appWidgetIds) {
            val workRequest = OneTimeWorkRequestBuilder<StatusWidgetWorkManager>().setInputData(
                workDataOf("widgetId" to appWidgetId)
            ).addTag("widgetUpdateTask").build()
            WorkManager.getInstance(context)
                .enqueueUniqueWork(appWidgetId.toString(), ExistingWorkPolicy.REPLACE, workRequest)
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        val instanceClass = InstanceClass(context)
        instanceClass.zPreferenceUtils.writeValueToPreferences("status_widget_on", true)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // The count is read after the new widget has been added, so a size of 1 means this is the
        // first widget of this kind, and adding a second one skips the initial fetch.
        if (appWidgetManager.getAppWidgetIds(ComponentName(context, StatusWidgetReceiver::class.java)).size == 1) {
            if (IAMOAuth2SDK.getInstance(context).isUserSignedIn) {
                // Users for whom isBuUser returns true get no initial fetch here.
                val checkOrgUser = instanceClass.zPreferenceUtils.isBuUser()
                if (!checkOrgUser) {
                    fetchMonitorsDataFromServer(context)
                }
            }
        }
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.OnexOne_Widget_Created)
    }

    /**
     * Does nothing when there is no connection. Each failed check returns from withContext and
     * leaves the database untouched, and any exception thrown is caught and dropped.
     */
    fun fetchMonitorsDataFromServer(context: Context) {
        val instanceClass = InstanceClass(context)
        if (isConnected(context)) {
            coroutineScope.launch {
                val monitorList = ArrayList<com.adventnet.webmon.android.data.entities.MonitorsEntity>()
                try {
                    withContext(Dispatchers.IO) {
                        val response = instanceClass.remoteDataSource.getResponseString(
                            instanceClass.urlUtils.getMonitorsUrl()
                        )
                        if (!response.isSuccessful) {
                            return@withContext
                        }
                        val res = response.body()
                        if (res.isNullOrEmpty()) {
                            return@withContext
                        }
                        val resObj = JSONObject(res.toString())
                        // A false result from checkMessage stops the work before any monitors are
                        // parsed.
                        if (!checkMessage(resObj)) {
                            return@withContext
                        }
                        val resData = resObj.optJSONObject("data") ?: return@withContext
                        val monitorArray = resData.optJSONArray("monitors") ?: return@withContext
                        for (i in 0 until monitorArray.length()) {
                            val monitorObj = monitorArray.optJSONObject(i)!!
                            val monitorEntity = parseMonitorEntity(monitorObj)
                            monitorList.add(monitorEntity)
                        }
                        // An empty monitor array never replaces the stored monitors, so the
                        // database keeps its last data.
                        if (monitorList.isEmpty()) {
                            return@withContext
                        }
                        // This check comes after parsing, so MSP and BU users still make the
                        // request, but nothing is written.
                        if (instanceClass.zPreferenceUtils.isMSPUser() || instanceClass.zPreferenceUtils.isBuUser()) {
                            return@withContext
                        }
                        // This call runs before the replace, so it takes effect even if
                        // deleteAndUpdateMonitors throws.
                        instanceClass.zGeneralUtils.widgetLastUpdatedTime("CounterWidgetUpdatedTime")
                        val appDao = instanceClass.appDatabase.appDao()
                        appDao.deleteAndUpdateMonitors(monitorList)
                    }
                } catch (e: Exception) {
                    e.message
                }
            }
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val ids = appWidgetManager.getAppWidgetIds(ComponentName(context, StatusWidgetReceiver::class.java))
        // ids lists only the widgets left after the deletion, so an empty array means the last one
        // is gone.
        if (ids.isEmpty()) {
            val instanceClass = InstanceClass(context)
            instanceClass.zPreferenceUtils.writeValueToPreferences("status_widget_on", false)
            coroutineScope.cancel()
        }
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.OnexOne_Widget_Deleted)
        // For each deleted id, both removeWidgetData and clearWidgetData are called with the
        // receiver's scope.
        appWidgetIds.forEach { binId ->
            statusWidgetDataStore.removeWidgetData(context, binId, coroutineScope)
            statusWidgetDataStore.clearWidgetData(context, binId, coroutineScope)
        }
    }
}
