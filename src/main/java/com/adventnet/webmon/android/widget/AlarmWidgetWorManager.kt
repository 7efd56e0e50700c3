/*
 * Refreshes one home-screen alarm widget as a background WorkManager job, identified by the
 * "widgetId" input. doWork chooses a widget state from sign-in status, account type, plan and
 * connectivity. When online, it refreshes the cached monitor list and the anomaly count, fetches
 * current alarms, passes them through AlarmWidgetViewModel, and waits for a one-shot observer to
 * render them. Apart from an unknown widget id, every outcome ends in updateState, which stores an
 * AlarmsWidgetState for Glance and re-renders the widget. updateDbData builds the fallback state
 * from the local database, and the two refresh helpers share preference timestamps that limit each
 * to one fetch per five minutes.
 */
package com.adventnet.webmon.android.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.util.Log
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.AlarmsEntity
import com.adventnet.webmon.android.data.entities.AlarmsWidgetEntity
import com.adventnet.webmon.android.ui.navigation.checkMessage
import com.adventnet.webmon.android.ui.navigation.parseAlarmEntity
import com.adventnet.webmon.android.ui.navigation.parseMonitorEntity
import com.adventnet.webmon.android.util.isConnected
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * A CoroutineWorker whose doWork returns success when a state was rendered, failure for an unknown
 * widget or a signed-out user, and retry after any exception.
 */
class AlarmWidgetWorManager(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Each worker run gets its own view model, so the topAlarms LiveData links this run's fetch to
     * this run's observer.
     */
    private val alarmWidgetViewModel = AlarmWidgetViewModel()
    val instance = InstanceClass(appContext)

    override suspend fun doWork(): Result {

        // Without a "widgetId" input the id is -1, which matches no widget, so the provider lookup
        // below returns null and the job fails without touching any state.
        val widgetId = inputData.getInt("widgetId", -1)

        val appWidgetManager = AppWidgetManager.getInstance(instance.context)
        val providerInfo = appWidgetManager.getAppWidgetInfo(widgetId)

        // The widget may have been removed after this work was queued; the job fails here before
        // any network or database work is done.
        if (providerInfo == null) {
            return Result.failure()
        }

        try {
            val iamSdk = IAMOAuth2SDK.getInstance(instance.context)
            if (iamSdk.isUserSignedIn()) {
                    // BU users and free-plan users are checked before connectivity, so they see
                    // their message even when offline.
                    val isBu = InstanceClass(instance.context).zPreferenceUtils.isBuUser()
                    if (isBu) {
                        val message = instance.context.getString(R.string.s247_noAlarmWidgetFeature)
                        updateState(applicationContext, widgetId, AlarmsWidgetState.UserState(message))
                        return Result.success()
                    } else if (instance.zPreferenceUtils.isFreePlan()) {
                        val message = instance.context.getString(R.string.s247_no_alarms_found)
                        updateState(applicationContext, widgetId, AlarmsWidgetState.UserState(message))
                        return Result.success()
                    } else if (instance.context.isConnected()) {
                        // Both refreshes run before the fetch. The Success state built later reads
                        // status counts from the monitor table and the anomaly count from
                        // preferences, so these refreshes decide how fresh those numbers are.
                        refreshMonitorsCache(instance.context)
                        refreshAnomalyCount(instance.context)
                        // The fetch finishes before the block below runs. The hop to Main is
                        // needed because LiveData observeForever and removeObserver must be called
                        // on the main thread.
                        var fetchedAlarms: ArrayList<AlarmsEntity>? = null
                        // The callback runs only when the response contained a "monitors" array.
                        // On every other outcome fetchedAlarms stays null and the let block is
                        // skipped, because fetchAlarmsDataFromServer has already rendered the
                        // cached state.
                        fetchAlarmsDataFromServer(instance.context, widgetId) { fetchedAlarms = it }
                        fetchedAlarms?.let { topAlarms ->
                            run {
                                withContext(Dispatchers.Main) {
                                    // An empty list means the response parsed but no monitor had a
                                    // kept status, so updateAlarmData was never called and the
                                    // no-alarms message is shown instead.
                                    if (topAlarms.isNotEmpty()) {
                                        // Lets the Main-thread block suspend until the observer's
                                        // coroutine has finished writing the widget state, so
                                        // Result.success is not returned before the widget is
                                        // updated.
                                        val rendered = CompletableDeferred<Unit>()
                                        // One-shot observer: detaches itself after the first emission
                                        val observer = object : Observer<List<AlarmsEntity>> {
                                            override fun onChanged(alarms: List<AlarmsEntity>) {

                                                // Removing the observer first means a later emission
                                                // from the same LiveData cannot render a second time
                                                // or complete the deferred twice.
                                                alarmWidgetViewModel.topAlarms.removeObserver(this)

                                                // Converts each entity into the widget's own entity
                                                // and maps every nullable text field to an empty
                                                // string; only monitorId is passed through
                                                // unchanged.
                                                val alarmsList = ArrayList<AlarmsWidgetEntity>()
                                                alarms.forEach { alarms ->
                                                    val monitorId = alarms.monitorId
                                                    val outageId = alarms.outageId ?: ""
                                                    val categories = alarms.categories ?: ""
                                                    val name = alarms.name ?: ""
                                                    val status = alarms.status ?: ""
                                                    val duration = alarms.duration ?: ""
                                                    val technicianId = alarms.technicianId ?: ""
                                                    val zaaid = alarms.zaaid ?: ""
                                                    val downReason = alarms.downReason ?: ""
                                                    val monitorType = alarms.monitorType ?: ""
                                                    alarmsList.add(
                                                        AlarmsWidgetEntity(
                                                            monitorId,
                                                            outageId,
                                                            categories,
                                                            name,
                                                            status,
                                                            duration,
                                                            technicianId,
                                                            zaaid,
                                                            downReason,
                                                            monitorType
                                                        )
                                                    )
                                                }

                                                // This coroutine runs in the view model's scope, not
                                                // the worker's, so the deferred is the only link
                                                // back to doWork.
                                                alarmWidgetViewModel.viewModelScope.launch {
                                                    try {
                                                    withContext(Dispatchers.Main) {
                                                        // Reads the stored update time as written elsewhere;
                                                        // a missing value becomes an empty string.
                                                        val updatedTime =
                                                            InstanceClass(instance.context).zPreferenceUtils.readValueFromPreferences(
                                                                "AlarmWidgetUpdatedTime",
                                                                null
                                                            ) ?: ""

                                                        val statusCount =
                                                            statusCounts(applicationContext)
                                                        val anomalyCount =
                                                            anomalyCount(applicationContext)
                                                        updateState(
                                                            applicationContext,
                                                            widgetId,
                                                            AlarmsWidgetState.Success(
                                                                alarmsList,
                                                                updatedTime,
                                                                statusCount,
                                                                anomalyCount
                                                            )
                                                        )
                                                    }
                                                    // Completing the deferred releases the await below;
                                                    // completing it exceptionally instead makes await
                                                    // throw into doWork's catch, which renders cached
                                                    // data and asks WorkManager to retry.
                                                    rendered.complete(Unit)
                                                    } catch (e: Exception) {
                                                        rendered.completeExceptionally(e)
                                                    }
                                                }
                                            }
                                        }
                                        // observeForever needs no lifecycle owner, so the one-shot
                                        // removal inside onChanged is what detaches it.
                                        alarmWidgetViewModel.topAlarms.observeForever(observer)
                                        rendered.await()

                                    } else {
                                        val message = instance.context.getString(R.string.s247_no_alarms_found)
                                        updateState(applicationContext, widgetId, AlarmsWidgetState.UserState(message))
                                    }
                                }
                            }
                        }
                    } else {
                        // Offline path: the widget shows the cached alarms, the no-alarms message
                        // or the no-network state, chosen by updateDbData.
                        updateState(applicationContext, widgetId, updateDbData(instance.context))

                    }
                    // Success is reported here once the fetch and widget update have finished. Fetch
                    // failures are handled inside fetchAlarmsDataFromServer by falling back to
                    // cached data.
                    return Result.success()
            } else {
                    // A signed-out user gets the sign-out state and a failure result, so
                    // WorkManager does not retry.
                    updateState(applicationContext, widgetId, AlarmsWidgetState.SignOutState)
                    return Result.failure()

            }
        } catch (e: Exception) {
            // This also catches an exception rethrown by rendered.await. The widget falls back to
            // database data before the retry is requested.
            Log.e("AlarmWidgetWorkManager","Exception=="+e)

            val cached = updateDbData(instance.context)
            updateState(applicationContext, widgetId, cached)
            return Result.retry()
        }
    }

    /**
     * Stores the confirmed anomaly count and its fetch time in preferences for anomalyCount to
     * read. MSP and BU users never fetch it.
     */
    private suspend fun refreshAnomalyCount(context: Context) {
        val instance = InstanceClass(context)

        if (instance.zPreferenceUtils.isMSPUser() ||
            instance.zPreferenceUtils.isBuUser()
        ) return

        // A missing or non-numeric timestamp becomes 0, so the time check below passes and the
        // count is fetched.
        val lastFetchTime = instance.zPreferenceUtils
            .readValueFromPreferences("AlarmWidgetAnomalyCountFetchedAt", null)
            ?.toLongOrNull() ?: 0L

        // Skip if fetched within the last five minutes
        if (System.currentTimeMillis() - lastFetchTime < 300000L) {
            return
        }

        try {
            val response = instance.remoteDataSource.getResponseString(
                instance.urlUtils.getConfirmedAnomalyCountUrl()
            )

            // A failed or empty response leaves both preferences as they are, so the next run
            // tries again.
            if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                val json = JSONObject(response.body().toString())

                // A payload that fails checkMessage is ignored without updating the timestamp.
                if (!checkMessage(json)) return

                // Accepts either a bare number or an object. For an object, the first key in this
                // list that is present wins. For example, {"data":7} gives 7,
                // {"data":{"total":4,"count":2}} gives 2, and {"data":"x"} returns without writing
                // anything.
                val count = when (val data = json.opt("data")) {
                    is Number -> data.toInt()

                    is JSONObject ->
                        listOf("count", "anomaly_count", "total", "confirmed")
                            .firstNotNullOfOrNull { key ->
                                if (data.has(key)) data.optInt(key) else null
                            }

                    else -> null
                } ?: run {
                    response.body().toString()
                    return
                }

                // The timestamp is written only after a count has been stored, so an unparsable
                // payload does not hold off the next attempt for five minutes.
                instance.zPreferenceUtils.writeValueToPreferences(
                    "AlarmWidgetAnomalyCount",
                    count.toString()
                )
                instance.zPreferenceUtils.writeValueToPreferences(
                    "AlarmWidgetAnomalyCountFetchedAt",
                    System.currentTimeMillis().toString()
                )
            }
        } catch (e: Exception) {
            e.message.toString()
        }
    }

    /**
     * Returns the cached anomaly count, or 0 when it is missing or not an integer.
     */
    fun anomalyCount(context: Context): Int {
        val instance = InstanceClass(context)

        return instance.zPreferenceUtils
            .readValueFromPreferences("AlarmWidgetAnomalyCount", null)
            ?.toIntOrNull() ?: 0
    }

    /**
     * Builds a status-to-count map from the database's grouped monitor counts. If the same status
     * appears twice, the later row wins. On an exception, the map holds whatever rows were added
     * before the failure, possibly none.
     */
    fun statusCounts(context: Context): HashMap<String, Int> {
        val statusCountMap = HashMap<String, Int>()

        try {
            val instance = InstanceClass(context)

            instance.appDatabase.appDao().getMonitorStatusCounts()?.forEach { statusCount ->
                statusCountMap[statusCount.status] = statusCount.count
            }
        } catch (e: Exception) {
            e.message.toString()
        }

        return statusCountMap
    }

    /**
     * Does nothing for a widget id that no longer exists. Otherwise it stores the new state and
     * then re-renders the widget, in that order, so the redraw reads the updated state.
     */
    suspend fun updateState(context: Context, widgetId: Int, state: AlarmsWidgetState) {
        val appWidgetManager = AppWidgetManager.getInstance(context)

        val providerInfo = appWidgetManager.getAppWidgetInfo(widgetId)


        if (providerInfo == null) {
            return
        }

        val glanceManager = GlanceAppWidgetManager(context)
        // The update lambda receives the currently stored state as it and stores the value that
        // withCarriedCounts returns for it and the new state.
        updateAppWidgetState(
            context, AlarmsWidgetStateDefinition,
            glanceManager.getGlanceIdBy(widgetId)
        ) {
            withCarriedCounts(it, state)
        }
        val glanceId = GlanceAppWidgetManager(context).getGlanceIdBy(widgetId)
        // The UI object is chosen per widget id, so each widget's own layout is the one refreshed.
        alarmWidgetUiFor(context, widgetId).update(context, glanceId)
    }

    /**
     * Builds the fallback state from locally cached alarms. Alarm rows come from the class's
     * instance, while preferences and strings come from the context argument.
     */
    fun updateDbData(context: Context): AlarmsWidgetState {

        val dbResult = instance.appDatabase.appDao().getTopAlarms()

        // A null or empty result falls through to the message states, so an empty Success list is
        // never produced here.
        if (!dbResult.isNullOrEmpty()) {

            val alarmsList = ArrayList<AlarmsWidgetEntity>()
            dbResult.forEach { alarms ->
                val monitorId = alarms.monitorId
                val outageId = alarms.outageId ?: ""
                val categories = alarms.categories ?: ""
                val name = alarms.name ?: ""
                val status = alarms.status ?: ""
                val duration = alarms.duration ?: ""
                val technicianId = alarms.technicianId ?: ""
                val zaaid = alarms.zaaid ?: ""
                val downReason = alarms.downReason ?: ""
                val monitorType = alarms.monitorType ?: ""
                alarmsList.add(
                    AlarmsWidgetEntity(
                        monitorId,
                        outageId,
                        categories,
                        name,
                        status,
                        duration,
                        technicianId,
                        zaaid,
                        downReason,
                        monitorType
                    )
                )
            }

            val updatedTime =
                InstanceClass(context).zPreferenceUtils.readValueFromPreferences(
                    "AlarmWidgetUpdatedTime",
                    null
                ) ?: ""

            // Counts and the anomaly value come from the same local sources as the online path, so
            // cached and fresh renders show the same summary fields.
            val statusCount = statusCounts(context)
            val anomalyCount = anomalyCount(context)

            return AlarmsWidgetState.Success(alarmsList, updatedTime, statusCount, anomalyCount)

        } else {
            // With no cached alarms, a connected device shows the no-alarms message and an offline
            // one shows the no-network state.
            if (context.isConnected()) {
                val message = context.getString(R.string.s247_no_alarms_found)
                return AlarmsWidgetState.UserState(message)
            } else {
                return AlarmsWidgetState.NoNetworkState
            }
        }
    }

    /**
     * Runs the request and returns when it has finished. onSuccess is called only when a "monitors"
     * array is present, even if that array is empty. Every other outcome, including exceptions,
     * falls back to the cached state from updateDbData.
     */
    suspend fun fetchAlarmsDataFromServer(
        context: Context,
        widgetId: Int,
        onSuccess: (ArrayList<AlarmsEntity>) -> Unit
    ) {
        val instance = InstanceClass(context)
        withContext(Dispatchers.IO) {
            val isConnected = context.isConnected()
            if (isConnected) {
                try {
                    val response = withContext(Dispatchers.IO) {
                        // MSP users query the MSP monitors endpoint through the call that omits
                        // the zaaid; all other users use the alarms URL built from the context.
                        if (instance.zPreferenceUtils.isMSPUser()) {
                            instance.remoteDataSource.getResponseStringWithoutZaaid(instance.urlUtils.mspMonitorsApi)
                        } else {
                            instance.remoteDataSource.getResponseString(
                                instance.urlUtils.getAlarmsUrl(
                                    context
                                )
                            )
                        }
                    }

                    if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                        val responseString = response.body() as String
                        if (!responseString.isNullOrEmpty()) {
                            val jsonResponse = JSONObject(responseString)
                            if (checkMessage(jsonResponse)) {
                                val alarmsList = ArrayList<AlarmsEntity>()
                                val data = jsonResponse.optJSONObject("data")
                                val jsonArray = data?.optJSONArray("monitors")
                                if (jsonArray != null) {
                                    val length = jsonArray.length()
                                    for (i in 0 until length) {
                                        // An array element that is not a JSON object throws here,
                                        // and the catch below renders the cached state.
                                        val alarmObject = jsonArray.get(i) as JSONObject
                                        val status = alarmObject.optString("status")
                                        // Keeps only monitors whose status string is "0", "2" or
                                        // "3". For example, statuses 1, 0, 2, 1, 3 keep three
                                        // entries.
                                        if (status == "0" || status == "2" || status == "3") {
                                            val alarmsEntity = parseAlarmEntity(alarmObject)
                                            alarmsList.add(alarmsEntity)
                                        }
                                    }
                                    // The view model is updated only for a non-empty list, which
                                    // matches doWork showing the no-alarms message without
                                    // observing when the list is empty.
                                    if (alarmsList.size != 0) {
                                        alarmWidgetViewModel.updateAlarmData(alarmsList)
                                    }
                                    // onSuccess runs on the IO dispatcher; doWork only reads the
                                    // list after this function returns.
                                    onSuccess(alarmsList)
                                } else {
                                    // A response without a "monitors" array, like every other
                                    // failure branch below, renders the cached database state
                                    // instead of calling onSuccess.
                                    updateState(applicationContext, widgetId, updateDbData(instance.context))
                                }
                            } else {
                                updateState(applicationContext, widgetId, updateDbData(instance.context))
                            }
                        } else {
                            updateState(applicationContext, widgetId, updateDbData(instance.context))
                        }
                    } else {
                        updateState(applicationContext, widgetId, updateDbData(instance.context))
                    }
                } catch (e: Exception) {
                    updateState(applicationContext, widgetId, updateDbData(instance.context))
                    Log.e("AlarmWidget====", "Exception===" + e)
                }

            } else {
                updateState(applicationContext, widgetId, updateDbData(instance.context))

            }
        }
    }

    companion object {
        /**
         * Overwrites the timestamp that refreshMonitorsCache checks with null. When that reads
         * back as null, it parses to 0, so the next refresh is not skipped by the five-minute
         * window.
         */
        fun invalidateMonitorsCache(context: Context) {
            InstanceClass(context).zPreferenceUtils
                .writeValueToPreferences("MonitorsCacheFetchedAt", null)
        }

        /**
         * Reloads the full monitor list into the database for the status counts shown on the
         * widget. It is skipped for MSP and BU users and for calls made within five minutes of the
         * last stored fetch.
         */
        suspend fun refreshMonitorsCache(context: Context) {
            val instance = InstanceClass(context)
            if (instance.zPreferenceUtils.isMSPUser() ||
                instance.zPreferenceUtils.isBuUser()
            ) return

            val lastFetchTime = instance.zPreferenceUtils
                .readValueFromPreferences("MonitorsCacheFetchedAt", null)
                ?.toLongOrNull() ?: 0L

            // Skip if fetched within the last five minutes
            if (System.currentTimeMillis() - lastFetchTime < 300000L) return

            try {
                val response = instance.remoteDataSource.getResponseString(
                    instance.urlUtils.monitorsUrl
                )

                // An unsuccessful response is treated like an empty body and returns before
                // parsing.
                val responseString = if (response.isSuccessful) {
                    response.body()
                } else {
                    null
                }

                if (responseString.isNullOrEmpty()) return

                val json = JSONObject(response.body().toString())
                if (!checkMessage(json)) return

                // A missing "data" object or "monitors" array ends the refresh without changing
                // the database or the timestamp.
                val jsonArray = json.optJSONObject("data")?.optJSONArray("monitors") ?: return
                val monitors = (0 until jsonArray.length()).map { i ->
                    parseMonitorEntity(jsonArray.optJSONObject(i))
                }
                // An empty list is not written, so the cached monitors are kept and the timestamp
                // stays old, which lets the next call fetch again.
                if (monitors.isNotEmpty()) {
                    // The timestamp is written only after the database write returns, so a failure
                    // there leaves the refresh due on the next call.
                    instance.appDatabase.appDao().deleteAndUpdateMonitors(monitors)
                    instance.zPreferenceUtils.writeValueToPreferences(
                        "MonitorsCacheFetchedAt",
                        System.currentTimeMillis().toString()
                    )
                }
            } catch (e: Exception) {
                e.message.toString()
            }
        }
    }
}
