/*
 * Exposes the stored alarm list to the UI as LiveData, read from a data source this view model
 * creates.
 */
package com.adventnet.webmon.android.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.adventnet.webmon.android.database.AppDataSource
import com.adventnet.webmon.android.database.Entities.AlarmsEntity

class AlarmsPagerViewModel(application: Application) : AndroidViewModel(application) {
    val dataSource = AppDataSource()

    /**
     * Returns the source's LiveData as is; nothing is cached or transformed here.
     */
    fun getAlarms(): LiveData<List<AlarmsEntity>> {
        return dataSource.getAlarms()
    }
}
