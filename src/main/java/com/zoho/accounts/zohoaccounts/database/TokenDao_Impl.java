/*
 * Implements TokenDao over a RoomDatabase. The constructor prepares an insert adapter, a
 * delete-by-entity adapter and shared SQL statements. Each write method acquires its statement,
 * binds arguments by placeholder position with null strings mapped to SQL NULL, and executes
 * inside a transaction. It then releases the statement in a finally block. The two read methods
 * bind a pooled RoomSQLiteQuery, look up the seven IAMOAuthTokens columns by name and copy each
 * cursor row into a new TokenTable.
 */
package com.zoho.accounts.zohoaccounts.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TokenDao_Impl implements TokenDao {
  // The database that every statement here compiles against and whose transactions wrap each
  // write.
  private final RoomDatabase __db;

  // Upserts a whole TokenTable, binding all seven columns in the order the insert lists them.
  private final EntityInsertionAdapter __insertionAdapterOfTokenTable;

  // Deletes rows by token value alone; ZUID and type play no part in the match.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTokenTable;

  // Shared statements are compiled from the SQL in createQuery and handed out by acquire; each
  // acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllOf;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllOfForType;

  // Placeholder 1 is the new ZUID and 2 is the current one; SQLite column names ignore case, so
  // zuid and ZUID are the same column.
  private final SharedSQLiteStatement __preparedStmtOfChangeZuid;

  // Like the update statement but with state as placeholder 5, which shifts ZUID and type to 6 and
  // 7.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTempToken;

  public TokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTokenTable = new EntityInsertionAdapter<TokenTable>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row whose key conflicts instead of failing.
        return "INSERT OR REPLACE INTO `IAMOAuthTokens` (`ZUID`,`token`,`scopes`,`expiry`,`type`,`apiDomain`,`state`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TokenTable value) {
        // String fields may be null and bind as SQL NULL; positions 1 to 7 must match the column
        // list in createQuery.
        if (value.ZUID == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.ZUID);
        }
        if (value.token == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.token);
        }
        if (value.scopes == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.scopes);
        }
        stmt.bindLong(4, value.expiry);
        if (value.type == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.type);
        }
        if (value.apiDomain == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.apiDomain);
        }
        if (value.state == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.state);
        }
      }
    };
    this.__deletionAdapterOfTokenTable = new EntityDeletionOrUpdateAdapter<TokenTable>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `IAMOAuthTokens` WHERE `token` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TokenTable value) {
        if (value.token == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.token);
        }
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 4 carry the new values, and 5 and 6 select the row.
        String _query = "UPDATE IAMOAuthTokens SET token = ?, scopes = ?, expiry = ?,apiDomain = ? WHERE ZUID = ? AND type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllOf = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM IAMOAuthTokens WHERE ZUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllOfForType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM IAMOAuthTokens WHERE ZUID = ? AND type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfChangeZuid = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
            String query = "UPDATE IAMOAuthTokens SET zuid = ? WHERE ZUID = ?";
            return query;
        }
    };
    this.__preparedStmtOfUpdateTempToken = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE IAMOAuthTokens SET token = ?, scopes = ?, expiry = ?,apiDomain = ?,state=? WHERE ZUID = ? AND type = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(TokenTable tokenTable) {
    // This is Room's guard against running a blocking call inside a suspending transaction; it
    // runs before any database work.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. If insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTokenTable.insert(tokenTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The Java parameter order (zuid, scopes, type, token, expiry, apiDomain) differs from the SQL
  // placeholder order, so each value is bound at the index its placeholder has in the query.
  @Override
  public void update(String zuid, String scopes, String type, String token, long expiry,
      String apiDomain) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    // Example: update("u1", "s1", "t1", "tok", 500, "d1") binds 1 = tok, 2 = s1, 3 = 500, 4 = d1,
    // 5 = u1, 6 = t1.
    int _argIndex = 1;
    if (token == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, token);
    }
    _argIndex = 2;
    if (scopes == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, scopes);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, expiry);
    _argIndex = 4;
    if (apiDomain == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, apiDomain);
    }
    _argIndex = 5;
    if (zuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, zuid);
    }
    _argIndex = 6;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    // Only rows matching both ZUID and type change; if none match, the update still succeeds and
    // affects nothing.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs after endTransaction and even on failure, so the shared statement is never
      // left acquired.
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void deleteAllOf(String zuid) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllOf.acquire();
    int _argIndex = 1;
    // A null zuid binds NULL, and ZUID = NULL never matches in SQL, so nothing is deleted.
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

  // Removes only the rows for one ZUID and type pair, leaving that user's other token types in
  // place.
  @Override
  public void deleteAllOfForType(String zuid, String type) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllOfForType.acquire();
    int _argIndex = 1;
    if (zuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, zuid);
    }
    _argIndex = 2;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllOfForType.release(_stmt);
    }
  }

  // Uses the same binding scheme as update, with state added at placeholder 5. For example, state
  // "st" goes to 5, zuid to 6 and type to 7.
  @Override
  public void updateTempToken(String zuid, String scopes, String type, String token, long expiry, String apiDomain, String state) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTempToken.acquire();
    int _argIndex = 1;
    if (token == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, token);
    }
    _argIndex = 2;
    if (scopes == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, scopes);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, expiry);
    _argIndex = 4;
    if (apiDomain == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, apiDomain);
    }
    _argIndex = 5;
    if (state == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, state);
    }
    _argIndex = 6;
    if (zuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, zuid);
    }
    _argIndex = 7;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    // As in update, a ZUID and type pair that matches no row changes nothing and raises no error.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTempToken.release(_stmt);
    }
  }

  // Looks up a row by ZUID and type; the query is built on each call rather than taken from a
  // shared statement.
  @Override
  public TokenTable get(String zuid, String type) {
    final String _sql = "SELECT * FROM IAMOAuthTokens WHERE ZUID = ? AND type = ?";
    // The 2 is the number of bind arguments; the query object comes from a pool and goes back
    // through release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (zuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zuid);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    // No cursor copy and no cancellation signal are requested; the cursor stays open until the
    // finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so their order in the table does not matter; a missing column
      // throws instead of reading the wrong field.
      final int _cursorIndexOfZUID = CursorUtil.getColumnIndexOrThrow(_cursor, "ZUID");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfScopes = CursorUtil.getColumnIndexOrThrow(_cursor, "scopes");
      final int _cursorIndexOfExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfApiDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "apiDomain");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final TokenTable _result;
      // Only the first matching row is read and any further rows are ignored. When nothing matches
      // the result is null, so callers must handle a null result.
      if(_cursor.moveToFirst()) {
        _result = new TokenTable();
        if (_cursor.isNull(_cursorIndexOfZUID)) {
          _result.ZUID = null;
        } else {
          _result.ZUID = _cursor.getString(_cursorIndexOfZUID);
        }
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _result.token = null;
        } else {
          _result.token = _cursor.getString(_cursorIndexOfToken);
        }
        if (_cursor.isNull(_cursorIndexOfScopes)) {
          _result.scopes = null;
        } else {
          _result.scopes = _cursor.getString(_cursorIndexOfScopes);
        }
        _result.expiry = _cursor.getLong(_cursorIndexOfExpiry);
        if (_cursor.isNull(_cursorIndexOfType)) {
          _result.type = null;
        } else {
          _result.type = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfApiDomain)) {
          _result.apiDomain = null;
        } else {
          _result.apiDomain = _cursor.getString(_cursorIndexOfApiDomain);
        }
        if (_cursor.isNull(_cursorIndexOfState)) {
          _result.state = null;
        } else {
          _result.state = _cursor.getString(_cursorIndexOfState);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the query frees both, even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row for the ZUID and type pair, in the order the cursor yields them.
  @Override
  public List<TokenTable> getTokens(String zuid, String type) {
    final String _sql = "SELECT * FROM IAMOAuthTokens WHERE ZUID = ? AND type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (zuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zuid);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved once before the loop and reused for every row.
      final int _cursorIndexOfZUID = CursorUtil.getColumnIndexOrThrow(_cursor, "ZUID");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfScopes = CursorUtil.getColumnIndexOrThrow(_cursor, "scopes");
      final int _cursorIndexOfExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfApiDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "apiDomain");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      // The list is presized to the row count; an empty result gives an empty list, never null.
      final List<TokenTable> _result = new ArrayList<TokenTable>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once, including the
      // first.
      while(_cursor.moveToNext()) {
        final TokenTable _item;
        _item = new TokenTable();
        if (_cursor.isNull(_cursorIndexOfZUID)) {
          _item.ZUID = null;
        } else {
          _item.ZUID = _cursor.getString(_cursorIndexOfZUID);
        }
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _item.token = null;
        } else {
          _item.token = _cursor.getString(_cursorIndexOfToken);
        }
        if (_cursor.isNull(_cursorIndexOfScopes)) {
          _item.scopes = null;
        } else {
          _item.scopes = _cursor.getString(_cursorIndexOfScopes);
        }
        _item.expiry = _cursor.getLong(_cursorIndexOfExpiry);
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.type = null;
        } else {
          _item.type = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfApiDomain)) {
          _item.apiDomain = null;
        } else {
          _item.apiDomain = _cursor.getString(_cursorIndexOfApiDomain);
        }
        if (_cursor.isNull(_cursorIndexOfState)) {
          _item.state = null;
        } else {
          _item.state = _cursor.getString(_cursorIndexOfState);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed because every column is read directly as a string or a long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
