/*
 * Stores, looks up and deletes AnalysisModel rows in SQLite through Room, keyed for lookup and
 * deletion by their FEN string. Each DAO method hands a Callable to CoroutinesRoom.execute
 * together with the caller's Continuation, so the database work runs off the caller and the result
 * resumes the coroutine. Writes run inside a begin/setTransactionSuccessful/end transaction. The
 * two delete statements are compiled once per DAO, and each call borrows one with acquire and must
 * hand it back with release.
 */
package com.ralraria.chessup.database.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralraria.chessup.database.model.AnalysisModel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AnalysisDao_Impl implements AnalysisDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AnalysisModel> __insertionAdapterOfAnalysisModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAnalysisByFenString;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAnalysis;

  public AnalysisDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnalysisModel = new EntityInsertionAdapter<AnalysisModel>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so a model with id 0 is inserted without an explicit
        // id. Any other id is written as given, and OR REPLACE then swaps out a row that conflicts
        // with it on a unique constraint.
        return "INSERT OR REPLACE INTO `AnalysisModel` (`id`,`displayValue`,`percentage`,`fenString`,`searchDepth`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement __stmt, AnalysisModel value) {
        // Bind positions 1 to 5 follow the column list in the INSERT text, so reordering either
        // side means changing both.
        __stmt.bindLong(1, value.getId());
        // Null strings are bound with bindNull rather than passed to bindString.
        if (value.getDisplayValue() == null) {
          __stmt.bindNull(2);
        } else {
          __stmt.bindString(2, value.getDisplayValue());
        }
        // The percentage is written as a double here but read back with getFloat in
        // getAnalysisByFenString, so it returns at float precision.
        __stmt.bindDouble(3, value.getPercentage());
        if (value.getFenString() == null) {
          __stmt.bindNull(4);
        } else {
          __stmt.bindString(4, value.getFenString());
        }
        __stmt.bindLong(5, value.getSearchDepth());
      }
    };
    this.__preparedStmtOfDeleteAnalysisByFenString = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AnalysisModel WHERE fenString = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllAnalysis = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every AnalysisModel row is removed.
        final String _query = "DELETE FROM AnalysisModel ";
        return _query;
      }
    };
  }

  @Override
  public Object insertValue(final AnalysisModel value,
      final Continuation<? super Unit> $completion) {
    // The true flag asks Room to run the callable on its transaction executor; the explicit
    // transaction inside makes the insert all-or-nothing.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAnalysisModel.insert(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAnalysisByFenString(final String fenString,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The argument is bound before the try, but release sits in the outer finally, so the
        // shared statement is returned even if the delete or transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAnalysisByFenString.acquire();
        int _argIndex = 1;
        // A null FEN binds NULL, and "fenString = NULL" matches no row in SQL, so nothing is
        // deleted.
        if (fenString == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, fenString);
        }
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
          __preparedStmtOfDeleteAnalysisByFenString.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllAnalysis(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAnalysis.acquire();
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
          __preparedStmtOfDeleteAllAnalysis.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAnalysisByFenString(final String fenString,
      final Continuation<? super AnalysisModel> $completion) {
    final String _sql = "SELECT * FROM AnalysisModel WHERE fenString = ?";
    // The 1 is the number of bind arguments; the pooled query is released in the finally of the
    // callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fenString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fenString);
    }
    // The signal lets Room cancel the read when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AnalysisModel>() {
      @Override
      public AnalysisModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so a missing column throws instead of yielding wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDisplayValue = CursorUtil.getColumnIndexOrThrow(_cursor, "displayValue");
          final int _cursorIndexOfPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "percentage");
          final int _cursorIndexOfFenString = CursorUtil.getColumnIndexOrThrow(_cursor, "fenString");
          final int _cursorIndexOfSearchDepth = CursorUtil.getColumnIndexOrThrow(_cursor, "searchDepth");
          final AnalysisModel _result;
          // Only the first row is mapped. If several rows share a FEN, the query sets no order, so
          // which one comes back is not fixed. An empty result, including a null FEN, gives null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpDisplayValue;
            if (_cursor.isNull(_cursorIndexOfDisplayValue)) {
              _tmpDisplayValue = null;
            } else {
              _tmpDisplayValue = _cursor.getString(_cursorIndexOfDisplayValue);
            }
            final float _tmpPercentage;
            _tmpPercentage = _cursor.getFloat(_cursorIndexOfPercentage);
            final String _tmpFenString;
            if (_cursor.isNull(_cursorIndexOfFenString)) {
              _tmpFenString = null;
            } else {
              _tmpFenString = _cursor.getString(_cursorIndexOfFenString);
            }
            final int _tmpSearchDepth;
            _tmpSearchDepth = _cursor.getInt(_cursorIndexOfSearchDepth);
            _result = new AnalysisModel(_tmpId,_tmpDisplayValue,_tmpPercentage,_tmpFenString,_tmpSearchDepth);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the query returned to Room's pool on both success and
          // failure.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // No type converters are needed, since every column maps to a primitive or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
