/*
 * Defines the Room database at schema version 5 with five entity tables and hands out a single
 * process-wide instance. getInstance builds it lazily under a lock and registers every migration,
 * and Room chains them from the version stored on the device up to 5; a version-1 database, for
 * example, can go 1→4 and then 4→5. If no chain reaches 5, Room refuses to open the database. Each
 * migration must leave the schema exactly as the entity classes describe it, or Room's check at
 * open time fails.
 */
package com.adventnet.webmon.android.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.adventnet.webmon.android.data.entities.AlarmsEntity
import com.adventnet.webmon.android.data.entities.CliqChatIdDetails
import com.adventnet.webmon.android.data.entities.MonitorsEntity
import com.adventnet.webmon.android.data.entities.MspMonitorsEntity
import com.adventnet.webmon.android.data.entities.TechList

// On Adding Entities, declare all Entity classes here
@Database(
    entities = [AlarmsEntity::class,
        MonitorsEntity::class,
        CliqChatIdDetails::class,
        MspMonitorsEntity::class,
        TechList::class
    ],
    version = 5
)
abstract class AppDatabase : RoomDatabase() {

    companion object {
        /**
         * Null until the first getInstance call; read and written only while syncLock is held.
         */
        private var instance: AppDatabase? = null
        private val syncLock = Any()

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // At version 2 entityId is nullable; the 2→3 step changes that.
                database.execSQL("CREATE TABLE `CliqChatIdDetails` (`chatId` TEXT NOT NULL, `entityId` TEXT,PRIMARY KEY(`chatId`))")
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite cannot change a column's NOT NULL constraint in place, so the table is
                // dropped and recreated, discarding the stored chat ids.
                database.execSQL("DROP TABLE `CliqChatIdDetails`")
                database.execSQL("CREATE TABLE `CliqChatIdDetails` (`chatId` TEXT NOT NULL, `entityId` TEXT NOT NULL,PRIMARY KEY(`chatId`))")
            }
        }

        /**
         * Goes straight to the version-3 table, skipping the nullable version-2 shape.
         */
        private val MIGRATION_1_3 = object : Migration(1, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE `CliqChatIdDetails` (`chatId` TEXT NOT NULL, `entityId` TEXT NOT NULL,PRIMARY KEY(`chatId`))")
            }
        }

        private val MIGRATION_1_4 = object : Migration(1, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE `CliqChatIdDetails` (`chatId` TEXT NOT NULL, `entityId` TEXT NOT NULL,PRIMARY KEY(`chatId`))")
                // The added columns are nullable, so existing rows read NULL for agentType.
                database.execSQL("ALTER TABLE 'Monitors' ADD COLUMN 'agentType' TEXT ")
                database.execSQL("ALTER TABLE 'MspMonitors' ADD COLUMN 'agentType' TEXT ")
            }
        }

        /**
         * Does the same work as 2→3 followed by 3→4 in one step.
         */
        private val MIGRATION_2_4 = object : Migration(2, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE `CliqChatIdDetails`")
                database.execSQL("CREATE TABLE `CliqChatIdDetails` (`chatId` TEXT NOT NULL, `entityId` TEXT NOT NULL,PRIMARY KEY(`chatId`))")
                database.execSQL("ALTER TABLE 'Monitors' ADD COLUMN 'agentType' TEXT ")
                database.execSQL("ALTER TABLE 'MspMonitors' ADD COLUMN 'agentType' TEXT ")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE 'Monitors' ADD COLUMN 'agentType' TEXT ")
                database.execSQL("ALTER TABLE 'MspMonitors' ADD COLUMN 'agentType' TEXT ")
            }
        }

        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // Creates the table for TechList; the three new Alarms columns are nullable, so
                // existing alarms read NULL for them.
                database.execSQL("CREATE TABLE `techList` (`monitorId` TEXT NOT NULL, `displayName` TEXT NOT NULL, PRIMARY KEY(`monitorId`))")


                database.execSQL("ALTER TABLE 'Alarms' ADD COLUMN 'categories' TEXT ")
                database.execSQL("ALTER TABLE 'Alarms' ADD COLUMN 'monitor_groups' TEXT ")
                database.execSQL("ALTER TABLE 'Alarms' ADD COLUMN 'is_monitor_muted' TEXT ")
            }
        }

        /**
         * The lock makes concurrent first calls build only one database; the application context
         * is used so the cached instance does not keep a passed-in Activity alive.
         */
        fun getInstance(context: Context): AppDatabase {
            synchronized(syncLock) {
                if (instance == null) {
                    // allowMainThreadQueries lets the non-suspend DAO methods, such as
                    // getTopAlarms, run on the main thread without Room throwing.
                    instance = Room.databaseBuilder(
                        context.applicationContext,
                        AppDatabase::class.java,
                        "Site24x7"
                    ).addMigrations(MIGRATION_1_2)
                        .addMigrations(MIGRATION_1_3)
                        .addMigrations(MIGRATION_2_3)
                        .addMigrations(MIGRATION_1_4)
                        .addMigrations(MIGRATION_2_4)
                        .addMigrations(MIGRATION_3_4)
                        .addMigrations(MIGRATION_4_5)
                        .allowMainThreadQueries()
                        .build()
                }
                // Non-null here because the block above assigned it while the lock is still held.
                return instance!!
            }
        }
    }

    // on Adding New Dao, please declare dao here
    abstract fun appDao(): AppDao
}
