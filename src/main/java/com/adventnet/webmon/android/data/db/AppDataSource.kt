/*
 * Feeds widgets by taking the shared AppDatabase from the application context and forwarding two
 * DAO queries that run synchronously on the caller's thread.
 */
package com.adventnet.webmon.android.data.db

import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.data.entities.MspMonitorsEntity

class AppDataSource {
    private val db =
        AppDatabase.getInstance(ApplicationClass.getInstance().applicationContext)
    fun getMSPWidgets(): List<MspMonitorsEntity> = db.appDao().getMSPWidgets()
    fun getMonitorsWidgets(): List<MonitorsEntity> = db.appDao().getMonitorsWidget()
}
