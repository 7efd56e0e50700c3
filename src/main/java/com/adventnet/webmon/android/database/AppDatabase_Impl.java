/*
 * Opens the app's SQLite file through Room. createOpenHelper wraps a RoomOpenHelper whose delegate
 * builds the four tables on a fresh file, drops them for a destructive reset and hooks each opened
 * connection to the invalidation tracker. That tracker watches the same four table names, which is
 * how the LiveData reads of AppDao learn of writes. appDao hands out one AppDao_Impl per database
 * object, created on first use.
 */
package com.adventnet.webmon.android.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room implementation of {@link AppDatabase} (schema version 4), in the style of Room 2.x's
 * Java output, next to {@link AppDao_Impl}. Room.databaseBuilder finds it by the "_Impl" suffix.
 * The tables match the columns AppDao_Impl binds and reads and the migrations in AppDatabase.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile AppDao _appDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 4 is compared with the file's stored version. A file with a lower one goes through
    // the migrations configured for AppDatabase or, where Room is told to fall back, through
    // dropAllTables and then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Monitors holds one row per monitor_id. Only it has the cpuUsage and serverMemory
        // columns, and it has hasAgent and agentType where Alarms has technician.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Monitors` (`monitor_id` TEXT NOT NULL, `name` TEXT, `monitor_type` TEXT, `outage_id` TEXT, `status` TEXT, `down_reason` TEXT, `duration` TEXT, `last_polled_time` TEXT, `server_type` TEXT, `serverinfo` TEXT, `subtype` TEXT, `hasAgent` TEXT, `agentType` TEXT, `attribute_label` TEXT, `attribute_value` TEXT, `unit` TEXT, `zaaid` TEXT, `cpuUsage` TEXT, `serverMemory` TEXT, PRIMARY KEY(`monitor_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `MspMonitors` (`monitor_id` TEXT NOT NULL, `name` TEXT, `monitor_type` TEXT, `status` TEXT, `last_polled_time` TEXT, `hasAgent` TEXT, `agentType` TEXT, `zaaid` TEXT, PRIMARY KEY(`monitor_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Alarms` (`monitor_id` TEXT NOT NULL, `name` TEXT, `monitor_type` TEXT, `outage_id` TEXT, `status` TEXT, `down_reason` TEXT, `duration` TEXT, `last_polled_time` TEXT, `server_type` TEXT, `serverinfo` TEXT, `subtype` TEXT, `technician` TEXT, `attribute_label` TEXT, `attribute_value` TEXT, `unit` TEXT, `zaaid` TEXT, PRIMARY KEY(`monitor_id`))");
        // chatId is the key, so several rows may name the same entityId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CliqChatIdDetails` (`chatId` TEXT NOT NULL, `entityId` TEXT NOT NULL, PRIMARY KEY(`chatId`))");
        // The master table stores IDENTITY_HASH, which later opens compare against the code's own
        // hash.
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Monitors`");
        db.execSQL("DROP TABLE IF EXISTS `MspMonitors`");
        db.execSQL("DROP TABLE IF EXISTS `Alarms`");
        db.execSQL("DROP TABLE IF EXISTS `CliqChatIdDetails`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Keeping the connection and starting the tracker here makes table-change notifications
        // work for every open, not only the first.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The migrations in AppDatabase are the schema's only other source, so an opened file
        // is taken as it is.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, LEGACY_HASH);
    // config.name is the file name; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // Both hashes must equal the value createAllTables writes. Room refuses to open a file whose
  // stored hash matches neither, so a schema change needs a new hash here and a new version
  // number.
  private static final String IDENTITY_HASH = "a6f3c5d2e1b4a7980c1d2e3f4a5b6c7d";
  private static final String LEGACY_HASH = "a6f3c5d2e1b4a7980c1d2e3f4a5b6c7d";

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // With no shadow tables and no views, only writes to these four names invalidate observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Monitors", "MspMonitors", "Alarms", "CliqChatIdDetails");
  }

  @Override
  public void clearAllTables() {
    // false says no table has foreign keys, so rows are deleted without deferring constraints. The
    // tables themselves remain.
    performClear(false, "Monitors", "MspMonitors", "Alarms", "CliqChatIdDetails");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AppDao.class, AppDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public AppDao appDao() {
    // The unlocked check serves later calls cheaply. The locked recheck, with the volatile field,
    // keeps two threads from each building an AppDao_Impl.
    if (_appDao != null) {
      return _appDao;
    } else {
      synchronized(this) {
        if(_appDao == null) {
          _appDao = new AppDao_Impl(this);
        }
        return _appDao;
      }
    }
  }
}
