/*
 * Refreshes one home-screen status widget as a WorkManager job by getting per-status monitor
 * counts (up, down, trouble, maintenance, critical) and redrawing the widget with the count for
 * the status type it shows. doWork checks sign-in, then updateCountFromServer picks a source: for
 * an online MSP user, the customers dashboard from the server; for other online users, the local
 * monitor cache after a cache refresh; when offline, the cache alone. Each successful path writes
 * the five count fields and then calls onSuccessWidgetUpdate, which saves and draws the selected
 * count through updateState. All of this runs in one private scope, and awaitRefresh joins it
 * before doWork returns.
 */
package com.adventnet.webmon.android.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.util.Log
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.util.isConnected
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class StatusWidgetWorkManager(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {
    /**
     * Written by the scope's exception handler on IO threads and read by awaitRefresh on the
     * worker's coroutine, so it is volatile.
     */
    @Volatile
    private var refreshError: Throwable? = null
    /**
     * The SupervisorJob keeps one failed child from cancelling its siblings. Failures are not
     * thrown to doWork directly; the handler only records them in refreshError.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e -> refreshError = e })
    val instance = InstanceClass(appContext)
    val empty = ""
    /**
     * These start from the counts stored in preferences under keys such as "Up5" for widget 5.
     * That gives getMonitorCount a value even when no refresh has assigned one.
     */
    private var upValue: String?
    private var downValue: String?
    private var troubleValue: String?
    private var maintenanceValue: String?
    private var criticalValue: String?
    init {
        // A missing widgetId gives -1, so the keys become "Up-1" and so on. doWork then fails,
        // because no widget info exists for -1.
        val inputWidgetId = inputData.getInt("widgetId", -1)
        upValue = instance.zPreferenceUtils.readValueFromPreferences("Up$inputWidgetId", empty)
        downValue = instance.zPreferenceUtils.readValueFromPreferences("Down$inputWidgetId", empty)
        troubleValue = instance.zPreferenceUtils.readValueFromPreferences("Trouble$inputWidgetId", empty)
        maintenanceValue = instance.zPreferenceUtils.readValueFromPreferences("Maintenance$inputWidgetId", empty)
        criticalValue = instance.zPreferenceUtils.readValueFromPreferences("Critical$inputWidgetId", empty)
    }
    override suspend fun doWork(): Result {
        val inputWidgetId =  inputData.getInt("widgetId", -1)
        // If the widget was removed, the work fails without a retry and nothing is drawn.
        val info =  AppWidgetManager.getInstance(applicationContext).getAppWidgetInfo(inputWidgetId)
            ?: return Result.failure()
        try {
            if(IAMOAuth2SDK.getInstance(instance.context).isUserSignedIn) {
                val isMspUser = instance.zPreferenceUtils.isMSPUser()
                // The refresh runs in coroutineScope; success is reported only after the
                // refresh and the widget redraw have finished.
                updateCountFromServer(isMspUser){
                    onSuccessWidgetUpdate(inputWidgetId)
                }
                awaitRefresh()
            } else{
                // Signed-out users get the sign-out view, and the work fails rather than retrying.
                updateState(applicationContext, inputWidgetId,StatusWidgetState.SignOutState)
                return Result.failure()
            }
        } catch (e: Exception) {
            Log.e("StatusWidgetWorkManager", "Exception==$e")
            // The fallback redraws from cached counts; the work is then scheduled for a retry.
            offlineDataUpdate {onSuccessWidgetUpdate(inputWidgetId)  }
            return Result.retry()
        }
        return Result.success()
    }
    private suspend fun awaitRefresh() {
        val job = coroutineScope.coroutineContext[Job] ?: return
        // Children launch further children: a fetch coroutine launches offlineDataUpdate, whose
        // callback launches the redraw. So one joinAll over a snapshot is not enough. For example,
        // the first pass joins the fetch, the second joins the cache count, the third joins the
        // redraw, and then no children remain.
        while (job.children.any()) job.children.toList().joinAll()
        // Raising the recorded error here sends doWork into its catch branch, so a failed refresh
        // ends in a retry instead of a success.
        refreshError?.let { throw it }
    }
    private fun onSuccessWidgetUpdate(inputWidgetId : Int){
        coroutineScope.launch {
                withContext(Dispatchers.Main) {
                    // The widget may have been deleted while the counts were being fetched, so its
                    // presence is checked again before drawing.
                    AppWidgetManager.getInstance(applicationContext)
                        .getAppWidgetInfo(inputWidgetId) ?: return@withContext
                    val widgetData = StatusWidgetDataStore.getSpecificWidgetData(instance.context,inputWidgetId)
                    widgetData ?: return@withContext
                    // The second element is used as the status type key for getMonitorCount and as
                    // the name shown in the Success state.
                    val widgetName = widgetData.second
                    val monitorCount = getMonitorCount(widgetName)
                    if(monitorCount==null) {
                        // No fresh count for this type; fall back to the last stored widget data
                        val widget = StatusWidgetDataStore.getWidgetData(instance.context,inputWidgetId)
                        widget?.let {
                            updateState(applicationContext,inputWidgetId,StatusWidgetState.Success(widgetName,it.statusCount))
                        }
                        return@withContext
                    }
                    // An empty count (an unknown type, or the "" preference default) is neither
                    // saved nor drawn, and the widget keeps its current state.
                    if (monitorCount.isNotEmpty()) {
                        // Saving first keeps the stored data in step with what is drawn. A later
                        // run that has no count falls back to this stored data.
                        StatusWidgetDataStore.saveWidgetData(instance.context,inputWidgetId, StatusWidgetDataClass(widgetName, monitorCount))
                        updateState(applicationContext,inputWidgetId,StatusWidgetState.Success(widgetName, monitorCount))
                    }
                }
        }
    }
    suspend fun updateState(
        context: Context,
        widgetId: Int,
        state: StatusWidgetState) {
        val manager = GlanceAppWidgetManager(context)
        val glanceId = manager.getGlanceIdBy(widgetId)
        // The lambda ignores the current state and replaces it outright with the given state.
        updateAppWidgetState(
            context,
            StatusWidgetStateDefinition,
            glanceId){
            state
        }
        val widget = StatusWidget()
        // The redraw must follow the state write, because the widget reads its content from the
        // state that was just stored.
        widget.update(context,GlanceAppWidgetManager(context).getGlanceIdBy(widgetId))
    }
    private fun updateCountFromServer(isMspUser: Boolean, onDataFetchSuccess: () -> Unit) {
        // Online MSP users go to the network fetch below. Online non-MSP users take the final else
        // branch. Offline users of either kind count from the cache.
        if (!applicationContext.isConnected() || isMspUser) {
            if (applicationContext.isConnected()) {
                coroutineScope.launch {
                    try {
                        val response = if (isMspUser) {
                            instance.remoteDataSource.getResponseStringWithoutZaaid(
                                instance.urlUtils.getMSPCustomersDashboardApi()
                            )
                        } else {
                            instance.remoteDataSource.getResponseString(
                                instance.urlUtils.countDetails
                            )
                        }
                        // A response must be successful and have a non-empty body before its
                        // counts are used.
                        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                            var up = empty
                            var down = empty
                            var trouble = empty
                            var maintenance = empty
                            var critical = empty
                            val res = response.body()
                            if (!isMspUser) {
                                if (!res.isNullOrEmpty()) {
                                    val obj = JSONObject(res)
                                    val dataObject = obj.optJSONObject("data")
                                    if (dataObject != null) {
                                        up = dataObject.getJSONObject("up").getString("count")
                                        down = dataObject.getJSONObject("down").getString("count")
                                        trouble =
                                            dataObject.getJSONObject("trouble").getString("count")
                                        maintenance =
                                            dataObject.getJSONObject("maintenance").getString("count")
                                        critical =
                                            dataObject.getJSONObject("critical").getString("count")
                                    }
                                } else {
                                    offlineDataUpdate(onDataFetchSuccess)
                                }
                            } else {
                                // MSP responses hold one entry per customer; sum their counts
                                var upCount = 0
                                var downCount = 0
                                var troubleCount = 0
                                var maintenanceCount = 0
                                var criticalCount = 0
                                if (!res.isNullOrEmpty()) {
                                    val obj = JSONObject(res)
                                    val dataArray = obj.optJSONArray("data")
                                    // When the body has no "data" array, the non-null assertion
                                    // throws. The catch below then falls back to the cached
                                    // counts.
                                    for (i in 0 until dataArray?.length()!!) {
                                        val jsonObject = dataArray.getJSONObject(i)
                                        val upObj = jsonObject.getJSONObject("up")
                                        val downObj = jsonObject.getJSONObject("down")
                                        val troubleObj = jsonObject.getJSONObject("trouble")
                                        val criticalObj = jsonObject.getJSONObject("critical")
                                        val maintenanceObj = jsonObject.getJSONObject("maintenance")
                                        // Counts arrive as strings and are summed over customers.
                                        // For example, up counts "3" and "4" give upCount 7, which
                                        // is stored as "7".
                                        upCount += upObj.getString("count").toInt()
                                        downCount += downObj.getString("count").toInt()
                                        troubleCount += troubleObj.getString("count").toInt()
                                        criticalCount += criticalObj.getString("count").toInt()
                                        maintenanceCount += maintenanceObj.getString("count").toInt()
                                    }
                                } else {
                                    offlineDataUpdate(onDataFetchSuccess)
                                }
                                up = upCount.toString()
                                down = downCount.toString()
                                trouble = troubleCount.toString()
                                maintenance = maintenanceCount.toString()
                                critical = criticalCount.toString()
                            }
                            // The fields are set before the callback runs, so the redraw it
                            // launches reads the new counts.
                            upValue = up
                            downValue = down
                            troubleValue = trouble
                            maintenanceValue = maintenance
                            criticalValue = critical
                            onDataFetchSuccess()
                        } else if (response.code() == 401) {
                            offlineDataUpdate(onDataFetchSuccess)
                        }
                    } catch (e: Exception) {
                        offlineDataUpdate(onDataFetchSuccess)
                        e.toString()
                    }
                }
            } else {
                offlineDataUpdate(onDataFetchSuccess)
            }
        } else {
            coroutineScope.launch {
                // Runs before offlineDataUpdate in the same coroutine, so the counts are taken
                // from the refreshed cache.
                AlarmWidgetWorManager.refreshMonitorsCache(applicationContext)
                offlineDataUpdate(onDataFetchSuccess)
            }
        }
    }

    // Counts cached monitors by status code: 0 down, 1 up, 2 trouble, 3 critical, 7 maintenance
     fun offlineDataUpdate(onDataFetchSuccess: () -> Unit) {
        coroutineScope.launch {
            // The MSP flag is read again here, so the choice of cached table does not depend on
            // the caller's value.
            val isMspUser = instance.zPreferenceUtils.isMSPUser()
            if (isMspUser) {
                // MSP users are counted from the MSP widget rows and other users from the monitor
                // widget rows. Both use the same status codes.
                val mspData = instance.appDatabase.appDao().getMSPWidgets()
                var up = 0
                var down = 0
                var trouble = 0
                var critical = 0
                var maintenance = 0
                // Statuses other than the listed codes are not counted. With an empty list every
                // count is zero, and onDataFetchSuccess still runs.
                mspData.forEach { singleItem ->
                    when (singleItem.status) {
                        "1" -> up++
                        "0" -> down++
                        "2" -> trouble++
                        "7" -> maintenance++
                        "3" -> critical++
                    }
                }
                upValue = up.toString()
                downValue = down.toString()
                troubleValue = trouble.toString()
                maintenanceValue = maintenance.toString()
                criticalValue = critical.toString()
                onDataFetchSuccess()
            } else {
                val data = instance.appDatabase.appDao().getMonitorsWidget()
                var up = 0
                var down = 0
                var trouble = 0
                var critical = 0
                var maintenance = 0
                // For example, statuses "1", "1", "0" and "5" give up "2", down "1" and "0" for
                // the other three counts, with "5" left uncounted.
                data.forEach { singleItem ->
                    when (singleItem.status) {
                        "1" -> up++
                        "0" -> down++
                        "2" -> trouble++
                        "7" -> maintenance++
                        "3" -> critical++
                    }
                }
                upValue = up.toString()
                downValue = down.toString()
                troubleValue = trouble.toString()
                maintenanceValue = maintenance.toString()
                criticalValue = critical.toString()
                onDataFetchSuccess()
            }
        }
    }
    /**
     * The result is null only when a preference read returned null, because every refresh path
     * assigns non-null strings. A type outside the listed keys gives "", which
     * onSuccessWidgetUpdate treats as nothing to draw.
     */
    fun getMonitorCount(monitorType: String): String?{
        return when (monitorType) {
            "Up" -> upValue
            "Down" -> downValue
            "Trouble" -> troubleValue
            "maintenance" -> maintenanceValue
            "Critical" -> criticalValue
            else -> ""
        }
    }
}
