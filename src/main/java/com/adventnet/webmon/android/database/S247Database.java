/*
 * Creates and upgrades the local SQLite schema of four tables: monitors, monitors by type, MSP
 * monitors and zaaid statuses. The database name and version come from DBProps, and a version
 * increase drops every table and rebuilds an empty schema, so stored rows are lost on upgrade.
 */
package com.adventnet.webmon.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class S247Database extends SQLiteOpenHelper {

    private DBProps dbProps = DBProps.INSTANCE;

    public S247Database(Context context) {
        // The null CursorFactory gives default cursors; raising DBProps.databaseVersion is what
        // triggers onUpgrade.
        super(context, DBProps.INSTANCE.databaseName, null,DBProps.INSTANCE.databaseVersion);
    }


    /**
     * Runs only when the database has no schema yet. _id INTEGER PRIMARY KEY AUTOINCREMENT aliases
     * the rowid and never reuses ids of deleted rows. name is NOT NULL in every table except the
     * zaaid one, so inserting a monitor with a null name fails.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Inserts name their columns, so the column order here need not match persistMonitor's
        // list; headerID is declared LONG, which SQLite gives NUMERIC affinity.
        db.execSQL("CREATE TABLE " + dbProps.monitorTable  +
                " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                dbProps.name + " TEXT NOT NULL," + dbProps.mtype + " TEXT," + dbProps.monitorType + " TEXT," +
                dbProps.servertype + " TEXT," + dbProps.headerID + " LONG," + dbProps.groupName + " TEXT," + dbProps.time + " TEXT," +
                dbProps.status + " TEXT," + dbProps.issuedTo + " TEXT," + dbProps.issuedBy + " TEXT," +
                dbProps.issuedDate + " TEXT," + dbProps.expiryDate + " TEXT," + dbProps.daysToExpire + " " +
                "TEXT," + dbProps.domainName + " TEXT," + dbProps.duration + " TEXT," + dbProps.downTime + " TEXT," +
                dbProps.upTime + " TEXT," + dbProps.displayName + " TEXT," + dbProps.mon_id + " TEXT," +
                dbProps.down_reason + " TEXT," + dbProps.err_reason + " TEXT," + dbProps.username + " " +
                "TEXT," + dbProps.groupId + " TEXT," + dbProps.serverDownReason + " TEXT," +
                dbProps.serverDownTime + " TEXT," + dbProps.sslDownReason + " TEXT," + dbProps.technician_id + " TEXT," +
                dbProps.outage_id + " TEXT," + dbProps.hasAgent + " TEXT," + dbProps.last_polled_time + " TEXT" +
                ")");

        // The same columns as the monitor table minus hasAgent, which is why persistAlarm writes
        // no hasAgent value.
        db.execSQL("CREATE TABLE " + dbProps.monitorTypeTable +
                " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                dbProps.name + " TEXT NOT NULL," + dbProps.mtype + " TEXT," + dbProps.monitorType + " TEXT," +
                dbProps.servertype + " TEXT," + dbProps.headerID + " LONG," + dbProps.groupName + " TEXT," + dbProps.time + " TEXT," +
                dbProps.status + " TEXT," + dbProps.issuedTo + " TEXT," + dbProps.issuedBy + " TEXT," +
                dbProps.issuedDate + " TEXT," + dbProps.expiryDate + " TEXT," + dbProps.daysToExpire + " " +
                "TEXT," + dbProps.domainName + " TEXT," + dbProps.duration + " TEXT," + dbProps.downTime + " TEXT," +
                dbProps.upTime + " TEXT," + dbProps.displayName + " TEXT," + dbProps.mon_id + " TEXT," +
                dbProps.down_reason + " TEXT," + dbProps.err_reason + " TEXT," + dbProps.username + " " +
                "TEXT," + dbProps.groupId + " TEXT," + dbProps.serverDownReason + " TEXT," +
                dbProps.serverDownTime + " TEXT," + dbProps.sslDownReason + " TEXT," + dbProps.technician_id + " TEXT," +
                dbProps.outage_id + " TEXT," + dbProps.last_polled_time + " TEXT" +
                ")");
        db.execSQL("CREATE TABLE " + dbProps.zaaidTable +
                " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                dbProps.zaaid + " TEXT NOT NULL," + dbProps.status + " TEXT" +
                ")");
        // Holds only the seven columns that persistMSPMonitor writes.
        db.execSQL("CREATE TABLE " + dbProps.mspMonitorsTable +
                " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                dbProps.name + " TEXT NOT NULL," + dbProps.mtype + " TEXT," + dbProps.monitorType + " TEXT,"
                + dbProps.status + " TEXT," + dbProps.mon_id + " TEXT,"
                + dbProps.hasAgent + " TEXT," + dbProps.last_polled_time + " TEXT" +
                ")");
    }

    /**
     * Drops before recreating, since the CREATE TABLE statements in onCreate have no IF NOT EXISTS
     * and would fail on tables that still exist.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + dbProps.monitorTable);
        db.execSQL("DROP TABLE IF EXISTS " + dbProps.monitorTypeTable);
        db.execSQL("DROP TABLE IF EXISTS " + dbProps.mspMonitorsTable);
        db.execSQL("DROP TABLE IF EXISTS " + dbProps.zaaidTable);
        onCreate(db);
    }
}
