/*
 * Holds the widget's top alarms as LiveData. updateAlarmData writes the given alarms through the
 * DAO, then reads the top alarms back and posts them, so observers get the stored top list rather
 * than the input list.
 */
package com.adventnet.webmon.android.widget

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.db.AppDao
import com.adventnet.webmon.android.data.entities.AlarmsEntity

import kotlinx.coroutines.launch

class AlarmWidgetViewModel : ViewModel() {
    private val _topAlarms = MutableLiveData<List<AlarmsEntity>>()
    val topAlarms: LiveData<List<AlarmsEntity>> = _topAlarms
    val instance = InstanceClass(ApplicationClass.instance.applicationContext)
    fun updateAlarmData(alarmList: List<AlarmsEntity>) {
        viewModelScope.launch {
            val dao: AppDao = instance.appDatabase.appDao()
            dao.updateAlarmData(alarmList)
            // This read runs after dao.updateAlarmData returns in the same coroutine, so it sees
            // the just-written rows.
            _topAlarms.postValue(instance.appDatabase.appDao().getTopAlarms())
        }
    }

}
