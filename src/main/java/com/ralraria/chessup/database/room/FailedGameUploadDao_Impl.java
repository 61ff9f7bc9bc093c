/*
 * Stores and retrieves records of games whose upload failed, in one SQLite table through Room, and
 * each public method returns its result through a Kotlin coroutine continuation. Writes (insert or
 * replace, delete by gameID) run in a transaction via CoroutinesRoom.execute. Reads (row count,
 * rows with a game result, one row by gameID) run with a cancellation signal. A
 * FailedSaveGameModel is flattened into nineteen columns: object fields pass through the shared
 * Converters instance as strings, four enum fields through the switch helpers at the end, and
 * booleans as 1 or 0. Writes and reads must keep the same column order and string forms, or stored
 * rows fail to load.
 */
package com.ralraria.chessup.database.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralraria.chessup.common.model.EloLevelType;
import com.ralraria.chessup.common.model.GameResult;
import com.ralraria.chessup.common.model.HintLimit;
import com.ralraria.chessup.common.model.MoveHistoryItem;
import com.ralraria.chessup.common.model.OpponentType;
import com.ralraria.chessup.common.model.PlayerModel;
import com.ralraria.chessup.common.model.TakeBackData;
import com.ralraria.chessup.common.model.TimeVariant;
import com.ralraria.chessup.database.model.FailedSaveGameModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FailedGameUploadDao_Impl implements FailedGameUploadDao {
  // Database that owns the connection, the transactions and the statement pools; every query and
  // statement in this class runs against it.
  private final RoomDatabase __db;

  // Holds the insert SQL and binds a model's fields to its nineteen placeholders; only insertGame
  // uses it.
  private final EntityInsertionAdapter<FailedSaveGameModel> __insertionAdapterOfFailedSaveGameModel;

  // One Converters instance serves both binding and reading, so each value type is written and
  // read back by the matching from/to pair of the same object.
  private final Converters __converters = new Converters();

  // Reusable delete statement; callers must acquire it and release it again, as deleteGameById
  // does.
  private final SharedSQLiteStatement __preparedStmtOfDeleteGameById;

  // Only stores the database and sets up the two statement holders; no query runs here.
  public FailedGameUploadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter supplies the SQL and the binding, while its base class handles acquiring and
    // releasing the statement on each insert.
    this.__insertionAdapterOfFailedSaveGameModel = new EntityInsertionAdapter<FailedSaveGameModel>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE means that if the new row conflicts with an existing one on a
        // primary-key or unique constraint, SQLite removes the old row and inserts this one
        // instead of failing. The placeholders are numbered from 1 in the order of the column
        // list, and bind must fill them in exactly that order.
        return "INSERT OR REPLACE INTO `FailedSaveGameModel` (`moves`,`takeBacks`,`fenString`,`selectedOpponentType`,`devicePlayer`,`opponentPlayer`,`timeVariant`,`hintLimit`,`eloLevelType`,`timeStamp`,`playerGameOutCome`,`oneWordGameOutCome`,`gameResult`,`gameID`,`gameIDMap`,`startFen`,`saveAttempts`,`isAnalyzed`,`boardGame`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FailedSaveGameModel value) {
        // The move list becomes one string in column 1; toMoveList in the read paths must accept
        // whatever this produces.
        final String _tmp = __converters.fromMoveList(value.getMoves());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = __converters.fromTakeBackData(value.getTakeBacks());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        if (value.getFenString() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFenString());
        }
        // The four enum columns have no null branch: each enum is written as its constant name by
        // a helper below. A constant the helper does not list throws IllegalArgumentException, and
        // a null enum fails in the helper's switch, either way aborting the insert.
        stmt.bindString(4, __OpponentType_enumToString(value.getSelectedOpponentType()));
        final String _tmp_2 = __converters.fromPlayerModel(value.getDevicePlayer());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        final String _tmp_3 = __converters.fromPlayerModel(value.getOpponentPlayer());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        stmt.bindString(7, __TimeVariant_enumToString(value.getTimeVariant()));
        stmt.bindString(8, __HintLimit_enumToString(value.getHintLimit()));
        stmt.bindString(9, __EloLevelType_enumToString(value.getEloLevelType()));
        // timeStamp is a primitive, so it is always bound; getGames sorts on it.
        stmt.bindLong(10, value.getTimeStamp());
        // The two outcome fields are nullable Integers; null is stored as NULL rather than 0, so
        // readers can tell an absent outcome from a zero one.
        if (value.getPlayerGameOutCome() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getPlayerGameOutCome());
        }
        if (value.getOneWordGameOutCome() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getOneWordGameOutCome());
        }
        final String _tmp_4 = __converters.fromGameResult(value.getGameResult());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_4);
        }
        if (value.getGameID() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getGameID());
        }
        // The ID map is stored as a single string through fromStringMap and rebuilt by toStringMap
        // on read.
        final String _tmp_5 = __converters.fromStringMap(value.getGameIDMap());
        if (_tmp_5 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_5);
        }
        if (value.getStartFen() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStartFen());
        }
        // saveAttempts is stored as a plain number; this class only copies it and never changes
        // it.
        stmt.bindLong(17, value.getSaveAttempts());
        final Integer _tmp_6;
        // isAnalyzed has three states: null is stored as NULL, true as 1 and false as 0, and both
        // read paths turn NULL back into null.
        if (value.isAnalyzed() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.isAnalyzed() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_6);
        }
        // boardGame is a primitive boolean, so its column is always 1 or 0, never NULL.
        final int _tmp_7 = value.getBoardGame() ? 1 : 0;
        stmt.bindLong(19, _tmp_7);
      }
    };
    // Delete statement reused across calls to deleteGameById.
    this.__preparedStmtOfDeleteGameById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The gameID placeholder is the only argument, bound fresh on each call.
        final String _query = "DELETE FROM FailedSaveGameModel WHERE gameID = ?";
        return _query;
      }
    };
  }

  // Stores one game and suspends the caller until it is written; a row that clashes on a key is
  // replaced rather than rejected.
  @Override
  public Object insertGame(final FailedSaveGameModel game,
      final Continuation<? super Unit> continuation) {
    // The true flag tells Room the block runs as a transaction; the explicit begin and end below
    // wrap the insert itself.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful must come after the insert and before endTransaction; if insert
        // throws, the flag is never set and endTransaction in the finally rolls the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfFailedSaveGameModel.insert(game);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Removes every row whose gameID equals the argument and suspends until done; an unknown gameID
  // deletes nothing and is not an error. A null argument is compared as NULL, and since NULL =
  // NULL is not true in SQL, no row is deleted.
  @Override
  public Object deleteGameById(final String gameID, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement handed out here must be released in the outer finally, after the
        // transaction has ended, whether or not the delete succeeds.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGameById.acquire();
        int _argIndex = 1;
        // Binding happens before the transaction starts; index 1 is the only placeholder.
        if (gameID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, gameID);
        }
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is dropped; callers only learn that the call completed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing in the outer finally returns the statement for reuse even if
          // beginTransaction or the delete throws.
          __preparedStmtOfDeleteGameById.release(_stmt);
        }
      }
    }, continuation);
  }

  // Counts all stored rows, including those without a game result that getGames leaves out.
  @Override
  public Object getGamesCount(final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(*) FROM FailedSaveGameModel";
    // The 0 is the number of bind arguments; the query object comes from Room's pool and must be
    // released once the cursor is done with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // False means no transaction; the cancellation signal lets Room stop the query if the calling
    // coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) yields one row, so an empty table gives 0; the null branches only matter if
          // no row came back.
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
          // The cursor is closed before the query returns to the pool, and both happen even if
          // reading throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Loads each row whose gameResult is not NULL, newest timeStamp first; with no matching rows it
  // returns an empty list, not null.
  @Override
  public Object getGames(final Continuation<? super List<FailedSaveGameModel>> continuation) {
    // Columns are listed explicitly so their cursor positions are fixed at 0 to 18 in this order;
    // the loop reads by these positions, so any change to this list needs the same change to the
    // indices below. Rows with equal timeStamp come back in an order SQLite does not fix.
    final String _sql = "SELECT `FailedSaveGameModel`.`moves` AS `moves`, `FailedSaveGameModel`.`takeBacks` AS `takeBacks`, `FailedSaveGameModel`.`fenString` AS `fenString`, `FailedSaveGameModel`.`selectedOpponentType` AS `selectedOpponentType`, `FailedSaveGameModel`.`devicePlayer` AS `devicePlayer`, `FailedSaveGameModel`.`opponentPlayer` AS `opponentPlayer`, `FailedSaveGameModel`.`timeVariant` AS `timeVariant`, `FailedSaveGameModel`.`hintLimit` AS `hintLimit`, `FailedSaveGameModel`.`eloLevelType` AS `eloLevelType`, `FailedSaveGameModel`.`timeStamp` AS `timeStamp`, `FailedSaveGameModel`.`playerGameOutCome` AS `playerGameOutCome`, `FailedSaveGameModel`.`oneWordGameOutCome` AS `oneWordGameOutCome`, `FailedSaveGameModel`.`gameResult` AS `gameResult`, `FailedSaveGameModel`.`gameID` AS `gameID`, `FailedSaveGameModel`.`gameIDMap` AS `gameIDMap`, `FailedSaveGameModel`.`startFen` AS `startFen`, `FailedSaveGameModel`.`saveAttempts` AS `saveAttempts`, `FailedSaveGameModel`.`isAnalyzed` AS `isAnalyzed`, `FailedSaveGameModel`.`boardGame` AS `boardGame` FROM FailedSaveGameModel WHERE gameResult IS NOT NULL ORDER BY timeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs without a transaction; the query was acquired on the calling thread and is released
    // inside the callable when the cursor closes.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FailedSaveGameModel>>() {
      @Override
      public List<FailedSaveGameModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is pre-sized with the row count; moveToNext starts before the first row, so
          // the loop visits each row once and none when the result is empty.
          final List<FailedSaveGameModel> _result = new ArrayList<FailedSaveGameModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FailedSaveGameModel _item;
            final List<MoveHistoryItem> _tmpMoves;
            final String _tmp;
            // Each column is checked for NULL first, so a NULL reaches the converter as null.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            // toMoveList rebuilds the list from the string fromMoveList wrote in the insert.
            _tmpMoves = __converters.toMoveList(_tmp);
            final TakeBackData _tmpTakeBacks;
            final String _tmp_1;
            if (_cursor.isNull(1)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(1);
            }
            _tmpTakeBacks = __converters.toTakeBackData(_tmp_1);
            final String _tmpFenString;
            if (_cursor.isNull(2)) {
              _tmpFenString = null;
            } else {
              _tmpFenString = _cursor.getString(2);
            }
            final OpponentType _tmpSelectedOpponentType;
            // Enum columns are read without a null check and decoded by the helpers; a stored name
            // the helper does not list throws IllegalArgumentException and fails the whole call,
            // not just this row.
            _tmpSelectedOpponentType = __OpponentType_stringToEnum(_cursor.getString(3));
            final PlayerModel _tmpDevicePlayer;
            final String _tmp_2;
            if (_cursor.isNull(4)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(4);
            }
            _tmpDevicePlayer = __converters.toPlayerModel(_tmp_2);
            final PlayerModel _tmpOpponentPlayer;
            final String _tmp_3;
            if (_cursor.isNull(5)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(5);
            }
            _tmpOpponentPlayer = __converters.toPlayerModel(_tmp_3);
            final TimeVariant _tmpTimeVariant;
            _tmpTimeVariant = __TimeVariant_stringToEnum(_cursor.getString(6));
            final HintLimit _tmpHintLimit;
            _tmpHintLimit = __HintLimit_stringToEnum(_cursor.getString(7));
            final EloLevelType _tmpEloLevelType;
            _tmpEloLevelType = __EloLevelType_stringToEnum(_cursor.getString(8));
            final long _tmpTimeStamp;
            // Read as long to match the long it was bound as.
            _tmpTimeStamp = _cursor.getLong(9);
            final Integer _tmpPlayerGameOutCome;
            if (_cursor.isNull(10)) {
              _tmpPlayerGameOutCome = null;
            } else {
              // The int is read only after the NULL check, so a NULL outcome stays null instead of
              // becoming a number.
              _tmpPlayerGameOutCome = _cursor.getInt(10);
            }
            final Integer _tmpOneWordGameOutCome;
            if (_cursor.isNull(11)) {
              _tmpOneWordGameOutCome = null;
            } else {
              _tmpOneWordGameOutCome = _cursor.getInt(11);
            }
            final GameResult _tmpGameResult;
            final String _tmp_4;
            if (_cursor.isNull(12)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(12);
            }
            // The WHERE clause keeps NULL out of this column, so the converter always gets a
            // string in this query.
            _tmpGameResult = __converters.toGameResult(_tmp_4);
            final String _tmpGameID;
            if (_cursor.isNull(13)) {
              _tmpGameID = null;
            } else {
              _tmpGameID = _cursor.getString(13);
            }
            final Map<String, String> _tmpGameIDMap;
            final String _tmp_5;
            if (_cursor.isNull(14)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(14);
            }
            _tmpGameIDMap = __converters.toStringMap(_tmp_5);
            final String _tmpStartFen;
            if (_cursor.isNull(15)) {
              _tmpStartFen = null;
            } else {
              _tmpStartFen = _cursor.getString(15);
            }
            final int _tmpSaveAttempts;
            // saveAttempts has no null check and is read as a plain int.
            _tmpSaveAttempts = _cursor.getInt(16);
            final Boolean _tmpIsAnalyzed;
            final Integer _tmp_6;
            if (_cursor.isNull(17)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(17);
            }
            if (_tmp_6 == null) {
              _tmpIsAnalyzed = null;
            } else {
              // Any non-zero value reads as true, so a stored 2 would also give true; NULL gives
              // null.
              _tmpIsAnalyzed = _tmp_6 != 0;
            }
            final boolean _tmpBoardGame;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(18);
            // boardGame is read without a NULL check, and any non-zero value becomes true.
            _tmpBoardGame = _tmp_7 != 0;
            // Arguments follow the model's constructor order, which is the same field order the
            // insert binds.
            _item = new FailedSaveGameModel(_tmpMoves,_tmpTakeBacks,_tmpFenString,_tmpSelectedOpponentType,_tmpDevicePlayer,_tmpOpponentPlayer,_tmpTimeVariant,_tmpHintLimit,_tmpEloLevelType,_tmpTimeStamp,_tmpPlayerGameOutCome,_tmpOneWordGameOutCome,_tmpGameResult,_tmpGameID,_tmpGameIDMap,_tmpStartFen,_tmpSaveAttempts,_tmpIsAnalyzed,_tmpBoardGame);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns the first row whose gameID equals the argument, or null when none matches; a null
  // argument matches no row and also yields null.
  @Override
  public Object getGameById(final String gameID,
      final Continuation<? super FailedSaveGameModel> continuation) {
    // SELECT * returns columns in table order, so unlike getGames this method looks up each
    // column's position by name before reading.
    final String _sql = "SELECT * FROM FailedSaveGameModel WHERE gameID = ?";
    // The 1 declares one bind argument; binding happens here on the calling thread, before the
    // query runs inside execute.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (gameID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gameID);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FailedSaveGameModel>() {
      @Override
      public FailedSaveGameModel call() throws Exception {
        // Same reading steps as getGames, but each column is reached through the index found by
        // name below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws if a named column is missing, instead of reading from a
          // wrong position.
          final int _cursorIndexOfMoves = CursorUtil.getColumnIndexOrThrow(_cursor, "moves");
          final int _cursorIndexOfTakeBacks = CursorUtil.getColumnIndexOrThrow(_cursor, "takeBacks");
          final int _cursorIndexOfFenString = CursorUtil.getColumnIndexOrThrow(_cursor, "fenString");
          final int _cursorIndexOfSelectedOpponentType = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedOpponentType");
          final int _cursorIndexOfDevicePlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "devicePlayer");
          final int _cursorIndexOfOpponentPlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "opponentPlayer");
          final int _cursorIndexOfTimeVariant = CursorUtil.getColumnIndexOrThrow(_cursor, "timeVariant");
          final int _cursorIndexOfHintLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "hintLimit");
          final int _cursorIndexOfEloLevelType = CursorUtil.getColumnIndexOrThrow(_cursor, "eloLevelType");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfPlayerGameOutCome = CursorUtil.getColumnIndexOrThrow(_cursor, "playerGameOutCome");
          final int _cursorIndexOfOneWordGameOutCome = CursorUtil.getColumnIndexOrThrow(_cursor, "oneWordGameOutCome");
          final int _cursorIndexOfGameResult = CursorUtil.getColumnIndexOrThrow(_cursor, "gameResult");
          final int _cursorIndexOfGameID = CursorUtil.getColumnIndexOrThrow(_cursor, "gameID");
          final int _cursorIndexOfGameIDMap = CursorUtil.getColumnIndexOrThrow(_cursor, "gameIDMap");
          final int _cursorIndexOfStartFen = CursorUtil.getColumnIndexOrThrow(_cursor, "startFen");
          final int _cursorIndexOfSaveAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "saveAttempts");
          final int _cursorIndexOfIsAnalyzed = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnalyzed");
          final int _cursorIndexOfBoardGame = CursorUtil.getColumnIndexOrThrow(_cursor, "boardGame");
          final FailedSaveGameModel _result;
          // Only the first row is used; further rows with the same gameID are ignored, and an
          // empty cursor leaves the result null.
          if (_cursor.moveToFirst()) {
            final List<MoveHistoryItem> _tmpMoves;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMoves)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMoves);
            }
            _tmpMoves = __converters.toMoveList(_tmp);
            final TakeBackData _tmpTakeBacks;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTakeBacks)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTakeBacks);
            }
            _tmpTakeBacks = __converters.toTakeBackData(_tmp_1);
            final String _tmpFenString;
            if (_cursor.isNull(_cursorIndexOfFenString)) {
              _tmpFenString = null;
            } else {
              _tmpFenString = _cursor.getString(_cursorIndexOfFenString);
            }
            final OpponentType _tmpSelectedOpponentType;
            // Same decoding as getGames: stored names must match the helpers below or the read
            // throws.
            _tmpSelectedOpponentType = __OpponentType_stringToEnum(_cursor.getString(_cursorIndexOfSelectedOpponentType));
            final PlayerModel _tmpDevicePlayer;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDevicePlayer)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfDevicePlayer);
            }
            _tmpDevicePlayer = __converters.toPlayerModel(_tmp_2);
            final PlayerModel _tmpOpponentPlayer;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfOpponentPlayer)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfOpponentPlayer);
            }
            _tmpOpponentPlayer = __converters.toPlayerModel(_tmp_3);
            final TimeVariant _tmpTimeVariant;
            _tmpTimeVariant = __TimeVariant_stringToEnum(_cursor.getString(_cursorIndexOfTimeVariant));
            final HintLimit _tmpHintLimit;
            _tmpHintLimit = __HintLimit_stringToEnum(_cursor.getString(_cursorIndexOfHintLimit));
            final EloLevelType _tmpEloLevelType;
            _tmpEloLevelType = __EloLevelType_stringToEnum(_cursor.getString(_cursorIndexOfEloLevelType));
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final Integer _tmpPlayerGameOutCome;
            if (_cursor.isNull(_cursorIndexOfPlayerGameOutCome)) {
              _tmpPlayerGameOutCome = null;
            } else {
              _tmpPlayerGameOutCome = _cursor.getInt(_cursorIndexOfPlayerGameOutCome);
            }
            final Integer _tmpOneWordGameOutCome;
            if (_cursor.isNull(_cursorIndexOfOneWordGameOutCome)) {
              _tmpOneWordGameOutCome = null;
            } else {
              _tmpOneWordGameOutCome = _cursor.getInt(_cursorIndexOfOneWordGameOutCome);
            }
            final GameResult _tmpGameResult;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfGameResult)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfGameResult);
            }
            _tmpGameResult = __converters.toGameResult(_tmp_4);
            final String _tmpGameID;
            if (_cursor.isNull(_cursorIndexOfGameID)) {
              _tmpGameID = null;
            } else {
              _tmpGameID = _cursor.getString(_cursorIndexOfGameID);
            }
            final Map<String, String> _tmpGameIDMap;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfGameIDMap)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfGameIDMap);
            }
            _tmpGameIDMap = __converters.toStringMap(_tmp_5);
            final String _tmpStartFen;
            if (_cursor.isNull(_cursorIndexOfStartFen)) {
              _tmpStartFen = null;
            } else {
              _tmpStartFen = _cursor.getString(_cursorIndexOfStartFen);
            }
            final int _tmpSaveAttempts;
            _tmpSaveAttempts = _cursor.getInt(_cursorIndexOfSaveAttempts);
            final Boolean _tmpIsAnalyzed;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfIsAnalyzed)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsAnalyzed);
            }
            if (_tmp_6 == null) {
              _tmpIsAnalyzed = null;
            } else {
              _tmpIsAnalyzed = _tmp_6 != 0;
            }
            final boolean _tmpBoardGame;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfBoardGame);
            _tmpBoardGame = _tmp_7 != 0;
            // Same constructor argument order as getGames, so both read paths build the same model
            // from the same row.
            _result = new FailedSaveGameModel(_tmpMoves,_tmpTakeBacks,_tmpFenString,_tmpSelectedOpponentType,_tmpDevicePlayer,_tmpOpponentPlayer,_tmpTimeVariant,_tmpHintLimit,_tmpEloLevelType,_tmpTimeStamp,_tmpPlayerGameOutCome,_tmpOneWordGameOutCome,_tmpGameResult,_tmpGameID,_tmpGameIDMap,_tmpStartFen,_tmpSaveAttempts,_tmpIsAnalyzed,_tmpBoardGame);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The query was acquired outside the callable and is released only here, along with the
          // cursor, even when reading throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list, so no converter class is supplied from outside; __converters is created
  // directly as a field instead.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Writes the constant's name so __OpponentType_stringToEnum can read it back; a new constant
  // needs a case in both helpers.
  private String __OpponentType_enumToString(@NonNull final OpponentType _value) {
    switch (_value) {
      case AI: return "AI";
      case OTB: return "OTB";
      case ChessUp: return "ChessUp";
      case LiChess: return "LiChess";
      case ChessDotCom: return "ChessDotCom";
      // Reached only by a constant without a case above; a null argument fails earlier, when the
      // switch dereferences it.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // The string written for each TimeVariant must equal the case label used in
  // __TimeVariant_stringToEnum, or stored rows cannot be read back.
  private String __TimeVariant_enumToString(@NonNull final TimeVariant _value) {
    switch (_value) {
      case NONE: return "NONE";
      case TV3_2: return "TV3_2";
      case TV5_5: return "TV5_5";
      case TV10_0: return "TV10_0";
      case TV10_5: return "TV10_5";
      case TV15_10: return "TV15_10";
      case TV30: return "TV30";
      case TV30_20: return "TV30_20";
      case TV45: return "TV45";
      case TV1: return "TV1";
      case TV1_1: return "TV1_1";
      case TV2_1: return "TV2_1";
      case TV3: return "TV3";
      case TV5: return "TV5";
      case TV1Day: return "TV1Day";
      case TV3Days: return "TV3Days";
      case TV1Week: return "TV1Week";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Each HintLimit is stored under its name; INFINITY is stored as the text INFINITY, not as a
  // number.
  private String __HintLimit_enumToString(@NonNull final HintLimit _value) {
    switch (_value) {
      case ONE: return "ONE";
      case TWO: return "TWO";
      case THREE: return "THREE";
      case FOUR: return "FOUR";
      case FIVE: return "FIVE";
      case INFINITY: return "INFINITY";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Thirty-one cases from Default to Thirty are stored as text; the matching reader lists the same
  // names.
  private String __EloLevelType_enumToString(@NonNull final EloLevelType _value) {
    switch (_value) {
      case Default: return "Default";
      case One: return "One";
      case Two: return "Two";
      case Three: return "Three";
      case Four: return "Four";
      case Five: return "Five";
      case Six: return "Six";
      case Seven: return "Seven";
      case Eight: return "Eight";
      case Nine: return "Nine";
      case Ten: return "Ten";
      case Eleven: return "Eleven";
      case Twelve: return "Twelve";
      case Thirteen: return "Thirteen";
      case Fourteen: return "Fourteen";
      case Fifteen: return "Fifteen";
      case Sixteen: return "Sixteen";
      case Seventeen: return "Seventeen";
      case Eighteen: return "Eighteen";
      case Nineteen: return "Nineteen";
      case Twenty: return "Twenty";
      case TwentyOne: return "TwentyOne";
      case TwentyTwo: return "TwentyTwo";
      case TwentyThree: return "TwentyThree";
      case TwentyFour: return "TwentyFour";
      case TwentyFive: return "TwentyFive";
      case TwentySix: return "TwentySix";
      case TwentySeven: return "TwentySeven";
      case TwentyEight: return "TwentyEight";
      case TwentyNine: return "TwentyNine";
      case Thirty: return "Thirty";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of __OpponentType_enumToString; matching is exact and case-sensitive, so "ai" would
  // throw.
  private OpponentType __OpponentType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "AI": return OpponentType.AI;
      case "OTB": return OpponentType.OTB;
      case "ChessUp": return OpponentType.ChessUp;
      case "LiChess": return OpponentType.LiChess;
      case "ChessDotCom": return OpponentType.ChessDotCom;
      // An unknown string, for example a constant name changed after rows were written, throws
      // here and fails the entire read call.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Inverse of __TimeVariant_enumToString; each of the seventeen strings that method can produce
  // has a case here.
  private TimeVariant __TimeVariant_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "NONE": return TimeVariant.NONE;
      case "TV3_2": return TimeVariant.TV3_2;
      case "TV5_5": return TimeVariant.TV5_5;
      case "TV10_0": return TimeVariant.TV10_0;
      case "TV10_5": return TimeVariant.TV10_5;
      case "TV15_10": return TimeVariant.TV15_10;
      case "TV30": return TimeVariant.TV30;
      case "TV30_20": return TimeVariant.TV30_20;
      case "TV45": return TimeVariant.TV45;
      case "TV1": return TimeVariant.TV1;
      case "TV1_1": return TimeVariant.TV1_1;
      case "TV2_1": return TimeVariant.TV2_1;
      case "TV3": return TimeVariant.TV3;
      case "TV5": return TimeVariant.TV5;
      case "TV1Day": return TimeVariant.TV1Day;
      case "TV3Days": return TimeVariant.TV3Days;
      case "TV1Week": return TimeVariant.TV1Week;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Inverse of __HintLimit_enumToString, with the same six names.
  private HintLimit __HintLimit_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "ONE": return HintLimit.ONE;
      case "TWO": return HintLimit.TWO;
      case "THREE": return HintLimit.THREE;
      case "FOUR": return HintLimit.FOUR;
      case "FIVE": return HintLimit.FIVE;
      case "INFINITY": return HintLimit.INFINITY;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Inverse of __EloLevelType_enumToString, covering the same thirty-one names.
  private EloLevelType __EloLevelType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "Default": return EloLevelType.Default;
      case "One": return EloLevelType.One;
      case "Two": return EloLevelType.Two;
      case "Three": return EloLevelType.Three;
      case "Four": return EloLevelType.Four;
      case "Five": return EloLevelType.Five;
      case "Six": return EloLevelType.Six;
      case "Seven": return EloLevelType.Seven;
      case "Eight": return EloLevelType.Eight;
      case "Nine": return EloLevelType.Nine;
      case "Ten": return EloLevelType.Ten;
      case "Eleven": return EloLevelType.Eleven;
      case "Twelve": return EloLevelType.Twelve;
      case "Thirteen": return EloLevelType.Thirteen;
      case "Fourteen": return EloLevelType.Fourteen;
      case "Fifteen": return EloLevelType.Fifteen;
      case "Sixteen": return EloLevelType.Sixteen;
      case "Seventeen": return EloLevelType.Seventeen;
      case "Eighteen": return EloLevelType.Eighteen;
      case "Nineteen": return EloLevelType.Nineteen;
      case "Twenty": return EloLevelType.Twenty;
      case "TwentyOne": return EloLevelType.TwentyOne;
      case "TwentyTwo": return EloLevelType.TwentyTwo;
      case "TwentyThree": return EloLevelType.TwentyThree;
      case "TwentyFour": return EloLevelType.TwentyFour;
      case "TwentyFive": return EloLevelType.TwentyFive;
      case "TwentySix": return EloLevelType.TwentySix;
      case "TwentySeven": return EloLevelType.TwentySeven;
      case "TwentyEight": return EloLevelType.TwentyEight;
      case "TwentyNine": return EloLevelType.TwentyNine;
      case "Thirty": return EloLevelType.Thirty;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
