/*
 * Implements TokenRefreshDao over a RoomDatabase. insertOrUpdate writes one TokenRefreshInfo
 * through an INSERT OR REPLACE adapter, and deleteAllForUser runs a shared delete statement; each
 * works inside its own transaction. Shared statements are acquired per call and released in a
 * finally block so they can be reused.
 */
package com.zoho.accounts.zohoaccounts.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zoho.accounts.zohoaccounts.TokenRefreshInfo;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TokenRefreshDao_Impl implements TokenRefreshDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTokenRefreshInfo;

  // Matches rows on both ZUID and refresh reason; placeholder 1 is the ZUID and 2 is the reason.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTokenRefreshInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllForUser;

  // Placeholder 1 is the new time, 2 is the ZUID and 3 is the reason.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastTokenRefreshTime;

  public TokenRefreshDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTokenRefreshInfo = new EntityInsertionAdapter<TokenRefreshInfo>(__db) {
      @Override
      public String createQuery() {
        // A row whose key conflicts is replaced with the new values rather than rejected.
        return "INSERT OR REPLACE INTO `TokenRefreshInfo` (`ZUID`,`tokenRefreshReason`,`lastTokenRefreshTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TokenRefreshInfo value) {
        // A null ZUID or reason binds as SQL NULL; the refresh time is bound as an integer at
        // position 3.
        if (value.getZuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getZuid());
        }
        if (value.getTokenRefreshReason() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTokenRefreshReason());
        }
        stmt.bindLong(3, value.getLastTokenRefreshTime());
      }
    };
    this.__preparedStmtOfDeleteTokenRefreshInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM TokenRefreshInfo WHERE ZUID = ? AND tokenRefreshReason = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllForUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM TokenRefreshInfo WHERE ZUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastTokenRefreshTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE TokenRefreshInfo SET lastTokenRefreshTime=? Where ZUID =? AND tokenRefreshReason=?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(TokenRefreshInfo TokenRefreshInfo) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTokenRefreshInfo.insert(TokenRefreshInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllForUser(String zuid) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllForUser.acquire();
    int _argIndex = 1;
    // A null zuid binds NULL, which matches no row under ZUID = ?, so nothing is deleted.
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
      // The statement is released after the transaction ends, even on failure, so it is returned
      // for the next call.
      __preparedStmtOfDeleteAllForUser.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
