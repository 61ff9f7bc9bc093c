/*
 * Stores chess game records in a SQLite table through Room and turns table rows back into
 * BoardGameModel objects. Writes go through one insertion adapter and two shared delete
 * statements, and each runs inside a database transaction. Reads take a pooled query, walk a
 * cursor and rebuild each model column by column. Structured fields travel as strings through one
 * shared Converters instance, the four enum columns are stored by constant name through the
 * private switch helpers, and a nullable Boolean is stored as 1, 0 or NULL. Each DAO method except
 * the static getRequiredConverters passes its work to CoroutinesRoom.execute and returns what that
 * call returns.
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
import com.ralraria.chessup.database.model.BoardGameModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements BoardGameDao against a single RoomDatabase. It holds the insert and delete statements
 * so they can be reused across calls instead of being built each time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BoardGameDao_Impl implements BoardGameDao {
  // The database that every statement and query runs against. It also provides the begin,
  // mark-successful and end transaction calls used by the three write methods.
  private final RoomDatabase __db;

  // Writes whole rows. Its bind method must fill placeholders in the same order as the column list
  // in createQuery.
  private final EntityInsertionAdapter<BoardGameModel> __insertionAdapterOfBoardGameModel;

  // Converts move lists, take-backs, players, results and the ID map to and from column strings.
  // The same instance serves insertGame and both row readers, so each pair of conversion methods
  // must agree on one string form.
  private final Converters __converters = new Converters();

  // Reusable delete-by-ID statement. Every acquire() must be followed by release() so a later call
  // can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteGameById;

  // Reusable delete-everything statement, handled with the same acquire and release pairing as the
  // delete-by-ID statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGames;

  public BoardGameDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBoardGameModel = new EntityInsertionAdapter<BoardGameModel>(__db) {
      @Override
      protected String createQuery() {
        // If a new row clashes with an existing row on the primary key or a unique constraint,
        // INSERT OR REPLACE makes SQLite delete the old row and insert the new one, so saving a
        // game under an existing key overwrites it instead of failing. The 17 placeholders are
        // positional and 1-based, each matching the column at the same place in the list.
        return "INSERT OR REPLACE INTO `BoardGameModel` (`moves`,`takeBacks`,`fenString`,`selectedOpponentType`,`devicePlayer`,`opponentPlayer`,`timeVariant`,`hintLimit`,`eloLevelType`,`timeStamp`,`playerGameOutCome`,`oneWordGameOutCome`,`gameResult`,`gameID`,`isAnalyzed`,`gameIDMap`,`startFen`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final BoardGameModel entity) {
        final String _tmp = __converters.fromMoveList(entity.getMoves());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        final String _tmp_1 = __converters.fromTakeBackData(entity.getTakeBacks());
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp_1);
        }
        if (entity.getFenString() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFenString());
        }
        // The four enum columns have no null check. Each helper takes @NonNull, and a Java switch
        // on a null enum throws NullPointerException, so these four properties must be set before
        // an insert.
        statement.bindString(4, __OpponentType_enumToString(entity.getSelectedOpponentType()));
        final String _tmp_2 = __converters.fromPlayerModel(entity.getDevicePlayer());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_2);
        }
        final String _tmp_3 = __converters.fromPlayerModel(entity.getOpponentPlayer());
        if (_tmp_3 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_3);
        }
        statement.bindString(7, __TimeVariant_enumToString(entity.getTimeVariant()));
        statement.bindString(8, __HintLimit_enumToString(entity.getHintLimit()));
        statement.bindString(9, __EloLevelType_enumToString(entity.getEloLevelType()));
        // timeStamp is a primitive long, so this insert always stores it as a number and never as
        // NULL.
        statement.bindLong(10, entity.getTimeStamp());
        if (entity.getPlayerGameOutCome() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getPlayerGameOutCome());
        }
        if (entity.getOneWordGameOutCome() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getOneWordGameOutCome());
        }
        final String _tmp_4 = __converters.fromGameResult(entity.getGameResult());
        if (_tmp_4 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_4);
        }
        if (entity.getGameID() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getGameID());
        }
        // The nullable Boolean keeps three states: true is stored as 1, false as 0 and null as
        // NULL. The row readers turn these back into the same three states.
        final Integer _tmp_5;
        if (entity.isAnalyzed() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = entity.isAnalyzed() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_5);
        }
        // The whole map is stored in one text column, using the string form the converter
        // produces.
        final String _tmp_6 = __converters.fromStringMap(entity.getGameIDMap());
        if (_tmp_6 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_6);
        }
        if (entity.getStartFen() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getStartFen());
        }
      }
    };
    this.__preparedStmtOfDeleteGameById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // If gameID is bound as NULL, the test "gameID = NULL" is never true in SQL, so no row is
        // deleted and the call still completes normally.
        final String _query = "DELETE FROM BoardGameModel WHERE gameID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllGames = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every row in the table is removed in one statement.
        final String _query = "DELETE FROM BoardGameModel ";
        return _query;
      }
    };
  }

  // Kotlin suspend form: takes the continuation and returns Object. The true argument tells
  // CoroutinesRoom that the block runs in a transaction, and the block itself opens one around the
  // insert.
  @Override
  public Object insertGame(final BoardGameModel game,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped, so endTransaction in the finally
        // block rolls the transaction back and no partial row is kept.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBoardGameModel.insert(game);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes rows whose gameID equals the argument. The shared statement is bound before the
  // transaction begins and released only after the transaction ends.
  @Override
  public Object deleteGameById(final String gameID, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire() hands out the shared compiled statement. Its placeholder is rebound on every
        // call, so a value from an earlier call is not reused.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGameById.acquire();
        int _argIndex = 1;
        if (gameID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, gameID);
        }
        // The outer try exists only so release() runs even when the transaction or the delete
        // throws. Without it, the shared statement would stay checked out.
        try {
          __db.beginTransaction();
          try {
            // The number of deleted rows is discarded; a match count of zero is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteGameById.release(_stmt);
        }
      }
    }, $completion);
  }

  // Clears the table inside a transaction, with the same acquire, transaction and release order as
  // deleteGameById but nothing to bind.
  @Override
  public Object deleteAllGames(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGames.acquire();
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
          // Releasing here, after endTransaction, hands the statement back for the next
          // deleteAllGames call.
          __preparedStmtOfDeleteAllGames.release(_stmt);
        }
      }
    }, $completion);
  }

  // Counts stored games. The false argument marks this as a read that runs without a transaction.
  // The cancellation signal is handed to CoroutinesRoom so that a cancelled coroutine can be
  // signalled.
  @Override
  public Object getGamesCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM BoardGameModel";
    // The second argument 0 is the number of bind arguments. The query comes from a shared pool
    // and must be released after use, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) yields one row even for an empty table, so an empty table gives 0. The null
          // branches cover a missing row or a NULL value.
          if (_cursor.moveToFirst()) {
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
          // The cursor is closed before the pooled query is released. The query must not return to
          // the pool while a cursor still reads from it.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Loads every stored game as a list, ordered by gameID in descending numeric order. The pooled
  // query and the cancellation signal are handled as in getGamesCount.
  @Override
  public Object getGames(final Continuation<? super List<BoardGameModel>> $completion) {
    // SQLite gives the type name "unsigned" NUMERIC affinity, so numeric-looking IDs are compared
    // as numbers: "10" sorts ahead of "9", whereas a plain text DESC sort would put "9" first. The
    // columns are listed with aliases, which fixes their positions.
    final String _sql = "SELECT `BoardGameModel`.`moves` AS `moves`, `BoardGameModel`.`takeBacks` AS `takeBacks`, `BoardGameModel`.`fenString` AS `fenString`, `BoardGameModel`.`selectedOpponentType` AS `selectedOpponentType`, `BoardGameModel`.`devicePlayer` AS `devicePlayer`, `BoardGameModel`.`opponentPlayer` AS `opponentPlayer`, `BoardGameModel`.`timeVariant` AS `timeVariant`, `BoardGameModel`.`hintLimit` AS `hintLimit`, `BoardGameModel`.`eloLevelType` AS `eloLevelType`, `BoardGameModel`.`timeStamp` AS `timeStamp`, `BoardGameModel`.`playerGameOutCome` AS `playerGameOutCome`, `BoardGameModel`.`oneWordGameOutCome` AS `oneWordGameOutCome`, `BoardGameModel`.`gameResult` AS `gameResult`, `BoardGameModel`.`gameID` AS `gameID`, `BoardGameModel`.`isAnalyzed` AS `isAnalyzed`, `BoardGameModel`.`gameIDMap` AS `gameIDMap`, `BoardGameModel`.`startFen` AS `startFen` FROM BoardGameModel ORDER BY cast(gameID as unsigned) DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BoardGameModel>>() {
      @Override
      public List<BoardGameModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Positions are hard-coded from 0 to 16 because the SELECT above names the columns in
          // exactly this order. Changing the order of the SELECT requires changing these indices
          // too.
          final int _cursorIndexOfMoves = 0;
          final int _cursorIndexOfTakeBacks = 1;
          final int _cursorIndexOfFenString = 2;
          final int _cursorIndexOfSelectedOpponentType = 3;
          final int _cursorIndexOfDevicePlayer = 4;
          final int _cursorIndexOfOpponentPlayer = 5;
          final int _cursorIndexOfTimeVariant = 6;
          final int _cursorIndexOfHintLimit = 7;
          final int _cursorIndexOfEloLevelType = 8;
          final int _cursorIndexOfTimeStamp = 9;
          final int _cursorIndexOfPlayerGameOutCome = 10;
          final int _cursorIndexOfOneWordGameOutCome = 11;
          final int _cursorIndexOfGameResult = 12;
          final int _cursorIndexOfGameID = 13;
          final int _cursorIndexOfIsAnalyzed = 14;
          final int _cursorIndexOfGameIDMap = 15;
          final int _cursorIndexOfStartFen = 16;
          // The list is sized to the cursor's row count. An empty table gives an empty list, not
          // null.
          final List<BoardGameModel> _result = new ArrayList<BoardGameModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BoardGameModel _item;
            final List<MoveHistoryItem> _tmpMoves;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMoves)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMoves);
            }
            // A NULL column reaches the converter as null. Whatever the converter returns,
            // including null, is passed to the constructor unchanged.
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
            // Enum columns are read with getString and no isNull check. A string that matches no
            // case in the helper throws IllegalArgumentException, and a null string throws in the
            // switch, so a single bad row fails the whole list.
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
            // timeStamp is read straight into a primitive long, matching how insert binds it.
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
            final Boolean _tmpIsAnalyzed;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsAnalyzed)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsAnalyzed);
            }
            if (_tmp_5 == null) {
              _tmpIsAnalyzed = null;
            } else {
              // Any nonzero integer becomes true; for example, 1 gives true, 0 gives false, and
              // NULL gives null.
              _tmpIsAnalyzed = _tmp_5 != 0;
            }
            final Map<String, String> _tmpGameIDMap;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfGameIDMap)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfGameIDMap);
            }
            _tmpGameIDMap = __converters.toStringMap(_tmp_6);
            final String _tmpStartFen;
            if (_cursor.isNull(_cursorIndexOfStartFen)) {
              _tmpStartFen = null;
            } else {
              _tmpStartFen = _cursor.getString(_cursorIndexOfStartFen);
            }
            // Arguments are passed in the same order as the table's columns, from moves first to
            // startFen last, so the constructor's parameter order must stay in step with that
            // list.
            _item = new BoardGameModel(_tmpMoves,_tmpTakeBacks,_tmpFenString,_tmpSelectedOpponentType,_tmpDevicePlayer,_tmpOpponentPlayer,_tmpTimeVariant,_tmpHintLimit,_tmpEloLevelType,_tmpTimeStamp,_tmpPlayerGameOutCome,_tmpOneWordGameOutCome,_tmpGameResult,_tmpGameID,_tmpIsAnalyzed,_tmpGameIDMap,_tmpStartFen);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Fetches one game by ID, or null if none matches. The argument is bound before the work is
  // handed to CoroutinesRoom, and reads run outside a transaction.
  @Override
  public Object getGameById(final String gameID,
      final Continuation<? super BoardGameModel> $completion) {
    // SELECT * leaves column positions to the table definition, so the cursor indices below are
    // looked up by name instead of being hard-coded.
    final String _sql = "SELECT * FROM BoardGameModel WHERE gameID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // If gameID is null it is bound as NULL; "gameID = NULL" never matches, so the method returns
    // null.
    if (gameID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gameID);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BoardGameModel>() {
      @Override
      public BoardGameModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws if a named column is absent from the result, so a schema
          // mismatch fails loudly instead of reading the wrong position.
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
          final int _cursorIndexOfIsAnalyzed = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnalyzed");
          final int _cursorIndexOfGameIDMap = CursorUtil.getColumnIndexOrThrow(_cursor, "gameIDMap");
          final int _cursorIndexOfStartFen = CursorUtil.getColumnIndexOrThrow(_cursor, "startFen");
          final BoardGameModel _result;
          // Only the first row is read. No row gives null, and if several rows share the ID, the
          // rest are ignored.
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
            // Has the same enum rule as getGames: an unknown or null stored name throws, so this
            // lookup fails instead of returning a partial model.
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
            final Boolean _tmpIsAnalyzed;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsAnalyzed)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsAnalyzed);
            }
            if (_tmp_5 == null) {
              _tmpIsAnalyzed = null;
            } else {
              // Applies the same three-state rule as getGames: NULL gives null, 0 gives false, and
              // any other integer gives true.
              _tmpIsAnalyzed = _tmp_5 != 0;
            }
            final Map<String, String> _tmpGameIDMap;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfGameIDMap)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfGameIDMap);
            }
            _tmpGameIDMap = __converters.toStringMap(_tmp_6);
            final String _tmpStartFen;
            if (_cursor.isNull(_cursorIndexOfStartFen)) {
              _tmpStartFen = null;
            } else {
              _tmpStartFen = _cursor.getString(_cursorIndexOfStartFen);
            }
            _result = new BoardGameModel(_tmpMoves,_tmpTakeBacks,_tmpFenString,_tmpSelectedOpponentType,_tmpDevicePlayer,_tmpOpponentPlayer,_tmpTimeVariant,_tmpHintLimit,_tmpEloLevelType,_tmpTimeStamp,_tmpPlayerGameOutCome,_tmpOneWordGameOutCome,_tmpGameResult,_tmpGameID,_tmpIsAnalyzed,_tmpGameIDMap,_tmpStartFen);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list because the Converters this DAO uses is created by the class itself, so
  // nothing has to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Stores each constant under its exact name; for example, OpponentType.AI becomes "AI". If a
  // constant is added to the enum without a case here, it reaches default and insertGame throws
  // IllegalArgumentException.
  private String __OpponentType_enumToString(@NonNull final OpponentType _value) {
    switch (_value) {
      case AI: return "AI";
      case OTB: return "OTB";
      case ChessUp: return "ChessUp";
      case LiChess: return "LiChess";
      case ChessDotCom: return "ChessDotCom";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Applies the same name-for-name rule to TimeVariant; for example, TV5_5 is stored as "TV5_5".
  // This helper and __TimeVariant_stringToEnum must list the same names.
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

  // Applies the name-for-name rule to HintLimit. Every case here needs a matching case in
  // __HintLimit_stringToEnum, or the saved rows cannot be read back.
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

  // Applies the name-for-name rule to EloLevelType; for example, Twelve is stored as "Twelve". Its
  // cases must match __EloLevelType_stringToEnum one to one.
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

  // This is the reverse of the enum-to-string helper, using an exact, case-sensitive match: "ai"
  // is not "AI" and throws. If a constant is renamed, rows saved under the old name can no longer
  // be read.
  private OpponentType __OpponentType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "AI": return OpponentType.AI;
      case "OTB": return OpponentType.OTB;
      case "ChessUp": return OpponentType.ChessUp;
      case "LiChess": return OpponentType.LiChess;
      case "ChessDotCom": return OpponentType.ChessDotCom;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Reverses __TimeVariant_enumToString. A stored name absent from these cases throws
  // IllegalArgumentException, which makes the calling read fail.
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

  // Reverses __HintLimit_enumToString. For example, "INFINITY" maps back to HintLimit.INFINITY,
  // and any other unknown text throws.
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

  // Reverses __EloLevelType_enumToString by exact name. For example, "TwentyOne" gives
  // EloLevelType.TwentyOne, and "Twenty One" with a space throws.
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
