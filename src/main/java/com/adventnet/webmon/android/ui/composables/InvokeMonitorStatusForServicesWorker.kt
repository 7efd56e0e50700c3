package com.adventnet.webmon.android.ui.composables

import android.app.Application
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.adventnet.webmon.android.data.InstanceClass
import java.util.concurrent.TimeUnit

/**
 * Asks the server for a fresh poll of the monitor while a service start/stop is pending, so the
 * next read of the services tab shows the new state. Called from composition on every
 * recomposition of a pending row: the work is unique per monitor and service and an already
 * queued request is kept, so repeated calls queue nothing new.
 */
fun InvokeMonitorStatusForServicesWorker(application: Application, monitorId: String?, serviceName: String?) {
    if (monitorId.isNullOrEmpty()) return
    val request = OneTimeWorkRequestBuilder<MonitorStatusForServicesWorker>()
        .setInitialDelay(10, TimeUnit.SECONDS)
        .setInputData(workDataOf("monitorId" to monitorId, "serviceName" to serviceName))
        .build()
    WorkManager.getInstance(application)
        .enqueueUniqueWork("MonitorStatusForServices_${monitorId}_$serviceName", ExistingWorkPolicy.KEEP, request)
}

/**
 * Polls the monitor now through the app's REST client; a failed request is retried by
 * WorkManager's back-off.
 */
class MonitorStatusForServicesWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val monitorId = inputData.getString("monitorId") ?: return Result.failure()
        val instance = InstanceClass(applicationContext)
        return try {
            val response = instance.remoteDataSource.getResponseString(instance.urlUtils.getPollNowUrl(monitorId))
            if (response.isSuccessful) Result.success() else Result.retry()
        } catch (e: Exception) {
            Result.retry()
        }
    }
}
