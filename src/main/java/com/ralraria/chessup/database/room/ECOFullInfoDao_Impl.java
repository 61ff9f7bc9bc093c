/*
 * Stores and reads ECOFullInfo rows through a Room database. insert turns the openings list into
 * one string column through Converters and writes the row with INSERT OR REPLACE inside its own
 * transaction. deleteECOInfo clears the whole table as a suspending call run on Room's coroutine
 * dispatch. getECOItemCount and getECOVersion are blocking reads that each acquire a pooled query
 * and release it, together with the cursor, in finally blocks.
 */
package com.ralraria.chessup.database.room;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralraria.chessup.database.model.ECOFullInfo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ECOFullInfoDao_Impl implements ECOFullInfoDao {
  private final RoomDatabase __db;

  private final Converters __converters = new Converters();

  private final EntityInsertionAdapter<ECOFullInfo> __insertionAdapterOfECOFullInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteECOInfo;

  public ECOFullInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfECOFullInfo = new EntityInsertionAdapter<ECOFullInfo>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL, so the column's own key handling applies instead
        // of a literal 0; with OR REPLACE, a row that clashes on a unique key is replaced, not
        // rejected.
        return "INSERT OR REPLACE INTO `ECOFullInfo` (`id`,`version`,`openings`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ECOFullInfo entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getVersion());
        // When the converter returns null, the openings column gets SQL NULL rather than a string.
        final String _tmp = __converters.fromEcoList(entity.getOpenings());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteECOInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ECOFullInfo";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ECOFullInfo item) {
    // A blocking insert must not run inside a suspending withTransaction block; this check throws
    // early instead of letting the two kinds of transaction mix.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfECOFullInfo.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteECOInfo(final Continuation<? super Unit> $completion) {
    // The true flag runs the callable in Room's transaction context; the suspending result comes
    // back through $completion, and the Object return carries it.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteECOInfo.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Release sits in the outer finally, so the shared statement goes back to its pool even
          // if beginning the transaction fails.
          __preparedStmtOfDeleteECOInfo.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public int getECOItemCount() {
    final String _sql = "SELECT count(*) FROM ECOFullInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) yields one row even for an empty table, so the usual result is the count itself;
      // 0 is a fallback for an empty cursor.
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

  @Override
  public Integer getECOVersion() {
    // With no WHERE or LIMIT, only the first row's version is read; an empty table or a NULL
    // version both give null.
    final String _sql = "SELECT version FROM ECOFullInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns no classes; the Converters this DAO uses is created directly as a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
