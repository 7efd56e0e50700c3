/*
 * Stores and reads monitors, alarms, MSP monitors and chat id mappings in a Room database with
 * four tables: Monitors, Alarms, MspMonitors and CliqChatIdDetails. Writes go through insertion
 * adapters and shared prepared statements that the constructor creates once. Each write runs in
 * its own transaction, so a batch is either kept whole or discarded. Reads bind a pooled
 * RoomSQLiteQuery and then either run it at once on the calling thread, or hand it to LiveData, an
 * RxJava Single or a Maybe, which run it when observed or subscribed. LiveData reads run again
 * after any commit that changes the table they watch. Every read finds result columns by name and
 * turns SQL NULL into Java null before filling an entity.
 */
package com.adventnet.webmon.android.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.adventnet.webmon.android.database.Entities.AlarmsEntity;
import com.adventnet.webmon.android.database.Entities.CliqChatIdDetails;
import com.adventnet.webmon.android.database.Entities.MonitorsEntity;
import com.adventnet.webmon.android.database.Entities.MspMonitorsEntity;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one RoomDatabase, one insertion adapter per table and one shared statement per fixed write
 * query. All of them are final and created in the constructor, so a single instance serves every
 * call for the life of the database. Read queries are not cached in fields. Each read method
 * acquires a fresh RoomSQLiteQuery from Room's pool and binds its arguments. It returns the query
 * to the pool when nothing can run it again.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDao_Impl implements AppDao {
  // Database that every adapter, statement and query in this class runs against. It supplies
  // transactions, the invalidation tracker behind the LiveData reads, and the query entry point
  // used through DBUtil.query.
  private final RoomDatabase __db;

  // Writes MonitorsEntity rows with INSERT OR REPLACE. The adapter owns one compiled statement and
  // rebinds it for each entity in a batch, so a list insert compiles the SQL only once.
  private final EntityInsertionAdapter<MonitorsEntity> __insertionAdapterOfMonitorsEntity;

  // Plays the same role as the monitors adapter, for AlarmsEntity rows. The Alarms table has a
  // technician column, which the Monitors table lacks.
  private final EntityInsertionAdapter<AlarmsEntity> __insertionAdapterOfAlarmsEntity;

  // Adapter for MspMonitorsEntity, which writes only eight columns. No outage, reason, duration,
  // server, attribute or unit fields are stored for this table.
  private final EntityInsertionAdapter<MspMonitorsEntity> __insertionAdapterOfMspMonitorsEntity;

  // Adapter for the two-column CliqChatIdDetails table. An insert that conflicts on the table's
  // declared key replaces the existing row instead of failing.
  private final EntityInsertionAdapter<CliqChatIdDetails> __insertionAdapterOfCliqChatIdDetails;

  // The shared statements below hold the fixed delete and update queries. A SharedSQLiteStatement
  // compiles its SQL on first acquire and hands back the same compiled statement while it is free.
  // If a caller acquires it while it is in use, Room builds a separate statement, so concurrent
  // callers do not overwrite each other's bindings. Every acquire must be paired with a release,
  // which the write methods do in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAlarms;

  // Deletes the alarm rows whose outage_id equals the one bound argument.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAlarmByOutageId;

  // Empties MspMonitors in one statement, with no arguments to bind.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMspMonitors;

  // Removes Monitors rows whose monitor_id equals the bound argument.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMonitor;

  // Sets status on Monitors rows. Argument 1 is the new status; argument 2 fills the single slot
  // of the IN list.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMonitorsStatus;

  // Alarms counterpart of the monitor status update, with the same argument order.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAlarmsStatus;

  // Empties the Monitors table. Every LiveData that watches Monitors runs its query again once the
  // delete commits.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMonitors;

  // Builds every adapter and shared statement up front against the given database. No SQL is
  // compiled here: each statement compiles its query the first time it is acquired, so
  // constructing the DAO does no database work.
  public AppDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter that supplies the Monitors insert SQL and maps each MonitorsEntity value
    // to a positional argument.
    this.__insertionAdapterOfMonitorsEntity = new EntityInsertionAdapter<MonitorsEntity>(__db) {
      @Override
      protected String createQuery() {
        // The column list, the placeholder count and the bind method must stay in step: 19
        // columns, 19 placeholders, and the Nth column takes argument N (monitor_id is 1,
        // serverMemory is 19). A new column needs an entry here and a bind call with the next
        // index. Otherwise the insert fails on a count mismatch or writes values into the wrong
        // columns.
        return "INSERT OR REPLACE INTO `Monitors` (`monitor_id`,`name`,`monitor_type`,`outage_id`,`status`,`down_reason`,`duration`,`last_polled_time`,`server_type`,`serverinfo`,`subtype`,`hasAgent`,`agentType`,`attribute_label`,`attribute_value`,`unit`,`zaaid`,`cpuUsage`,`serverMemory`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per entity before the statement executes. Each value is bound as text. A null
      // value is bound as SQL NULL explicitly, because Android's bindString rejects a null
      // argument. Indexes start at 1, as SQLite requires.
      @Override
      protected void bind(SupportSQLiteStatement stmt, MonitorsEntity value) {
        if (value.getMonitorId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMonitorId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getMonitorType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMonitorType());
        }
        if (value.getOutageId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOutageId());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
        if (value.getDownReason() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDownReason());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDuration());
        }
        if (value.getLastPolledTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLastPolledTime());
        }
        if (value.getServerType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getServerType());
        }
        if (value.getServerInfo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getServerInfo());
        }
        if (value.getSubType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSubType());
        }
        if (value.getHasAgent() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getHasAgent());
        }
        if (value.getAgentType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAgentType());
        }
        if (value.getAttributeLabel() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAttributeLabel());
        }
        if (value.getAttributeValue() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAttributeValue());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUnit());
        }
        if (value.getZaaid() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getZaaid());
        }
        // cpuUsage and serverMemory are read as fields rather than through getters, so they must
        // stay accessible from this package. They take slots 18 and 19, the last two placeholders.
        if (value.cpuUsage == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.cpuUsage);
        }
        if (value.serverMemory == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.serverMemory);
        }
      }
    };
    // Adapter for Alarms. Its first eleven columns match the Monitors adapter in order. Slot 12 is
    // technician, followed by attribute_label, attribute_value, unit and zaaid in slots 13 to 16.
    // There are no agent, cpuUsage or serverMemory columns.
    this.__insertionAdapterOfAlarmsEntity = new EntityInsertionAdapter<AlarmsEntity>(__db) {
      @Override
      protected String createQuery() {
        // Sixteen columns and sixteen placeholders. Keep this list and the bind indexes below
        // aligned whenever either one changes.
        return "INSERT OR REPLACE INTO `Alarms` (`monitor_id`,`name`,`monitor_type`,`outage_id`,`status`,`down_reason`,`duration`,`last_polled_time`,`server_type`,`serverinfo`,`subtype`,`technician`,`attribute_label`,`attribute_value`,`unit`,`zaaid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AlarmsEntity value) {
        if (value.getMonitorId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMonitorId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getMonitorType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMonitorType());
        }
        if (value.getOutageId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOutageId());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
        if (value.getDownReason() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDownReason());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDuration());
        }
        if (value.getLastPolledTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLastPolledTime());
        }
        if (value.getServerType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getServerType());
        }
        if (value.getServerInfo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getServerInfo());
        }
        if (value.getSubType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSubType());
        }
        // technician comes from getTechnicianId and goes in slot 12, where the Monitors adapter
        // binds hasAgent. From here on the two adapters number their slots differently, so bind
        // code cannot be copied from one to the other.
        if (value.getTechnicianId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTechnicianId());
        }
        if (value.getAttributeLabel() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAttributeLabel());
        }
        if (value.getAttributeValue() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAttributeValue());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUnit());
        }
        if (value.getZaaid() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getZaaid());
        }
      }
    };
    // Adapter for MspMonitors, with eight columns. Its slot numbers differ from Monitors after
    // monitor_type: status is 4 here but 5 there, because this table has no outage_id.
    this.__insertionAdapterOfMspMonitorsEntity = new EntityInsertionAdapter<MspMonitorsEntity>(__db) {
      @Override
      protected String createQuery() {
        // Eight columns and eight placeholders. last_polled_time, hasAgent, agentType and zaaid
        // follow status in slots 5 to 8.
        return "INSERT OR REPLACE INTO `MspMonitors` (`monitor_id`,`name`,`monitor_type`,`status`,`last_polled_time`,`hasAgent`,`agentType`,`zaaid`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MspMonitorsEntity value) {
        if (value.getMonitorId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMonitorId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getMonitorType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMonitorType());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStatus());
        }
        if (value.getLastPolledTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastPolledTime());
        }
        if (value.getHasAgent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHasAgent());
        }
        if (value.getAgentType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAgentType());
        }
        if (value.getZaaid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getZaaid());
        }
      }
    };
    // Adapter for CliqChatIdDetails, with chatId in slot 1 and entityId in slot 2.
    // getChatIdFromEntityId later reads these rows back by entityId.
    this.__insertionAdapterOfCliqChatIdDetails = new EntityInsertionAdapter<CliqChatIdDetails>(__db) {
      @Override
      protected String createQuery() {
        // On a key conflict SQLite removes the old row and inserts the new one. Storing a mapping
        // again therefore replaces it rather than raising a constraint error.
        return "INSERT OR REPLACE INTO `CliqChatIdDetails` (`chatId`,`entityId`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CliqChatIdDetails value) {
        if (value.getChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatId());
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEntityId());
        }
      }
    };
    // Unconditional delete. With no WHERE clause it removes every alarm row, whatever its status
    // or zaaid.
    this.__preparedStmtOfDeleteAllAlarms = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from Alarms";
        return _query;
      }
    };
    // outage_id is compared with =, so only rows whose outage_id equals the bound value are
    // deleted.
    this.__preparedStmtOfDeleteAlarmByOutageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from Alarms where outage_id= ?";
        return _query;
      }
    };
    // Removes every MspMonitors row; the statement takes no arguments.
    this.__preparedStmtOfDeleteAllMspMonitors = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from MspMonitors";
        return _query;
      }
    };
    // Deletes by equality on monitor_id, the same column that the lookups by id filter on.
    this.__preparedStmtOfDeleteMonitor = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from Monitors where monitor_id = ?";
        return _query;
      }
    };
    // The IN list has one placeholder, so one value is bound there. The update applies to the rows
    // whose monitor_id equals that value.
    this.__preparedStmtOfUpdateMonitorsStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update Monitors set status = ? where monitor_id in ( ? )";
        return _query;
      }
    };
    // Same shape as the Monitors status update, applied to the Alarms table.
    this.__preparedStmtOfUpdateAlarmsStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update Alarms set status = ? where monitor_id in ( ? )";
        return _query;
      }
    };
    // Unconditional delete of every Monitors row.
    this.__preparedStmtOfDeleteAllMonitors = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from Monitors";
        return _query;
      }
    };
  }

  // Stores a batch of monitors in one transaction. Every entity goes through the shared INSERT OR
  // REPLACE. The whole list is committed, or, if any insert throws, none of it is. An empty list
  // opens and commits a transaction that changes no rows. After a commit that changes rows,
  // observers of Monitors such as getAllMonitors and getMonitor run their queries again.
  @Override
  public void insertToMonitors(List<? extends MonitorsEntity> monitorsEntity) {
    // Room's check that throws when this blocking call would conflict with a suspending
    // transaction in progress. It runs before anything is opened, so a misuse fails without side
    // effects.
    __db.assertNotSuspendingTransaction();
    // If the caller already holds a transaction, this one nests inside it. A nested transaction
    // that ends without success then causes the outer transaction to roll back as well.
    __db.beginTransaction();
    try {
      // insert with a list acquires the adapter's statement once, binds and executes it for each
      // entity in iteration order, then releases it.
      __insertionAdapterOfMonitorsEntity.insert(monitorsEntity);
      // Reached only after every insert has succeeded. Without this call, endTransaction rolls
      // back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, and either commits or rolls back.
      __db.endTransaction();
    }
  }

  // Batch insert for alarms, with one transaction around the whole list and conflicting rows
  // replaced. The alarm list, search, count and top-five reads all use Alarms. Because the batch
  // commits at once, those reads see either the whole batch or none of it.
  @Override
  public void insertToAlarms(List<? extends AlarmsEntity> alarmsEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAlarmsEntity.insert(alarmsEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Batch insert into MspMonitors, all or nothing like the other batch inserts.
  // getMspWidgetCountObject, getMspMonitorFromId and getMspMonitor read the rows written here.
  @Override
  public void insertToMSPMonitors(List<? extends MspMonitorsEntity> mspMonitorsEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMspMonitorsEntity.insert(mspMonitorsEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Stores one chat id mapping. The single row is still wrapped in begin, success and end. A
  // failure therefore leaves nothing behind, and a caller's outer transaction is joined rather
  // than bypassed.
  @Override
  public void insertCliqChatId(CliqChatIdDetails cliqChatIdDetails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The single-entity insert binds and executes the adapter's statement once.
      __insertionAdapterOfCliqChatIdDetails.insert(cliqChatIdDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Clears Alarms. The shared statement is acquired before the transaction and released in the
  // outer finally, so it is freed even if beginTransaction or the delete throws. After the commit,
  // every LiveData that reads Alarms, such as getAlarms and the count methods, runs again and
  // reports an empty list or zero.
  @Override
  public void deleteAllAlarms() {
    __db.assertNotSuspendingTransaction();
    // Acquiring marks the cached statement as in use. A concurrent caller gets a new statement
    // instead.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAlarms.acquire();
    try {
      // The transaction opens inside the try, so the release below still runs if opening it
      // throws.
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows removed; this method discards that count.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Frees the statement for reuse. If the release were skipped, the statement would stay
      // marked busy and every later call would have to compile a new one.
      __preparedStmtOfDeleteAllAlarms.release(_stmt);
    }
  }

  // Deletes the alarms that carry one outage id, using the same acquire, transaction and release
  // sequence as deleteAllAlarms.
  @Override
  public void deleteAlarmByOutageId(String outageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAlarmByOutageId.acquire();
    int _argIndex = 1;
    // A null outageId is bound as SQL NULL. Because outage_id = NULL is never true in SQL, that
    // call deletes nothing, not even rows whose outage_id is null.
    if (outageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, outageId);
    }
    try {
      __db.beginTransaction();
      try {
        // Alarm observers run their queries again after the commit, so an alarm removed here drops
        // out of the search lists and the counts.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAlarmByOutageId.release(_stmt);
    }
  }

  // Clears MspMonitors with the same acquire, transaction and release sequence as deleteAllAlarms.
  // Observers of MspMonitors, such as getMspMonitor, then receive null.
  @Override
  public void deleteAllMspMonitors() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMspMonitors.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllMspMonitors.release(_stmt);
    }
  }

  // Deletes the monitor with the given id by exact equality on monitor_id. A null monitorId
  // matches no row, for the same reason as in deleteAlarmByOutageId.
  @Override
  public void deleteMonitor(String monitorId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMonitor.acquire();
    int _argIndex = 1;
    if (monitorId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, monitorId);
    }
    try {
      __db.beginTransaction();
      try {
        // After the commit, observers of getAllMonitors, getMonitorsOfStatus and getMonitor run
        // their queries again. getMonitor for the deleted id then delivers null.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteMonitor.release(_stmt);
    }
  }

  // Writes a new status onto Monitors rows. Example: updateMonitorsStatus("1", "m42") binds "1" at
  // position 1 and "m42" at position 2, which sets status to "1" on the row whose monitor_id is
  // "m42". The statement is bound before the transaction opens and released in the outer finally
  // after the transaction ends.
  @Override
  public void updateMonitorsStatus(String status, String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMonitorsStatus.acquire();
    int _argIndex = 1;
    // A null status is written as SQL NULL, which clears the column rather than leaving it
    // unchanged.
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    // Position 2 is the only slot in the IN list, so the whole id string is bound there as one
    // value.
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    try {
      __db.beginTransaction();
      try {
        // The number of changed rows is not returned, so a caller cannot tell whether the id
        // existed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateMonitorsStatus.release(_stmt);
    }
  }

  // Alarms version of the status update, with the same argument order, the same single IN slot and
  // the same transaction and release sequence. The count methods filter on status, so their
  // observers get new totals after this commits.
  @Override
  public void updateAlarmsStatus(String status, String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAlarmsStatus.acquire();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateAlarmsStatus.release(_stmt);
    }
  }

  // Clears Monitors. Until new rows are inserted, getWidgetCountObject returns an empty list and
  // getMonitorSingle errors for any id.
  @Override
  public void deleteAllMonitors() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMonitors.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllMonitors.release(_stmt);
    }
  }

  // Returns an observable list of every monitor. The query object is acquired once and kept for
  // the life of the LiveData. Room's invalidation tracker runs the callable when the LiveData
  // gains an active observer, and again after each commit that changes Monitors, delivering a
  // fresh list each time. Nothing runs until something observes the result.
  @Override
  public LiveData<List<MonitorsEntity>> getAllMonitors() {
    final String _sql = "Select * from Monitors";
    // The SQL has no placeholders, so the query is acquired with zero arguments and nothing is
    // bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array names what to watch: a write to another table, such as Alarms, does not run
    // this query again. The false flag runs the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Monitors"}, false, new Callable<List<MonitorsEntity>>() {
      @Override
      public List<MonitorsEntity> call() throws Exception {
        // Runs on Room's query executor, not on the thread that called getAllMonitors. The false
        // argument makes the code read the cursor directly rather than copying it into memory
        // first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name because SELECT * does not fix their order in this code. A
          // missing column makes getColumnIndexOrThrow throw, instead of leaving a field silently
          // unset.
          final int _cursorIndexOfMonitorId = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMonitorType = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_type");
          final int _cursorIndexOfOutageId = CursorUtil.getColumnIndexOrThrow(_cursor, "outage_id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDownReason = CursorUtil.getColumnIndexOrThrow(_cursor, "down_reason");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLastPolledTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_polled_time");
          final int _cursorIndexOfServerType = CursorUtil.getColumnIndexOrThrow(_cursor, "server_type");
          final int _cursorIndexOfServerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "serverinfo");
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfHasAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAgent");
          final int _cursorIndexOfAgentType = CursorUtil.getColumnIndexOrThrow(_cursor, "agentType");
          final int _cursorIndexOfAttributeLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_label");
          final int _cursorIndexOfAttributeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_value");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfZaaid = CursorUtil.getColumnIndexOrThrow(_cursor, "zaaid");
          final int _cursorIndexOfCpuUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "cpuUsage");
          final int _cursorIndexOfServerMemory = CursorUtil.getColumnIndexOrThrow(_cursor, "serverMemory");
          // The list is sized to the row count, so it does not grow while it fills.
          final List<MonitorsEntity> _result = new ArrayList<MonitorsEntity>(_cursor.getCount());
          // moveToNext starts before the first row. An empty table skips the loop and yields an
          // empty list, never null.
          while(_cursor.moveToNext()) {
            final MonitorsEntity _item;
            _item = new MonitorsEntity();
            final String _tmpMonitorId;
            // Each column is checked with isNull before it is read. A SQL NULL then becomes Java
            // null explicitly, rather than depending on what getString returns for a NULL cell.
            if (_cursor.isNull(_cursorIndexOfMonitorId)) {
              _tmpMonitorId = null;
            } else {
              _tmpMonitorId = _cursor.getString(_cursorIndexOfMonitorId);
            }
            _item.setMonitorId(_tmpMonitorId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpMonitorType;
            if (_cursor.isNull(_cursorIndexOfMonitorType)) {
              _tmpMonitorType = null;
            } else {
              _tmpMonitorType = _cursor.getString(_cursorIndexOfMonitorType);
            }
            _item.setMonitorType(_tmpMonitorType);
            final String _tmpOutageId;
            if (_cursor.isNull(_cursorIndexOfOutageId)) {
              _tmpOutageId = null;
            } else {
              _tmpOutageId = _cursor.getString(_cursorIndexOfOutageId);
            }
            _item.setOutageId(_tmpOutageId);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
            final String _tmpDownReason;
            if (_cursor.isNull(_cursorIndexOfDownReason)) {
              _tmpDownReason = null;
            } else {
              _tmpDownReason = _cursor.getString(_cursorIndexOfDownReason);
            }
            _item.setDownReason(_tmpDownReason);
            final String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }
            _item.setDuration(_tmpDuration);
            final String _tmpLastPolledTime;
            if (_cursor.isNull(_cursorIndexOfLastPolledTime)) {
              _tmpLastPolledTime = null;
            } else {
              _tmpLastPolledTime = _cursor.getString(_cursorIndexOfLastPolledTime);
            }
            _item.setLastPolledTime(_tmpLastPolledTime);
            final String _tmpServerType;
            if (_cursor.isNull(_cursorIndexOfServerType)) {
              _tmpServerType = null;
            } else {
              _tmpServerType = _cursor.getString(_cursorIndexOfServerType);
            }
            _item.setServerType(_tmpServerType);
            final String _tmpServerInfo;
            if (_cursor.isNull(_cursorIndexOfServerInfo)) {
              _tmpServerInfo = null;
            } else {
              _tmpServerInfo = _cursor.getString(_cursorIndexOfServerInfo);
            }
            _item.setServerInfo(_tmpServerInfo);
            final String _tmpSubType;
            if (_cursor.isNull(_cursorIndexOfSubType)) {
              _tmpSubType = null;
            } else {
              _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
            }
            _item.setSubType(_tmpSubType);
            final String _tmpHasAgent;
            if (_cursor.isNull(_cursorIndexOfHasAgent)) {
              _tmpHasAgent = null;
            } else {
              _tmpHasAgent = _cursor.getString(_cursorIndexOfHasAgent);
            }
            _item.setHasAgent(_tmpHasAgent);
            final String _tmpAgentType;
            if (_cursor.isNull(_cursorIndexOfAgentType)) {
              _tmpAgentType = null;
            } else {
              _tmpAgentType = _cursor.getString(_cursorIndexOfAgentType);
            }
            _item.setAgentType(_tmpAgentType);
            final String _tmpAttributeLabel;
            if (_cursor.isNull(_cursorIndexOfAttributeLabel)) {
              _tmpAttributeLabel = null;
            } else {
              _tmpAttributeLabel = _cursor.getString(_cursorIndexOfAttributeLabel);
            }
            _item.setAttributeLabel(_tmpAttributeLabel);
            final String _tmpAttributeValue;
            if (_cursor.isNull(_cursorIndexOfAttributeValue)) {
              _tmpAttributeValue = null;
            } else {
              _tmpAttributeValue = _cursor.getString(_cursorIndexOfAttributeValue);
            }
            _item.setAttributeValue(_tmpAttributeValue);
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            _item.setUnit(_tmpUnit);
            final String _tmpZaaid;
            if (_cursor.isNull(_cursorIndexOfZaaid)) {
              _tmpZaaid = null;
            } else {
              _tmpZaaid = _cursor.getString(_cursorIndexOfZaaid);
            }
            _item.setZaaid(_tmpZaaid);
            // cpuUsage and serverMemory are assigned as fields directly, matching how the insert
            // adapter reads them.
            if (_cursor.isNull(_cursorIndexOfCpuUsage)) {
              _item.cpuUsage = null;
            } else {
              _item.cpuUsage = _cursor.getString(_cursorIndexOfCpuUsage);
            }
            if (_cursor.isNull(_cursorIndexOfServerMemory)) {
              _item.serverMemory = null;
            } else {
              _item.serverMemory = _cursor.getString(_cursorIndexOfServerMemory);
            }
            _result.add(_item);
          }
          // A new list is built on every run, so a later run never changes a list that an observer
          // already holds.
          return _result;
        } finally {
          // Closed in finally, so a column lookup that throws does not leak the cursor.
          _cursor.close();
        }
      }

      // The query is released only when this callable is finalized, not after a run, because the
      // LiveData may run it again after every change. Releasing it earlier would return it to the
      // pool while it is still needed.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observable list of the monitors whose status equals the given string. The argument is bound
  // once here, so this LiveData filters on that value for its whole life. To filter on another
  // status, the caller must call the method again and observe the new LiveData. A null status
  // matches nothing, since status = NULL is never true.
  @Override
  public LiveData<List<MonitorsEntity>> getMonitorsOfStatus(String status) {
    final String _sql = "Select * from Monitors where status = ?";
    // One placeholder, so the pooled query is sized for one argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    // Watches Monitors, so a commit through updateMonitorsStatus runs this query again, and a
    // monitor can enter or leave the list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Monitors"}, false, new Callable<List<MonitorsEntity>>() {
      @Override
      public List<MonitorsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMonitorId = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMonitorType = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_type");
          final int _cursorIndexOfOutageId = CursorUtil.getColumnIndexOrThrow(_cursor, "outage_id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDownReason = CursorUtil.getColumnIndexOrThrow(_cursor, "down_reason");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLastPolledTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_polled_time");
          final int _cursorIndexOfServerType = CursorUtil.getColumnIndexOrThrow(_cursor, "server_type");
          final int _cursorIndexOfServerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "serverinfo");
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfHasAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAgent");
          final int _cursorIndexOfAgentType = CursorUtil.getColumnIndexOrThrow(_cursor, "agentType");
          final int _cursorIndexOfAttributeLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_label");
          final int _cursorIndexOfAttributeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_value");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfZaaid = CursorUtil.getColumnIndexOrThrow(_cursor, "zaaid");
          final int _cursorIndexOfCpuUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "cpuUsage");
          final int _cursorIndexOfServerMemory = CursorUtil.getColumnIndexOrThrow(_cursor, "serverMemory");
          // Sized like the list in getAllMonitors. When no row matches, the loop never runs and
          // observers get an empty list.
          final List<MonitorsEntity> _result = new ArrayList<MonitorsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MonitorsEntity _item;
            _item = new MonitorsEntity();
            final String _tmpMonitorId;
            if (_cursor.isNull(_cursorIndexOfMonitorId)) {
              _tmpMonitorId = null;
            } else {
              _tmpMonitorId = _cursor.getString(_cursorIndexOfMonitorId);
            }
            _item.setMonitorId(_tmpMonitorId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpMonitorType;
            if (_cursor.isNull(_cursorIndexOfMonitorType)) {
              _tmpMonitorType = null;
            } else {
              _tmpMonitorType = _cursor.getString(_cursorIndexOfMonitorType);
            }
            _item.setMonitorType(_tmpMonitorType);
            final String _tmpOutageId;
            if (_cursor.isNull(_cursorIndexOfOutageId)) {
              _tmpOutageId = null;
            } else {
              _tmpOutageId = _cursor.getString(_cursorIndexOfOutageId);
            }
            _item.setOutageId(_tmpOutageId);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
            final String _tmpDownReason;
            if (_cursor.isNull(_cursorIndexOfDownReason)) {
              _tmpDownReason = null;
            } else {
              _tmpDownReason = _cursor.getString(_cursorIndexOfDownReason);
            }
            _item.setDownReason(_tmpDownReason);
            final String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }
            _item.setDuration(_tmpDuration);
            final String _tmpLastPolledTime;
            if (_cursor.isNull(_cursorIndexOfLastPolledTime)) {
              _tmpLastPolledTime = null;
            } else {
              _tmpLastPolledTime = _cursor.getString(_cursorIndexOfLastPolledTime);
            }
            _item.setLastPolledTime(_tmpLastPolledTime);
            final String _tmpServerType;
            if (_cursor.isNull(_cursorIndexOfServerType)) {
              _tmpServerType = null;
            } else {
              _tmpServerType = _cursor.getString(_cursorIndexOfServerType);
            }
            _item.setServerType(_tmpServerType);
            final String _tmpServerInfo;
            if (_cursor.isNull(_cursorIndexOfServerInfo)) {
              _tmpServerInfo = null;
            } else {
              _tmpServerInfo = _cursor.getString(_cursorIndexOfServerInfo);
            }
            _item.setServerInfo(_tmpServerInfo);
            final String _tmpSubType;
            if (_cursor.isNull(_cursorIndexOfSubType)) {
              _tmpSubType = null;
            } else {
              _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
            }
            _item.setSubType(_tmpSubType);
            final String _tmpHasAgent;
            if (_cursor.isNull(_cursorIndexOfHasAgent)) {
              _tmpHasAgent = null;
            } else {
              _tmpHasAgent = _cursor.getString(_cursorIndexOfHasAgent);
            }
            _item.setHasAgent(_tmpHasAgent);
            final String _tmpAgentType;
            if (_cursor.isNull(_cursorIndexOfAgentType)) {
              _tmpAgentType = null;
            } else {
              _tmpAgentType = _cursor.getString(_cursorIndexOfAgentType);
            }
            _item.setAgentType(_tmpAgentType);
            final String _tmpAttributeLabel;
            if (_cursor.isNull(_cursorIndexOfAttributeLabel)) {
              _tmpAttributeLabel = null;
            } else {
              _tmpAttributeLabel = _cursor.getString(_cursorIndexOfAttributeLabel);
            }
            _item.setAttributeLabel(_tmpAttributeLabel);
            final String _tmpAttributeValue;
            if (_cursor.isNull(_cursorIndexOfAttributeValue)) {
              _tmpAttributeValue = null;
            } else {
              _tmpAttributeValue = _cursor.getString(_cursorIndexOfAttributeValue);
            }
            _item.setAttributeValue(_tmpAttributeValue);
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            _item.setUnit(_tmpUnit);
            final String _tmpZaaid;
            if (_cursor.isNull(_cursorIndexOfZaaid)) {
              _tmpZaaid = null;
            } else {
              _tmpZaaid = _cursor.getString(_cursorIndexOfZaaid);
            }
            _item.setZaaid(_tmpZaaid);
            if (_cursor.isNull(_cursorIndexOfCpuUsage)) {
              _item.cpuUsage = null;
            } else {
              _item.cpuUsage = _cursor.getString(_cursorIndexOfCpuUsage);
            }
            if (_cursor.isNull(_cursorIndexOfServerMemory)) {
              _item.serverMemory = null;
            } else {
              _item.serverMemory = _cursor.getString(_cursorIndexOfServerMemory);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on finalization for the same reason as in getAllMonitors: the bound query runs
      // again after every change.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot lookup of a monitor by id, as an RxJava Single. The query runs each time the Single
  // is subscribed, not when this method is called. A missing row makes the Single fail with
  // EmptyResultSetException, because a Single cannot emit null.
  @Override
  public Single<MonitorsEntity> getMonitorFromId(String monitorId) {
    final String _sql = "Select * from Monitors where monitor_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (monitorId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, monitorId);
    }
    // RxRoom.createSingle defers the callable until subscription. It does not watch the table, so
    // later changes are not pushed to the subscriber.
    return RxRoom.createSingle(new Callable<MonitorsEntity>() {
      @Override
      public MonitorsEntity call() throws Exception {
        // Runs on whichever thread subscribes. Without subscribeOn that is the caller's thread,
        // where Room rejects queries on the main thread unless the database allows them.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMonitorId = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMonitorType = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_type");
          final int _cursorIndexOfOutageId = CursorUtil.getColumnIndexOrThrow(_cursor, "outage_id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDownReason = CursorUtil.getColumnIndexOrThrow(_cursor, "down_reason");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLastPolledTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_polled_time");
          final int _cursorIndexOfServerType = CursorUtil.getColumnIndexOrThrow(_cursor, "server_type");
          final int _cursorIndexOfServerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "serverinfo");
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfHasAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAgent");
          final int _cursorIndexOfAgentType = CursorUtil.getColumnIndexOrThrow(_cursor, "agentType");
          final int _cursorIndexOfAttributeLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_label");
          final int _cursorIndexOfAttributeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_value");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfZaaid = CursorUtil.getColumnIndexOrThrow(_cursor, "zaaid");
          final int _cursorIndexOfCpuUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "cpuUsage");
          final int _cursorIndexOfServerMemory = CursorUtil.getColumnIndexOrThrow(_cursor, "serverMemory");
          // Assigned exactly once on each branch: either an entity built from the first row, or
          // null when the cursor is empty.
          final MonitorsEntity _result;
          // Only the first row is read. If several rows shared the id, the rest would be ignored.
          if(_cursor.moveToFirst()) {
            _result = new MonitorsEntity();
            final String _tmpMonitorId;
            if (_cursor.isNull(_cursorIndexOfMonitorId)) {
              _tmpMonitorId = null;
            } else {
              _tmpMonitorId = _cursor.getString(_cursorIndexOfMonitorId);
            }
            _result.setMonitorId(_tmpMonitorId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpMonitorType;
            if (_cursor.isNull(_cursorIndexOfMonitorType)) {
              _tmpMonitorType = null;
            } else {
              _tmpMonitorType = _cursor.getString(_cursorIndexOfMonitorType);
            }
            _result.setMonitorType(_tmpMonitorType);
            final String _tmpOutageId;
            if (_cursor.isNull(_cursorIndexOfOutageId)) {
              _tmpOutageId = null;
            } else {
              _tmpOutageId = _cursor.getString(_cursorIndexOfOutageId);
            }
            _result.setOutageId(_tmpOutageId);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _result.setStatus(_tmpStatus);
            final String _tmpDownReason;
            if (_cursor.isNull(_cursorIndexOfDownReason)) {
              _tmpDownReason = null;
            } else {
              _tmpDownReason = _cursor.getString(_cursorIndexOfDownReason);
            }
            _result.setDownReason(_tmpDownReason);
            final String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }
            _result.setDuration(_tmpDuration);
            final String _tmpLastPolledTime;
            if (_cursor.isNull(_cursorIndexOfLastPolledTime)) {
              _tmpLastPolledTime = null;
            } else {
              _tmpLastPolledTime = _cursor.getString(_cursorIndexOfLastPolledTime);
            }
            _result.setLastPolledTime(_tmpLastPolledTime);
            final String _tmpServerType;
            if (_cursor.isNull(_cursorIndexOfServerType)) {
              _tmpServerType = null;
            } else {
              _tmpServerType = _cursor.getString(_cursorIndexOfServerType);
            }
            _result.setServerType(_tmpServerType);
            final String _tmpServerInfo;
            if (_cursor.isNull(_cursorIndexOfServerInfo)) {
              _tmpServerInfo = null;
            } else {
              _tmpServerInfo = _cursor.getString(_cursorIndexOfServerInfo);
            }
            _result.setServerInfo(_tmpServerInfo);
            final String _tmpSubType;
            if (_cursor.isNull(_cursorIndexOfSubType)) {
              _tmpSubType = null;
            } else {
              _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
            }
            _result.setSubType(_tmpSubType);
            final String _tmpHasAgent;
            if (_cursor.isNull(_cursorIndexOfHasAgent)) {
              _tmpHasAgent = null;
            } else {
              _tmpHasAgent = _cursor.getString(_cursorIndexOfHasAgent);
            }
            _result.setHasAgent(_tmpHasAgent);
            final String _tmpAgentType;
            if (_cursor.isNull(_cursorIndexOfAgentType)) {
              _tmpAgentType = null;
            } else {
              _tmpAgentType = _cursor.getString(_cursorIndexOfAgentType);
            }
            _result.setAgentType(_tmpAgentType);
            final String _tmpAttributeLabel;
            if (_cursor.isNull(_cursorIndexOfAttributeLabel)) {
              _tmpAttributeLabel = null;
            } else {
              _tmpAttributeLabel = _cursor.getString(_cursorIndexOfAttributeLabel);
            }
            _result.setAttributeLabel(_tmpAttributeLabel);
            final String _tmpAttributeValue;
            if (_cursor.isNull(_cursorIndexOfAttributeValue)) {
              _tmpAttributeValue = null;
            } else {
              _tmpAttributeValue = _cursor.getString(_cursorIndexOfAttributeValue);
            }
            _result.setAttributeValue(_tmpAttributeValue);
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            _result.setUnit(_tmpUnit);
            final String _tmpZaaid;
            if (_cursor.isNull(_cursorIndexOfZaaid)) {
              _tmpZaaid = null;
            } else {
              _tmpZaaid = _cursor.getString(_cursorIndexOfZaaid);
            }
            _result.setZaaid(_tmpZaaid);
            if (_cursor.isNull(_cursorIndexOfCpuUsage)) {
              _result.cpuUsage = null;
            } else {
              _result.cpuUsage = _cursor.getString(_cursorIndexOfCpuUsage);
            }
            if (_cursor.isNull(_cursorIndexOfServerMemory)) {
              _result.serverMemory = null;
            } else {
              _result.serverMemory = _cursor.getString(_cursorIndexOfServerMemory);
            }
          } else {
            _result = null;
          }
          // An empty cursor leaves _result null and ends here with an exception that carries the
          // SQL. The subscriber receives it through onError.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on finalization because every new subscription runs the same bound query again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Single lookup of an alarm by monitor_id. Like getMonitorFromId, it errors when no row matches.
  // If several alarm rows share one monitor_id, only the first row the cursor returns is emitted;
  // there is no ORDER BY to fix which one that is.
  @Override
  public Single<AlarmsEntity> getAlarmFromId(String monitorId) {
    final String _sql = "Select * from Alarms where monitor_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (monitorId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, monitorId);
    }
    return RxRoom.createSingle(new Callable<AlarmsEntity>() {
      @Override
      public AlarmsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMonitorId = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMonitorType = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_type");
          final int _cursorIndexOfOutageId = CursorUtil.getColumnIndexOrThrow(_cursor, "outage_id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDownReason = CursorUtil.getColumnIndexOrThrow(_cursor, "down_reason");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLastPolledTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_polled_time");
          final int _cursorIndexOfServerType = CursorUtil.getColumnIndexOrThrow(_cursor, "server_type");
          final int _cursorIndexOfServerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "serverinfo");
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          // The technician column is read into the entity's technicianId field.
          final int _cursorIndexOfTechnicianId = CursorUtil.getColumnIndexOrThrow(_cursor, "technician");
          final int _cursorIndexOfAttributeLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_label");
          final int _cursorIndexOfAttributeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_value");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfZaaid = CursorUtil.getColumnIndexOrThrow(_cursor, "zaaid");
          final AlarmsEntity _result;
          if(_cursor.moveToFirst()) {
            _result = new AlarmsEntity();
            final String _tmpMonitorId;
            if (_cursor.isNull(_cursorIndexOfMonitorId)) {
              _tmpMonitorId = null;
            } else {
              _tmpMonitorId = _cursor.getString(_cursorIndexOfMonitorId);
            }
            _result.setMonitorId(_tmpMonitorId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpMonitorType;
            if (_cursor.isNull(_cursorIndexOfMonitorType)) {
              _tmpMonitorType = null;
            } else {
              _tmpMonitorType = _cursor.getString(_cursorIndexOfMonitorType);
            }
            _result.setMonitorType(_tmpMonitorType);
            final String _tmpOutageId;
            if (_cursor.isNull(_cursorIndexOfOutageId)) {
              _tmpOutageId = null;
            } else {
              _tmpOutageId = _cursor.getString(_cursorIndexOfOutageId);
            }
            _result.setOutageId(_tmpOutageId);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _result.setStatus(_tmpStatus);
            final String _tmpDownReason;
            if (_cursor.isNull(_cursorIndexOfDownReason)) {
              _tmpDownReason = null;
            } else {
              _tmpDownReason = _cursor.getString(_cursorIndexOfDownReason);
            }
            _result.setDownReason(_tmpDownReason);
            final String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }
            _result.setDuration(_tmpDuration);
            final String _tmpLastPolledTime;
            if (_cursor.isNull(_cursorIndexOfLastPolledTime)) {
              _tmpLastPolledTime = null;
            } else {
              _tmpLastPolledTime = _cursor.getString(_cursorIndexOfLastPolledTime);
            }
            _result.setLastPolledTime(_tmpLastPolledTime);
            final String _tmpServerType;
            if (_cursor.isNull(_cursorIndexOfServerType)) {
              _tmpServerType = null;
            } else {
              _tmpServerType = _cursor.getString(_cursorIndexOfServerType);
            }
            _result.setServerType(_tmpServerType);
            final String _tmpServerInfo;
            if (_cursor.isNull(_cursorIndexOfServerInfo)) {
              _tmpServerInfo = null;
            } else {
              _tmpServerInfo = _cursor.getString(_cursorIndexOfServerInfo);
            }
            _result.setServerInfo(_tmpServerInfo);
            final String _tmpSubType;
            if (_cursor.isNull(_cursorIndexOfSubType)) {
              _tmpSubType = null;
            } else {
              _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
            }
            _result.setSubType(_tmpSubType);
            final String _tmpTechnicianId;
            if (_cursor.isNull(_cursorIndexOfTechnicianId)) {
              _tmpTechnicianId = null;
            } else {
              _tmpTechnicianId = _cursor.getString(_cursorIndexOfTechnicianId);
            }
            _result.setTechnicianId(_tmpTechnicianId);
            final String _tmpAttributeLabel;
            if (_cursor.isNull(_cursorIndexOfAttributeLabel)) {
              _tmpAttributeLabel = null;
            } else {
              _tmpAttributeLabel = _cursor.getString(_cursorIndexOfAttributeLabel);
            }
            _result.setAttributeLabel(_tmpAttributeLabel);
            final String _tmpAttributeValue;
            if (_cursor.isNull(_cursorIndexOfAttributeValue)) {
              _tmpAttributeValue = null;
            } else {
              _tmpAttributeValue = _cursor.getString(_cursorIndexOfAttributeValue);
            }
            _result.setAttributeValue(_tmpAttributeValue);
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            _result.setUnit(_tmpUnit);
            final String _tmpZaaid;
            if (_cursor.isNull(_cursorIndexOfZaaid)) {
              _tmpZaaid = null;
            } else {
              _tmpZaaid = _cursor.getString(_cursorIndexOfZaaid);
            }
            _result.setZaaid(_tmpZaaid);
          } else {
            _result = null;
          }
          // No row means the Single errors instead of emitting.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // MspMonitors lookup that returns a Maybe. A matching row is emitted. No row completes the Maybe
  // empty rather than failing, unlike the Single lookups above.
  @Override
  public Maybe<MspMonitorsEntity> getMspMonitorFromId(String monitorId) {
    final String _sql = "Select * from MspMonitors where monitor_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (monitorId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, monitorId);
    }
    // Maybe.fromCallable treats a null return as an empty completion, which is how the missing-row
    // case is reported. The callable runs on subscription, on the subscribing thread.
    return Maybe.fromCallable(new Callable<MspMonitorsEntity>() {
      @Override
      public MspMonitorsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMonitorId = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMonitorType = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLastPolledTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_polled_time");
          final int _cursorIndexOfHasAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAgent");
          final int _cursorIndexOfAgentType = CursorUtil.getColumnIndexOrThrow(_cursor, "agentType");
          final int _cursorIndexOfZaaid = CursorUtil.getColumnIndexOrThrow(_cursor, "zaaid");
          final MspMonitorsEntity _result;
          if(_cursor.moveToFirst()) {
            _result = new MspMonitorsEntity();
            final String _tmpMonitorId;
            if (_cursor.isNull(_cursorIndexOfMonitorId)) {
              _tmpMonitorId = null;
            } else {
              _tmpMonitorId = _cursor.getString(_cursorIndexOfMonitorId);
            }
            _result.setMonitorId(_tmpMonitorId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpMonitorType;
            if (_cursor.isNull(_cursorIndexOfMonitorType)) {
              _tmpMonitorType = null;
            } else {
              _tmpMonitorType = _cursor.getString(_cursorIndexOfMonitorType);
            }
            _result.setMonitorType(_tmpMonitorType);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _result.setStatus(_tmpStatus);
            final String _tmpLastPolledTime;
            if (_cursor.isNull(_cursorIndexOfLastPolledTime)) {
              _tmpLastPolledTime = null;
            } else {
              _tmpLastPolledTime = _cursor.getString(_cursorIndexOfLastPolledTime);
            }
            _result.setLastPolledTime(_tmpLastPolledTime);
            final String _tmpHasAgent;
            if (_cursor.isNull(_cursorIndexOfHasAgent)) {
              _tmpHasAgent = null;
            } else {
              _tmpHasAgent = _cursor.getString(_cursorIndexOfHasAgent);
            }
            _result.setHasAgent(_tmpHasAgent);
            final String _tmpAgentType;
            if (_cursor.isNull(_cursorIndexOfAgentType)) {
              _tmpAgentType = null;
            } else {
              _tmpAgentType = _cursor.getString(_cursorIndexOfAgentType);
            }
            _result.setAgentType(_tmpAgentType);
            final String _tmpZaaid;
            if (_cursor.isNull(_cursorIndexOfZaaid)) {
              _tmpZaaid = null;
            } else {
              _tmpZaaid = _cursor.getString(_cursorIndexOfZaaid);
            }
            _result.setZaaid(_tmpZaaid);
          } else {
            _result = null;
          }
          // Returning null here completes the Maybe empty.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on finalization because each subscription runs the same bound query again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observable single monitor by id. Unlike getMonitorFromId, it never errors. With no row the
  // LiveData delivers null, and once a row with this id is inserted, the next run delivers it.
  // Observers must therefore accept null values.
  @Override
  public LiveData<MonitorsEntity> getMonitor(String id) {
    final String _sql = "Select * from Monitors where monitor_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Watches the whole Monitors table, so a write to any monitor runs this query again, even when
    // the watched row is untouched. The value is computed and delivered again in that case.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Monitors"}, false, new Callable<MonitorsEntity>() {
      @Override
      public MonitorsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMonitorId = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMonitorType = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_type");
          final int _cursorIndexOfOutageId = CursorUtil.getColumnIndexOrThrow(_cursor, "outage_id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDownReason = CursorUtil.getColumnIndexOrThrow(_cursor, "down_reason");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLastPolledTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_polled_time");
          final int _cursorIndexOfServerType = CursorUtil.getColumnIndexOrThrow(_cursor, "server_type");
          final int _cursorIndexOfServerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "serverinfo");
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfHasAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAgent");
          final int _cursorIndexOfAgentType = CursorUtil.getColumnIndexOrThrow(_cursor, "agentType");
          final int _cursorIndexOfAttributeLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_label");
          final int _cursorIndexOfAttributeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_value");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfZaaid = CursorUtil.getColumnIndexOrThrow(_cursor, "zaaid");
          final int _cursorIndexOfCpuUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "cpuUsage");
          final int _cursorIndexOfServerMemory = CursorUtil.getColumnIndexOrThrow(_cursor, "serverMemory");
          final MonitorsEntity _result;
          // moveToFirst returns false on an empty cursor, which sends control to the null branch
          // instead of building an entity.
          if(_cursor.moveToFirst()) {
            _result = new MonitorsEntity();
            final String _tmpMonitorId;
            if (_cursor.isNull(_cursorIndexOfMonitorId)) {
              _tmpMonitorId = null;
            } else {
              _tmpMonitorId = _cursor.getString(_cursorIndexOfMonitorId);
            }
            _result.setMonitorId(_tmpMonitorId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpMonitorType;
            if (_cursor.isNull(_cursorIndexOfMonitorType)) {
              _tmpMonitorType = null;
            } else {
              _tmpMonitorType = _cursor.getString(_cursorIndexOfMonitorType);
            }
            _result.setMonitorType(_tmpMonitorType);
            final String _tmpOutageId;
            if (_cursor.isNull(_cursorIndexOfOutageId)) {
              _tmpOutageId = null;
            } else {
              _tmpOutageId = _cursor.getString(_cursorIndexOfOutageId);
            }
            _result.setOutageId(_tmpOutageId);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _result.setStatus(_tmpStatus);
            final String _tmpDownReason;
            if (_cursor.isNull(_cursorIndexOfDownReason)) {
              _tmpDownReason = null;
            } else {
              _tmpDownReason = _cursor.getString(_cursorIndexOfDownReason);
            }
            _result.setDownReason(_tmpDownReason);
            final String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }
            _result.setDuration(_tmpDuration);
            final String _tmpLastPolledTime;
            if (_cursor.isNull(_cursorIndexOfLastPolledTime)) {
              _tmpLastPolledTime = null;
            } else {
              _tmpLastPolledTime = _cursor.getString(_cursorIndexOfLastPolledTime);
            }
            _result.setLastPolledTime(_tmpLastPolledTime);
            final String _tmpServerType;
            if (_cursor.isNull(_cursorIndexOfServerType)) {
              _tmpServerType = null;
            } else {
              _tmpServerType = _cursor.getString(_cursorIndexOfServerType);
            }
            _result.setServerType(_tmpServerType);
            final String _tmpServerInfo;
            if (_cursor.isNull(_cursorIndexOfServerInfo)) {
              _tmpServerInfo = null;
            } else {
              _tmpServerInfo = _cursor.getString(_cursorIndexOfServerInfo);
            }
            _result.setServerInfo(_tmpServerInfo);
            final String _tmpSubType;
            if (_cursor.isNull(_cursorIndexOfSubType)) {
              _tmpSubType = null;
            } else {
              _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
            }
            _result.setSubType(_tmpSubType);
            final String _tmpHasAgent;
            if (_cursor.isNull(_cursorIndexOfHasAgent)) {
              _tmpHasAgent = null;
            } else {
              _tmpHasAgent = _cursor.getString(_cursorIndexOfHasAgent);
            }
            _result.setHasAgent(_tmpHasAgent);
            final String _tmpAgentType;
            if (_cursor.isNull(_cursorIndexOfAgentType)) {
              _tmpAgentType = null;
            } else {
              _tmpAgentType = _cursor.getString(_cursorIndexOfAgentType);
            }
            _result.setAgentType(_tmpAgentType);
            final String _tmpAttributeLabel;
            if (_cursor.isNull(_cursorIndexOfAttributeLabel)) {
              _tmpAttributeLabel = null;
            } else {
              _tmpAttributeLabel = _cursor.getString(_cursorIndexOfAttributeLabel);
            }
            _result.setAttributeLabel(_tmpAttributeLabel);
            final String _tmpAttributeValue;
            if (_cursor.isNull(_cursorIndexOfAttributeValue)) {
              _tmpAttributeValue = null;
            } else {
              _tmpAttributeValue = _cursor.getString(_cursorIndexOfAttributeValue);
            }
            _result.setAttributeValue(_tmpAttributeValue);
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            _result.setUnit(_tmpUnit);
            final String _tmpZaaid;
            if (_cursor.isNull(_cursorIndexOfZaaid)) {
              _tmpZaaid = null;
            } else {
              _tmpZaaid = _cursor.getString(_cursorIndexOfZaaid);
            }
            _result.setZaaid(_tmpZaaid);
            if (_cursor.isNull(_cursorIndexOfCpuUsage)) {
              _result.cpuUsage = null;
            } else {
              _result.cpuUsage = _cursor.getString(_cursorIndexOfCpuUsage);
            }
            if (_cursor.isNull(_cursorIndexOfServerMemory)) {
              _result.serverMemory = null;
            } else {
              _result.serverMemory = _cursor.getString(_cursorIndexOfServerMemory);
            }
          } else {
            _result = null;
          }
          // A null result reaches observers as an ordinary value, not as an error.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Kept until finalization because the LiveData may run this query again after any Monitors
      // change.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Single lookup by id over Monitors. It behaves like getMonitorFromId: deferred to subscription,
  // first row only, and an EmptyResultSetException when nothing matches.
  @Override
  public Single<MonitorsEntity> getMonitorSingle(String id) {
    // This SQL text differs from the one in getMonitorFromId only by a trailing space. The two are
    // separate strings but select the same rows.
    final String _sql = "Select * from Monitors where monitor_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return RxRoom.createSingle(new Callable<MonitorsEntity>() {
      @Override
      public MonitorsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMonitorId = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMonitorType = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_type");
          final int _cursorIndexOfOutageId = CursorUtil.getColumnIndexOrThrow(_cursor, "outage_id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDownReason = CursorUtil.getColumnIndexOrThrow(_cursor, "down_reason");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLastPolledTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_polled_time");
          final int _cursorIndexOfServerType = CursorUtil.getColumnIndexOrThrow(_cursor, "server_type");
          final int _cursorIndexOfServerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "serverinfo");
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfHasAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAgent");
          final int _cursorIndexOfAgentType = CursorUtil.getColumnIndexOrThrow(_cursor, "agentType");
          final int _cursorIndexOfAttributeLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_label");
          final int _cursorIndexOfAttributeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_value");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfZaaid = CursorUtil.getColumnIndexOrThrow(_cursor, "zaaid");
          final int _cursorIndexOfCpuUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "cpuUsage");
          final int _cursorIndexOfServerMemory = CursorUtil.getColumnIndexOrThrow(_cursor, "serverMemory");
          final MonitorsEntity _result;
          if(_cursor.moveToFirst()) {
            _result = new MonitorsEntity();
            final String _tmpMonitorId;
            if (_cursor.isNull(_cursorIndexOfMonitorId)) {
              _tmpMonitorId = null;
            } else {
              _tmpMonitorId = _cursor.getString(_cursorIndexOfMonitorId);
            }
            _result.setMonitorId(_tmpMonitorId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpMonitorType;
            if (_cursor.isNull(_cursorIndexOfMonitorType)) {
              _tmpMonitorType = null;
            } else {
              _tmpMonitorType = _cursor.getString(_cursorIndexOfMonitorType);
            }
            _result.setMonitorType(_tmpMonitorType);
            final String _tmpOutageId;
            if (_cursor.isNull(_cursorIndexOfOutageId)) {
              _tmpOutageId = null;
            } else {
              _tmpOutageId = _cursor.getString(_cursorIndexOfOutageId);
            }
            _result.setOutageId(_tmpOutageId);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _result.setStatus(_tmpStatus);
            final String _tmpDownReason;
            if (_cursor.isNull(_cursorIndexOfDownReason)) {
              _tmpDownReason = null;
            } else {
              _tmpDownReason = _cursor.getString(_cursorIndexOfDownReason);
            }
            _result.setDownReason(_tmpDownReason);
            final String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }
            _result.setDuration(_tmpDuration);
            final String _tmpLastPolledTime;
            if (_cursor.isNull(_cursorIndexOfLastPolledTime)) {
              _tmpLastPolledTime = null;
            } else {
              _tmpLastPolledTime = _cursor.getString(_cursorIndexOfLastPolledTime);
            }
            _result.setLastPolledTime(_tmpLastPolledTime);
            final String _tmpServerType;
            if (_cursor.isNull(_cursorIndexOfServerType)) {
              _tmpServerType = null;
            } else {
              _tmpServerType = _cursor.getString(_cursorIndexOfServerType);
            }
            _result.setServerType(_tmpServerType);
            final String _tmpServerInfo;
            if (_cursor.isNull(_cursorIndexOfServerInfo)) {
              _tmpServerInfo = null;
            } else {
              _tmpServerInfo = _cursor.getString(_cursorIndexOfServerInfo);
            }
            _result.setServerInfo(_tmpServerInfo);
            final String _tmpSubType;
            if (_cursor.isNull(_cursorIndexOfSubType)) {
              _tmpSubType = null;
            } else {
              _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
            }
            _result.setSubType(_tmpSubType);
            final String _tmpHasAgent;
            if (_cursor.isNull(_cursorIndexOfHasAgent)) {
              _tmpHasAgent = null;
            } else {
              _tmpHasAgent = _cursor.getString(_cursorIndexOfHasAgent);
            }
            _result.setHasAgent(_tmpHasAgent);
            final String _tmpAgentType;
            if (_cursor.isNull(_cursorIndexOfAgentType)) {
              _tmpAgentType = null;
            } else {
              _tmpAgentType = _cursor.getString(_cursorIndexOfAgentType);
            }
            _result.setAgentType(_tmpAgentType);
            final String _tmpAttributeLabel;
            if (_cursor.isNull(_cursorIndexOfAttributeLabel)) {
              _tmpAttributeLabel = null;
            } else {
              _tmpAttributeLabel = _cursor.getString(_cursorIndexOfAttributeLabel);
            }
            _result.setAttributeLabel(_tmpAttributeLabel);
            final String _tmpAttributeValue;
            if (_cursor.isNull(_cursorIndexOfAttributeValue)) {
              _tmpAttributeValue = null;
            } else {
              _tmpAttributeValue = _cursor.getString(_cursorIndexOfAttributeValue);
            }
            _result.setAttributeValue(_tmpAttributeValue);
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            _result.setUnit(_tmpUnit);
            final String _tmpZaaid;
            if (_cursor.isNull(_cursorIndexOfZaaid)) {
              _tmpZaaid = null;
            } else {
              _tmpZaaid = _cursor.getString(_cursorIndexOfZaaid);
            }
            _result.setZaaid(_tmpZaaid);
            if (_cursor.isNull(_cursorIndexOfCpuUsage)) {
              _result.cpuUsage = null;
            } else {
              _result.cpuUsage = _cursor.getString(_cursorIndexOfCpuUsage);
            }
            if (_cursor.isNull(_cursorIndexOfServerMemory)) {
              _result.serverMemory = null;
            } else {
              _result.serverMemory = _cursor.getString(_cursorIndexOfServerMemory);
            }
          } else {
            _result = null;
          }
          // The empty case becomes an error here, so subscribers never receive a null monitor.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observes one MspMonitors row but returns it as a MonitorsEntity. Only the eight columns that
  // exist in MspMonitors are copied. outageId, downReason, duration, serverType, serverInfo,
  // subType, the attribute fields, unit, cpuUsage and serverMemory keep whatever new
  // MonitorsEntity() gives them. No row yields null, and only writes to MspMonitors run the query
  // again.
  @Override
  public LiveData<MonitorsEntity> getMspMonitor(String id) {
    final String _sql = "Select * from MspMonitors where monitor_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Watches MspMonitors, so changes to the Monitors table do not affect this LiveData, even
    // though it emits MonitorsEntity.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MspMonitors"}, false, new Callable<MonitorsEntity>() {
      @Override
      public MonitorsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMonitorId = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMonitorType = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLastPolledTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_polled_time");
          final int _cursorIndexOfHasAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAgent");
          final int _cursorIndexOfAgentType = CursorUtil.getColumnIndexOrThrow(_cursor, "agentType");
          final int _cursorIndexOfZaaid = CursorUtil.getColumnIndexOrThrow(_cursor, "zaaid");
          final MonitorsEntity _result;
          if(_cursor.moveToFirst()) {
            // A MonitorsEntity is built here to match the declared return type. The values are
            // copied through setters that MonitorsEntity provides for these columns.
            _result = new MonitorsEntity();
            final String _tmpMonitorId;
            if (_cursor.isNull(_cursorIndexOfMonitorId)) {
              _tmpMonitorId = null;
            } else {
              _tmpMonitorId = _cursor.getString(_cursorIndexOfMonitorId);
            }
            _result.setMonitorId(_tmpMonitorId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpMonitorType;
            if (_cursor.isNull(_cursorIndexOfMonitorType)) {
              _tmpMonitorType = null;
            } else {
              _tmpMonitorType = _cursor.getString(_cursorIndexOfMonitorType);
            }
            _result.setMonitorType(_tmpMonitorType);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _result.setStatus(_tmpStatus);
            final String _tmpLastPolledTime;
            if (_cursor.isNull(_cursorIndexOfLastPolledTime)) {
              _tmpLastPolledTime = null;
            } else {
              _tmpLastPolledTime = _cursor.getString(_cursorIndexOfLastPolledTime);
            }
            _result.setLastPolledTime(_tmpLastPolledTime);
            final String _tmpHasAgent;
            if (_cursor.isNull(_cursorIndexOfHasAgent)) {
              _tmpHasAgent = null;
            } else {
              _tmpHasAgent = _cursor.getString(_cursorIndexOfHasAgent);
            }
            _result.setHasAgent(_tmpHasAgent);
            final String _tmpAgentType;
            if (_cursor.isNull(_cursorIndexOfAgentType)) {
              _tmpAgentType = null;
            } else {
              _tmpAgentType = _cursor.getString(_cursorIndexOfAgentType);
            }
            _result.setAgentType(_tmpAgentType);
            final String _tmpZaaid;
            if (_cursor.isNull(_cursorIndexOfZaaid)) {
              _tmpZaaid = null;
            } else {
              _tmpZaaid = _cursor.getString(_cursorIndexOfZaaid);
            }
            _result.setZaaid(_tmpZaaid);
          } else {
            _result = null;
          }
          // A null result is delivered when the id is absent, including after deleteAllMspMonitors
          // commits.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observable alarm search that filters by a list of status values and a LIKE pattern on name.
  // The SQL is built at call time because the IN list length depends on filterString. With two
  // statuses it becomes "Select * from Alarms where status in (?,?) and name like ?", with three
  // arguments. filterString must not be null, since its size is read before anything else.
  @Override
  public LiveData<List<AlarmsEntity>> getSearchAlarm(String searchString,
      List<String> filterString) {
    // StringUtil supplies the builder and the placeholder helper. Only placeholders go into the
    // SQL text; the values are bound afterwards.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Select * from Alarms where status in (");
    final int _inputSize = filterString.size();
    // Writes one ? per status, separated by commas. With an empty list nothing is written and the
    // IN list is empty. SQLite then matches no rows, so the result is an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and name like ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // One slot per status plus one for the name pattern: three statuses need four slots.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Statuses fill positions 1 to n in list order. A null element is bound as NULL, which never
    // makes IN true, so it adds no rows.
    for (String _item : filterString) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The index is set explicitly to n + 1, so the pattern lands in the last slot whatever value
    // the loop left behind.
    _argIndex = 1 + _inputSize;
    // searchString is used as the LIKE pattern exactly as given. A partial match needs % wildcards
    // from the caller; without them only whole names match, ignoring ASCII case under SQLite's
    // default LIKE. A null pattern matches nothing.
    if (searchString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchString);
    }
    // Watches Alarms, so inserts, deletes and status updates on alarms run the search again with
    // the same bound statuses and pattern.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Alarms"}, false, new Callable<List<AlarmsEntity>>() {
      @Override
      public List<AlarmsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMonitorId = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMonitorType = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_type");
          final int _cursorIndexOfOutageId = CursorUtil.getColumnIndexOrThrow(_cursor, "outage_id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDownReason = CursorUtil.getColumnIndexOrThrow(_cursor, "down_reason");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLastPolledTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_polled_time");
          final int _cursorIndexOfServerType = CursorUtil.getColumnIndexOrThrow(_cursor, "server_type");
          final int _cursorIndexOfServerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "serverinfo");
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfTechnicianId = CursorUtil.getColumnIndexOrThrow(_cursor, "technician");
          final int _cursorIndexOfAttributeLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_label");
          final int _cursorIndexOfAttributeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_value");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfZaaid = CursorUtil.getColumnIndexOrThrow(_cursor, "zaaid");
          // Built fresh on each run, sized to the number of matching alarms.
          final List<AlarmsEntity> _result = new ArrayList<AlarmsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AlarmsEntity _item_1;
            _item_1 = new AlarmsEntity();
            final String _tmpMonitorId;
            if (_cursor.isNull(_cursorIndexOfMonitorId)) {
              _tmpMonitorId = null;
            } else {
              _tmpMonitorId = _cursor.getString(_cursorIndexOfMonitorId);
            }
            _item_1.setMonitorId(_tmpMonitorId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item_1.setName(_tmpName);
            final String _tmpMonitorType;
            if (_cursor.isNull(_cursorIndexOfMonitorType)) {
              _tmpMonitorType = null;
            } else {
              _tmpMonitorType = _cursor.getString(_cursorIndexOfMonitorType);
            }
            _item_1.setMonitorType(_tmpMonitorType);
            final String _tmpOutageId;
            if (_cursor.isNull(_cursorIndexOfOutageId)) {
              _tmpOutageId = null;
            } else {
              _tmpOutageId = _cursor.getString(_cursorIndexOfOutageId);
            }
            _item_1.setOutageId(_tmpOutageId);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item_1.setStatus(_tmpStatus);
            final String _tmpDownReason;
            if (_cursor.isNull(_cursorIndexOfDownReason)) {
              _tmpDownReason = null;
            } else {
              _tmpDownReason = _cursor.getString(_cursorIndexOfDownReason);
            }
            _item_1.setDownReason(_tmpDownReason);
            final String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }
            _item_1.setDuration(_tmpDuration);
            final String _tmpLastPolledTime;
            if (_cursor.isNull(_cursorIndexOfLastPolledTime)) {
              _tmpLastPolledTime = null;
            } else {
              _tmpLastPolledTime = _cursor.getString(_cursorIndexOfLastPolledTime);
            }
            _item_1.setLastPolledTime(_tmpLastPolledTime);
            final String _tmpServerType;
            if (_cursor.isNull(_cursorIndexOfServerType)) {
              _tmpServerType = null;
            } else {
              _tmpServerType = _cursor.getString(_cursorIndexOfServerType);
            }
            _item_1.setServerType(_tmpServerType);
            final String _tmpServerInfo;
            if (_cursor.isNull(_cursorIndexOfServerInfo)) {
              _tmpServerInfo = null;
            } else {
              _tmpServerInfo = _cursor.getString(_cursorIndexOfServerInfo);
            }
            _item_1.setServerInfo(_tmpServerInfo);
            final String _tmpSubType;
            if (_cursor.isNull(_cursorIndexOfSubType)) {
              _tmpSubType = null;
            } else {
              _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
            }
            _item_1.setSubType(_tmpSubType);
            final String _tmpTechnicianId;
            if (_cursor.isNull(_cursorIndexOfTechnicianId)) {
              _tmpTechnicianId = null;
            } else {
              _tmpTechnicianId = _cursor.getString(_cursorIndexOfTechnicianId);
            }
            _item_1.setTechnicianId(_tmpTechnicianId);
            final String _tmpAttributeLabel;
            if (_cursor.isNull(_cursorIndexOfAttributeLabel)) {
              _tmpAttributeLabel = null;
            } else {
              _tmpAttributeLabel = _cursor.getString(_cursorIndexOfAttributeLabel);
            }
            _item_1.setAttributeLabel(_tmpAttributeLabel);
            final String _tmpAttributeValue;
            if (_cursor.isNull(_cursorIndexOfAttributeValue)) {
              _tmpAttributeValue = null;
            } else {
              _tmpAttributeValue = _cursor.getString(_cursorIndexOfAttributeValue);
            }
            _item_1.setAttributeValue(_tmpAttributeValue);
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            _item_1.setUnit(_tmpUnit);
            final String _tmpZaaid;
            if (_cursor.isNull(_cursorIndexOfZaaid)) {
              _tmpZaaid = null;
            } else {
              _tmpZaaid = _cursor.getString(_cursorIndexOfZaaid);
            }
            _item_1.setZaaid(_tmpZaaid);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on finalization because this LiveData's query runs again after every Alarms
      // change.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // MSP variant of getSearchAlarm that also requires a given zaaid. The arguments are laid out as
  // statuses, then zaaid, then the pattern. With statuses [a, b], zaaid goes in slot 3 and the
  // pattern in slot 4, and _argCount is 1 + 2 + 1 = 4. A null zaaid matches no row, because zaaid
  // = NULL is never true.
  @Override
  public LiveData<List<AlarmsEntity>> getMspSearchAlarm(String searchString,
      List<String> filterString, String zaaid) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Select * from Alarms where status in (");
    final int _inputSize = filterString.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and zaaid = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and name like ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // n statuses, plus zaaid, plus the pattern, written as 1 + n + 1.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : filterString) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // zaaid takes slot n + 1, right after the statuses.
    _argIndex = 1 + _inputSize;
    if (zaaid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zaaid);
    }
    // The pattern goes last, in slot n + 2. If this index and the zaaid index were swapped, names
    // would be matched against the zaaid value.
    _argIndex = 1 + _inputSize + 1;
    if (searchString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchString);
    }
    // Any commit that touches Alarms runs this search again, as with getSearchAlarm.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Alarms"}, false, new Callable<List<AlarmsEntity>>() {
      @Override
      public List<AlarmsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMonitorId = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMonitorType = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_type");
          final int _cursorIndexOfOutageId = CursorUtil.getColumnIndexOrThrow(_cursor, "outage_id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDownReason = CursorUtil.getColumnIndexOrThrow(_cursor, "down_reason");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLastPolledTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_polled_time");
          final int _cursorIndexOfServerType = CursorUtil.getColumnIndexOrThrow(_cursor, "server_type");
          final int _cursorIndexOfServerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "serverinfo");
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfTechnicianId = CursorUtil.getColumnIndexOrThrow(_cursor, "technician");
          final int _cursorIndexOfAttributeLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_label");
          final int _cursorIndexOfAttributeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_value");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfZaaid = CursorUtil.getColumnIndexOrThrow(_cursor, "zaaid");
          final List<AlarmsEntity> _result = new ArrayList<AlarmsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AlarmsEntity _item_1;
            _item_1 = new AlarmsEntity();
            final String _tmpMonitorId;
            if (_cursor.isNull(_cursorIndexOfMonitorId)) {
              _tmpMonitorId = null;
            } else {
              _tmpMonitorId = _cursor.getString(_cursorIndexOfMonitorId);
            }
            _item_1.setMonitorId(_tmpMonitorId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item_1.setName(_tmpName);
            final String _tmpMonitorType;
            if (_cursor.isNull(_cursorIndexOfMonitorType)) {
              _tmpMonitorType = null;
            } else {
              _tmpMonitorType = _cursor.getString(_cursorIndexOfMonitorType);
            }
            _item_1.setMonitorType(_tmpMonitorType);
            final String _tmpOutageId;
            if (_cursor.isNull(_cursorIndexOfOutageId)) {
              _tmpOutageId = null;
            } else {
              _tmpOutageId = _cursor.getString(_cursorIndexOfOutageId);
            }
            _item_1.setOutageId(_tmpOutageId);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item_1.setStatus(_tmpStatus);
            final String _tmpDownReason;
            if (_cursor.isNull(_cursorIndexOfDownReason)) {
              _tmpDownReason = null;
            } else {
              _tmpDownReason = _cursor.getString(_cursorIndexOfDownReason);
            }
            _item_1.setDownReason(_tmpDownReason);
            final String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }
            _item_1.setDuration(_tmpDuration);
            final String _tmpLastPolledTime;
            if (_cursor.isNull(_cursorIndexOfLastPolledTime)) {
              _tmpLastPolledTime = null;
            } else {
              _tmpLastPolledTime = _cursor.getString(_cursorIndexOfLastPolledTime);
            }
            _item_1.setLastPolledTime(_tmpLastPolledTime);
            final String _tmpServerType;
            if (_cursor.isNull(_cursorIndexOfServerType)) {
              _tmpServerType = null;
            } else {
              _tmpServerType = _cursor.getString(_cursorIndexOfServerType);
            }
            _item_1.setServerType(_tmpServerType);
            final String _tmpServerInfo;
            if (_cursor.isNull(_cursorIndexOfServerInfo)) {
              _tmpServerInfo = null;
            } else {
              _tmpServerInfo = _cursor.getString(_cursorIndexOfServerInfo);
            }
            _item_1.setServerInfo(_tmpServerInfo);
            final String _tmpSubType;
            if (_cursor.isNull(_cursorIndexOfSubType)) {
              _tmpSubType = null;
            } else {
              _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
            }
            _item_1.setSubType(_tmpSubType);
            final String _tmpTechnicianId;
            if (_cursor.isNull(_cursorIndexOfTechnicianId)) {
              _tmpTechnicianId = null;
            } else {
              _tmpTechnicianId = _cursor.getString(_cursorIndexOfTechnicianId);
            }
            _item_1.setTechnicianId(_tmpTechnicianId);
            final String _tmpAttributeLabel;
            if (_cursor.isNull(_cursorIndexOfAttributeLabel)) {
              _tmpAttributeLabel = null;
            } else {
              _tmpAttributeLabel = _cursor.getString(_cursorIndexOfAttributeLabel);
            }
            _item_1.setAttributeLabel(_tmpAttributeLabel);
            final String _tmpAttributeValue;
            if (_cursor.isNull(_cursorIndexOfAttributeValue)) {
              _tmpAttributeValue = null;
            } else {
              _tmpAttributeValue = _cursor.getString(_cursorIndexOfAttributeValue);
            }
            _item_1.setAttributeValue(_tmpAttributeValue);
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            _item_1.setUnit(_tmpUnit);
            final String _tmpZaaid;
            if (_cursor.isNull(_cursorIndexOfZaaid)) {
              _tmpZaaid = null;
            } else {
              _tmpZaaid = _cursor.getString(_cursorIndexOfZaaid);
            }
            _item_1.setZaaid(_tmpZaaid);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Search limited to alarms whose technician differs from the value written into the SQL.
  // Statuses fill slots 1 to n and the pattern takes slot n + 1, as in getSearchAlarm. Rows with a
  // NULL technician appear neither here nor in getUnackSearchAlarm, because both comparisons yield
  // NULL for them.
  @Override
  public LiveData<List<AlarmsEntity>> getAckSearchAlarm(String searchString,
      List<String> filterString) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Select * from Alarms where status in (");
    final int _inputSize = filterString.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The technician test is literal SQL text, not a bound argument, so it is the same on every
    // call and adds no placeholder.
    _stringBuilder.append(") and technician != \"\" and name like ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : filterString) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    if (searchString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchString);
    }
    // Watches Alarms, so an alarm moves between this list and the unack list as soon as a commit
    // changes its technician value.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Alarms"}, false, new Callable<List<AlarmsEntity>>() {
      @Override
      public List<AlarmsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMonitorId = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMonitorType = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_type");
          final int _cursorIndexOfOutageId = CursorUtil.getColumnIndexOrThrow(_cursor, "outage_id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDownReason = CursorUtil.getColumnIndexOrThrow(_cursor, "down_reason");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLastPolledTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_polled_time");
          final int _cursorIndexOfServerType = CursorUtil.getColumnIndexOrThrow(_cursor, "server_type");
          final int _cursorIndexOfServerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "serverinfo");
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfTechnicianId = CursorUtil.getColumnIndexOrThrow(_cursor, "technician");
          final int _cursorIndexOfAttributeLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_label");
          final int _cursorIndexOfAttributeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_value");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfZaaid = CursorUtil.getColumnIndexOrThrow(_cursor, "zaaid");
          final List<AlarmsEntity> _result = new ArrayList<AlarmsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AlarmsEntity _item_1;
            _item_1 = new AlarmsEntity();
            final String _tmpMonitorId;
            if (_cursor.isNull(_cursorIndexOfMonitorId)) {
              _tmpMonitorId = null;
            } else {
              _tmpMonitorId = _cursor.getString(_cursorIndexOfMonitorId);
            }
            _item_1.setMonitorId(_tmpMonitorId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item_1.setName(_tmpName);
            final String _tmpMonitorType;
            if (_cursor.isNull(_cursorIndexOfMonitorType)) {
              _tmpMonitorType = null;
            } else {
              _tmpMonitorType = _cursor.getString(_cursorIndexOfMonitorType);
            }
            _item_1.setMonitorType(_tmpMonitorType);
            final String _tmpOutageId;
            if (_cursor.isNull(_cursorIndexOfOutageId)) {
              _tmpOutageId = null;
            } else {
              _tmpOutageId = _cursor.getString(_cursorIndexOfOutageId);
            }
            _item_1.setOutageId(_tmpOutageId);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item_1.setStatus(_tmpStatus);
            final String _tmpDownReason;
            if (_cursor.isNull(_cursorIndexOfDownReason)) {
              _tmpDownReason = null;
            } else {
              _tmpDownReason = _cursor.getString(_cursorIndexOfDownReason);
            }
            _item_1.setDownReason(_tmpDownReason);
            final String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }
            _item_1.setDuration(_tmpDuration);
            final String _tmpLastPolledTime;
            if (_cursor.isNull(_cursorIndexOfLastPolledTime)) {
              _tmpLastPolledTime = null;
            } else {
              _tmpLastPolledTime = _cursor.getString(_cursorIndexOfLastPolledTime);
            }
            _item_1.setLastPolledTime(_tmpLastPolledTime);
            final String _tmpServerType;
            if (_cursor.isNull(_cursorIndexOfServerType)) {
              _tmpServerType = null;
            } else {
              _tmpServerType = _cursor.getString(_cursorIndexOfServerType);
            }
            _item_1.setServerType(_tmpServerType);
            final String _tmpServerInfo;
            if (_cursor.isNull(_cursorIndexOfServerInfo)) {
              _tmpServerInfo = null;
            } else {
              _tmpServerInfo = _cursor.getString(_cursorIndexOfServerInfo);
            }
            _item_1.setServerInfo(_tmpServerInfo);
            final String _tmpSubType;
            if (_cursor.isNull(_cursorIndexOfSubType)) {
              _tmpSubType = null;
            } else {
              _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
            }
            _item_1.setSubType(_tmpSubType);
            final String _tmpTechnicianId;
            if (_cursor.isNull(_cursorIndexOfTechnicianId)) {
              _tmpTechnicianId = null;
            } else {
              _tmpTechnicianId = _cursor.getString(_cursorIndexOfTechnicianId);
            }
            _item_1.setTechnicianId(_tmpTechnicianId);
            final String _tmpAttributeLabel;
            if (_cursor.isNull(_cursorIndexOfAttributeLabel)) {
              _tmpAttributeLabel = null;
            } else {
              _tmpAttributeLabel = _cursor.getString(_cursorIndexOfAttributeLabel);
            }
            _item_1.setAttributeLabel(_tmpAttributeLabel);
            final String _tmpAttributeValue;
            if (_cursor.isNull(_cursorIndexOfAttributeValue)) {
              _tmpAttributeValue = null;
            } else {
              _tmpAttributeValue = _cursor.getString(_cursorIndexOfAttributeValue);
            }
            _item_1.setAttributeValue(_tmpAttributeValue);
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            _item_1.setUnit(_tmpUnit);
            final String _tmpZaaid;
            if (_cursor.isNull(_cursorIndexOfZaaid)) {
              _tmpZaaid = null;
            } else {
              _tmpZaaid = _cursor.getString(_cursorIndexOfZaaid);
            }
            _item_1.setZaaid(_tmpZaaid);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counterpart of getAckSearchAlarm that uses == in the technician test. For rows with a non-null
  // technician, the two searches split the same status and name matches into two lists that do not
  // overlap.
  @Override
  public LiveData<List<AlarmsEntity>> getUnackSearchAlarm(String searchString,
      List<String> filterString) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Select * from Alarms where status in (");
    final int _inputSize = filterString.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // == is SQLite's alias for =, so this test matches exactly the rows that the != test in
    // getAckSearchAlarm leaves out, apart from NULLs.
    _stringBuilder.append(") and technician == \"\" and name like ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : filterString) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    if (searchString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchString);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Alarms"}, false, new Callable<List<AlarmsEntity>>() {
      @Override
      public List<AlarmsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMonitorId = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMonitorType = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_type");
          final int _cursorIndexOfOutageId = CursorUtil.getColumnIndexOrThrow(_cursor, "outage_id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDownReason = CursorUtil.getColumnIndexOrThrow(_cursor, "down_reason");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLastPolledTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_polled_time");
          final int _cursorIndexOfServerType = CursorUtil.getColumnIndexOrThrow(_cursor, "server_type");
          final int _cursorIndexOfServerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "serverinfo");
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfTechnicianId = CursorUtil.getColumnIndexOrThrow(_cursor, "technician");
          final int _cursorIndexOfAttributeLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_label");
          final int _cursorIndexOfAttributeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_value");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfZaaid = CursorUtil.getColumnIndexOrThrow(_cursor, "zaaid");
          final List<AlarmsEntity> _result = new ArrayList<AlarmsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AlarmsEntity _item_1;
            _item_1 = new AlarmsEntity();
            final String _tmpMonitorId;
            if (_cursor.isNull(_cursorIndexOfMonitorId)) {
              _tmpMonitorId = null;
            } else {
              _tmpMonitorId = _cursor.getString(_cursorIndexOfMonitorId);
            }
            _item_1.setMonitorId(_tmpMonitorId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item_1.setName(_tmpName);
            final String _tmpMonitorType;
            if (_cursor.isNull(_cursorIndexOfMonitorType)) {
              _tmpMonitorType = null;
            } else {
              _tmpMonitorType = _cursor.getString(_cursorIndexOfMonitorType);
            }
            _item_1.setMonitorType(_tmpMonitorType);
            final String _tmpOutageId;
            if (_cursor.isNull(_cursorIndexOfOutageId)) {
              _tmpOutageId = null;
            } else {
              _tmpOutageId = _cursor.getString(_cursorIndexOfOutageId);
            }
            _item_1.setOutageId(_tmpOutageId);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item_1.setStatus(_tmpStatus);
            final String _tmpDownReason;
            if (_cursor.isNull(_cursorIndexOfDownReason)) {
              _tmpDownReason = null;
            } else {
              _tmpDownReason = _cursor.getString(_cursorIndexOfDownReason);
            }
            _item_1.setDownReason(_tmpDownReason);
            final String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }
            _item_1.setDuration(_tmpDuration);
            final String _tmpLastPolledTime;
            if (_cursor.isNull(_cursorIndexOfLastPolledTime)) {
              _tmpLastPolledTime = null;
            } else {
              _tmpLastPolledTime = _cursor.getString(_cursorIndexOfLastPolledTime);
            }
            _item_1.setLastPolledTime(_tmpLastPolledTime);
            final String _tmpServerType;
            if (_cursor.isNull(_cursorIndexOfServerType)) {
              _tmpServerType = null;
            } else {
              _tmpServerType = _cursor.getString(_cursorIndexOfServerType);
            }
            _item_1.setServerType(_tmpServerType);
            final String _tmpServerInfo;
            if (_cursor.isNull(_cursorIndexOfServerInfo)) {
              _tmpServerInfo = null;
            } else {
              _tmpServerInfo = _cursor.getString(_cursorIndexOfServerInfo);
            }
            _item_1.setServerInfo(_tmpServerInfo);
            final String _tmpSubType;
            if (_cursor.isNull(_cursorIndexOfSubType)) {
              _tmpSubType = null;
            } else {
              _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
            }
            _item_1.setSubType(_tmpSubType);
            final String _tmpTechnicianId;
            if (_cursor.isNull(_cursorIndexOfTechnicianId)) {
              _tmpTechnicianId = null;
            } else {
              _tmpTechnicianId = _cursor.getString(_cursorIndexOfTechnicianId);
            }
            _item_1.setTechnicianId(_tmpTechnicianId);
            final String _tmpAttributeLabel;
            if (_cursor.isNull(_cursorIndexOfAttributeLabel)) {
              _tmpAttributeLabel = null;
            } else {
              _tmpAttributeLabel = _cursor.getString(_cursorIndexOfAttributeLabel);
            }
            _item_1.setAttributeLabel(_tmpAttributeLabel);
            final String _tmpAttributeValue;
            if (_cursor.isNull(_cursorIndexOfAttributeValue)) {
              _tmpAttributeValue = null;
            } else {
              _tmpAttributeValue = _cursor.getString(_cursorIndexOfAttributeValue);
            }
            _item_1.setAttributeValue(_tmpAttributeValue);
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            _item_1.setUnit(_tmpUnit);
            final String _tmpZaaid;
            if (_cursor.isNull(_cursorIndexOfZaaid)) {
              _tmpZaaid = null;
            } else {
              _tmpZaaid = _cursor.getString(_cursorIndexOfZaaid);
            }
            _item_1.setZaaid(_tmpZaaid);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Combines the zaaid filter of getMspSearchAlarm with the != technician test of
  // getAckSearchAlarm. Statuses take slots 1 to n, zaaid takes n + 1 and the pattern takes n + 2,
  // so one status gives three arguments.
  @Override
  public LiveData<List<AlarmsEntity>> getAckMspSearchAlarm(String searchString,
      List<String> filterString, String zaaid) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Select * from Alarms where status in (");
    final int _inputSize = filterString.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and zaaid = ");
    _stringBuilder.append("?");
    // The technician condition sits between the zaaid slot and the pattern slot but adds no
    // placeholder, so the index arithmetic is the same as in getMspSearchAlarm.
    _stringBuilder.append(" and technician != \"\" and name like ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : filterString) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    if (zaaid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zaaid);
    }
    _argIndex = 1 + _inputSize + 1;
    if (searchString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchString);
    }
    // Observing is what runs the query. Each Alarms commit delivers a new list for this zaaid,
    // statuses and pattern.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Alarms"}, false, new Callable<List<AlarmsEntity>>() {
      @Override
      public List<AlarmsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMonitorId = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMonitorType = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_type");
          final int _cursorIndexOfOutageId = CursorUtil.getColumnIndexOrThrow(_cursor, "outage_id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDownReason = CursorUtil.getColumnIndexOrThrow(_cursor, "down_reason");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLastPolledTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_polled_time");
          final int _cursorIndexOfServerType = CursorUtil.getColumnIndexOrThrow(_cursor, "server_type");
          final int _cursorIndexOfServerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "serverinfo");
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfTechnicianId = CursorUtil.getColumnIndexOrThrow(_cursor, "technician");
          final int _cursorIndexOfAttributeLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_label");
          final int _cursorIndexOfAttributeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_value");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfZaaid = CursorUtil.getColumnIndexOrThrow(_cursor, "zaaid");
          final List<AlarmsEntity> _result = new ArrayList<AlarmsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AlarmsEntity _item_1;
            _item_1 = new AlarmsEntity();
            final String _tmpMonitorId;
            if (_cursor.isNull(_cursorIndexOfMonitorId)) {
              _tmpMonitorId = null;
            } else {
              _tmpMonitorId = _cursor.getString(_cursorIndexOfMonitorId);
            }
            _item_1.setMonitorId(_tmpMonitorId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item_1.setName(_tmpName);
            final String _tmpMonitorType;
            if (_cursor.isNull(_cursorIndexOfMonitorType)) {
              _tmpMonitorType = null;
            } else {
              _tmpMonitorType = _cursor.getString(_cursorIndexOfMonitorType);
            }
            _item_1.setMonitorType(_tmpMonitorType);
            final String _tmpOutageId;
            if (_cursor.isNull(_cursorIndexOfOutageId)) {
              _tmpOutageId = null;
            } else {
              _tmpOutageId = _cursor.getString(_cursorIndexOfOutageId);
            }
            _item_1.setOutageId(_tmpOutageId);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item_1.setStatus(_tmpStatus);
            final String _tmpDownReason;
            if (_cursor.isNull(_cursorIndexOfDownReason)) {
              _tmpDownReason = null;
            } else {
              _tmpDownReason = _cursor.getString(_cursorIndexOfDownReason);
            }
            _item_1.setDownReason(_tmpDownReason);
            final String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }
            _item_1.setDuration(_tmpDuration);
            final String _tmpLastPolledTime;
            if (_cursor.isNull(_cursorIndexOfLastPolledTime)) {
              _tmpLastPolledTime = null;
            } else {
              _tmpLastPolledTime = _cursor.getString(_cursorIndexOfLastPolledTime);
            }
            _item_1.setLastPolledTime(_tmpLastPolledTime);
            final String _tmpServerType;
            if (_cursor.isNull(_cursorIndexOfServerType)) {
              _tmpServerType = null;
            } else {
              _tmpServerType = _cursor.getString(_cursorIndexOfServerType);
            }
            _item_1.setServerType(_tmpServerType);
            final String _tmpServerInfo;
            if (_cursor.isNull(_cursorIndexOfServerInfo)) {
              _tmpServerInfo = null;
            } else {
              _tmpServerInfo = _cursor.getString(_cursorIndexOfServerInfo);
            }
            _item_1.setServerInfo(_tmpServerInfo);
            final String _tmpSubType;
            if (_cursor.isNull(_cursorIndexOfSubType)) {
              _tmpSubType = null;
            } else {
              _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
            }
            _item_1.setSubType(_tmpSubType);
            final String _tmpTechnicianId;
            if (_cursor.isNull(_cursorIndexOfTechnicianId)) {
              _tmpTechnicianId = null;
            } else {
              _tmpTechnicianId = _cursor.getString(_cursorIndexOfTechnicianId);
            }
            _item_1.setTechnicianId(_tmpTechnicianId);
            final String _tmpAttributeLabel;
            if (_cursor.isNull(_cursorIndexOfAttributeLabel)) {
              _tmpAttributeLabel = null;
            } else {
              _tmpAttributeLabel = _cursor.getString(_cursorIndexOfAttributeLabel);
            }
            _item_1.setAttributeLabel(_tmpAttributeLabel);
            final String _tmpAttributeValue;
            if (_cursor.isNull(_cursorIndexOfAttributeValue)) {
              _tmpAttributeValue = null;
            } else {
              _tmpAttributeValue = _cursor.getString(_cursorIndexOfAttributeValue);
            }
            _item_1.setAttributeValue(_tmpAttributeValue);
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            _item_1.setUnit(_tmpUnit);
            final String _tmpZaaid;
            if (_cursor.isNull(_cursorIndexOfZaaid)) {
              _tmpZaaid = null;
            } else {
              _tmpZaaid = _cursor.getString(_cursorIndexOfZaaid);
            }
            _item_1.setZaaid(_tmpZaaid);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Combines the zaaid filter with the == technician test. Together with getAckMspSearchAlarm, it
  // splits one zaaid's matching alarms that have a non-null technician into two separate lists.
  @Override
  public LiveData<List<AlarmsEntity>> getUnackMspSearchAlarm(String searchString,
      List<String> filterString, String zaaid) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Select * from Alarms where status in (");
    final int _inputSize = filterString.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and zaaid = ");
    _stringBuilder.append("?");
    // No placeholder here either, so the zaaid stays in slot n + 1 and the pattern in slot n + 2.
    _stringBuilder.append(" and technician == \"\" and name like ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : filterString) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    if (zaaid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zaaid);
    }
    _argIndex = 1 + _inputSize + 1;
    if (searchString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchString);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Alarms"}, false, new Callable<List<AlarmsEntity>>() {
      @Override
      public List<AlarmsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMonitorId = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMonitorType = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_type");
          final int _cursorIndexOfOutageId = CursorUtil.getColumnIndexOrThrow(_cursor, "outage_id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDownReason = CursorUtil.getColumnIndexOrThrow(_cursor, "down_reason");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLastPolledTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_polled_time");
          final int _cursorIndexOfServerType = CursorUtil.getColumnIndexOrThrow(_cursor, "server_type");
          final int _cursorIndexOfServerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "serverinfo");
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfTechnicianId = CursorUtil.getColumnIndexOrThrow(_cursor, "technician");
          final int _cursorIndexOfAttributeLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_label");
          final int _cursorIndexOfAttributeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_value");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfZaaid = CursorUtil.getColumnIndexOrThrow(_cursor, "zaaid");
          final List<AlarmsEntity> _result = new ArrayList<AlarmsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AlarmsEntity _item_1;
            _item_1 = new AlarmsEntity();
            final String _tmpMonitorId;
            if (_cursor.isNull(_cursorIndexOfMonitorId)) {
              _tmpMonitorId = null;
            } else {
              _tmpMonitorId = _cursor.getString(_cursorIndexOfMonitorId);
            }
            _item_1.setMonitorId(_tmpMonitorId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item_1.setName(_tmpName);
            final String _tmpMonitorType;
            if (_cursor.isNull(_cursorIndexOfMonitorType)) {
              _tmpMonitorType = null;
            } else {
              _tmpMonitorType = _cursor.getString(_cursorIndexOfMonitorType);
            }
            _item_1.setMonitorType(_tmpMonitorType);
            final String _tmpOutageId;
            if (_cursor.isNull(_cursorIndexOfOutageId)) {
              _tmpOutageId = null;
            } else {
              _tmpOutageId = _cursor.getString(_cursorIndexOfOutageId);
            }
            _item_1.setOutageId(_tmpOutageId);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item_1.setStatus(_tmpStatus);
            final String _tmpDownReason;
            if (_cursor.isNull(_cursorIndexOfDownReason)) {
              _tmpDownReason = null;
            } else {
              _tmpDownReason = _cursor.getString(_cursorIndexOfDownReason);
            }
            _item_1.setDownReason(_tmpDownReason);
            final String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }
            _item_1.setDuration(_tmpDuration);
            final String _tmpLastPolledTime;
            if (_cursor.isNull(_cursorIndexOfLastPolledTime)) {
              _tmpLastPolledTime = null;
            } else {
              _tmpLastPolledTime = _cursor.getString(_cursorIndexOfLastPolledTime);
            }
            _item_1.setLastPolledTime(_tmpLastPolledTime);
            final String _tmpServerType;
            if (_cursor.isNull(_cursorIndexOfServerType)) {
              _tmpServerType = null;
            } else {
              _tmpServerType = _cursor.getString(_cursorIndexOfServerType);
            }
            _item_1.setServerType(_tmpServerType);
            final String _tmpServerInfo;
            if (_cursor.isNull(_cursorIndexOfServerInfo)) {
              _tmpServerInfo = null;
            } else {
              _tmpServerInfo = _cursor.getString(_cursorIndexOfServerInfo);
            }
            _item_1.setServerInfo(_tmpServerInfo);
            final String _tmpSubType;
            if (_cursor.isNull(_cursorIndexOfSubType)) {
              _tmpSubType = null;
            } else {
              _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
            }
            _item_1.setSubType(_tmpSubType);
            final String _tmpTechnicianId;
            if (_cursor.isNull(_cursorIndexOfTechnicianId)) {
              _tmpTechnicianId = null;
            } else {
              _tmpTechnicianId = _cursor.getString(_cursorIndexOfTechnicianId);
            }
            _item_1.setTechnicianId(_tmpTechnicianId);
            final String _tmpAttributeLabel;
            if (_cursor.isNull(_cursorIndexOfAttributeLabel)) {
              _tmpAttributeLabel = null;
            } else {
              _tmpAttributeLabel = _cursor.getString(_cursorIndexOfAttributeLabel);
            }
            _item_1.setAttributeLabel(_tmpAttributeLabel);
            final String _tmpAttributeValue;
            if (_cursor.isNull(_cursorIndexOfAttributeValue)) {
              _tmpAttributeValue = null;
            } else {
              _tmpAttributeValue = _cursor.getString(_cursorIndexOfAttributeValue);
            }
            _item_1.setAttributeValue(_tmpAttributeValue);
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            _item_1.setUnit(_tmpUnit);
            final String _tmpZaaid;
            if (_cursor.isNull(_cursorIndexOfZaaid)) {
              _tmpZaaid = null;
            } else {
              _tmpZaaid = _cursor.getString(_cursorIndexOfZaaid);
            }
            _item_1.setZaaid(_tmpZaaid);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observable list of the alarms whose status is one of three fixed values written into the SQL.
  // They are not parameters, so changing the set means editing this string. Rows come back in
  // whatever order SQLite returns, since there is no ORDER BY.
  @Override
  public LiveData<List<AlarmsEntity>> getAlarms() {
    final String _sql = "Select * from Alarms where status in ('0','3','2')";
    // No placeholders, so zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches Alarms, so any alarm insert, delete or status change produces a new list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Alarms"}, false, new Callable<List<AlarmsEntity>>() {
      @Override
      public List<AlarmsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMonitorId = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMonitorType = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_type");
          final int _cursorIndexOfOutageId = CursorUtil.getColumnIndexOrThrow(_cursor, "outage_id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDownReason = CursorUtil.getColumnIndexOrThrow(_cursor, "down_reason");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLastPolledTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_polled_time");
          final int _cursorIndexOfServerType = CursorUtil.getColumnIndexOrThrow(_cursor, "server_type");
          final int _cursorIndexOfServerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "serverinfo");
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfTechnicianId = CursorUtil.getColumnIndexOrThrow(_cursor, "technician");
          final int _cursorIndexOfAttributeLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_label");
          final int _cursorIndexOfAttributeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_value");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfZaaid = CursorUtil.getColumnIndexOrThrow(_cursor, "zaaid");
          final List<AlarmsEntity> _result = new ArrayList<AlarmsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AlarmsEntity _item;
            _item = new AlarmsEntity();
            final String _tmpMonitorId;
            if (_cursor.isNull(_cursorIndexOfMonitorId)) {
              _tmpMonitorId = null;
            } else {
              _tmpMonitorId = _cursor.getString(_cursorIndexOfMonitorId);
            }
            _item.setMonitorId(_tmpMonitorId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpMonitorType;
            if (_cursor.isNull(_cursorIndexOfMonitorType)) {
              _tmpMonitorType = null;
            } else {
              _tmpMonitorType = _cursor.getString(_cursorIndexOfMonitorType);
            }
            _item.setMonitorType(_tmpMonitorType);
            final String _tmpOutageId;
            if (_cursor.isNull(_cursorIndexOfOutageId)) {
              _tmpOutageId = null;
            } else {
              _tmpOutageId = _cursor.getString(_cursorIndexOfOutageId);
            }
            _item.setOutageId(_tmpOutageId);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
            final String _tmpDownReason;
            if (_cursor.isNull(_cursorIndexOfDownReason)) {
              _tmpDownReason = null;
            } else {
              _tmpDownReason = _cursor.getString(_cursorIndexOfDownReason);
            }
            _item.setDownReason(_tmpDownReason);
            final String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }
            _item.setDuration(_tmpDuration);
            final String _tmpLastPolledTime;
            if (_cursor.isNull(_cursorIndexOfLastPolledTime)) {
              _tmpLastPolledTime = null;
            } else {
              _tmpLastPolledTime = _cursor.getString(_cursorIndexOfLastPolledTime);
            }
            _item.setLastPolledTime(_tmpLastPolledTime);
            final String _tmpServerType;
            if (_cursor.isNull(_cursorIndexOfServerType)) {
              _tmpServerType = null;
            } else {
              _tmpServerType = _cursor.getString(_cursorIndexOfServerType);
            }
            _item.setServerType(_tmpServerType);
            final String _tmpServerInfo;
            if (_cursor.isNull(_cursorIndexOfServerInfo)) {
              _tmpServerInfo = null;
            } else {
              _tmpServerInfo = _cursor.getString(_cursorIndexOfServerInfo);
            }
            _item.setServerInfo(_tmpServerInfo);
            final String _tmpSubType;
            if (_cursor.isNull(_cursorIndexOfSubType)) {
              _tmpSubType = null;
            } else {
              _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
            }
            _item.setSubType(_tmpSubType);
            final String _tmpTechnicianId;
            if (_cursor.isNull(_cursorIndexOfTechnicianId)) {
              _tmpTechnicianId = null;
            } else {
              _tmpTechnicianId = _cursor.getString(_cursorIndexOfTechnicianId);
            }
            _item.setTechnicianId(_tmpTechnicianId);
            final String _tmpAttributeLabel;
            if (_cursor.isNull(_cursorIndexOfAttributeLabel)) {
              _tmpAttributeLabel = null;
            } else {
              _tmpAttributeLabel = _cursor.getString(_cursorIndexOfAttributeLabel);
            }
            _item.setAttributeLabel(_tmpAttributeLabel);
            final String _tmpAttributeValue;
            if (_cursor.isNull(_cursorIndexOfAttributeValue)) {
              _tmpAttributeValue = null;
            } else {
              _tmpAttributeValue = _cursor.getString(_cursorIndexOfAttributeValue);
            }
            _item.setAttributeValue(_tmpAttributeValue);
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            _item.setUnit(_tmpUnit);
            final String _tmpZaaid;
            if (_cursor.isNull(_cursorIndexOfZaaid)) {
              _tmpZaaid = null;
            } else {
              _tmpZaaid = _cursor.getString(_cursorIndexOfZaaid);
            }
            _item.setZaaid(_tmpZaaid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observable count of Alarms rows whose status is in the given list and whose technician passes
  // the != test. Although the parameter is named techId, its values are bound into the status IN
  // list, not compared with technician. For example, a techId of size 3 gives "status in (?,?,?)"
  // and an _argCount of 3.
  @Override
  public LiveData<Integer> getAckCount(List<String> techId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The alias names the single result column. The callable reads the value by position 0, so the
    // alias is not used for lookup.
    _stringBuilder.append("Select Count(*) as 'count' from Alarms where status in (");
    final int _inputSize = techId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and technician != \"\"");
    final String _sql = _stringBuilder.toString();
    // 0 + n, because only the list supplies arguments; the search methods add a slot for the
    // pattern.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : techId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Any commit to Alarms runs the count again, so the total follows inserts, deletes and status
    // updates.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Alarms"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The count is read from the first column of the first row. If the cursor had no row, or
          // the value were NULL, the LiveData would deliver null.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same count using the == technician test. For the same list, this count and getAckCount
  // together cover every matching row whose technician is non-null.
  @Override
  public LiveData<Integer> getUnAckCount(List<String> techId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Select Count(*) as 'count' from Alarms where status in (");
    final int _inputSize = techId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and technician == \"\"");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : techId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Alarms"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // getAckCount narrowed to one zaaid. Statuses fill slots 1 to n and zaaid takes slot n + 1;
  // _argCount is written as 0 + n + 1, so two statuses give 3. A null zaaid matches no row, so the
  // count is zero.
  @Override
  public LiveData<Integer> getCusAckCount(List<String> techId, String zaaid) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Select Count(*) as 'count' from Alarms where status in (");
    final int _inputSize = techId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and technician != \"\" and zaaid = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : techId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Set explicitly to n + 1, matching the single ? appended after the zaaid comparison.
    _argIndex = 1 + _inputSize;
    if (zaaid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zaaid);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Alarms"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Count of unacknowledged alarms for one zaaid: the == counterpart of getCusAckCount, with the
  // same slot layout.
  @Override
  public LiveData<Integer> getCusUnAckCount(List<String> techId, String zaaid) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Select Count(*) as 'count' from Alarms where status in (");
    final int _inputSize = techId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and technician == \"\" and zaaid = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : techId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // zaaid follows the statuses, in slot n + 1.
    _argIndex = 1 + _inputSize;
    if (zaaid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zaaid);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Alarms"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reads up to five alarms at once, on the calling thread, sorted by outage_id in descending
  // order. The sort follows SQLite's ordering of the stored values, which the adapter binds as
  // strings. With fewer than five rows, all of them are returned. There is no LiveData or Rx
  // wrapper, so Room rejects the call on the main thread unless the database allows main-thread
  // queries.
  @Override
  public List<AlarmsEntity> getTopAlarms() {
    final String _sql = "Select * from Alarms order by outage_id DESC LIMIT 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked before the query runs, as in the write methods.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMonitorId = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMonitorType = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_type");
      final int _cursorIndexOfOutageId = CursorUtil.getColumnIndexOrThrow(_cursor, "outage_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDownReason = CursorUtil.getColumnIndexOrThrow(_cursor, "down_reason");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfLastPolledTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_polled_time");
      final int _cursorIndexOfServerType = CursorUtil.getColumnIndexOrThrow(_cursor, "server_type");
      final int _cursorIndexOfServerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "serverinfo");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
      final int _cursorIndexOfTechnicianId = CursorUtil.getColumnIndexOrThrow(_cursor, "technician");
      final int _cursorIndexOfAttributeLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_label");
      final int _cursorIndexOfAttributeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_value");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfZaaid = CursorUtil.getColumnIndexOrThrow(_cursor, "zaaid");
      // An empty table gives an empty list, not null.
      final List<AlarmsEntity> _result = new ArrayList<AlarmsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AlarmsEntity _item;
        _item = new AlarmsEntity();
        final String _tmpMonitorId;
        if (_cursor.isNull(_cursorIndexOfMonitorId)) {
          _tmpMonitorId = null;
        } else {
          _tmpMonitorId = _cursor.getString(_cursorIndexOfMonitorId);
        }
        _item.setMonitorId(_tmpMonitorId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpMonitorType;
        if (_cursor.isNull(_cursorIndexOfMonitorType)) {
          _tmpMonitorType = null;
        } else {
          _tmpMonitorType = _cursor.getString(_cursorIndexOfMonitorType);
        }
        _item.setMonitorType(_tmpMonitorType);
        final String _tmpOutageId;
        if (_cursor.isNull(_cursorIndexOfOutageId)) {
          _tmpOutageId = null;
        } else {
          _tmpOutageId = _cursor.getString(_cursorIndexOfOutageId);
        }
        _item.setOutageId(_tmpOutageId);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpDownReason;
        if (_cursor.isNull(_cursorIndexOfDownReason)) {
          _tmpDownReason = null;
        } else {
          _tmpDownReason = _cursor.getString(_cursorIndexOfDownReason);
        }
        _item.setDownReason(_tmpDownReason);
        final String _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
        }
        _item.setDuration(_tmpDuration);
        final String _tmpLastPolledTime;
        if (_cursor.isNull(_cursorIndexOfLastPolledTime)) {
          _tmpLastPolledTime = null;
        } else {
          _tmpLastPolledTime = _cursor.getString(_cursorIndexOfLastPolledTime);
        }
        _item.setLastPolledTime(_tmpLastPolledTime);
        final String _tmpServerType;
        if (_cursor.isNull(_cursorIndexOfServerType)) {
          _tmpServerType = null;
        } else {
          _tmpServerType = _cursor.getString(_cursorIndexOfServerType);
        }
        _item.setServerType(_tmpServerType);
        final String _tmpServerInfo;
        if (_cursor.isNull(_cursorIndexOfServerInfo)) {
          _tmpServerInfo = null;
        } else {
          _tmpServerInfo = _cursor.getString(_cursorIndexOfServerInfo);
        }
        _item.setServerInfo(_tmpServerInfo);
        final String _tmpSubType;
        if (_cursor.isNull(_cursorIndexOfSubType)) {
          _tmpSubType = null;
        } else {
          _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
        }
        _item.setSubType(_tmpSubType);
        final String _tmpTechnicianId;
        if (_cursor.isNull(_cursorIndexOfTechnicianId)) {
          _tmpTechnicianId = null;
        } else {
          _tmpTechnicianId = _cursor.getString(_cursorIndexOfTechnicianId);
        }
        _item.setTechnicianId(_tmpTechnicianId);
        final String _tmpAttributeLabel;
        if (_cursor.isNull(_cursorIndexOfAttributeLabel)) {
          _tmpAttributeLabel = null;
        } else {
          _tmpAttributeLabel = _cursor.getString(_cursorIndexOfAttributeLabel);
        }
        _item.setAttributeLabel(_tmpAttributeLabel);
        final String _tmpAttributeValue;
        if (_cursor.isNull(_cursorIndexOfAttributeValue)) {
          _tmpAttributeValue = null;
        } else {
          _tmpAttributeValue = _cursor.getString(_cursorIndexOfAttributeValue);
        }
        _item.setAttributeValue(_tmpAttributeValue);
        final String _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        }
        _item.setUnit(_tmpUnit);
        final String _tmpZaaid;
        if (_cursor.isNull(_cursorIndexOfZaaid)) {
          _tmpZaaid = null;
        } else {
          _tmpZaaid = _cursor.getString(_cursorIndexOfZaaid);
        }
        _item.setZaaid(_tmpZaaid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right away, unlike in the observable reads: this query runs only once, so nothing
      // uses it afterwards. The cursor is closed first, before the query goes back to the pool.
      _statement.release();
    }
  }

  // Synchronous snapshot of every Monitors row with all nineteen columns, returned as a plain
  // list. The list does not update later; the caller must call again for fresh data. An empty
  // table gives an empty list.
  @Override
  public List<MonitorsEntity> getWidgetCountObject() {
    // The trailing space has no effect. SELECT * is why the columns are found by name below.
    final String _sql = "Select * from Monitors ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMonitorId = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMonitorType = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_type");
      final int _cursorIndexOfOutageId = CursorUtil.getColumnIndexOrThrow(_cursor, "outage_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDownReason = CursorUtil.getColumnIndexOrThrow(_cursor, "down_reason");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfLastPolledTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_polled_time");
      final int _cursorIndexOfServerType = CursorUtil.getColumnIndexOrThrow(_cursor, "server_type");
      final int _cursorIndexOfServerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "serverinfo");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
      final int _cursorIndexOfHasAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAgent");
      final int _cursorIndexOfAgentType = CursorUtil.getColumnIndexOrThrow(_cursor, "agentType");
      final int _cursorIndexOfAttributeLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_label");
      final int _cursorIndexOfAttributeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "attribute_value");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfZaaid = CursorUtil.getColumnIndexOrThrow(_cursor, "zaaid");
      final int _cursorIndexOfCpuUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "cpuUsage");
      final int _cursorIndexOfServerMemory = CursorUtil.getColumnIndexOrThrow(_cursor, "serverMemory");
      final List<MonitorsEntity> _result = new ArrayList<MonitorsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MonitorsEntity _item;
        _item = new MonitorsEntity();
        final String _tmpMonitorId;
        if (_cursor.isNull(_cursorIndexOfMonitorId)) {
          _tmpMonitorId = null;
        } else {
          _tmpMonitorId = _cursor.getString(_cursorIndexOfMonitorId);
        }
        _item.setMonitorId(_tmpMonitorId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpMonitorType;
        if (_cursor.isNull(_cursorIndexOfMonitorType)) {
          _tmpMonitorType = null;
        } else {
          _tmpMonitorType = _cursor.getString(_cursorIndexOfMonitorType);
        }
        _item.setMonitorType(_tmpMonitorType);
        final String _tmpOutageId;
        if (_cursor.isNull(_cursorIndexOfOutageId)) {
          _tmpOutageId = null;
        } else {
          _tmpOutageId = _cursor.getString(_cursorIndexOfOutageId);
        }
        _item.setOutageId(_tmpOutageId);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpDownReason;
        if (_cursor.isNull(_cursorIndexOfDownReason)) {
          _tmpDownReason = null;
        } else {
          _tmpDownReason = _cursor.getString(_cursorIndexOfDownReason);
        }
        _item.setDownReason(_tmpDownReason);
        final String _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
        }
        _item.setDuration(_tmpDuration);
        final String _tmpLastPolledTime;
        if (_cursor.isNull(_cursorIndexOfLastPolledTime)) {
          _tmpLastPolledTime = null;
        } else {
          _tmpLastPolledTime = _cursor.getString(_cursorIndexOfLastPolledTime);
        }
        _item.setLastPolledTime(_tmpLastPolledTime);
        final String _tmpServerType;
        if (_cursor.isNull(_cursorIndexOfServerType)) {
          _tmpServerType = null;
        } else {
          _tmpServerType = _cursor.getString(_cursorIndexOfServerType);
        }
        _item.setServerType(_tmpServerType);
        final String _tmpServerInfo;
        if (_cursor.isNull(_cursorIndexOfServerInfo)) {
          _tmpServerInfo = null;
        } else {
          _tmpServerInfo = _cursor.getString(_cursorIndexOfServerInfo);
        }
        _item.setServerInfo(_tmpServerInfo);
        final String _tmpSubType;
        if (_cursor.isNull(_cursorIndexOfSubType)) {
          _tmpSubType = null;
        } else {
          _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
        }
        _item.setSubType(_tmpSubType);
        final String _tmpHasAgent;
        if (_cursor.isNull(_cursorIndexOfHasAgent)) {
          _tmpHasAgent = null;
        } else {
          _tmpHasAgent = _cursor.getString(_cursorIndexOfHasAgent);
        }
        _item.setHasAgent(_tmpHasAgent);
        final String _tmpAgentType;
        if (_cursor.isNull(_cursorIndexOfAgentType)) {
          _tmpAgentType = null;
        } else {
          _tmpAgentType = _cursor.getString(_cursorIndexOfAgentType);
        }
        _item.setAgentType(_tmpAgentType);
        final String _tmpAttributeLabel;
        if (_cursor.isNull(_cursorIndexOfAttributeLabel)) {
          _tmpAttributeLabel = null;
        } else {
          _tmpAttributeLabel = _cursor.getString(_cursorIndexOfAttributeLabel);
        }
        _item.setAttributeLabel(_tmpAttributeLabel);
        final String _tmpAttributeValue;
        if (_cursor.isNull(_cursorIndexOfAttributeValue)) {
          _tmpAttributeValue = null;
        } else {
          _tmpAttributeValue = _cursor.getString(_cursorIndexOfAttributeValue);
        }
        _item.setAttributeValue(_tmpAttributeValue);
        final String _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        }
        _item.setUnit(_tmpUnit);
        final String _tmpZaaid;
        if (_cursor.isNull(_cursorIndexOfZaaid)) {
          _tmpZaaid = null;
        } else {
          _tmpZaaid = _cursor.getString(_cursorIndexOfZaaid);
        }
        _item.setZaaid(_tmpZaaid);
        if (_cursor.isNull(_cursorIndexOfCpuUsage)) {
          _item.cpuUsage = null;
        } else {
          _item.cpuUsage = _cursor.getString(_cursorIndexOfCpuUsage);
        }
        if (_cursor.isNull(_cursorIndexOfServerMemory)) {
          _item.serverMemory = null;
        } else {
          _item.serverMemory = _cursor.getString(_cursorIndexOfServerMemory);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in the same finally as the cursor, once the single run is finished.
      _statement.release();
    }
  }

  // Synchronous snapshot of every MspMonitors row, mapped to MspMonitorsEntity. It is the
  // one-shot, whole-table counterpart of getMspMonitor.
  @Override
  public List<MspMonitorsEntity> getMspWidgetCountObject() {
    final String _sql = "Select * from MspMonitors";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMonitorId = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMonitorType = CursorUtil.getColumnIndexOrThrow(_cursor, "monitor_type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLastPolledTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_polled_time");
      final int _cursorIndexOfHasAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAgent");
      final int _cursorIndexOfAgentType = CursorUtil.getColumnIndexOrThrow(_cursor, "agentType");
      final int _cursorIndexOfZaaid = CursorUtil.getColumnIndexOrThrow(_cursor, "zaaid");
      final List<MspMonitorsEntity> _result = new ArrayList<MspMonitorsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MspMonitorsEntity _item;
        _item = new MspMonitorsEntity();
        final String _tmpMonitorId;
        if (_cursor.isNull(_cursorIndexOfMonitorId)) {
          _tmpMonitorId = null;
        } else {
          _tmpMonitorId = _cursor.getString(_cursorIndexOfMonitorId);
        }
        _item.setMonitorId(_tmpMonitorId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpMonitorType;
        if (_cursor.isNull(_cursorIndexOfMonitorType)) {
          _tmpMonitorType = null;
        } else {
          _tmpMonitorType = _cursor.getString(_cursorIndexOfMonitorType);
        }
        _item.setMonitorType(_tmpMonitorType);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpLastPolledTime;
        if (_cursor.isNull(_cursorIndexOfLastPolledTime)) {
          _tmpLastPolledTime = null;
        } else {
          _tmpLastPolledTime = _cursor.getString(_cursorIndexOfLastPolledTime);
        }
        _item.setLastPolledTime(_tmpLastPolledTime);
        final String _tmpHasAgent;
        if (_cursor.isNull(_cursorIndexOfHasAgent)) {
          _tmpHasAgent = null;
        } else {
          _tmpHasAgent = _cursor.getString(_cursorIndexOfHasAgent);
        }
        _item.setHasAgent(_tmpHasAgent);
        final String _tmpAgentType;
        if (_cursor.isNull(_cursorIndexOfAgentType)) {
          _tmpAgentType = null;
        } else {
          _tmpAgentType = _cursor.getString(_cursorIndexOfAgentType);
        }
        _item.setAgentType(_tmpAgentType);
        final String _tmpZaaid;
        if (_cursor.isNull(_cursorIndexOfZaaid)) {
          _tmpZaaid = null;
        } else {
          _tmpZaaid = _cursor.getString(_cursorIndexOfZaaid);
        }
        _item.setZaaid(_tmpZaaid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released as soon as the single run ends, because no observer will run this query again.
      _statement.release();
    }
  }

  // Single that emits the chat id mapping whose entityId equals id, or errors with
  // EmptyResultSetException when there is none; insertCliqChatId writes these rows. Only the first
  // matching row is used. A null id always errors, because entityId = NULL matches nothing.
  @Override
  public Single<CliqChatIdDetails> getChatIdFromEntityId(String id) {
    final String _sql = "Select * from CliqChatIdDetails where entityId= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return RxRoom.createSingle(new Callable<CliqChatIdDetails>() {
      @Override
      public CliqChatIdDetails call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Both columns are found by name; if either is missing, the subscription fails.
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
          final CliqChatIdDetails _result;
          if(_cursor.moveToFirst()) {
            _result = new CliqChatIdDetails();
            final String _tmpChatId;
            if (_cursor.isNull(_cursorIndexOfChatId)) {
              _tmpChatId = null;
            } else {
              _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
            }
            _result.setChatId(_tmpChatId);
            final String _tmpEntityId;
            if (_cursor.isNull(_cursorIndexOfEntityId)) {
              _tmpEntityId = null;
            } else {
              _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
            }
            _result.setEntityId(_tmpEntityId);
          } else {
            _result = null;
          }
          // An absent mapping becomes an error here, so a subscriber never receives null.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Every column in this DAO is written with bindString and read with getString, so Room needs no
  // type converters and this list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
