/*
 * Keeps a local copy of monitors, MSP monitors, alarms and chat-id records, and serves it to
 * callers. Each list is replaced whole: the write is queued on the shared single-thread executor
 * and runs a delete-all, then an insert, inside one transaction. Reads go straight to the DAO.
 * Some return LiveData or Rx types, which Room runs off the calling thread. Plain lists and the
 * JSONArray status update run on the calling thread itself. Alarm queries turn three status flags
 * into a list of status codes, and switch to customer-scoped DAO calls for MSP users who have a
 * stored customer id.
 */
package com.adventnet.webmon.android.database

import android.content.Context

import androidx.lifecycle.LiveData

import com.adventnet.webmon.android.AppDelegate
import com.adventnet.webmon.android.Interfaces.DBListener
import com.adventnet.webmon.android.database.Entities.AlarmsEntity
import com.adventnet.webmon.android.database.Entities.CliqChatIdDetails
import com.adventnet.webmon.android.database.Entities.MonitorsEntity
import com.adventnet.webmon.android.database.Entities.MspMonitorsEntity
import com.adventnet.webmon.android.util.Constants
import com.adventnet.webmon.android.util.ZPreferenceUtil
import com.adventnet.webmon.android.util.ZPreferenceUtil.INSTANCE as ZPreferenceUtil

import io.reactivex.Maybe
import io.reactivex.Single

import java.util.concurrent.Executor
import java.util.concurrent.Executors

import org.json.JSONArray

/**
 * Wraps the Room database behind one API. Writes queued on the executor run one at a time, in the
 * order they were submitted, so a later delete can't overtake an earlier insert. The executor is
 * shared by all instances, so this holds across instances too.
 */
class AppDataSource {

    /**
     * Every instance gets the same process-wide database, built from the application object.
     */
    private val db = AppDatabase.getINSTANCE(AppDelegate.instance)
    /**
     * Only the two-argument insertAlarms assigns this, before it queues its work. Reading it
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var dbListener: DBListener
    private val cts = Constants.INSTANCE

    /**
     * The getter queries on every access, on the caller's thread, without the executor. So it can
     * run before queued writes and see their old data.
     */
    val topAlarms: List<AlarmsEntity>? get() = db.appDao().getTopAlarms()

    /**
     * Queued, so it runs after earlier queued writes such as deleteTablesInsideUnit. The
     * transaction keeps readers from seeing an empty table between the delete and the insert.
     */
    fun insertMonitors(monitors: List<MonitorsEntity>) {
        executor.execute {
            db.runInTransaction {
                db.appDao().deleteAllMonitors()
                db.appDao().insertToMonitors(monitors)
            }
        }
    }

    fun getMonitorsByStatus(typeName: String): LiveData<List<MonitorsEntity>> {
        // Each known type picks the status code paired with it here; for example,
        // cts.criticalMonitors gives "3". Any other name gives null, and then all monitors are
        // returned unfiltered.
        val filter = when (typeName) {
            cts.downMonitors -> "0"
            cts.criticalMonitors -> "3"
            cts.upMonitors -> "1"
            cts.maintMonitors -> "7"
            cts.troubleMonitors -> "2"
            else -> null
        }
        return if (filter != null) {
            db.appDao().getMonitorsOfStatus(filter)
        } else {
            db.appDao().getAllMonitors()
        }
    }

    fun deleteTables() {
        // Queued, so it runs after every write submitted before it and before every write
        // submitted after it, such as a following insertMonitors.
        executor.execute { db.clearAllTables() }
    }

    fun insertMspMonitors(monitors: ArrayList<MspMonitorsEntity>) {
        executor.execute {
            db.runInTransaction {
                // Same replace-in-one-transaction pattern as insertMonitors, applied to the MSP
                // monitors table.
                db.appDao().deleteAllMspMonitors()
                db.appDao().insertToMSPMonitors(monitors)
            }
        }
    }

    fun insertAlarms(monitors: ArrayList<AlarmsEntity>) {
        executor.execute {
            db.runInTransaction {
                db.appDao().deleteAllAlarms()
                db.appDao().insertToAlarms(monitors)
            }
        }
    }

    /**
     * Before the transaction commits, the callback runs on the executor thread, inside the
     * transaction. If the callback throws, Room rolls back both the delete and the insert.
     */
    fun insertAlarms(alarmsNew: ArrayList<AlarmsEntity>, alarmsSync: AppDelegate.AlarmsSync) {
        dbListener = alarmsSync
        executor.execute {
            db.runInTransaction {
                db.appDao().deleteAllAlarms()
                db.appDao().insertToAlarms(alarmsNew)
                alarmsSync.dbOperationExecuted()
            }
        }
    }

    fun deleteTablesInsideUnit() {
        executor.execute {
            db.runInTransaction {
                // Clears only the monitors table; alarms and MSP monitors stay.
                db.appDao().deleteAllMonitors()
            }
        }
    }

    fun deleteAlarms() {
        executor.execute { db.appDao().deleteAllAlarms() }
    }

    fun deleteAlarmByOutageId(outageId : String) {
        executor.execute { db.appDao().deleteAlarmByOutageId(outageId) }
    }

    /**
     * Runs on the calling thread, not the executor, so it can run ahead of writes still in the
     * queue. Only the first entry per monitor id is applied. For example, entries (A, "0") then
     * (A, "1") leave A at "0". A null or empty array does nothing.
     */
    fun updateStatuses(notificationArray: JSONArray?) {
        val updatesList: MutableList<String> = ArrayList()
        if (notificationArray != null && notificationArray.length() != 0) {
            for (i in 0 until notificationArray.length()) {
                val monitorJson = notificationArray.getJSONObject(i)
                val monitorId = monitorJson.optString(Constants.mid)
                val monitorStatus = monitorJson.optString(Constants.state)
                if (!updatesList.contains(monitorId)) {
                    // The monitor and alarm rows for one id are updated in two separate
                    // statements, not in one transaction.
                    db.appDao().updateMonitorsStatus(monitorStatus, monitorId)
                    db.appDao().updateAlarmsStatus(monitorStatus, monitorId)
                    updatesList.add(monitorId)
                }
            }
        }
    }

    /**
     * Queued version of the update above for a single monitor. It runs in submission order with
     * the other writes.
     */
    fun updateStatuses(monitorId: String, monitorStatus : String){
        executor.execute {
            db.appDao().updateMonitorsStatus(monitorStatus, monitorId)
            db.appDao().updateAlarmsStatus(monitorStatus, monitorId)
        }
    }

    fun deleteMonitor(monitorId: String) {
        executor.execute { db.appDao().deleteMonitor(monitorId) }
    }

    fun getMonitorFromId(monId: String): LiveData<MonitorsEntity> {
        return db.appDao().getMonitor(monId)
    }

    /**
     * Room's Single signals an error rather than a value when no row matches the id.
     */
    fun getMonitorFromIdSingle(monId: String): Single<MonitorsEntity> {
        return db.appDao().getMonitorSingle(monId)
    }

    fun getMspMonitorFromId(monId: String): LiveData<MonitorsEntity> {
        return db.appDao().getMspMonitor(monId)
    }

    /**
     * Like topAlarms, both widget getters query synchronously on each access.
     */
    val widgets: List<MonitorsEntity> get() = db.appDao().getWidgetCountObject()

    val mSPWidgets: List<MspMonitorsEntity> get() = db.appDao().getMspWidgetCountObject()


    /**
     * Flag mapping, checked case by case. All three flags set, or none, gives codes 0, 3 and 2.
     * Down with critical gives 0 and 3. Down with trouble gives 0 and 2. Down alone gives 0.
     * Critical alone gives 3, and trouble alone gives 2. Critical with trouble gives 3 and 2.
     * getUnAckCount and getSearchAlarmsCursor repeat this block, so a change here must be made
     * there too.
     */
    fun getAckCount(down: Boolean, trouble: Boolean, critical: Boolean): LiveData<Int> {
        val statusList: MutableList<String>
        if (!down && !trouble && !critical || down && trouble && critical) {
            statusList = arrayListOf("0", "3", "2")
        } else if (down) {
            statusList = if (critical && !trouble) {
                arrayListOf("0", "3")
            } else if (trouble) {
                arrayListOf("0", "2")
            } else {
                arrayListOf("0")
            }
        } else if (critical && !trouble) {
            statusList = arrayListOf("3")
        } else if (!critical) {
            statusList = arrayListOf("2")
        } else {
            statusList = arrayListOf("3", "2")
        }
        // The customer-scoped query is used only when the user is MSP and a customer id is stored.
        // Otherwise the query is not scoped to a customer.
        return if (ZPreferenceUtil.isMSPUser(AppDelegate.instance) && ZPreferenceUtil.getMsp_zaaid(AppDelegate.instance) != null) {
            val customerID = ZPreferenceUtil.getMsp_zaaid(AppDelegate.instance)
            db.appDao().getCusAckCount(statusList, customerID)

        } else {
            db.appDao().getAckCount(statusList)
        }
    }

    /**
     * Same status mapping and MSP choice as getAckCount, routed to the unacknowledged-count
     * queries.
     */
    fun getUnAckCount(down: Boolean, trouble: Boolean, critical: Boolean): LiveData<Int> {
        val statusList: MutableList<String>
        if (!down && !trouble && !critical || down && trouble && critical) {
            statusList = arrayListOf("0", "3", "2")
        } else if (down) {
            statusList = if (critical && !trouble) {
                arrayListOf("0", "3")
            } else if (trouble) {
                arrayListOf("0", "2")
            } else {
                arrayListOf("0")
            }
        } else if (critical && !trouble) {
            statusList = arrayListOf("3")
        } else if (!critical) {
            statusList = arrayListOf("2")
        } else {
            statusList = arrayListOf("3", "2")
        }
        return if (ZPreferenceUtil.isMSPUser(AppDelegate.instance) && ZPreferenceUtil.getMsp_zaaid(AppDelegate.instance) != null) {
            val customerID = ZPreferenceUtil.getMsp_zaaid(AppDelegate.instance)
            db.appDao().getCusUnAckCount(statusList, customerID)
        } else
            db.appDao().getUnAckCount(statusList)
    }






    fun getSearchAlarmsCursor(searchTerm: String, down: Boolean, trouble: Boolean, critical: Boolean,
                                     ack : Boolean, unack: Boolean): LiveData<List<AlarmsEntity>> {

        // Wrapping the term in % makes a LIKE substring match. Any % or _ inside the term also
        // acts as a wildcard.
        val searchPattern = "%$searchTerm%"
        val statusList: MutableList<String>

        if (!down && !trouble && !critical || down && trouble && critical) {
            statusList = arrayListOf("0", "3", "2")
        } else if (down) {
            statusList = if (critical && !trouble) {
                arrayListOf("0", "3")
            } else if (trouble) {
                arrayListOf("0", "2")
            } else {
                arrayListOf("0")
            }
        } else if (critical && !trouble) {
            statusList = arrayListOf("3")
        } else if (!critical) {
            statusList = arrayListOf("2")
        } else {
            statusList = arrayListOf("3", "2")
        }

        if (ZPreferenceUtil.isMSPUser(AppDelegate.instance) && ZPreferenceUtil.getMsp_zaaid(AppDelegate.instance) != null) {
            val customerID = ZPreferenceUtil.getMsp_zaaid(AppDelegate.instance)
            // Only exactly one of ack and unack narrows the result. When both or neither are set,
            // the unfiltered search is used.
            return if(!ack && unack)
                db.appDao().getUnackMspSearchAlarm(searchPattern, statusList, customerID)
            else if (ack && !unack)
                db.appDao().getAckMspSearchAlarm(searchPattern, statusList, customerID)
            else
                db.appDao().getMspSearchAlarm(searchPattern, statusList, customerID)

        } else {
            return if(!ack && unack)
                db.appDao().getUnackSearchAlarm(searchPattern, statusList)
            else if (ack && !unack)
                db.appDao().getAckSearchAlarm(searchPattern, statusList)
            else
                db.appDao().getSearchAlarm(searchPattern, statusList)
        }
    }


    fun getAlarms(): LiveData<List<AlarmsEntity>>{
        return db.appDao().getAlarms()
    }

    fun deleteOldDBb(context: Context) {
        // Removes a database file with a different name from the Room one opened in AppDatabase.
        // It runs on the calling thread, and the boolean result is ignored.
        context.deleteDatabase("S247_MSP")
    }

    /**
     * For specific queries
     */
    fun getAlarmById(monitorId: String): Single<AlarmsEntity> {
        return db.appDao().getAlarmFromId(monitorId)
    }

    fun getMonitorById(monitorId: String): Single<MonitorsEntity> {
        return db.appDao().getMonitorFromId(monitorId)
    }

    /**
     * Unlike the Single lookups, a Maybe completes empty when no row matches, instead of failing.
     */
    fun getMspMonitorById(monitorId: String): Maybe<MspMonitorsEntity>{
        return db.appDao().getMspMonitorFromId(monitorId)
    }

    fun insertCliqChatIdDetails(cliqChatIdDetails: CliqChatIdDetails) {
        executor.execute {
            db.runInTransaction {
                db.appDao().insertCliqChatId(cliqChatIdDetails)
            }
        }
    }

    fun getCliqChatIdFromEntityId(entityId : String): Single<CliqChatIdDetails> {
        return db.appDao().getChatIdFromEntityId(entityId)
    }

    companion object {
        /**
         * With a single worker thread shared by every instance, queued jobs such as deleteTables
         * followed by insertAlarms always run in call order, even from different instances.
         */
        private val executor: Executor = Executors.newSingleThreadExecutor()
    }
}
