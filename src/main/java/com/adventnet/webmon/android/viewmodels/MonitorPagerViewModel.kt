/*
 * Gives the UI the monitors matching a status name, as LiveData read from a data source this view
 * model owns.
 */
package com.adventnet.webmon.android.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.adventnet.webmon.android.database.AppDataSource
import com.adventnet.webmon.android.database.Entities.MonitorsEntity

class MonitorPagerViewModel(application: Application) : AndroidViewModel(application) {
    val dataSource = AppDataSource()

    /**
     * typeName goes unchanged to the data source, which decides how it matches a status.
     */
    fun getMonitorsListByStatus(typeName: String): LiveData<List<MonitorsEntity>> {
        return dataSource.getMonitorsByStatus(typeName)
    }
}
