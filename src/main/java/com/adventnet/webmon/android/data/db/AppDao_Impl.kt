/*
 * Stores and reads monitor, alarm, MspMonitors and CliqChatIdDetails rows in a Room SQLite
 * database for the AppDao interface. Writes go through four insert adapters built once in init.
 * Each adapter pairs an INSERT OR REPLACE statement with a bind routine that maps entity
 * properties to numbered placeholders. Reads prepare a SELECT, look up column indexes, step
 * through the rows and copy each column into a new entity. Methods reach the database only through
 * the shared __db: suspend functions use performSuspending, plain ones use performBlocking, and
 * the three methods that wrap the interface's default bodies use performInTransactionSuspending.
 * Every statement prepared in this class is closed in a finally block.
 */
package com.adventnet.webmon.android.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.adventnet.webmon.android.data.entities.AlarmsEntity
import com.adventnet.webmon.android.data.entities.CliqChatIdDetails
import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.data.entities.MspMonitorsEntity
import kotlin.reflect.KClass

/**
 * Only silences unchecked-cast and deprecation warnings for the whole class; it has no effect at
 * run time.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class AppDao_Impl(
  __db: RoomDatabase,
) : AppDao {
  /**
   * Every method in the class runs against this database. It is assigned first in init, before any
   * adapter is built, and is never reassigned because it is a val.
   */
  private val __db: RoomDatabase

  /**
   * Each insert adapter is created once in init and reused by its insert method, so each table's
   * SQL text and bind routine live in one place. Changing an entity's columns means changing both
   * the query string and the matching bind indexes in that adapter.
   */
  private val __insertAdapterOfMonitorsEntity: EntityInsertAdapter<MonitorsEntity>

  /**
   * Used only by insertToAlarms. Its bind order differs from the Monitors adapter from position 12
   * on.
   */
  private val __insertAdapterOfAlarmsEntity: EntityInsertAdapter<AlarmsEntity>

  /**
   * Used only by insertToMSPMonitors and covers the eight MspMonitors columns.
   */
  private val __insertAdapterOfMspMonitorsEntity: EntityInsertAdapter<MspMonitorsEntity>

  /**
   * Used only by insertCliqChatId, which writes a single entity rather than a list.
   */
  private val __insertAdapterOfCliqChatIdDetails: EntityInsertAdapter<CliqChatIdDetails>
  /**
   * The vals above have no initializers, so Kotlin requires this block to assign each of them
   * exactly once. Moving an assignment out of init would stop the class compiling.
   */
  init {
    this.__db = __db
    // Writes one Monitors row per entity. With INSERT OR REPLACE, a row that clashes with an
    // existing one on a unique or primary-key constraint replaces it instead of raising a conflict
    // error. Re-inserting an entity whose key already exists therefore overwrites that row rather
    // than failing.
    this.__insertAdapterOfMonitorsEntity = object : EntityInsertAdapter<MonitorsEntity>() {
      // The 19 column names and the 19 question marks must keep the same order and count.
      // Placeholder n receives whatever bind writes at index n, so adding a column means adding a
      // name, a placeholder and a bind call at the matching position.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Monitors` (`monitor_id`,`name`,`monitor_type`,`outage_id`,`status`,`down_reason`,`duration`,`last_polled_time`,`server_type`,`serverinfo`,`subtype`,`hasAgent`,`agentType`,`attribute_label`,`attribute_value`,`unit`,`zaaid`,`cpuUsage`,`serverMemory`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Indexes here are 1-based, as SQLite parameters are: monitorId goes to 1 (monitor_id), name
      // to 2, and so on up to serverMemory at 19. Each nullable property is bound as SQL NULL when
      // it is null and as text otherwise.
      protected override fun bind(statement: SQLiteStatement, entity: MonitorsEntity) {
        // monitorId is the one property bound with no null branch, because its type is a non-null
        // String.
        val _tmpmonitorId: String = entity.monitorId
        statement.bindText(1, _tmpmonitorId)
        val _tmpname: String? = entity.name
        if (_tmpname == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpname)
        }
        val _tmpmonitorType: String? = entity.monitorType
        if (_tmpmonitorType == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpmonitorType)
        }
        val _tmpoutageId: String? = entity.outageId
        if (_tmpoutageId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpoutageId)
        }
        val _tmpstatus: String? = entity.status
        if (_tmpstatus == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpstatus)
        }
        val _tmpdownReason: String? = entity.downReason
        if (_tmpdownReason == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpdownReason)
        }
        val _tmpduration: String? = entity.duration
        if (_tmpduration == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpduration)
        }
        val _tmplastPolledTime: String? = entity.lastPolledTime
        if (_tmplastPolledTime == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmplastPolledTime)
        }
        val _tmpserverType: String? = entity.serverType
        if (_tmpserverType == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpserverType)
        }
        val _tmpserverInfo: String? = entity.serverInfo
        if (_tmpserverInfo == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpserverInfo)
        }
        val _tmpsubType: String? = entity.subType
        if (_tmpsubType == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpsubType)
        }
        // Position 12 is hasAgent here, while the Alarms adapter binds technician at 12. The two
        // tables share only their first eleven positions in the same order.
        val _tmphasAgent: String? = entity.hasAgent
        if (_tmphasAgent == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmphasAgent)
        }
        val _tmpagentType: String? = entity.agentType
        if (_tmpagentType == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpagentType)
        }
        val _tmpattributeLabel: String? = entity.attributeLabel
        if (_tmpattributeLabel == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpattributeLabel)
        }
        val _tmpattributeValue: String? = entity.attributeValue
        if (_tmpattributeValue == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpattributeValue)
        }
        val _tmpunit: String? = entity.unit
        if (_tmpunit == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpunit)
        }
        val _tmpzaaid: String? = entity.zaaid
        if (_tmpzaaid == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpzaaid)
        }
        val _tmpcpuUsage: String? = entity.cpuUsage
        if (_tmpcpuUsage == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpcpuUsage)
        }
        // serverMemory is the last parameter, 19. A bind at 20 would be out of range for this
        // statement's placeholder count.
        val _tmpserverMemory: String? = entity.serverMemory
        if (_tmpserverMemory == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpserverMemory)
        }
      }
    }
    // Writes Alarms rows with the same replace-on-conflict behavior as the Monitors adapter. Rows
    // are written in list order, so if two entities in one call clash, the later one is what
    // remains.
    this.__insertAdapterOfAlarmsEntity = object : EntityInsertAdapter<AlarmsEntity>() {
      // Alarms has its own 19 columns. technician, categories, monitor_groups and is_monitor_muted
      // take the place of hasAgent, agentType, cpuUsage and serverMemory in Monitors, so the two
      // adapters cannot share a bind routine.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Alarms` (`monitor_id`,`name`,`monitor_type`,`outage_id`,`status`,`down_reason`,`duration`,`last_polled_time`,`server_type`,`serverinfo`,`subtype`,`technician`,`attribute_label`,`attribute_value`,`unit`,`zaaid`,`categories`,`monitor_groups`,`is_monitor_muted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AlarmsEntity) {
        val _tmpmonitorId: String = entity.monitorId
        statement.bindText(1, _tmpmonitorId)
        val _tmpname: String? = entity.name
        if (_tmpname == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpname)
        }
        val _tmpmonitorType: String? = entity.monitorType
        if (_tmpmonitorType == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpmonitorType)
        }
        val _tmpoutageId: String? = entity.outageId
        if (_tmpoutageId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpoutageId)
        }
        val _tmpstatus: String? = entity.status
        if (_tmpstatus == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpstatus)
        }
        val _tmpdownReason: String? = entity.downReason
        if (_tmpdownReason == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpdownReason)
        }
        val _tmpduration: String? = entity.duration
        if (_tmpduration == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpduration)
        }
        val _tmplastPolledTime: String? = entity.lastPolledTime
        if (_tmplastPolledTime == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmplastPolledTime)
        }
        val _tmpserverType: String? = entity.serverType
        if (_tmpserverType == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpserverType)
        }
        val _tmpserverInfo: String? = entity.serverInfo
        if (_tmpserverInfo == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpserverInfo)
        }
        val _tmpsubType: String? = entity.subType
        if (_tmpsubType == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpsubType)
        }
        // The property technicianId is written to the column named technician. The read methods
        // use the same column name, so renaming either side alone would break the mapping.
        val _tmptechnicianId: String? = entity.technicianId
        if (_tmptechnicianId == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmptechnicianId)
        }
        val _tmpattributeLabel: String? = entity.attributeLabel
        if (_tmpattributeLabel == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpattributeLabel)
        }
        val _tmpattributeValue: String? = entity.attributeValue
        if (_tmpattributeValue == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpattributeValue)
        }
        val _tmpunit: String? = entity.unit
        if (_tmpunit == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpunit)
        }
        val _tmpzaaid: String? = entity.zaaid
        if (_tmpzaaid == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpzaaid)
        }
        val _tmpcategories: String? = entity.categories
        if (_tmpcategories == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpcategories)
        }
        // The property keeps the underscore spelling monitor_groups, which matches its column name
        // directly.
        val _tmpmonitor_groups: String? = entity.monitor_groups
        if (_tmpmonitor_groups == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpmonitor_groups)
        }
        // isMonitorMuted is stored as text, not as an integer flag, so whatever string the entity
        // holds is written unchanged.
        val _tmpisMonitorMuted: String? = entity.isMonitorMuted
        if (_tmpisMonitorMuted == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpisMonitorMuted)
        }
      }
    }
    // Writes the smaller MspMonitors row. Its eight columns are a subset of the Monitors columns,
    // with no outage, reason, duration, server, subtype, attribute, unit, CPU or memory fields.
    this.__insertAdapterOfMspMonitorsEntity = object : EntityInsertAdapter<MspMonitorsEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `MspMonitors` (`monitor_id`,`name`,`monitor_type`,`status`,`last_polled_time`,`hasAgent`,`agentType`,`zaaid`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MspMonitorsEntity) {
        val _tmpmonitorId: String = entity.monitorId
        statement.bindText(1, _tmpmonitorId)
        val _tmpname: String? = entity.name
        if (_tmpname == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpname)
        }
        val _tmpmonitorType: String? = entity.monitorType
        if (_tmpmonitorType == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpmonitorType)
        }
        // Because outage_id is absent, status sits at position 4 here rather than 5 as in
        // Monitors. Every index in this routine follows this table's own column list, so bind
        // lines copied from another adapter need renumbering.
        val _tmpstatus: String? = entity.status
        if (_tmpstatus == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpstatus)
        }
        val _tmplastPolledTime: String? = entity.lastPolledTime
        if (_tmplastPolledTime == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmplastPolledTime)
        }
        val _tmphasAgent: String? = entity.hasAgent
        if (_tmphasAgent == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmphasAgent)
        }
        val _tmpagentType: String? = entity.agentType
        if (_tmpagentType == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpagentType)
        }
        val _tmpzaaid: String? = entity.zaaid
        if (_tmpzaaid == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpzaaid)
        }
      }
    }
    // Writes one chat-id pair. Both columns are bound with bindText and no null branch, so both
    // properties must be non-null Strings for this to compile.
    this.__insertAdapterOfCliqChatIdDetails = object : EntityInsertAdapter<CliqChatIdDetails>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `CliqChatIdDetails` (`chatId`,`entityId`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CliqChatIdDetails) {
        statement.bindText(1, entity.chatId)
        statement.bindText(2, entity.entityId)
      }
    }
  }

  /**
   * Inserts the whole list through the Monitors adapter in one write call. Existing rows that are
   * not in the list stay untouched, since nothing here deletes. An empty list writes no rows.
   */
  public override suspend fun insertToMonitors(monitors: List<MonitorsEntity>) {
    // The two flags ask for a writable connection and a transaction. Either every entity in the
    // list is stored, or, if one bind or step throws, none of them are.
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfMonitorsEntity.insert(_connection, monitors)
    }
  }

  /**
   * Follows the same path as insertToMonitors, for the Alarms table.
   */
  public override suspend fun insertToAlarms(alarms: List<AlarmsEntity>) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfAlarmsEntity.insert(_connection, alarms)
    }
  }

  /**
   * Follows the same path as insertToMonitors, for the MspMonitors table.
   */
  public override suspend fun insertToMSPMonitors(mspMonitorList: List<MspMonitorsEntity>) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfMspMonitorsEntity.insert(_connection, mspMonitorList)
    }
  }

  /**
   * The only insert that is not a suspend function. performBlocking runs the write on the calling
   * thread and returns when it has finished, inside its own transaction like the suspend inserts.
   */
  public override fun insertCliqChatId(chatDetails: CliqChatIdDetails) {
    return performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfCliqChatIdDetails.insert(_connection, chatDetails)
    }
  }

  /**
   * Runs the interface's default body inside one transaction. Every write that body makes through
   * this DAO commits together, and an exception thrown from it rolls all of them back, so no
   * partial result is kept.
   */
  public override suspend fun deleteAndUpdateMonitors(monitors: List<MonitorsEntity>) {
    // The explicit super call reaches the AppDao default implementation. Calling
    // deleteAndUpdateMonitors here instead would recurse into this override forever.
    performInTransactionSuspending(__db) {
      super.deleteAndUpdateMonitors(monitors)
    }
  }

  /**
   * Wraps the default body for MspMonitors lists in a transaction, the same way
   * deleteAndUpdateMonitors does.
   */
  public override suspend fun deleteAndUpdateMspMonitors(mspMonitorList: List<MspMonitorsEntity>) {
    performInTransactionSuspending(__db) {
      super.deleteAndUpdateMspMonitors(mspMonitorList)
    }
  }

  /**
   * The block parameter is handed unchanged to the default body. If that body calls it, the call
   * happens while the transaction is still open, before the commit.
   */
  public override suspend fun updateAlarmData(alarms: List<AlarmsEntity>, block: () -> Unit) {
    performInTransactionSuspending(__db) {
      super.updateAlarmData(alarms, block)
    }
  }

  /**
   * Reads the whole Monitors table as a suspend call. An empty table yields an empty list, never
   * null. Row order is whatever SQLite returns, since the query has no ORDER BY.
   */
  public override suspend fun fetchMonitorsDataFromDb(): List<MonitorsEntity> {
    val _sql: String = "Select * from Monitors"
    // The flags ask for a read-only connection and no transaction, which is enough for a single
    // SELECT.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement whether mapping succeeds or throws, so a missing
      // column or a failing row still releases the prepared statement.
      try {
        // Columns are found by name rather than by position, so the mapping stays right even if
        // SELECT * returns the columns in another order. A column that no longer exists makes this
        // throw before any row is read.
        val _columnIndexOfMonitorId: Int = getColumnIndexOrThrow(_stmt, "monitor_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfMonitorType: Int = getColumnIndexOrThrow(_stmt, "monitor_type")
        val _columnIndexOfOutageId: Int = getColumnIndexOrThrow(_stmt, "outage_id")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfDownReason: Int = getColumnIndexOrThrow(_stmt, "down_reason")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfLastPolledTime: Int = getColumnIndexOrThrow(_stmt, "last_polled_time")
        val _columnIndexOfServerType: Int = getColumnIndexOrThrow(_stmt, "server_type")
        val _columnIndexOfServerInfo: Int = getColumnIndexOrThrow(_stmt, "serverinfo")
        val _columnIndexOfSubType: Int = getColumnIndexOrThrow(_stmt, "subtype")
        val _columnIndexOfHasAgent: Int = getColumnIndexOrThrow(_stmt, "hasAgent")
        val _columnIndexOfAgentType: Int = getColumnIndexOrThrow(_stmt, "agentType")
        val _columnIndexOfAttributeLabel: Int = getColumnIndexOrThrow(_stmt, "attribute_label")
        val _columnIndexOfAttributeValue: Int = getColumnIndexOrThrow(_stmt, "attribute_value")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "unit")
        val _columnIndexOfZaaid: Int = getColumnIndexOrThrow(_stmt, "zaaid")
        val _columnIndexOfCpuUsage: Int = getColumnIndexOrThrow(_stmt, "cpuUsage")
        val _columnIndexOfServerMemory: Int = getColumnIndexOrThrow(_stmt, "serverMemory")
        // Filled in row order and returned as the block's value.
        val _result: MutableList<MonitorsEntity> = mutableListOf<MonitorsEntity>()
        // step moves to the next row and returns false once the rows run out. The loop body
        // therefore runs once per row, and not at all for an empty table.
        while (_stmt.step()) {
          val _item: MonitorsEntity
          val _tmpmonitorId: String
          // monitor_id is read without an isNull check because monitorId is a non-null String. It
          // is set right after the entity is built with its no-argument constructor.
          _tmpmonitorId = _stmt.getText(_columnIndexOfMonitorId)
          _item = MonitorsEntity()
          _item.monitorId = _tmpmonitorId
          // Each remaining column follows one pattern: SQL NULL becomes a Kotlin null, and
          // anything else is read as text. A NULL written by the insert adapter therefore comes
          // back as null.
          val _tmpname: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpname = null
          } else {
            _tmpname = _stmt.getText(_columnIndexOfName)
          }
          _item.name = _tmpname
          val _tmpmonitorType: String?
          if (_stmt.isNull(_columnIndexOfMonitorType)) {
            _tmpmonitorType = null
          } else {
            _tmpmonitorType = _stmt.getText(_columnIndexOfMonitorType)
          }
          _item.monitorType = _tmpmonitorType
          val _tmpoutageId: String?
          if (_stmt.isNull(_columnIndexOfOutageId)) {
            _tmpoutageId = null
          } else {
            _tmpoutageId = _stmt.getText(_columnIndexOfOutageId)
          }
          _item.outageId = _tmpoutageId
          val _tmpstatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpstatus = null
          } else {
            _tmpstatus = _stmt.getText(_columnIndexOfStatus)
          }
          _item.status = _tmpstatus
          val _tmpdownReason: String?
          if (_stmt.isNull(_columnIndexOfDownReason)) {
            _tmpdownReason = null
          } else {
            _tmpdownReason = _stmt.getText(_columnIndexOfDownReason)
          }
          _item.downReason = _tmpdownReason
          val _tmpduration: String?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpduration = null
          } else {
            _tmpduration = _stmt.getText(_columnIndexOfDuration)
          }
          _item.duration = _tmpduration
          val _tmplastPolledTime: String?
          if (_stmt.isNull(_columnIndexOfLastPolledTime)) {
            _tmplastPolledTime = null
          } else {
            _tmplastPolledTime = _stmt.getText(_columnIndexOfLastPolledTime)
          }
          _item.lastPolledTime = _tmplastPolledTime
          val _tmpserverType: String?
          if (_stmt.isNull(_columnIndexOfServerType)) {
            _tmpserverType = null
          } else {
            _tmpserverType = _stmt.getText(_columnIndexOfServerType)
          }
          _item.serverType = _tmpserverType
          val _tmpserverInfo: String?
          if (_stmt.isNull(_columnIndexOfServerInfo)) {
            _tmpserverInfo = null
          } else {
            _tmpserverInfo = _stmt.getText(_columnIndexOfServerInfo)
          }
          _item.serverInfo = _tmpserverInfo
          val _tmpsubType: String?
          if (_stmt.isNull(_columnIndexOfSubType)) {
            _tmpsubType = null
          } else {
            _tmpsubType = _stmt.getText(_columnIndexOfSubType)
          }
          _item.subType = _tmpsubType
          val _tmphasAgent: String?
          if (_stmt.isNull(_columnIndexOfHasAgent)) {
            _tmphasAgent = null
          } else {
            _tmphasAgent = _stmt.getText(_columnIndexOfHasAgent)
          }
          _item.hasAgent = _tmphasAgent
          val _tmpagentType: String?
          if (_stmt.isNull(_columnIndexOfAgentType)) {
            _tmpagentType = null
          } else {
            _tmpagentType = _stmt.getText(_columnIndexOfAgentType)
          }
          _item.agentType = _tmpagentType
          val _tmpattributeLabel: String?
          if (_stmt.isNull(_columnIndexOfAttributeLabel)) {
            _tmpattributeLabel = null
          } else {
            _tmpattributeLabel = _stmt.getText(_columnIndexOfAttributeLabel)
          }
          _item.attributeLabel = _tmpattributeLabel
          val _tmpattributeValue: String?
          if (_stmt.isNull(_columnIndexOfAttributeValue)) {
            _tmpattributeValue = null
          } else {
            _tmpattributeValue = _stmt.getText(_columnIndexOfAttributeValue)
          }
          _item.attributeValue = _tmpattributeValue
          val _tmpunit: String?
          if (_stmt.isNull(_columnIndexOfUnit)) {
            _tmpunit = null
          } else {
            _tmpunit = _stmt.getText(_columnIndexOfUnit)
          }
          _item.unit = _tmpunit
          val _tmpzaaid: String?
          if (_stmt.isNull(_columnIndexOfZaaid)) {
            _tmpzaaid = null
          } else {
            _tmpzaaid = _stmt.getText(_columnIndexOfZaaid)
          }
          _item.zaaid = _tmpzaaid
          val _tmpcpuUsage: String?
          if (_stmt.isNull(_columnIndexOfCpuUsage)) {
            _tmpcpuUsage = null
          } else {
            _tmpcpuUsage = _stmt.getText(_columnIndexOfCpuUsage)
          }
          _item.cpuUsage = _tmpcpuUsage
          val _tmpserverMemory: String?
          if (_stmt.isNull(_columnIndexOfServerMemory)) {
            _tmpserverMemory = null
          } else {
            _tmpserverMemory = _stmt.getText(_columnIndexOfServerMemory)
          }
          _item.serverMemory = _tmpserverMemory
          // Added only after all nineteen properties are set, so the list never holds a
          // half-filled entity.
          _result.add(_item)
        }
        // As the last expression of try, the list becomes the lambda's result, which
        // performSuspending returns to the caller.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns at most twenty alarms as a blocking call, so it holds the calling thread for the whole
   * query.
   */
  public override fun getTopAlarms(): List<AlarmsEntity> {
    // Rows are sorted by outage_id, highest first, and then cut to twenty. With fewer rows all of
    // them are returned, and an empty table gives an empty list.
    val _sql: String = "Select * from Alarms order by outage_id DESC LIMIT 20"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfMonitorId: Int = getColumnIndexOrThrow(_stmt, "monitor_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfMonitorType: Int = getColumnIndexOrThrow(_stmt, "monitor_type")
        val _columnIndexOfOutageId: Int = getColumnIndexOrThrow(_stmt, "outage_id")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfDownReason: Int = getColumnIndexOrThrow(_stmt, "down_reason")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfLastPolledTime: Int = getColumnIndexOrThrow(_stmt, "last_polled_time")
        val _columnIndexOfServerType: Int = getColumnIndexOrThrow(_stmt, "server_type")
        val _columnIndexOfServerInfo: Int = getColumnIndexOrThrow(_stmt, "serverinfo")
        val _columnIndexOfSubType: Int = getColumnIndexOrThrow(_stmt, "subtype")
        // The technician column fills technicianId, matching the name used when inserting.
        val _columnIndexOfTechnicianId: Int = getColumnIndexOrThrow(_stmt, "technician")
        val _columnIndexOfAttributeLabel: Int = getColumnIndexOrThrow(_stmt, "attribute_label")
        val _columnIndexOfAttributeValue: Int = getColumnIndexOrThrow(_stmt, "attribute_value")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "unit")
        val _columnIndexOfZaaid: Int = getColumnIndexOrThrow(_stmt, "zaaid")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfMonitorGroups: Int = getColumnIndexOrThrow(_stmt, "monitor_groups")
        val _columnIndexOfIsMonitorMuted: Int = getColumnIndexOrThrow(_stmt, "is_monitor_muted")
        // The mapping below matches fetchAlarmsDataFromDb column for column; only the SQL and the
        // blocking call differ.
        val _result: MutableList<AlarmsEntity> = mutableListOf<AlarmsEntity>()
        while (_stmt.step()) {
          val _item: AlarmsEntity
          val _tmpmonitorId: String
          _tmpmonitorId = _stmt.getText(_columnIndexOfMonitorId)
          _item = AlarmsEntity()
          _item.monitorId = _tmpmonitorId
          val _tmpname: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpname = null
          } else {
            _tmpname = _stmt.getText(_columnIndexOfName)
          }
          _item.name = _tmpname
          val _tmpmonitorType: String?
          if (_stmt.isNull(_columnIndexOfMonitorType)) {
            _tmpmonitorType = null
          } else {
            _tmpmonitorType = _stmt.getText(_columnIndexOfMonitorType)
          }
          _item.monitorType = _tmpmonitorType
          val _tmpoutageId: String?
          if (_stmt.isNull(_columnIndexOfOutageId)) {
            _tmpoutageId = null
          } else {
            _tmpoutageId = _stmt.getText(_columnIndexOfOutageId)
          }
          _item.outageId = _tmpoutageId
          val _tmpstatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpstatus = null
          } else {
            _tmpstatus = _stmt.getText(_columnIndexOfStatus)
          }
          _item.status = _tmpstatus
          val _tmpdownReason: String?
          if (_stmt.isNull(_columnIndexOfDownReason)) {
            _tmpdownReason = null
          } else {
            _tmpdownReason = _stmt.getText(_columnIndexOfDownReason)
          }
          _item.downReason = _tmpdownReason
          val _tmpduration: String?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpduration = null
          } else {
            _tmpduration = _stmt.getText(_columnIndexOfDuration)
          }
          _item.duration = _tmpduration
          val _tmplastPolledTime: String?
          if (_stmt.isNull(_columnIndexOfLastPolledTime)) {
            _tmplastPolledTime = null
          } else {
            _tmplastPolledTime = _stmt.getText(_columnIndexOfLastPolledTime)
          }
          _item.lastPolledTime = _tmplastPolledTime
          val _tmpserverType: String?
          if (_stmt.isNull(_columnIndexOfServerType)) {
            _tmpserverType = null
          } else {
            _tmpserverType = _stmt.getText(_columnIndexOfServerType)
          }
          _item.serverType = _tmpserverType
          val _tmpserverInfo: String?
          if (_stmt.isNull(_columnIndexOfServerInfo)) {
            _tmpserverInfo = null
          } else {
            _tmpserverInfo = _stmt.getText(_columnIndexOfServerInfo)
          }
          _item.serverInfo = _tmpserverInfo
          val _tmpsubType: String?
          if (_stmt.isNull(_columnIndexOfSubType)) {
            _tmpsubType = null
          } else {
            _tmpsubType = _stmt.getText(_columnIndexOfSubType)
          }
          _item.subType = _tmpsubType
          val _tmptechnicianId: String?
          if (_stmt.isNull(_columnIndexOfTechnicianId)) {
            _tmptechnicianId = null
          } else {
            _tmptechnicianId = _stmt.getText(_columnIndexOfTechnicianId)
          }
          _item.technicianId = _tmptechnicianId
          val _tmpattributeLabel: String?
          if (_stmt.isNull(_columnIndexOfAttributeLabel)) {
            _tmpattributeLabel = null
          } else {
            _tmpattributeLabel = _stmt.getText(_columnIndexOfAttributeLabel)
          }
          _item.attributeLabel = _tmpattributeLabel
          val _tmpattributeValue: String?
          if (_stmt.isNull(_columnIndexOfAttributeValue)) {
            _tmpattributeValue = null
          } else {
            _tmpattributeValue = _stmt.getText(_columnIndexOfAttributeValue)
          }
          _item.attributeValue = _tmpattributeValue
          val _tmpunit: String?
          if (_stmt.isNull(_columnIndexOfUnit)) {
            _tmpunit = null
          } else {
            _tmpunit = _stmt.getText(_columnIndexOfUnit)
          }
          _item.unit = _tmpunit
          val _tmpzaaid: String?
          if (_stmt.isNull(_columnIndexOfZaaid)) {
            _tmpzaaid = null
          } else {
            _tmpzaaid = _stmt.getText(_columnIndexOfZaaid)
          }
          _item.zaaid = _tmpzaaid
          val _tmpcategories: String?
          if (_stmt.isNull(_columnIndexOfCategories)) {
            _tmpcategories = null
          } else {
            _tmpcategories = _stmt.getText(_columnIndexOfCategories)
          }
          _item.categories = _tmpcategories
          val _tmpmonitor_groups: String?
          if (_stmt.isNull(_columnIndexOfMonitorGroups)) {
            _tmpmonitor_groups = null
          } else {
            _tmpmonitor_groups = _stmt.getText(_columnIndexOfMonitorGroups)
          }
          _item.monitor_groups = _tmpmonitor_groups
          val _tmpisMonitorMuted: String?
          if (_stmt.isNull(_columnIndexOfIsMonitorMuted)) {
            _tmpisMonitorMuted = null
          } else {
            _tmpisMonitorMuted = _stmt.getText(_columnIndexOfIsMonitorMuted)
          }
          _item.isMonitorMuted = _tmpisMonitorMuted
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts alarms per distinct status value. For example, three rows with status A, A and B give
   * two items, (A, 2) and (B, 1). Group order is not fixed, since the query has no ORDER BY.
   */
  public override fun getAlarmStatusCounts(): List<AlarmStatusCount> {
    val _sql: String = "Select status, COUNT(*) as count from Alarms group by status"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // No getColumnIndexOrThrow here: the SELECT names its two columns, so their positions are
        // known.
        val _result: MutableList<AlarmStatusCount> = mutableListOf<AlarmStatusCount>()
        while (_stmt.step()) {
          val _item: AlarmStatusCount
          val _tmpstatus: String
          // Result columns are 0-based, unlike the 1-based parameter indexes used for binding: 0
          // is status and 1 is count.
          _tmpstatus = _stmt.getText(0)
          val _tmpcount: Int
          // COUNT yields a 64-bit integer. toInt keeps the low 32 bits, which only matters above
          // Int.MAX_VALUE rows.
          _tmpcount = _stmt.getLong(1).toInt()
          _item = AlarmStatusCount(
            status = _tmpstatus,
            count = _tmpcount,
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts Monitors rows per status the same way getAlarmStatusCounts counts alarms, reusing
   * AlarmStatusCount as the row type.
   */
  public override fun getMonitorStatusCounts(): List<AlarmStatusCount> {
    val _sql: String = "Select status, COUNT(*) as count from Monitors group by status"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<AlarmStatusCount> = mutableListOf<AlarmStatusCount>()
        while (_stmt.step()) {
          val _item: AlarmStatusCount
          val _tmpstatus: String
          _tmpstatus = _stmt.getText(0)
          val _tmpcount: Int
          _tmpcount = _stmt.getLong(1).toInt()
          _item = AlarmStatusCount(
            status = _tmpstatus,
            count = _tmpcount,
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Unlike getTopAlarms, this returns every alarm, unsorted and unlimited, and suspends instead of
   * blocking.
   */
  public override suspend fun fetchAlarmsDataFromDb(): List<AlarmsEntity> {
    val _sql: String = "Select * from Alarms"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfMonitorId: Int = getColumnIndexOrThrow(_stmt, "monitor_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfMonitorType: Int = getColumnIndexOrThrow(_stmt, "monitor_type")
        val _columnIndexOfOutageId: Int = getColumnIndexOrThrow(_stmt, "outage_id")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfDownReason: Int = getColumnIndexOrThrow(_stmt, "down_reason")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfLastPolledTime: Int = getColumnIndexOrThrow(_stmt, "last_polled_time")
        val _columnIndexOfServerType: Int = getColumnIndexOrThrow(_stmt, "server_type")
        val _columnIndexOfServerInfo: Int = getColumnIndexOrThrow(_stmt, "serverinfo")
        val _columnIndexOfSubType: Int = getColumnIndexOrThrow(_stmt, "subtype")
        val _columnIndexOfTechnicianId: Int = getColumnIndexOrThrow(_stmt, "technician")
        val _columnIndexOfAttributeLabel: Int = getColumnIndexOrThrow(_stmt, "attribute_label")
        val _columnIndexOfAttributeValue: Int = getColumnIndexOrThrow(_stmt, "attribute_value")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "unit")
        val _columnIndexOfZaaid: Int = getColumnIndexOrThrow(_stmt, "zaaid")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfMonitorGroups: Int = getColumnIndexOrThrow(_stmt, "monitor_groups")
        val _columnIndexOfIsMonitorMuted: Int = getColumnIndexOrThrow(_stmt, "is_monitor_muted")
        val _result: MutableList<AlarmsEntity> = mutableListOf<AlarmsEntity>()
        while (_stmt.step()) {
          val _item: AlarmsEntity
          val _tmpmonitorId: String
          _tmpmonitorId = _stmt.getText(_columnIndexOfMonitorId)
          _item = AlarmsEntity()
          _item.monitorId = _tmpmonitorId
          val _tmpname: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpname = null
          } else {
            _tmpname = _stmt.getText(_columnIndexOfName)
          }
          _item.name = _tmpname
          val _tmpmonitorType: String?
          if (_stmt.isNull(_columnIndexOfMonitorType)) {
            _tmpmonitorType = null
          } else {
            _tmpmonitorType = _stmt.getText(_columnIndexOfMonitorType)
          }
          _item.monitorType = _tmpmonitorType
          val _tmpoutageId: String?
          if (_stmt.isNull(_columnIndexOfOutageId)) {
            _tmpoutageId = null
          } else {
            _tmpoutageId = _stmt.getText(_columnIndexOfOutageId)
          }
          _item.outageId = _tmpoutageId
          val _tmpstatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpstatus = null
          } else {
            _tmpstatus = _stmt.getText(_columnIndexOfStatus)
          }
          _item.status = _tmpstatus
          val _tmpdownReason: String?
          if (_stmt.isNull(_columnIndexOfDownReason)) {
            _tmpdownReason = null
          } else {
            _tmpdownReason = _stmt.getText(_columnIndexOfDownReason)
          }
          _item.downReason = _tmpdownReason
          val _tmpduration: String?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpduration = null
          } else {
            _tmpduration = _stmt.getText(_columnIndexOfDuration)
          }
          _item.duration = _tmpduration
          val _tmplastPolledTime: String?
          if (_stmt.isNull(_columnIndexOfLastPolledTime)) {
            _tmplastPolledTime = null
          } else {
            _tmplastPolledTime = _stmt.getText(_columnIndexOfLastPolledTime)
          }
          _item.lastPolledTime = _tmplastPolledTime
          val _tmpserverType: String?
          if (_stmt.isNull(_columnIndexOfServerType)) {
            _tmpserverType = null
          } else {
            _tmpserverType = _stmt.getText(_columnIndexOfServerType)
          }
          _item.serverType = _tmpserverType
          val _tmpserverInfo: String?
          if (_stmt.isNull(_columnIndexOfServerInfo)) {
            _tmpserverInfo = null
          } else {
            _tmpserverInfo = _stmt.getText(_columnIndexOfServerInfo)
          }
          _item.serverInfo = _tmpserverInfo
          val _tmpsubType: String?
          if (_stmt.isNull(_columnIndexOfSubType)) {
            _tmpsubType = null
          } else {
            _tmpsubType = _stmt.getText(_columnIndexOfSubType)
          }
          _item.subType = _tmpsubType
          val _tmptechnicianId: String?
          if (_stmt.isNull(_columnIndexOfTechnicianId)) {
            _tmptechnicianId = null
          } else {
            _tmptechnicianId = _stmt.getText(_columnIndexOfTechnicianId)
          }
          _item.technicianId = _tmptechnicianId
          val _tmpattributeLabel: String?
          if (_stmt.isNull(_columnIndexOfAttributeLabel)) {
            _tmpattributeLabel = null
          } else {
            _tmpattributeLabel = _stmt.getText(_columnIndexOfAttributeLabel)
          }
          _item.attributeLabel = _tmpattributeLabel
          val _tmpattributeValue: String?
          if (_stmt.isNull(_columnIndexOfAttributeValue)) {
            _tmpattributeValue = null
          } else {
            _tmpattributeValue = _stmt.getText(_columnIndexOfAttributeValue)
          }
          _item.attributeValue = _tmpattributeValue
          val _tmpunit: String?
          if (_stmt.isNull(_columnIndexOfUnit)) {
            _tmpunit = null
          } else {
            _tmpunit = _stmt.getText(_columnIndexOfUnit)
          }
          _item.unit = _tmpunit
          val _tmpzaaid: String?
          if (_stmt.isNull(_columnIndexOfZaaid)) {
            _tmpzaaid = null
          } else {
            _tmpzaaid = _stmt.getText(_columnIndexOfZaaid)
          }
          _item.zaaid = _tmpzaaid
          val _tmpcategories: String?
          if (_stmt.isNull(_columnIndexOfCategories)) {
            _tmpcategories = null
          } else {
            _tmpcategories = _stmt.getText(_columnIndexOfCategories)
          }
          _item.categories = _tmpcategories
          val _tmpmonitor_groups: String?
          if (_stmt.isNull(_columnIndexOfMonitorGroups)) {
            _tmpmonitor_groups = null
          } else {
            _tmpmonitor_groups = _stmt.getText(_columnIndexOfMonitorGroups)
          }
          _item.monitor_groups = _tmpmonitor_groups
          val _tmpisMonitorMuted: String?
          if (_stmt.isNull(_columnIndexOfIsMonitorMuted)) {
            _tmpisMonitorMuted = null
          } else {
            _tmpisMonitorMuted = _stmt.getText(_columnIndexOfIsMonitorMuted)
          }
          _item.isMonitorMuted = _tmpisMonitorMuted
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up the chat id stored for one entity id and returns null when no row matches.
   */
  public override fun getChatIdFromEntityId(entityId: String): CliqChatIdDetails? {
    val _sql: String = "Select * from CliqChatIdDetails where entityId= ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The single ? is parameter 1. entityId is bound as a value rather than spliced into the
        // SQL text, so quotes inside it do not change the query.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, entityId)
        // Both columns are read without null checks, matching the non-null Strings the insert
        // adapter binds.
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chatId")
        val _columnIndexOfEntityId: Int = getColumnIndexOrThrow(_stmt, "entityId")
        // Only the first row is read. If more than one row has this entityId, the others are
        // ignored.
        val _result: CliqChatIdDetails?
        if (_stmt.step()) {
          val _tmpchatId: String
          _tmpchatId = _stmt.getText(_columnIndexOfChatId)
          val _tmpentityId: String
          _tmpentityId = _stmt.getText(_columnIndexOfEntityId)
          // Built with the no-argument constructor and filled afterwards, the same way the list
          // queries build their entities.
          _result = CliqChatIdDetails()
          _result.chatId = _tmpchatId
          _result.entityId = _tmpentityId
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads all MspMonitors rows on the calling thread. The mapping mirrors the eight columns of the
   * MspMonitors insert adapter.
   */
  public override fun getMSPWidgets(): List<MspMonitorsEntity> {
    val _sql: String = "Select * from MspMonitors"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfMonitorId: Int = getColumnIndexOrThrow(_stmt, "monitor_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfMonitorType: Int = getColumnIndexOrThrow(_stmt, "monitor_type")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfLastPolledTime: Int = getColumnIndexOrThrow(_stmt, "last_polled_time")
        val _columnIndexOfHasAgent: Int = getColumnIndexOrThrow(_stmt, "hasAgent")
        val _columnIndexOfAgentType: Int = getColumnIndexOrThrow(_stmt, "agentType")
        val _columnIndexOfZaaid: Int = getColumnIndexOrThrow(_stmt, "zaaid")
        val _result: MutableList<MspMonitorsEntity> = mutableListOf<MspMonitorsEntity>()
        while (_stmt.step()) {
          val _item: MspMonitorsEntity
          val _tmpmonitorId: String
          _tmpmonitorId = _stmt.getText(_columnIndexOfMonitorId)
          _item = MspMonitorsEntity()
          _item.monitorId = _tmpmonitorId
          val _tmpname: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpname = null
          } else {
            _tmpname = _stmt.getText(_columnIndexOfName)
          }
          _item.name = _tmpname
          val _tmpmonitorType: String?
          if (_stmt.isNull(_columnIndexOfMonitorType)) {
            _tmpmonitorType = null
          } else {
            _tmpmonitorType = _stmt.getText(_columnIndexOfMonitorType)
          }
          _item.monitorType = _tmpmonitorType
          val _tmpstatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpstatus = null
          } else {
            _tmpstatus = _stmt.getText(_columnIndexOfStatus)
          }
          _item.status = _tmpstatus
          val _tmplastPolledTime: String?
          if (_stmt.isNull(_columnIndexOfLastPolledTime)) {
            _tmplastPolledTime = null
          } else {
            _tmplastPolledTime = _stmt.getText(_columnIndexOfLastPolledTime)
          }
          _item.lastPolledTime = _tmplastPolledTime
          val _tmphasAgent: String?
          if (_stmt.isNull(_columnIndexOfHasAgent)) {
            _tmphasAgent = null
          } else {
            _tmphasAgent = _stmt.getText(_columnIndexOfHasAgent)
          }
          _item.hasAgent = _tmphasAgent
          val _tmpagentType: String?
          if (_stmt.isNull(_columnIndexOfAgentType)) {
            _tmpagentType = null
          } else {
            _tmpagentType = _stmt.getText(_columnIndexOfAgentType)
          }
          _item.agentType = _tmpagentType
          val _tmpzaaid: String?
          if (_stmt.isNull(_columnIndexOfZaaid)) {
            _tmpzaaid = null
          } else {
            _tmpzaaid = _stmt.getText(_columnIndexOfZaaid)
          }
          _item.zaaid = _tmpzaaid
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same query and mapping as fetchMonitorsDataFromDb, but blocks rather than suspends,
   * so it can be called without a coroutine.
   */
  public override fun getMonitorsWidget(): List<MonitorsEntity> {
    val _sql: String = "Select * from Monitors"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfMonitorId: Int = getColumnIndexOrThrow(_stmt, "monitor_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfMonitorType: Int = getColumnIndexOrThrow(_stmt, "monitor_type")
        val _columnIndexOfOutageId: Int = getColumnIndexOrThrow(_stmt, "outage_id")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfDownReason: Int = getColumnIndexOrThrow(_stmt, "down_reason")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfLastPolledTime: Int = getColumnIndexOrThrow(_stmt, "last_polled_time")
        val _columnIndexOfServerType: Int = getColumnIndexOrThrow(_stmt, "server_type")
        val _columnIndexOfServerInfo: Int = getColumnIndexOrThrow(_stmt, "serverinfo")
        val _columnIndexOfSubType: Int = getColumnIndexOrThrow(_stmt, "subtype")
        val _columnIndexOfHasAgent: Int = getColumnIndexOrThrow(_stmt, "hasAgent")
        val _columnIndexOfAgentType: Int = getColumnIndexOrThrow(_stmt, "agentType")
        val _columnIndexOfAttributeLabel: Int = getColumnIndexOrThrow(_stmt, "attribute_label")
        val _columnIndexOfAttributeValue: Int = getColumnIndexOrThrow(_stmt, "attribute_value")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "unit")
        val _columnIndexOfZaaid: Int = getColumnIndexOrThrow(_stmt, "zaaid")
        val _columnIndexOfCpuUsage: Int = getColumnIndexOrThrow(_stmt, "cpuUsage")
        val _columnIndexOfServerMemory: Int = getColumnIndexOrThrow(_stmt, "serverMemory")
        val _result: MutableList<MonitorsEntity> = mutableListOf<MonitorsEntity>()
        while (_stmt.step()) {
          val _item: MonitorsEntity
          val _tmpmonitorId: String
          _tmpmonitorId = _stmt.getText(_columnIndexOfMonitorId)
          _item = MonitorsEntity()
          _item.monitorId = _tmpmonitorId
          val _tmpname: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpname = null
          } else {
            _tmpname = _stmt.getText(_columnIndexOfName)
          }
          _item.name = _tmpname
          val _tmpmonitorType: String?
          if (_stmt.isNull(_columnIndexOfMonitorType)) {
            _tmpmonitorType = null
          } else {
            _tmpmonitorType = _stmt.getText(_columnIndexOfMonitorType)
          }
          _item.monitorType = _tmpmonitorType
          val _tmpoutageId: String?
          if (_stmt.isNull(_columnIndexOfOutageId)) {
            _tmpoutageId = null
          } else {
            _tmpoutageId = _stmt.getText(_columnIndexOfOutageId)
          }
          _item.outageId = _tmpoutageId
          val _tmpstatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpstatus = null
          } else {
            _tmpstatus = _stmt.getText(_columnIndexOfStatus)
          }
          _item.status = _tmpstatus
          val _tmpdownReason: String?
          if (_stmt.isNull(_columnIndexOfDownReason)) {
            _tmpdownReason = null
          } else {
            _tmpdownReason = _stmt.getText(_columnIndexOfDownReason)
          }
          _item.downReason = _tmpdownReason
          val _tmpduration: String?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpduration = null
          } else {
            _tmpduration = _stmt.getText(_columnIndexOfDuration)
          }
          _item.duration = _tmpduration
          val _tmplastPolledTime: String?
          if (_stmt.isNull(_columnIndexOfLastPolledTime)) {
            _tmplastPolledTime = null
          } else {
            _tmplastPolledTime = _stmt.getText(_columnIndexOfLastPolledTime)
          }
          _item.lastPolledTime = _tmplastPolledTime
          val _tmpserverType: String?
          if (_stmt.isNull(_columnIndexOfServerType)) {
            _tmpserverType = null
          } else {
            _tmpserverType = _stmt.getText(_columnIndexOfServerType)
          }
          _item.serverType = _tmpserverType
          val _tmpserverInfo: String?
          if (_stmt.isNull(_columnIndexOfServerInfo)) {
            _tmpserverInfo = null
          } else {
            _tmpserverInfo = _stmt.getText(_columnIndexOfServerInfo)
          }
          _item.serverInfo = _tmpserverInfo
          val _tmpsubType: String?
          if (_stmt.isNull(_columnIndexOfSubType)) {
            _tmpsubType = null
          } else {
            _tmpsubType = _stmt.getText(_columnIndexOfSubType)
          }
          _item.subType = _tmpsubType
          val _tmphasAgent: String?
          if (_stmt.isNull(_columnIndexOfHasAgent)) {
            _tmphasAgent = null
          } else {
            _tmphasAgent = _stmt.getText(_columnIndexOfHasAgent)
          }
          _item.hasAgent = _tmphasAgent
          val _tmpagentType: String?
          if (_stmt.isNull(_columnIndexOfAgentType)) {
            _tmpagentType = null
          } else {
            _tmpagentType = _stmt.getText(_columnIndexOfAgentType)
          }
          _item.agentType = _tmpagentType
          val _tmpattributeLabel: String?
          if (_stmt.isNull(_columnIndexOfAttributeLabel)) {
            _tmpattributeLabel = null
          } else {
            _tmpattributeLabel = _stmt.getText(_columnIndexOfAttributeLabel)
          }
          _item.attributeLabel = _tmpattributeLabel
          val _tmpattributeValue: String?
          if (_stmt.isNull(_columnIndexOfAttributeValue)) {
            _tmpattributeValue = null
          } else {
            _tmpattributeValue = _stmt.getText(_columnIndexOfAttributeValue)
          }
          _item.attributeValue = _tmpattributeValue
          val _tmpunit: String?
          if (_stmt.isNull(_columnIndexOfUnit)) {
            _tmpunit = null
          } else {
            _tmpunit = _stmt.getText(_columnIndexOfUnit)
          }
          _item.unit = _tmpunit
          val _tmpzaaid: String?
          if (_stmt.isNull(_columnIndexOfZaaid)) {
            _tmpzaaid = null
          } else {
            _tmpzaaid = _stmt.getText(_columnIndexOfZaaid)
          }
          _item.zaaid = _tmpzaaid
          val _tmpcpuUsage: String?
          if (_stmt.isNull(_columnIndexOfCpuUsage)) {
            _tmpcpuUsage = null
          } else {
            _tmpcpuUsage = _stmt.getText(_columnIndexOfCpuUsage)
          }
          _item.cpuUsage = _tmpcpuUsage
          val _tmpserverMemory: String?
          if (_stmt.isNull(_columnIndexOfServerMemory)) {
            _tmpserverMemory = null
          } else {
            _tmpserverMemory = _stmt.getText(_columnIndexOfServerMemory)
          }
          _item.serverMemory = _tmpserverMemory
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns monitor_type for the first row whose monitor_id matches. The return type is a non-null
   * String, so an unmatched id cannot yield null.
   */
  public override fun getMonitorType(monitorId: String): String {
    val _sql: String = "Select monitor_type from Monitors where monitor_id = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, monitorId)
        // step returns true only when a row exists. A second matching row, if there is one, is
        // never read.
        if (_stmt.step()) {
          val _result: String
          val _tmp: String
          // Column 0 is monitor_type, the only column selected.
          _tmp = _stmt.getText(0)
          _result = _tmp
          _result
        } else {
          // error throws IllegalStateException with this message when no row matches. Callers must
          // pass an id that is present or catch the exception.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'kotlin.String'.")
        }
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every Alarms row: with no WHERE clause, the DELETE matches all rows.
   */
  public override suspend fun deleteAlarmsData() {
    val _sql: String = "DELETE FROM Alarms"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step runs the DELETE; a statement that returns no rows needs no loop.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties Monitors through the same suspend write path as deleteAlarmsData.
   */
  public override suspend fun deleteAllMonitor() {
    val _sql: String = "DELETE FROM Monitors"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties MspMonitors, but blocks the calling thread instead of suspending.
   */
  public override fun deleteAllMspMonitors() {
    val _sql: String = "Delete from MspMonitors"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes only the alarms whose outage_id equals the bound value. If none match, nothing changes
   * and no error is raised.
   */
  public override suspend fun deleteAlarmByOutageId(outageId: String) {
    val _sql: String = "Delete from Alarms where outage_id= ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // outageId is bound as parameter 1, so it is compared as a value and never read as SQL.
        _stmt.bindText(_argIndex, outageId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets status on the Monitors rows that have the given id, blocking the calling thread. If no
   * row has that id, nothing changes.
   */
  public override fun updateMonitorsStatus(
    status: String,
    monitorId: String,
  ) {
    // The IN list holds one placeholder, so monitorId is bound as a single text value. A string
    // such as "a,b" matches only a row whose id is literally "a,b", not two rows.
    val _sql: String = "Update Monitors set status = ? where monitor_id in ( ? )"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, status)
        // Parameter 2 is the id. Swapping the two arguments at the call site would write the id
        // into status.
        _argIndex = 2
        _stmt.bindText(_argIndex, monitorId)
        // Running the statement once is enough for an UPDATE; no count of changed rows is
        // returned.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Applies the same update as updateMonitorsStatus to Alarms rows with that monitor_id. Several
   * alarms sharing the id all change.
   */
  public override fun updateAlarmsStatus(
    status: String,
    monitorId: String,
  ) {
    val _sql: String = "Update Alarms set status = ? where monitor_id in ( ? )"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, status)
        _argIndex = 2
        _stmt.bindText(_argIndex, monitorId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Writes techId into the technician column of every alarm with the given monitor_id, using the
   * same one-value IN list as the status updates.
   */
  public override fun updateAlarmsTechId(
    techId: String,
    monitorId: String,
  ) {
    val _sql: String = "Update Alarms set technician = ? where monitor_id in ( ? )"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, techId)
        _argIndex = 2
        _stmt.bindText(_argIndex, monitorId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Delegates straight to the AppDao default body, qualified with super<AppDao>. Unlike the
   * deleteAndUpdate methods, this override adds no transaction, so any writes that body makes are
   * not grouped by it.
   */
  public override fun updateStatuses(status: String, monitorId: String) {
    super<AppDao>.updateStatuses(status, monitorId)
  }

  public companion object {
    /**
     * Returns an empty list because every column in this DAO maps straight to String, so no type
     * converter classes are required.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
