/*
 * Defines and checks the SQLite schema behind AppDatabase: five tables, each keyed by a single
 * non-null TEXT column, with no foreign keys or indices. When Room opens the file it gets the
 * delegate from createOpenDelegate. The delegate creates the tables on a fresh file and drops them
 * on a destructive reset. When Room validates, it compares the live schema with the expected
 * column lists and stops at the first table that differs. The same five table names are repeated
 * in the invalidation tracker and in clearAllTables. A table change must therefore be made in
 * createAllTables, dropAllTables, onValidateSchema and both name lists.
 */
package com.adventnet.webmon.android.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so every caller shares one AppDao_Impl, built on first
   * use and bound to this database.
   */
  private val _appDao: Lazy<AppDao> = lazy {
    AppDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The 5 is the schema version. The first hash must equal the value that createAllTables writes
    // into room_master_table, because Room compares the stored value with this one to decide
    // whether the file matches the schema. Editing one without the other makes every open look
    // like a mismatch.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(5, "957a3856e9ca2673f71f4190b12eebca", "bf6f4aa39f314eb6638940d6de78100e") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Only monitor_id is NOT NULL, and it is the sole primary key. Every other column is
        // nullable TEXT, so the entity can hold nulls in any other field. IF NOT EXISTS lets this
        // run on a file that already has the table without failing.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Alarms` (`monitor_id` TEXT NOT NULL, `name` TEXT, `monitor_type` TEXT, `outage_id` TEXT, `status` TEXT, `down_reason` TEXT, `duration` TEXT, `last_polled_time` TEXT, `server_type` TEXT, `serverinfo` TEXT, `subtype` TEXT, `technician` TEXT, `attribute_label` TEXT, `attribute_value` TEXT, `unit` TEXT, `zaaid` TEXT, `categories` TEXT, `monitor_groups` TEXT, `is_monitor_muted` TEXT, PRIMARY KEY(`monitor_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Monitors` (`monitor_id` TEXT NOT NULL, `name` TEXT, `monitor_type` TEXT, `outage_id` TEXT, `status` TEXT, `down_reason` TEXT, `duration` TEXT, `last_polled_time` TEXT, `server_type` TEXT, `serverinfo` TEXT, `subtype` TEXT, `hasAgent` TEXT, `agentType` TEXT, `attribute_label` TEXT, `attribute_value` TEXT, `unit` TEXT, `zaaid` TEXT, `cpuUsage` TEXT, `serverMemory` TEXT, PRIMARY KEY(`monitor_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `MspMonitors` (`monitor_id` TEXT NOT NULL, `name` TEXT, `monitor_type` TEXT, `status` TEXT, `last_polled_time` TEXT, `hasAgent` TEXT, `agentType` TEXT, `zaaid` TEXT, PRIMARY KEY(`monitor_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `CliqChatIdDetails` (`chatId` TEXT NOT NULL, `entityId` TEXT NOT NULL, PRIMARY KEY(`chatId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `techList` (`monitorId` TEXT NOT NULL, `displayName` TEXT NOT NULL, PRIMARY KEY(`monitorId`))")
        // room_master_table holds the identity hash that Room reads back on later opens.
        // dropAllTables does not drop it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so running create again
        // overwrites the hash instead of adding a second row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '957a3856e9ca2673f71f4190b12eebca')")
      }

      // Drop order does not matter because no table references another. room_master_table
      // survives, and createAllTables overwrites its row afterwards.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `Alarms`")
        connection.execSQL("DROP TABLE IF EXISTS `Monitors`")
        connection.execSQL("DROP TABLE IF EXISTS `MspMonitors`")
        connection.execSQL("DROP TABLE IF EXISTS `CliqChatIdDetails`")
        connection.execSQL("DROP TABLE IF EXISTS `techList`")
      }

      // Nothing is seeded, so a freshly created database starts with all five tables empty.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // The invalidation tracker must be set up on each opened connection, or writes to the five
      // tracked tables would not notify observers.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Removes Room's FTS sync triggers before migrations run. No table here is declared as FTS.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Tables are checked in a fixed order, and the method returns at the first mismatch, so
      // later tables are not reported. For example, an older file whose Alarms lacks
      // is_monitor_muted yields false with a message showing both layouts, and Room refuses to
      // open it.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsAlarms: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are column name, SQL type, notNull, position in the primary key (1 for the
        // first and only key column, 0 for any column outside the key), default value (none), and
        // origin.
        _columnsAlarms.put("monitor_id", TableInfo.Column("monitor_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarms.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarms.put("monitor_type", TableInfo.Column("monitor_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarms.put("outage_id", TableInfo.Column("outage_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarms.put("status", TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarms.put("down_reason", TableInfo.Column("down_reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarms.put("duration", TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarms.put("last_polled_time", TableInfo.Column("last_polled_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarms.put("server_type", TableInfo.Column("server_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarms.put("serverinfo", TableInfo.Column("serverinfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarms.put("subtype", TableInfo.Column("subtype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarms.put("technician", TableInfo.Column("technician", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarms.put("attribute_label", TableInfo.Column("attribute_label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarms.put("attribute_value", TableInfo.Column("attribute_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarms.put("unit", TableInfo.Column("unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarms.put("zaaid", TableInfo.Column("zaaid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarms.put("categories", TableInfo.Column("categories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarms.put("monitor_groups", TableInfo.Column("monitor_groups", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlarms.put("is_monitor_muted", TableInfo.Column("is_monitor_muted", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Both sets stay empty, so an index or foreign key added to the live table by hand also
        // fails validation.
        val _foreignKeysAlarms: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAlarms: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAlarms: TableInfo = TableInfo("Alarms", _columnsAlarms, _foreignKeysAlarms, _indicesAlarms)
        // read inspects the table as it exists in the file, so the comparison is against real
        // columns, not against the CREATE text.
        val _existingAlarms: TableInfo = read(connection, "Alarms")
        // Equality covers the table name, each column's type, nullability and key position, plus
        // the foreign key and index sets.
        if (!_infoAlarms.equals(_existingAlarms)) {
          // The message starts with the table name and entity class, then prints the expected
          // TableInfo after "Expected:" and the live one after "Found:".
          return RoomOpenDelegate.ValidationResult(false, """
              |Alarms(com.adventnet.webmon.android.data.entities.AlarmsEntity).
              | Expected:
              |""".trimMargin() + _infoAlarms + """
              |
              | Found:
              |""".trimMargin() + _existingAlarms)
        }
        // Monitors shares its first eleven columns with Alarms. It then has hasAgent and
        // agentType, the attribute and unit columns, zaaid, and finally cpuUsage and serverMemory
        // instead of technician, categories, monitor_groups and is_monitor_muted.
        val _columnsMonitors: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMonitors.put("monitor_id", TableInfo.Column("monitor_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonitors.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonitors.put("monitor_type", TableInfo.Column("monitor_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonitors.put("outage_id", TableInfo.Column("outage_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonitors.put("status", TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonitors.put("down_reason", TableInfo.Column("down_reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonitors.put("duration", TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonitors.put("last_polled_time", TableInfo.Column("last_polled_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonitors.put("server_type", TableInfo.Column("server_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonitors.put("serverinfo", TableInfo.Column("serverinfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonitors.put("subtype", TableInfo.Column("subtype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonitors.put("hasAgent", TableInfo.Column("hasAgent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonitors.put("agentType", TableInfo.Column("agentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonitors.put("attribute_label", TableInfo.Column("attribute_label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonitors.put("attribute_value", TableInfo.Column("attribute_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonitors.put("unit", TableInfo.Column("unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonitors.put("zaaid", TableInfo.Column("zaaid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonitors.put("cpuUsage", TableInfo.Column("cpuUsage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMonitors.put("serverMemory", TableInfo.Column("serverMemory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMonitors: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMonitors: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMonitors: TableInfo = TableInfo("Monitors", _columnsMonitors, _foreignKeysMonitors, _indicesMonitors)
        val _existingMonitors: TableInfo = read(connection, "Monitors")
        if (!_infoMonitors.equals(_existingMonitors)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |Monitors(com.adventnet.webmon.android.data.entities.MonitorsEntity).
              | Expected:
              |""".trimMargin() + _infoMonitors + """
              |
              | Found:
              |""".trimMargin() + _existingMonitors)
        }
        // MspMonitors keeps eight columns, a subset of those in Monitors.
        val _columnsMspMonitors: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMspMonitors.put("monitor_id", TableInfo.Column("monitor_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMspMonitors.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMspMonitors.put("monitor_type", TableInfo.Column("monitor_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMspMonitors.put("status", TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMspMonitors.put("last_polled_time", TableInfo.Column("last_polled_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMspMonitors.put("hasAgent", TableInfo.Column("hasAgent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMspMonitors.put("agentType", TableInfo.Column("agentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMspMonitors.put("zaaid", TableInfo.Column("zaaid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMspMonitors: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMspMonitors: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMspMonitors: TableInfo = TableInfo("MspMonitors", _columnsMspMonitors, _foreignKeysMspMonitors, _indicesMspMonitors)
        val _existingMspMonitors: TableInfo = read(connection, "MspMonitors")
        if (!_infoMspMonitors.equals(_existingMspMonitors)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |MspMonitors(com.adventnet.webmon.android.data.entities.MspMonitorsEntity).
              | Expected:
              |""".trimMargin() + _infoMspMonitors + """
              |
              | Found:
              |""".trimMargin() + _existingMspMonitors)
        }
        val _columnsCliqChatIdDetails: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCliqChatIdDetails.put("chatId", TableInfo.Column("chatId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // entityId has notNull true but key position 0. It must match the NOT NULL in the CREATE
        // statement without being part of the primary key.
        _columnsCliqChatIdDetails.put("entityId", TableInfo.Column("entityId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCliqChatIdDetails: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCliqChatIdDetails: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCliqChatIdDetails: TableInfo = TableInfo("CliqChatIdDetails", _columnsCliqChatIdDetails, _foreignKeysCliqChatIdDetails, _indicesCliqChatIdDetails)
        val _existingCliqChatIdDetails: TableInfo = read(connection, "CliqChatIdDetails")
        if (!_infoCliqChatIdDetails.equals(_existingCliqChatIdDetails)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |CliqChatIdDetails(com.adventnet.webmon.android.data.entities.CliqChatIdDetails).
              | Expected:
              |""".trimMargin() + _infoCliqChatIdDetails + """
              |
              | Found:
              |""".trimMargin() + _existingCliqChatIdDetails)
        }
        // The table name is lower-case techList here, in the CREATE and DROP statements and in
        // both name lists. The exact spelling is what read looks up.
        val _columnsTechList: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTechList.put("monitorId", TableInfo.Column("monitorId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTechList.put("displayName", TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTechList: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTechList: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTechList: TableInfo = TableInfo("techList", _columnsTechList, _foreignKeysTechList, _indicesTechList)
        val _existingTechList: TableInfo = read(connection, "techList")
        if (!_infoTechList.equals(_existingTechList)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |techList(com.adventnet.webmon.android.data.entities.TechNameEntity).
              | Expected:
              |""".trimMargin() + _infoTechList + """
              |
              | Found:
              |""".trimMargin() + _existingTechList)
        }
        // Reached only when all five tables matched, so no message is needed.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Both maps are empty because no table is an FTS shadow and no view is declared. The trailing
   * names must match the real table names, or Room cannot report changes for them.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Alarms", "Monitors", "MspMonitors", "CliqChatIdDetails", "techList")
  }

  public override fun clearAllTables() {
    // The false matches the absence of foreign keys, so no foreign-key constraint handling is
    // needed while every listed table is cleared.
    super.performClear(false, "Alarms", "Monitors", "MspMonitors", "CliqChatIdDetails", "techList")
  }

  /**
   * Registers the converters that AppDao_Impl reports, keyed by the DAO interface, so Room can
   * check that each required converter was supplied to the builder.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out Any>>> {
    val _typeConvertersMap: MutableMap<KClass<out Any>, List<KClass<out Any>>> = mutableMapOf()
    _typeConvertersMap.put(AppDao::class, AppDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set because no auto-migration spec classes are declared for this database.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * No auto-migrations are produced, so the map argument is never read.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each call returns the same instance held by _appDao.
   */
  public override fun appDao(): AppDao = _appDao.value
}
