/*
 * Stores monitor lists, given as Monitor objects, and JSON status updates in four local tables,
 * and clears those tables. Most writes go through the ContentResolver: a replace deletes every row
 * under a table's URI, inserts the new rows as one ContentProviderOperation batch, then calls
 * notifyChange so observers of that URI can reload. persistMonitor instead inserts with a compiled
 * statement inside one transaction on a raw SQLiteDatabase, after deleting through the resolver.
 * Where a method calls PersistCallback, it does so synchronously after notifyChange, on the
 * calling thread.
 */
package com.adventnet.webmon.android.database;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.RemoteException;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.model.Monitor;
import com.adventnet.webmon.android.util.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * A single-element enum, so every caller shares INSTANCE together with its resolver and database
 * fields.
 */
public enum  DataPersister {
    INSTANCE;

    /**
     * Taken from AppDelegate.instance when the enum is first used, so that instance must already
     * be set by then; every resolver-based method uses this one resolver.
     */
    ContentResolver resolver = AppDelegate.instance.getContentResolver();
    private DBProps dbProps = DBProps.INSTANCE;

    /**
     * Completion hook; implementations run on whatever thread called the persist method, since
     * nothing here switches threads.
     */
    public interface PersistCallback {
        public void onCompleteStoring();
    }

    /**
     * Replaced by a new helper on each persistMonitor call and closed at its end; no other method
     * reads it.
     */
    private S247Database database = null;

    /**
     * Replaces every row in the monitor table with the given list. Rows are deleted through the
     * resolver, then inserted through a raw database handle in one transaction, and the change is
     * announced only after the transaction ends and all handles close. An empty list still clears
     * the table, notifies and calls back; callback must be non-null.
     */
    public void persistMonitor(final ArrayList<Monitor> monitors, final Context context, final PersistCallback callback) {
        database = new S247Database(context);

        // Opening the helper once makes sure the tables exist before the raw database is opened
        database.getWritableDatabase();

        // Opens the database file directly by path so the bulk insert bypasses the content
        // provider; NO_LOCALIZED_COLLATORS skips setting up the locale collator for this handle.
        SQLiteDatabase db2 = SQLiteDatabase.openDatabase(context.getDatabasePath("S247_MSP").getAbsolutePath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        final Uri monitorUri = dbProps.monitorUri;
        // This delete runs through the provider and is not part of the db2 transaction below, so
        // it commits on its own before any insert.
        resolver.delete(monitorUri, null, null);

        // Placeholder n is filled by the bind call with index n in onNext, so these 30 columns and
        // 30 question marks must stay in the same order as those calls; for example headerID is
        // fourth here and bound at index 4, and monitorType is last and bound at 30.
        final String insertSql = "insert into " + dbProps.monitorTable +
                " ( " + dbProps.name + "," + dbProps.mtype + "," + dbProps.servertype + "," + dbProps.headerID +
                "," + dbProps.groupName + "," + dbProps.time + "," + dbProps.status + "," + dbProps.issuedTo +
                "," + dbProps.issuedBy + "," + dbProps.issuedDate + "," + dbProps.expiryDate +
                "," + dbProps.daysToExpire + "," + dbProps.domainName + "," + dbProps.duration +
                "," + dbProps.downTime + "," + dbProps.upTime + "," + dbProps.displayName +
                "," + dbProps.mon_id + " ," + dbProps.down_reason + " ," + dbProps.err_reason +
                " ," + dbProps.username + "," + dbProps.groupId + "," + dbProps.serverDownReason + " ," +
                dbProps.serverDownTime + " ," + dbProps.sslDownReason + " ," + dbProps.technician_id + "," + dbProps.outage_id + "," +
                dbProps.hasAgent + "," + dbProps.last_polled_time + "," + dbProps.monitorType + " ) " +
                "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";


        // Observable.from with no scheduler emits the list synchronously on this thread during
        // subscribe, so every insert finishes before the transaction is committed below.
        Observable obs = Observable.from(monitors);
        // Compiled once and reused for every row, so the SQL is not parsed again for each monitor.
        final SQLiteStatement statement = db2.compileStatement(insertSql);

        // One transaction around all inserts, so they commit together at endTransaction instead of
        // as one write per row.
        db2.beginTransaction();
        obs.subscribe(new Subscriber<Monitor>() {
            // Empty because the statements after subscribe do the completion work.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable error) {
            }

            @Override
            public void onNext(Monitor m) {
                // A null value is bound as NULL (bindString would reject it); only the name column
                // is NOT NULL.
                DatabaseUtils.bindObjectToProgram(statement, 1, m.getName());
                DatabaseUtils.bindObjectToProgram(statement, 2, m.getMtype());
                DatabaseUtils.bindObjectToProgram(statement, 3, m.getServerType());
                // Bound as a long to go into the LONG column; every other value is bound as text or NULL.
                statement.bindLong(4, m.getHeaderID());
                DatabaseUtils.bindObjectToProgram(statement, 5, m.getGroupName());
                DatabaseUtils.bindObjectToProgram(statement, 6, m.getResponseTime());
                DatabaseUtils.bindObjectToProgram(statement, 7, m.getStatus());
                DatabaseUtils.bindObjectToProgram(statement, 8, m.getIssuedTo());
                DatabaseUtils.bindObjectToProgram(statement, 9, m.getIssuedBy());
                DatabaseUtils.bindObjectToProgram(statement, 10, m.getIssuedDate());
                DatabaseUtils.bindObjectToProgram(statement, 11, m.getExpiryDate());
                DatabaseUtils.bindObjectToProgram(statement, 12, m.getDaysToExpire());
                DatabaseUtils.bindObjectToProgram(statement, 13, m.getDomainName());
                DatabaseUtils.bindObjectToProgram(statement, 14, m.getDuration());
                DatabaseUtils.bindObjectToProgram(statement, 15, m.getDownTime());
                DatabaseUtils.bindObjectToProgram(statement, 16, m.getUpTime());
                DatabaseUtils.bindObjectToProgram(statement, 17, m.getDisplayName());
                DatabaseUtils.bindObjectToProgram(statement, 18, m.getMonID());

                DatabaseUtils.bindObjectToProgram(statement, 19, m.getDownReason());
                DatabaseUtils.bindObjectToProgram(statement, 20, m.getErrorReason());
                DatabaseUtils.bindObjectToProgram(statement, 21, m.getUserName());
                DatabaseUtils.bindObjectToProgram(statement, 22, m.getGroupId());
                DatabaseUtils.bindObjectToProgram(statement, 23, m.getServerDownReason());

                DatabaseUtils.bindObjectToProgram(statement, 24, m.getServerDownTime());
                DatabaseUtils.bindObjectToProgram(statement, 25, m.getSslDown());

                DatabaseUtils.bindObjectToProgram(statement, 26, m.getTechnician_id());
                DatabaseUtils.bindObjectToProgram(statement, 27, m.getOutage_id());
                DatabaseUtils.bindObjectToProgram(statement, 28, m.getHas_agent());
                DatabaseUtils.bindObjectToProgram(statement, 29, m.getLast_polled_time());
                DatabaseUtils.bindObjectToProgram(statement, 30, m.getMonitorType());

                // executeInsert runs with the current bindings; clearBindings then resets all 30
                // parameters to NULL before the next monitor is bound.
                statement.executeInsert();
                statement.clearBindings();
            }
        });
        // Marks the transaction for commit; endTransaction then commits it.
        db2.setTransactionSuccessful();
        db2.endTransaction();
        // Closed in reverse order of opening: statement, raw handle, then the helper.
        statement.close();
        db2.close();
        database.close();

        // Observers are told only after the data is committed and the handles are closed, so a
        // reload sees the full new list.
        resolver.notifyChange(monitorUri, null);
        callback.onCompleteStoring();

    }

    /**
     * Replaces the alarm rows kept in the monitor-type table. A null or empty list leaves the
     * table untouched and sends no notification. hasAgent is not written because that table has no
     * such column.
     */
    public void persistAlarm(ArrayList<Monitor> alarms, final PersistCallback callback) {
        if(alarms!=null&&alarms.size()!=0) {
            final Uri monitorTypeUri = dbProps.monitorTypeUri;
            ArrayList<ContentProviderOperation> batch = new ArrayList<>();

            for (int i = 0; i < alarms.size(); i++) {
                ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(monitorTypeUri);
                Monitor m = alarms.get(i);
                builder.withValue(dbProps.name, m.getName());
                builder.withValue(dbProps.mtype, m.getMtype());
                builder.withValue(dbProps.servertype, m.getServerType());
                builder.withValue(dbProps.headerID, m.getHeaderID());
                builder.withValue(dbProps.groupName, m.getGroupName());
                builder.withValue(dbProps.time, m.getResponseTime());
                builder.withValue(dbProps.status, m.getStatus());
                builder.withValue(dbProps.issuedTo, m.getIssuedTo());
                builder.withValue(dbProps.issuedBy, m.getIssuedBy());
                builder.withValue(dbProps.issuedDate, m.getIssuedDate());
                builder.withValue(dbProps.expiryDate, m.getExpiryDate());
                builder.withValue(dbProps.daysToExpire, m.getDaysToExpire());
                builder.withValue(dbProps.domainName, m.getDomainName());
                builder.withValue(dbProps.duration, m.getDuration());
                builder.withValue(dbProps.downTime, m.getDownTime());
                builder.withValue(dbProps.upTime, m.getUpTime());
                builder.withValue(dbProps.displayName, m.getDisplayName());
                builder.withValue(dbProps.mon_id, m.getMonID());
                builder.withValue(dbProps.down_reason, m.getDownReason());
                builder.withValue(dbProps.err_reason, m.getErrorReason());
                builder.withValue(dbProps.username, m.getUserName());
                builder.withValue(dbProps.groupId, m.getGroupId());
                builder.withValue(dbProps.serverDownReason, m.getServerDownReason());
                builder.withValue(dbProps.serverDownTime, m.getServerDownTime());
                builder.withValue(dbProps.sslDownReason, m.getSslDown());
                builder.withValue(dbProps.last_polled_time, m.getLast_polled_time());
                builder.withValue(dbProps.technician_id, m.getTechnician_id());
                builder.withValue(dbProps.outage_id, m.getOutage_id());
                builder.withValue(dbProps.monitorType, m.getMonitorType());


                batch.add(builder.build());

            }

            // The delete runs only after the batch is fully built, so a getter that throws while
            // building leaves the old rows in place.
            resolver.delete(monitorTypeUri, null, null);
            apply(batch);
            resolver.notifyChange(monitorTypeUri, null);
        }
    }

    /**
     * A null id does nothing. An empty id passes no selection, so the status of every row is
     * updated; any other id updates only rows whose zaaid equals it. notifyChange runs in both
     * update cases.
     */
    public void persistZaaIDStatus(String zaaId, String status) {
        if (zaaId == null)
            return;
        Uri zaaidUri = dbProps.zaaidUri;
        ContentValues value = new ContentValues();
        if (zaaId.equals("")) {
            value.put(dbProps.status, status);
            resolver.update(zaaidUri, value, null, null);

        } else {
            value.put(dbProps.status, status);
            resolver.update(zaaidUri, value, dbProps.zaaid + "= ?", new String[]{zaaId});
        }
        resolver.notifyChange(zaaidUri, null);
    }


    /**
     * Replaces the MSP monitor table using the seven columns it holds. Unlike persistMonitor, a
     * null or empty list leaves the table as is and the callback is not invoked, so a caller
     * waiting on it gets no signal.
     */
    public void persistMSPMonitor(ArrayList<Monitor> monitors, PersistCallback callback) {

        if(monitors!=null&&monitors.size()!=0) {
            final Uri mspUri = dbProps.mspUri;
            ArrayList<ContentProviderOperation> batch = new ArrayList<>();

            for (int i = 0; i < monitors.size(); i++) {
                ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(mspUri);
                Monitor m = monitors.get(i);
                builder.withValue(dbProps.name, m.getName());
                builder.withValue(dbProps.mtype, m.getMtype());
                builder.withValue(dbProps.monitorType, m.getMonitorType());
                builder.withValue(dbProps.status, m.getStatus());
                builder.withValue(dbProps.mon_id, m.getMonID());
                builder.withValue(dbProps.last_polled_time, m.getLast_polled_time());
                builder.withValue(dbProps.hasAgent, m.getHas_agent());

                batch.add(builder.build());

            }

            resolver.delete(mspUri, null, null);
            apply(batch);
            resolver.notifyChange(mspUri, null);
            callback.onCompleteStoring();
        }

    }

    /**
     * Applies the batch under the provider authority from DBProps and wraps both checked failures
     * in RuntimeException so callers need not declare them; the exception then skips any
     * notifyChange or callback that follows the call.
     */
    public void apply(ArrayList<ContentProviderOperation> batch){
        try {
            resolver.applyBatch(dbProps.contentAuthority, batch);
        } catch(RemoteException e) {
            throw new RuntimeException("Problem applying batch operation", e);
        } catch(OperationApplicationException e) {
            throw new RuntimeException("Problem applying batch operation", e);
        }
    }

    /**
     * Clears all four tables through the provider; this method itself calls no notifyChange.
     */
    public void emptyMonitor() {
        Uri monitorUri = dbProps.monitorUri;
        resolver.delete(monitorUri, null, null);

        monitorUri = dbProps.monitorTypeUri;
        resolver.delete(monitorUri, null, null);

        monitorUri = dbProps.mspUri;
        resolver.delete(monitorUri, null, null);

       monitorUri = dbProps.zaaidUri;
        resolver.delete(monitorUri,null,null);

    }

    /**
     * Clears only the monitor and monitor-type tables, leaving MSP monitors and zaaid statuses in
     * place.
     */
    public void  emptyMonitorInside(){
        Uri mUri = dbProps.monitorUri;
        resolver.delete(mUri, null, null);

          mUri = dbProps.monitorTypeUri;
        resolver.delete(mUri, null, null);
    }

    /**
     * Alarms live in the monitor-type table, where persistAlarm writes them, so only that table is
     * cleared.
     */
    public void emptyAlarms() {
        Uri alarmUri = dbProps.monitorTypeUri;
        resolver.delete(alarmUri, null, null);
    }


    /**
     * Applies status changes from a JSON array of objects with mid and state keys to both the
     * monitor and monitor-type tables in one batch. Only monitorUri is notified. A null or empty
     * array does nothing and skips the callback; an element that is not an object makes
     * getJSONObject throw.
     */
    public void applyMonitorUpdateBatch(final JSONArray content, final PersistCallback callback) throws Exception {
        ArrayList<String> monitorIdSet = new ArrayList<>();
        if(content!=null&&content.length()!=0) {
            final Uri monitorUri = dbProps.monitorUri;
            ArrayList<ContentProviderOperation> batchOperations = new ArrayList<>();
            for (int i = 0; i < content.length(); i++) {
                JSONObject monitorObject = content.getJSONObject(i);
                // optString yields an empty string when a key is absent, so all entries missing
                // mid share one id.
                String monitorId = monitorObject.optString(Constants.INSTANCE.mid);
                String state = monitorObject.optString(Constants.INSTANCE.state);
                // Only the first entry for each id is used: for [{mid 1, state up}, {mid 1, state
                // down}] id 1 gets status up and the second entry is skipped. The list lookup is
                // linear, so this check grows with the square of the array length.
                if (!monitorIdSet.contains(monitorId)) {
                    monitorIdSet.add(monitorId);                  //To avoid duplicate instances of same monitor

                    ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(dbProps.monitorUri);
                    // IN (?) with one argument matches rows whose mon_id equals monitorId; an id
                    // that matches no row makes the update change nothing without failing.
                    String monitorIdWhereClause = DBProps.INSTANCE.mon_id + " IN (?)";
                    builder.withSelection(monitorIdWhereClause, new String[]{monitorId});
                    builder.withValue(DBProps.INSTANCE.status, state);
                    batchOperations.add(builder.build());

                    // The same update for the monitor-type table, so alarm rows show the new state
                    // as well.
                    ContentProviderOperation.Builder builder2 = ContentProviderOperation.newUpdate(dbProps.monitorTypeUri);
                    String monitorIdWhereClause2 = DBProps.INSTANCE.mon_id + " IN (?)";
                    builder2.withSelection(monitorIdWhereClause2, new String[]{monitorId});
                    builder2.withValue(DBProps.INSTANCE.status, state);
                    batchOperations.add(builder2.build());
                }
            }

            apply(batchOperations);
            resolver.notifyChange(monitorUri, null);
            if (callback != null)
                callback.onCompleteStoring();
        }
    }

}
