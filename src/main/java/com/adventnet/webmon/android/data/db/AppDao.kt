/*
 * Declares the Room queries over the Alarms, Monitors, MspMonitors and CliqChatIdDetails tables.
 * Full refreshes replace a whole table by deleting and then inserting inside one transaction.
 * Status changes for a monitor are written to Monitors and Alarms together. Widget and summary
 * reads return small sorted or grouped lists. Methods without suspend run on the caller's thread,
 * which AppDatabase permits even on the main thread.
 */
package com.adventnet.webmon.android.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.adventnet.webmon.android.ApplicationClass
import com.adventnet.webmon.android.data.InstanceClass
import com.adventnet.webmon.android.data.entities.AlarmsEntity
import com.adventnet.webmon.android.data.entities.CliqChatIdDetails
import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.data.entities.MspMonitorsEntity

@Dao
interface AppDao {

    /**
     * REPLACE overwrites a row whose primary key already exists instead of aborting the insert;
     * the same holds for the other REPLACE inserts.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertToAlarms(alarms: List<AlarmsEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertToMonitors(monitors: List<MonitorsEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertToMSPMonitors(mspMonitors: List<MspMonitorsEntity>)

    /**
     * Returns null when no row matches; only chatId is the key, so several rows may share an
     * entityId and Room then returns the first.
     */
    @Query("Select * from CliqChatIdDetails WHERE entityId = :entityId")
    fun getChatIdFromEntityId(entityId: String): CliqChatIdDetails?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCliqChatId(cliqChatIdDetails: CliqChatIdDetails)

    @Query("Select * from Monitors order by display_name ASC")
    suspend fun fetchMonitorsDataFromDb(): List<MonitorsEntity>

    @Query("Select * from Alarms order by date_time DESC")
    suspend fun fetchAlarmsDataFromDb(): List<AlarmsEntity>

    @Query("Select monitor_type from Monitors WHERE monitor_id = :monitorId ")
    fun getMonitorType(monitorId: String): String

    @Query("Update Monitors set status = :status  where monitor_id = :monitorId")
    fun updateMonitorsStatus(status: String, monitorId: String)

    /**
     * Alarms are matched by resource_id, which receives the monitor id here.
     */
    @Query("Update Alarms set status = :status  where resource_id = :monitorId    ")
    fun updateAlarmsStatus(status: String, monitorId: String)

    /**
     * The value passed as status is written to display_name of every alarm whose resource_id
     * matches.
     */
    @Query("Update Alarms set display_name = :status  where resource_id = :monitorId")
    fun updateAlarmsTechId(status: String, monitorId: String)

    /**
     * Delete and insert share one transaction, so readers never see the table empty in between and
     * a failed insert rolls back the delete.
     */
    @Transaction
    suspend fun deleteAndUpdateMonitors(monitors: List<MonitorsEntity>) {
        deleteAllMonitor()
        insertToMonitors(monitors)
    }

    @Transaction
    suspend fun deleteAndUpdateMspMonitors(monitors: List<MspMonitorsEntity>) {
        deleteAllMspMonitors()
        insertToMSPMonitors(monitors)
    }

    /**
     * Keeps both tables in step; updateStatuses("m1", "DOWN") sets DOWN on the Monitors row m1 and
     * on every Alarms row with resource_id m1.
     */
    @Transaction
    fun updateStatuses(monitorId: String, monitorStatus: String) {
        updateMonitorsStatus(monitorStatus, monitorId)
        updateAlarmsStatus(monitorStatus, monitorId)
    }

    /**
     * The widget timestamp is written before the table is touched; onComplete runs inside the
     * transaction after the insert, so it is reached only if neither step threw, and by default
     * does nothing.
     */
    @Transaction
    suspend fun updateAlarmData(alarmsData: List<AlarmsEntity>, onComplete: () -> Unit = {}) {
        val zInst =
            InstanceClass(ApplicationClass.getInstance().applicationContext)
        zInst.zGeneralUtils.widgetLastUpdatedTime("AlarmWidgetUpdatedTime")
        deleteAlarmsData()
        insertToAlarms(alarmsData) // Insert new data
        onComplete()
    }

    @Query("DELETE FROM Alarms")
    suspend fun deleteAlarmsData()

    @Query("DELETE FROM Monitors")
    suspend fun deleteAllMonitor()

    @Query("DELETE FROM MspMonitors")
    fun deleteAllMspMonitors()

    /**
     * Removes only the alarm rows of one outage; other alarms stay.
     */
    @Query("DELETE FROM Alarms WHERE outage_id = :outageId")
    suspend fun deleteAlarmByOutageId(outageId: String)

    /**
     * Ascending by the sum of three counts; a row with 2+1+0=3 comes before one with 5+0+0=5.
     */
    @Query("Select * from MspMonitors order by web_monitors+server_monitors+ping_monitors")
    fun getMSPWidgets(): List<MspMonitorsEntity>

    /**
     * At most five rows, limited to the four listed web types and sorted by display name.
     */
    @Query("Select * from Monitors where type in ('URL','REAL_BROWSER','WEBPAGE_PERFORMANCE', 'WEBTRANSACTION') order by display_name LIMIT 5")
    fun getMonitorsWidget(): List<MonitorsEntity>

    @Query("Select * from Alarms order by date_time DESC LIMIT 5")
    fun getTopAlarms(): List<AlarmsEntity>

    /**
     * One AlarmStatusCount per distinct status; three DOWN and one UP alarm give (DOWN, 3) and
     * (UP, 1), and an empty table gives an empty list.
     */
    @Query("SELECT status, COUNT(*) as count FROM Alarms GROUP BY status")
    fun getAlarmStatusCounts(): List<AlarmStatusCount>

    /**
     * Reuses AlarmStatusCount, whose status field then holds a monitor status.
     */
    @Query("SELECT status, COUNT(*) as count FROM Monitors GROUP BY status ")
    fun getMonitorStatusCounts(): List<AlarmStatusCount>


}
