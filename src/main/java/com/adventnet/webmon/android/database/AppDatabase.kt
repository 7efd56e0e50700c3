/*
 * Declares the Room schema, version 4, over four entity tables, and opens it as one lazily built,
 * process-wide instance. Migrations cover upgrades from versions 1, 2 and 3 straight to 4, plus
 * steps in between. For each start version, Room picks the path that jumps furthest.
 */
package com.adventnet.webmon.android.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.adventnet.webmon.android.database.Entities.AlarmsEntity
import com.adventnet.webmon.android.database.Entities.CliqChatIdDetails
import com.adventnet.webmon.android.database.Entities.MonitorsEntity
import com.adventnet.webmon.android.database.Entities.MspMonitorsEntity

/**
 * The version must equal the highest end version among the migrations. exportSchema writes the
 * schema JSON when the build sets a schema location.
 */
@Database(entities = [MonitorsEntity::class, MspMonitorsEntity::class, AlarmsEntity::class, CliqChatIdDetails::class],
        version = 4, exportSchema = true)

abstract class AppDatabase : RoomDatabase() {

    abstract fun appDao(): AppDao

    companion object {

        /**
         * Not volatile. It is read and written only under syncLock, and that lock is what makes
         * the value visible across threads.
         */
        private var INSTANCE: AppDatabase? = null
        private val syncLock = Any()

        private val MIGRATION_1_2: Migration = object:Migration(1, 2) {
            override fun migrate(database:SupportSQLiteDatabase) {
                // At version 2, entityId may be null.
                database.execSQL("CREATE TABLE `CliqChatIdDetails` (`chatId` TEXT NOT NULL, `entityId` TEXT,PRIMARY KEY(`chatId`))")
            }
        }
        private val MIGRATION_2_3: Migration = object:Migration(2, 3) {
            override fun migrate(database:SupportSQLiteDatabase) {
                // SQLite cannot make an existing column NOT NULL. So the table is dropped and
                // recreated, and any stored chat ids are lost.
                database.execSQL("DROP TABLE `CliqChatIdDetails`")
                database.execSQL("CREATE TABLE `CliqChatIdDetails` (`chatId` TEXT NOT NULL, `entityId` TEXT NOT NULL,PRIMARY KEY(`chatId`))")
            }
        }

        /**
         * A direct path from 1 to 3, used in place of 1 to 2 to 3 when 3 is the target.
         */
        private val MIGRATION_1_3: Migration = object:Migration(1, 3) {
            override fun migrate(database:SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE `CliqChatIdDetails` (`chatId` TEXT NOT NULL, `entityId` TEXT NOT NULL,PRIMARY KEY(`chatId`))")
            }
        }

        /**
         * Opening a version 1 file at version 4 uses this single step, not 1 to 2, 2 to 3 and 3 to
         * 4. Room picks the migration from the start version that reaches the highest version.
         */
        private val MIGRATION_1_4: Migration = object:Migration(1, 4) {
            override fun migrate(database:SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE `CliqChatIdDetails` (`chatId` TEXT NOT NULL, `entityId` TEXT NOT NULL,PRIMARY KEY(`chatId`))")
                // The new column is nullable with no default. Its name and type must match the
                // entity fields, or Room's schema check fails when the database opens.
                database.execSQL("ALTER TABLE 'Monitors' ADD COLUMN 'agentType' TEXT ")
                database.execSQL("ALTER TABLE 'MspMonitors' ADD COLUMN 'agentType' TEXT ")
            }
        }

        private val MIGRATION_2_4: Migration = object:Migration(2, 4) {
            override fun migrate(database:SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE `CliqChatIdDetails`")
                database.execSQL("CREATE TABLE `CliqChatIdDetails` (`chatId` TEXT NOT NULL, `entityId` TEXT NOT NULL,PRIMARY KEY(`chatId`))")
                database.execSQL("ALTER TABLE 'Monitors' ADD COLUMN 'agentType' TEXT ")
                database.execSQL("ALTER TABLE 'MspMonitors' ADD COLUMN 'agentType' TEXT ")
            }
        }

        /**
         * Version 3 already has the final chat table, so only the two columns are added.
         */
        private val MIGRATION_3_4:Migration = object:Migration(3,4){
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE 'Monitors' ADD COLUMN 'agentType' TEXT ")
                database.execSQL("ALTER TABLE 'MspMonitors' ADD COLUMN 'agentType' TEXT ")
            }
        }




        /**
         * Every call takes the lock, even after the instance exists. The cost is small, and it
         * keeps the null check and assignment atomic.
         */
        fun getINSTANCE(context: Context): AppDatabase {
            synchronized(syncLock) {
                // Without a destructive fallback, opening a file whose version has no migration
                // path, such as a downgrade, throws instead of wiping the data.
                if (INSTANCE == null) {
                    // applicationContext keeps the singleton from holding on to an Activity.
                    // allowMainThreadQueries lets the calls that skip the executor, such as
                    // updateStatuses(JSONArray), run on the main thread without Room throwing.
                    INSTANCE = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java,
                            "Site24x7")
                            .addMigrations(MIGRATION_1_2)
                            .addMigrations(MIGRATION_1_3)
                            .addMigrations(MIGRATION_2_3)
                            .addMigrations(MIGRATION_1_4)
                            .addMigrations(MIGRATION_2_4)
                            .addMigrations(MIGRATION_3_4)
                            .allowMainThreadQueries()
                            .build()
                }
                // Never null here, because the branch above assigns it under the same lock.
                return INSTANCE as AppDatabase
            }
        }
    }
}
