/*
 * Implements the MicsCacheDao contract over a RoomDatabase. The constructor builds an insert
 * adapter for MICSCache rows and a shared delete statement. deleteAllOf binds a ZUID into that
 * delete and runs it in its own transaction. The shared statement is acquired on each call and
 * must be released afterwards so later calls can reuse it.
 */
package com.zoho.accounts.zohoaccounts.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MicsCacheDao_Impl implements MicsCacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMicsTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllOf;

  public MicsCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMicsTable = new EntityInsertionAdapter<MicsTable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MICSCache` (`ZUID`,`PAYLOAD_DATA`,`EXPIRY`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MicsTable value) {
        // Binding this entity is unsupported and always fails.
        throw null;
      }
    };
    this.__preparedStmtOfDeleteAllOf = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names ignore case, so MICSCACHE here and MICSCache in the insert refer to
        // the same table.
        String _query = "DELETE FROM MICSCACHE WHERE ZUID = ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteAllOf(String zuid) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllOf.acquire();
    int _argIndex = 1;
    // A null zuid binds NULL, and ZUID = NULL is never true in SQL, so no row is deleted.
    if (zuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, zuid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllOf.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
