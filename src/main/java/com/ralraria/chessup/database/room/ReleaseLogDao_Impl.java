/*
 * Implements ReleaseLogDao over Room for the logger table, whose rows map to ReleaseLogItem (time,
 * type, message, id). The constructor builds an insertion adapter, an update adapter and two
 * shared DELETE statements once, and each write method runs one of them in its own transaction.
 * Reads acquire a pooled RoomSQLiteQuery, map rows through __readReleaseLogItem or __count, and
 * release the cursor and the query in finally. Every DAO method blocks and calls
 * assertNotSuspendingTransaction before touching the database.
 */
package com.ralraria.chessup.database.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralraria.chessup.database.model.ReleaseLogItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReleaseLogDao_Impl implements ReleaseLogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReleaseLogItem> __insertionAdapterOfReleaseLogItem;

  private final EntityDeletionOrUpdateAdapter<ReleaseLogItem> __updateAdapterOfReleaseLogItem;

  private final SharedSQLiteStatement __preparedStmtOfClearMessages;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public ReleaseLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReleaseLogItem = new EntityInsertionAdapter<ReleaseLogItem>(__db) {
      @Override
      protected String createQuery() {
        // An id of 0 binds as NULL, so a new item gets the next id from the database.
        return "INSERT OR REPLACE INTO `logger` (`time`,`type`,`message`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ReleaseLogItem entity) {
        // Columns bind in the order of the INSERT column list: time, type, message, and id last
        // for nullif.
        statement.bindLong(1, entity.getTime());
        statement.bindLong(2, entity.getType());
        if (entity.getMessage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMessage());
        }
        // With INSERT OR REPLACE, a nonzero id already in the table replaces that row; inserting
        // id 7 twice leaves one row 7 holding the second item's values.
        statement.bindLong(4, entity.getId());
      }
    };
    this.__updateAdapterOfReleaseLogItem = new EntityDeletionOrUpdateAdapter<ReleaseLogItem>(__db) {
      @Override
      protected String createQuery() {
        // An item whose id matches no row updates nothing and inserts nothing.
        return "UPDATE OR REPLACE `logger` SET `time` = ?,`type` = ?,`message` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ReleaseLogItem entity) {
        statement.bindLong(1, entity.getTime());
        statement.bindLong(2, entity.getType());
        if (entity.getMessage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMessage());
        }
        statement.bindLong(4, entity.getId());
        // Position 5 is the WHERE id, bound from the same getId() as the SET value at position 4;
        // id 7 gives SET id = 7 WHERE id = 7.
        statement.bindLong(5, entity.getId());
      }
    };
    this.__preparedStmtOfClearMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM logger";
        return _query;
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM logger";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ReleaseLogItem logLine) {
    // This check throws if the blocking call is made while a suspending Room transaction is
    // active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfReleaseLogItem.insert(logLine);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ReleaseLogItem logLine) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle's row count is discarded, so an update matching no row leaves the table unchanged
      // without telling the caller.
      __updateAdapterOfReleaseLogItem.handle(logLine);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearMessages() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in the outer finally,
    // so it goes back to the SharedSQLiteStatement even when the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearMessages.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearMessages.release(_stmt);
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public List<ReleaseLogItem> logLines() {
    // Returns at most ten rows; with no ORDER BY, SQLite decides which ten and in what order.
    final String _sql = "SELECT * FROM logger LIMIT 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // getCount sizes the list up front, and each row is read through __readReleaseLogItem with
      // column indexes looked up once.
      final List<ReleaseLogItem> _result = new ArrayList<ReleaseLogItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__readReleaseLogItem(_cursor, _cursorIndexOfTime, _cursorIndexOfType, _cursorIndexOfMessage, _cursorIndexOfId));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ReleaseLogItem oldestLine() {
    // The subquery picks the id of the row with the smallest time, and the outer query loads that
    // row. For example, times 50, 20 and 30 give the row with time 20.
    final String _sql = "SELECT * FROM logger WHERE `id` IN (SELECT `id` FROM logger ORDER BY time LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final ReleaseLogItem _result;
      // An empty table gives null, although the declared return type is not nullable.
      if (_cursor.moveToFirst()) {
        _result = __readReleaseLogItem(_cursor, _cursorIndexOfTime, _cursorIndexOfType, _cursorIndexOfMessage, _cursorIndexOfId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int logRowCount() {
    // Counts every row of logger through the shared __count helper; rowCount below runs the same
    // query.
    return __count("SELECT count(*) FROM logger");
  }

  @Override
  public int rowCount() {
    return __count("SELECT count(*) FROM logger");
  }

  // Runs a one-column query and reads column 0 of the first row as an int.
  private int __count(final String _sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields one row, so the 0 branch only applies to a query that returns no
      // rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Maps the cursor's current row to a ReleaseLogItem, using column indexes the caller resolved
  // once, so logLines does not look them up for each row.
  private ReleaseLogItem __readReleaseLogItem(final Cursor _cursor, final int _cursorIndexOfTime,
      final int _cursorIndexOfType, final int _cursorIndexOfMessage, final int _cursorIndexOfId) {
    final long _tmpTime;
    _tmpTime = _cursor.getLong(_cursorIndexOfTime);
    final int _tmpType;
    _tmpType = _cursor.getInt(_cursorIndexOfType);
    final String _tmpMessage;
    // message is the one column read with a null check; time and type are read directly as long
    // and int.
    if (_cursor.isNull(_cursorIndexOfMessage)) {
      _tmpMessage = null;
    } else {
      _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
    }
    final ReleaseLogItem _item = new ReleaseLogItem(_tmpTime, _tmpType, _tmpMessage);
    // id is not a constructor parameter, so it is set after construction.
    _item.setId(_cursor.getLong(_cursorIndexOfId));
    return _item;
  }

  // The list is empty because every column is a number or text read directly, so no TypeConverter
  // is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
