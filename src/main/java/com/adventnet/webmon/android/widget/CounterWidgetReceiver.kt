/*
 * Keeps the counter home-screen widget filled with monitor status counts for the signed-in
 * account. Widget lifecycle callbacks and a custom "update_counter_widget" broadcast all lead into
 * widgetDataUpdate, which picks a widget state from sign-in, account type (BU, MSP or other) and
 * connectivity. Counts come either from the server, where MSP dashboard totals are summed across
 * customers, or from locally cached monitor rows tallied by status code. Either way they are
 * stored in countList before updateAllWidget writes a Success state for each live widget id.
 * Background work runs on one shared coroutineScope, and glance state writes and redraws switch to
 * the main dispatcher.
 */
package com.adventnet.webmon.android.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.state.updateAppWidgetState
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.db.AppDataSource
import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.ui.navigation.checkMessage
import com.adventnet.webmon.android.ui.navigation.parseMonitorEntity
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

class CounterWidgetReceiver : GlanceAppWidgetReceiver() {
    /**
     * GlanceAppWidgetReceiver renders through this definition, while each state change below
     * redraws through a fresh CounterWidget().update call.
     */
    override val glanceAppWidget: GlanceAppWidget = CounterWidget()
    /**
     * Latest count snapshot, shared by the tally and server paths. It stays null until one of them
     * fills it, and updateAllWidget shows the sign-out state while it is null.
     */
    private var countList: CounterWidgetDataClass? = null
    /**
     * Default for the string count fields below, so a snapshot built before any parse carries
     * empty strings rather than null.
     */
    private val empty = ""
    /**
     * Holds the server-parsed counts as strings. They are read only when updateCountFromServer
     * builds its snapshot.
     */
    private var upCounts = empty
    private var downCounts = empty
    private var troubleCounts = empty
    private var maintenanceCounts = empty
    private var criticalCounts = empty

    private val appDataSource = AppDataSource()


    /**
     * The SupervisorJob keeps one failed coroutine from cancelling the others. The scope is
     * cancelled in onDeleted once no widget remains, and a cancelled scope starts no further
     * coroutines.
     */
    private var coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Marks the widget as on in preferences and sends the "added" event in every case. Only
     * signed-in non-BU users also get a monitor prefetch.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        val instanceClass = InstanceClass(context)
        instanceClass.zPreferenceUtils.writeValueToPreferences("count_widget_on", true)
        if (IAMOAuth2SDK.getInstance(context).isUserSignedIn) {
            if (!instanceClass.zPreferenceUtils.isBuUser()) {
                fetchMonitorsDataFromServer(context)
            }
        }
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Counter_Widget_Added)
    }

    /**
     * Does nothing when offline. Otherwise it downloads the monitors list, parses each entry and,
     * unless the list is empty or the account is MSP or BU, stamps the update time and hands the
     * list to the DAO. Every early return leaves the stored monitors untouched.
     */
    fun fetchMonitorsDataFromServer(context: Context) {
        val instanceClass = InstanceClass(context)
        if (isConnected(context)) {
            coroutineScope.launch {
                withContext(Dispatchers.IO) {
                    try {
                        val response = instanceClass.remoteDataSource.getResponseString(instanceClass.urlUtils.monitorsUrl)
                        if (!response.isSuccessful)
                            return@withContext
                        // Checked before parsing because JSONObject throws on an empty string.
                        if (response.body().isNullOrEmpty())
                            return@withContext
                        val responseBody = response.body()
                        val monitorsList = ArrayList<MonitorsEntity>()
                        val json = JSONObject(responseBody.toString())
                        // Monitors are read only when checkMessage accepts the payload; otherwise
                        // nothing is stored.
                        if (checkMessage(json)) {
                            val data = json.optJSONObject("data") ?: return@withContext
                            val monitorsArray = data.optJSONArray("monitors") ?: return@withContext
                            for (i in 0 until monitorsArray.length()) {
                                val jsonObject = monitorsArray.optJSONObject(i)
                                // optJSONObject returns null for a non-object element. The !! then
                                // throws, and the catch below ends the whole refresh with nothing
                                // stored.
                                val mn = parseMonitorEntity(jsonObject!!)
                                monitorsList.add(mn)
                            }
                            // Returning here means an empty response never replaces the cached
                            // monitors.
                            if (monitorsList.isEmpty())
                                return@withContext
                            // MSP and BU accounts stop before any write. Their widget shows
                            // dashboard totals or the fixed BU state instead.
                            if (instanceClass.zPreferenceUtils.isMSPUser()) return@withContext
                            if (instanceClass.zPreferenceUtils.isBuUser()) return@withContext
                            instanceClass.zGeneralUtils.widgetLastUpdatedTime(
                                "CounterWidgetUpdatedTime"
                            )
                            val dao = instanceClass.appDatabase.appDao()
                            dao.deleteAndUpdateMonitors(monitorsList)
                        }
                    } catch (e: Exception) {
                        // The message is read and discarded, so a failed fetch leaves both the
                        // widget and the cache as they were.
                        e.message
                    }
                }
            }
        }
    }

    /**
     * Both system updates and the custom broadcast land here and go through the same state
     * selection for the given ids.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        widgetDataUpdate(context, appWidgetIds)
    }

    /**
     * Asks AppWidgetManager which ids of this provider still exist. Only when the last one is gone
     * does it clear the preference flag and cancel the scope. The "deleted" event is sent for
     * every removal.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val existingWidgetIds =
            appWidgetManager.getAppWidgetIds(ComponentName(context, CounterWidgetReceiver::class.java))
        if (existingWidgetIds.isEmpty()) {
            val instanceClass = InstanceClass(context)
            instanceClass.zPreferenceUtils.writeValueToPreferences("count_widget_on", false)
            coroutineScope.cancel()
        }
        AppticsEventDetails.sendEventToApptics(AppticsEventDetails.Counter_Widget_Deleted)
    }

    /**
     * super handles the standard widget actions. The custom action reuses onUpdate with the ids
     * from EXTRA_APPWIDGET_IDS, and a broadcast without that extra is ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            "update_counter_widget" -> {
                val widgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)
                if (widgetIds != null) {
                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    onUpdate(context, appWidgetManager, widgetIds)
                }
            }
        }
    }

    /**
     * Decision order: signed out gives SignOutState, and a BU account gives BuUserState.
     * Otherwise, offline reads cached counts, online MSP asks the dashboard API, and other online
     * users refresh the cache and then tally it.
     */
    private fun widgetDataUpdate(context: Context, appWidgetIds: IntArray) {
        val instanceClass = InstanceClass(context)
        val isUserSignedIn = IAMOAuth2SDK.getInstance(context).isUserSignedIn
        if (isUserSignedIn) {
            if (instanceClass.zPreferenceUtils.isBuUser()) {
                updateBuUserState(context, appWidgetIds)
            } else {
                if (isConnected(context)) {
                    if (instanceClass.zPreferenceUtils.isMSPUser()) {
                        updateCountFromServer(context, true, appWidgetIds)
                    } else {
                        // These steps share one coroutine, so the cache refresh, the timestamp and
                        // the tally run one after another in that order.
                        coroutineScope.launch {
                            AlarmWidgetWorManager.refreshMonitorsCache(context)
                            instanceClass.zGeneralUtils.widgetLastUpdatedTime(
                                "CounterWidgetUpdatedTime"
                            )
                            offlineDataUpdate(context, appWidgetIds)
                        }
                    }
                } else {
                    offlineDataUpdate(context, appWidgetIds)
                }
            }
        } else {
            updateSignOutState(context, appWidgetIds)
        }
    }

    /**
     * For each id that AppWidgetManager still knows, getAppWidgetInfo is non-null. The id is then
     * mapped to its GlanceId, given BuUserState and redrawn, while stale ids are skipped.
     */
    private fun updateBuUserState(context: Context, appWidgetIds: IntArray) {
        coroutineScope.launch {
            withContext(Dispatchers.Main) {
                for (appWidgetId in appWidgetIds) {
                    if (AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId) != null) {
                        val glanceId = GlanceAppWidgetManager(context).getGlanceIdBy(appWidgetId)
                        updateAppWidgetState(
                            context = context,
                            definition = CounterWidgetStateDefinition,
                            glanceId = glanceId,
                            updateState = { CounterWidgetState.BuUserState })
                        CounterWidget().update(context, glanceId)
                    }
                }
            }
        }
    }

    /**
     * The switch to Main happens per id. The return below ends only that id's block, so the loop
     * still goes on to the next id.
     */
    private fun updateSignOutState(context: Context, appWidgetIds: IntArray) {
        coroutineScope.launch {
            for (appWidgetId in appWidgetIds) {
                withContext(Dispatchers.Main) {
                    if (AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId) != null) {
                        val glanceId = GlanceAppWidgetManager(context).getGlanceIdBy(appWidgetId)
                        updateAppWidgetState(
                            context = context,
                            definition = CounterWidgetStateDefinition,
                            glanceId = glanceId,
                            updateState = { CounterWidgetState.SignOutState })
                        CounterWidget().update(context, glanceId)
                    } else {
                        return@withContext
                    }
                }
            }
        }
    }

    /**
     * Tallies status codes into five counters: "0" is down, "1" up, "2" trouble, "3" critical and
     * "7" maintenance, while any other code is ignored. For example, statuses "1","1","0","7","5"
     * give up 2, down 1, maintenance 1, and trouble and critical 0. The counts become strings, and
     * lastUpdatedTime falls back to "" when no time was stored.
     */
    private fun offlineDataUpdate(context: Context, appWidgetIds: IntArray) {
        val instanceClass = InstanceClass(context)
        if (instanceClass.zPreferenceUtils.isMSPUser()) {
            var upCount = 0
            var downCount = 0
            var troubleCount = 0
            var maintenanceCount = 0
            var criticalCount = 0
            // The MSP path always builds a snapshot, so an empty list shows all counts as "0"
            // rather than the no-network state.
            appDataSource.getMSPWidgets().forEach { monitorsData ->
                when (monitorsData.status) {
                    "0" -> downCount++
                    "1" -> upCount++
                    "2" -> troubleCount++
                    "3" -> criticalCount++
                    "7" -> maintenanceCount++
                    else -> {

                    }
                }
            }
            // Overwrites the shared snapshot that updateAllWidget reads next.
            countList = CounterWidgetDataClass(
                upCount = upCount.toString(),
                downCount = downCount.toString(),
                troubleCount = troubleCount.toString(),
                maintenanceCount = maintenanceCount.toString(),
                criticalCount = criticalCount.toString(),
                lastUpdatedTime = instanceClass.zPreferenceUtils.readValueFromPreferences(
                    "CounterWidgetUpdatedTime",
                    null
                ).orEmpty()
            )
            updateAllWidget(context, appWidgetIds)
        } else {
            val monitorsWidgets = appDataSource.getMonitorsWidgets()
            // Without cached rows, non-MSP users see NoNetworkState instead of zero counts.
            if (monitorsWidgets.isNotEmpty()) {
                var upCount = 0
                var downCount = 0
                var troubleCount = 0
                var maintenanceCount = 0
                var criticalCount = 0
                monitorsWidgets.forEach { monitorsData ->
                    when (monitorsData.status) {
                        "0" -> downCount++
                        "1" -> upCount++
                        "2" -> troubleCount++
                        "3" -> criticalCount++
                        "7" -> maintenanceCount++
                        else -> {

                        }
                    }
                }
                countList = CounterWidgetDataClass(
                    upCount = upCount.toString(),
                    downCount = downCount.toString(),
                    troubleCount = troubleCount.toString(),
                    maintenanceCount = maintenanceCount.toString(),
                    criticalCount = criticalCount.toString(),
                    lastUpdatedTime = instanceClass.zPreferenceUtils.readValueFromPreferences(
                        "CounterWidgetUpdatedTime",
                        null
                    ).orEmpty()
                )
                updateAllWidget(context, appWidgetIds)
            } else {
                updateNoNetworkState(context, appWidgetIds)
            }
        }
    }

    /**
     * Same per-id pattern as the BU state, but it writes NoNetworkState; ids no longer registered
     * are skipped.
     */
    private fun updateNoNetworkState(context: Context, appWidgetIds: IntArray) {
        coroutineScope.launch {
            withContext(Dispatchers.Main) {
                for (appWidgetId in appWidgetIds) {
                    if (AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId) != null) {
                        val glanceId = GlanceAppWidgetManager(context).getGlanceIdBy(appWidgetId)
                        updateAppWidgetState(
                            context = context,
                            definition = CounterWidgetStateDefinition,
                            glanceId = glanceId,
                            updateState = { CounterWidgetState.NoNetworkState })
                        CounterWidget().update(context, glanceId)
                    }
                }
            }
        }
    }

    /**
     * countList is copied into a local for each id, so each launched coroutine keeps the snapshot
     * it started with even if the field is replaced later. A null snapshot sends that single id to
     * the sign-out state.
     */
    private fun updateAllWidget(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            val count = countList
            if (count == null) {
                updateSignOutState(context, intArrayOf(appWidgetId))
            } else {
                coroutineScope.launch {
                    withContext(Dispatchers.Main) {
                        if (AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId) != null) {
                            val glanceId = GlanceAppWidgetManager(context).getGlanceIdBy(appWidgetId)
                            updateAppWidgetState(
                                context = context,
                                definition = CounterWidgetStateDefinition,
                                glanceId = glanceId,
                                updateState = { CounterWidgetState.Success(count) })
                            CounterWidget().update(context, glanceId)
                        } else {
                            return@withContext
                        }
                    }
                }
            }
        }
    }

    /**
     * mspUser selects the endpoint: the customers dashboard request without zaaid, or
     * countDetails. Connectivity and sign-in are checked again inside the coroutine. Success
     * parses the counts, stamps the time, builds the snapshot and redraws, while missing data
     * falls back to the cached tally.
     */
    private fun updateCountFromServer(context: Context, mspUser: Boolean, appWidgetIds: IntArray) {
        val instanceClass = InstanceClass(context)
        coroutineScope.launch {
            try {
                if (isConnected(context)) {
                    if (IAMOAuth2SDK.getInstance(context).isUserSignedIn) {
                        val response = if (mspUser) {
                            instanceClass
                                .remoteDataSource
                                .getResponseStringWithoutZaaid(instanceClass.urlUtils.mspCustomersDashboardApi)
                        } else {
                            instanceClass
                                .remoteDataSource
                                .getResponseString(
                                    instanceClass.urlUtils.countDetails
                                )
                        }
                        // An unsuccessful or empty response skips parsing and reaches only the 401
                        // check below.
                        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                            if (mspUser) {
                                val responseString = response.body()
                                if (!responseString.isNullOrEmpty()) {
                                    val jsonObject = JSONObject(responseString)
                                    val jsonCustomersArray = jsonObject.optJSONArray("data")
                                    if (jsonCustomersArray != null) {
                                        var upCount = 0
                                        var downCount = 0
                                        var troubleCount = 0
                                        var criticalCount = 0
                                        var maintenanceCount = 0
                                        // Sums each status over all customers, so up counts "3"
                                        // and "5" give upCounts "8". A missing key or non-numeric
                                        // count makes getJSONObject, getString or toInt throw,
                                        // which ends in the offline tally.
                                        for (j in 0 until jsonCustomersArray.length()) {
                                            val customer = jsonCustomersArray.getJSONObject(j)
                                            upCount +=
                                                customer.getJSONObject("up").getString("count").toInt()
                                            downCount +=
                                                customer.getJSONObject("down").getString("count").toInt()
                                            troubleCount +=
                                                customer.getJSONObject("trouble").getString("count").toInt()
                                            criticalCount +=
                                                customer.getJSONObject("critical").getString("count").toInt()
                                            maintenanceCount +=
                                                customer.getJSONObject("maintenance").getString("count").toInt()
                                        }
                                        upCounts = upCount.toString()
                                        downCounts = downCount.toString()
                                        troubleCounts = troubleCount.toString()
                                        criticalCounts = criticalCount.toString()
                                        maintenanceCounts = maintenanceCount.toString()
                                    } else {
                                        // A response without a data array falls back to counts
                                        // from the local cache.
                                        offlineDataUpdate(context, appWidgetIds)
                                        return@launch
                                    }
                                } else {
                                    offlineDataUpdate(context, appWidgetIds)
                                    return@launch
                                }
                            } else {
                                val responseString = response.body()
                                if (!responseString.isNullOrEmpty()) {
                                    val jsonObject = JSONObject(responseString)
                                    val dataObject = jsonObject.optJSONObject("data")
                                    if (dataObject != null) {
                                        // Values are stored as the server's strings without
                                        // numeric conversion, unlike the MSP sums.
                                        upCounts = dataObject.getJSONObject("up")
                                            .getString("count")
                                        downCounts = dataObject.getJSONObject("down")
                                            .getString("count")
                                        troubleCounts = dataObject.getJSONObject("trouble")
                                            .getString("count")
                                        maintenanceCounts = dataObject.getJSONObject("maintenance")
                                            .getString("count")
                                        criticalCounts = dataObject.getJSONObject("critical")
                                            .getString("count")
                                    } else {
                                        offlineDataUpdate(context, appWidgetIds)
                                        return@launch
                                    }
                                } else {
                                    offlineDataUpdate(context, appWidgetIds)
                                    return@launch
                                }
                            }
                            // Called with the same preference key that the snapshot reads next for
                            // lastUpdatedTime.
                            instanceClass.zGeneralUtils.widgetLastUpdatedTime(
                                "CounterWidgetUpdatedTime"
                            )
                            // The snapshot is built from the upCounts…criticalCounts fields. A
                            // branch above that fell back without parsing returns before reaching
                            // this point.
                            countList = CounterWidgetDataClass(
                                upCount = upCounts,
                                downCount = downCounts,
                                troubleCount = troubleCounts,
                                maintenanceCount = maintenanceCounts,
                                criticalCount = criticalCounts,
                                lastUpdatedTime = instanceClass.zPreferenceUtils
                                    .readValueFromPreferences(
                                        "CounterWidgetUpdatedTime",
                                        null
                                    ).orEmpty()
                            )
                            updateAllWidget(context, appWidgetIds)
                            // Returning here keeps a successful refresh from reaching the 401
                            // check.
                            return@launch
                        }
                        // Among failed responses, only 401 falls back to cached counts. Any other
                        // failure code leaves the widget as it was.
                        if (response.code() == 401) {
                            offlineDataUpdate(context, appWidgetIds)
                        }
                    } else {
                        // A user signed out between scheduling and running sees SignOutState.
                        updateSignOutState(context, appWidgetIds)
                    }
                } else {
                    offlineDataUpdate(context, appWidgetIds)
                }
            } catch (e: Exception) {
                // Any exception, including parse errors, falls back to the cached tally; the
                // string from e.toString() is discarded.
                offlineDataUpdate(context, appWidgetIds)
                e.toString()
            }
        }
    }
}
