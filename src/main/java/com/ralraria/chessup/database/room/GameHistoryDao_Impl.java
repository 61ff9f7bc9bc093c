/*
 * Stores, deletes, counts and reads chess game records (GameModel) in a SQLite table named
 * GameModel through Room. Every public operation takes a Kotlin Continuation and hands a Callable
 * to CoroutinesRoom.execute or RoomDatabaseKt.withTransaction, so callers from Kotlin see them as
 * suspend functions. Writes bind each GameModel property to a fixed parameter position, and reads
 * rebuild a GameModel from the cursor column by column. Complex properties pass through the shared
 * Converters instance as strings, and four enum types pass through the private name switches at
 * the bottom. All writes, the count and the list consider only rows whose gameResult is not NULL,
 * except single-row insert and lookup by id.
 */
package com.ralraria.chessup.database.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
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
import com.ralraria.chessup.database.model.GameModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements GameHistoryDao on one RoomDatabase. It holds one insertion adapter, two reusable
 * delete statements and one Converters instance, all created in the constructor and shared by
 * every call on this object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GameHistoryDao_Impl implements GameHistoryDao {
  // Database that every query, statement and transaction in this class runs against. Transactions
  // are begun and ended on it directly.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement for one GameModel. Used only by insertGame.
  private final EntityInsertionAdapter<GameModel> __insertionAdapterOfGameModel;

  // Reusable statement for deleting by gameID. Each use must acquire it and then release it so
  // that concurrent callers do not share bound arguments.
  private final SharedSQLiteStatement __preparedStmtOfDeleteGameById;

  // Reusable statement that deletes every finished game, meaning every row whose gameResult is not
  // NULL. It is acquired and released around each deleteAllGames run.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGames;

  // Turns lists, maps, player, take-back and result objects to column strings and back. Created
  // here and not supplied from outside, which is why getRequiredConverters reports none.
  private final Converters __converters = new Converters();

  // Only defines the SQL for the adapter and the two shared statements; nothing is executed while
  // constructing.
  public GameHistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGameModel = new EntityInsertionAdapter<GameModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The 18 column names appear in the same order as the bind indices 1 to 18 below. Adding
        // or reordering a column means changing both together. With OR REPLACE, a row that
        // conflicts on a key constraint is deleted and replaced instead of making the insert fail.
        return "INSERT OR REPLACE INTO `GameModel` (`moves`,`takeBacks`,`fenString`,`selectedOpponentType`,`devicePlayer`,`opponentPlayer`,`timeVariant`,`hintLimit`,`eloLevelType`,`timeStamp`,`playerGameOutCome`,`oneWordGameOutCome`,`gameResult`,`gameID`,`startFen`,`isAnalyzed`,`isImportedBoardGame`,`gameIDMap`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 1-based parameters in column order. Nullable values go through an explicit null
      // check so that SQL NULL, and not the text "null", is stored.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GameModel entity) {
        // The converter's result, not the list itself, decides NULL. If fromMoveList returns null
        // the column is NULL, otherwise the returned string is stored.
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
        // Enum columns have no null check. A null enum reaching the switch in
        // __OpponentType_enumToString throws NullPointerException before anything is bound. The
        // same holds for the time variant, hint limit and Elo level at parameters 7 to 9.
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
        // timeStamp is a primitive long, so it is always bound and never NULL. getGames sorts on
        // this value.
        statement.bindLong(10, entity.getTimeStamp());
        // The two outcome fields are nullable Integers. They are bound as integers, or as NULL
        // when absent.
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
        if (entity.getStartFen() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getStartFen());
        }
        // Keeps three states for isAnalyzed: null is stored as NULL, true as 1 and false as 0.
        // Reads map them back the same way.
        final Integer _tmp_5;
        if (entity.isAnalyzed() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = entity.isAnalyzed() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_5);
        }
        // isImportedBoardGame is a primitive boolean, so it is always stored as 1 or 0 and never
        // NULL.
        final int _tmp_6 = entity.isImportedBoardGame() ? 1 : 0;
        statement.bindLong(17, _tmp_6);
        final String _tmp_7 = __converters.fromStringMap(entity.getGameIDMap());
        if (_tmp_7 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_7);
        }
      }
    };
    this.__preparedStmtOfDeleteGameById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches with SQL equality. A NULL argument compares as unknown against every row, so it
        // deletes nothing.
        final String _query = "DELETE FROM GameModel WHERE gameID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllGames = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes only rows with a non-NULL gameResult. Rows saved with a null result survive this
        // call, and the count and list also skip them.
        final String _query = "DELETE FROM GameModel WHERE gameResult IS NOT NULL";
        return _query;
      }
    };
  }

  // Inserts or replaces one game on Room's write path. CoroutinesRoom.execute runs the Callable
  // off the caller's thread and resumes $completion with Unit.
  @Override
  public Object insertGame(final GameModel game, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Explicit transaction around the single insert. If insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the change back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfGameModel.insert(game);
          // Must come after the insert and before endTransaction, or the insert is discarded when
          // the transaction ends.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object saveGame(final GameModel game, final Continuation<? super Unit> $completion) {
    // Runs the interface's default saveGame body inside one withTransaction block. Every DAO call
    // that body makes therefore commits together or rolls back together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> GameHistoryDao.DefaultImpls.saveGame(GameHistoryDao_Impl.this, game, __cont), $completion);
  }

  @Override
  public Object deleteGameById(final String gameID, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Takes the shared statement for this call. The outer finally below gives it back even
        // when binding or execution fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGameById.acquire();
        int _argIndex = 1;
        // Argument index 1 is the single ? in the DELETE. A null id is bound as NULL, and per the
        // rule on that query nothing is then removed.
        if (gameID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, gameID);
        }
        // The transaction sits inside the acquire and release pair. The statement is therefore
        // released only after the transaction has ended, whether it committed or rolled back.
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
          // Releasing lets the next caller reuse the compiled statement. Skipping it would leave
          // the statement marked as in use.
          __preparedStmtOfDeleteGameById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllGames(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // No arguments to bind, because the WHERE clause is fixed. The acquire, transaction and
        // release order is the same as in deleteGameById.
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
          __preparedStmtOfDeleteAllGames.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getGamesCount(final Continuation<? super Integer> $completion) {
    // COUNT(*) always yields exactly one row. With no finished games the count is 0, not null, so
    // the Integer returned here is that row's value.
    final String _sql = "SELECT COUNT(*) FROM GameModel WHERE gameResult IS NOT NULL";
    // The second argument is the number of bind parameters, 0 here. The pooled query object is
    // handed back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancellation of the calling coroutine cancel the running query. false in the next call
    // selects the read path, with no transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        // false means the cursor is not copied into memory first. null means no extra cancellation
        // signal is passed to this low-level query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Reads column 0 of the first row only; with no row, the result stays null.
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
          // The cursor is closed before the query object is released, on both the normal path and
          // the exception path.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getGames(final Continuation<? super List<GameModel>> $completion) {
    // Columns are listed explicitly so that the loop below can read them by fixed positions 0 to
    // 17 in this order. Changing the list means changing every index below. Newest games come
    // first: timestamps 100, 300 and 200 come back as 300, 200, 100.
    final String _sql = "SELECT `GameModel`.`moves` AS `moves`, `GameModel`.`takeBacks` AS `takeBacks`, `GameModel`.`fenString` AS `fenString`, `GameModel`.`selectedOpponentType` AS `selectedOpponentType`, `GameModel`.`devicePlayer` AS `devicePlayer`, `GameModel`.`opponentPlayer` AS `opponentPlayer`, `GameModel`.`timeVariant` AS `timeVariant`, `GameModel`.`hintLimit` AS `hintLimit`, `GameModel`.`eloLevelType` AS `eloLevelType`, `GameModel`.`timeStamp` AS `timeStamp`, `GameModel`.`playerGameOutCome` AS `playerGameOutCome`, `GameModel`.`oneWordGameOutCome` AS `oneWordGameOutCome`, `GameModel`.`gameResult` AS `gameResult`, `GameModel`.`gameID` AS `gameID`, `GameModel`.`startFen` AS `startFen`, `GameModel`.`isAnalyzed` AS `isAnalyzed`, `GameModel`.`isImportedBoardGame` AS `isImportedBoardGame`, `GameModel`.`gameIDMap` AS `gameIDMap` FROM GameModel WHERE gameResult IS NOT NULL ORDER BY timeStamp DESC";
    // Has no parameters, so nothing is bound before execution.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GameModel>>() {
      @Override
      @NonNull
      public List<GameModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Presizes the list to the row count. With no rows the result is an empty list, never
          // null.
          final List<GameModel> _result = new ArrayList<GameModel>(_cursor.getCount());
          // Builds one GameModel per row in the ORDER BY order. Each nullable column is checked
          // with isNull before it is read so that absent values stay null.
          while (_cursor.moveToNext()) {
            final GameModel _item;
            final List<MoveHistoryItem> _tmpMoves;
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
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
            // Enum columns are read without a null check. A stored NULL makes the String switch
            // throw NullPointerException, and an unknown name makes it throw
            // IllegalArgumentException. Either one aborts the whole list.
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
            // Read directly as long because the write side never stores NULL here.
            _tmpTimeStamp = _cursor.getLong(9);
            final Integer _tmpPlayerGameOutCome;
            if (_cursor.isNull(10)) {
              _tmpPlayerGameOutCome = null;
            } else {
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
            _tmpGameResult = __converters.toGameResult(_tmp_4);
            final String _tmpGameID;
            if (_cursor.isNull(13)) {
              _tmpGameID = null;
            } else {
              _tmpGameID = _cursor.getString(13);
            }
            final String _tmpStartFen;
            if (_cursor.isNull(14)) {
              _tmpStartFen = null;
            } else {
              _tmpStartFen = _cursor.getString(14);
            }
            // Maps stored 1 to true, 0 to false and NULL to null. Any other non-zero integer also
            // reads as true.
            final Boolean _tmpIsAnalyzed;
            final Integer _tmp_5;
            if (_cursor.isNull(15)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(15);
            }
            if (_tmp_5 == null) {
              _tmpIsAnalyzed = null;
            } else {
              _tmpIsAnalyzed = _tmp_5 != 0;
            }
            // Read as a plain int and turned into a boolean, 0 being false and any other value
            // true.
            final boolean _tmpIsImportedBoardGame;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(16);
            _tmpIsImportedBoardGame = _tmp_6 != 0;
            final Map<String, String> _tmpGameIDMap;
            final String _tmp_7;
            if (_cursor.isNull(17)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(17);
            }
            _tmpGameIDMap = __converters.toStringMap(_tmp_7);
            // Constructor arguments follow the column order of the SELECT, and the same order is
            // used in getGameById.
            _item = new GameModel(_tmpMoves,_tmpTakeBacks,_tmpFenString,_tmpSelectedOpponentType,_tmpDevicePlayer,_tmpOpponentPlayer,_tmpTimeVariant,_tmpHintLimit,_tmpEloLevelType,_tmpTimeStamp,_tmpPlayerGameOutCome,_tmpOneWordGameOutCome,_tmpGameResult,_tmpGameID,_tmpStartFen,_tmpIsAnalyzed,_tmpIsImportedBoardGame,_tmpGameIDMap);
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

  @Override
  public Object getGameById(final String gameID, final Continuation<? super GameModel> $completion) {
    // SELECT * does not fix the column order in this code, so each column index is looked up by
    // name below instead of being hard-coded.
    final String _sql = "SELECT * FROM GameModel WHERE gameID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the id as parameter 1. A null id binds NULL, which matches no row, so the method then
    // returns null.
    if (gameID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gameID);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<GameModel>() {
      @Override
      @Nullable
      public GameModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws IllegalArgumentException if the table lacks a column of that name. Looking each
          // one up once keeps the row reading independent of column order.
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
          final int _cursorIndexOfStartFen = CursorUtil.getColumnIndexOrThrow(_cursor, "startFen");
          final int _cursorIndexOfIsAnalyzed = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnalyzed");
          final int _cursorIndexOfIsImportedBoardGame = CursorUtil.getColumnIndexOrThrow(_cursor, "isImportedBoardGame");
          final int _cursorIndexOfGameIDMap = CursorUtil.getColumnIndexOrThrow(_cursor, "gameIDMap");
          final GameModel _result;
          // Only the first matching row is converted. Any further rows with the same gameID are
          // ignored.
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
            final String _tmpStartFen;
            if (_cursor.isNull(_cursorIndexOfStartFen)) {
              _tmpStartFen = null;
            } else {
              _tmpStartFen = _cursor.getString(_cursorIndexOfStartFen);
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
              _tmpIsAnalyzed = _tmp_5 != 0;
            }
            final boolean _tmpIsImportedBoardGame;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsImportedBoardGame);
            _tmpIsImportedBoardGame = _tmp_6 != 0;
            final Map<String, String> _tmpGameIDMap;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfGameIDMap)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfGameIDMap);
            }
            _tmpGameIDMap = __converters.toStringMap(_tmp_7);
            _result = new GameModel(_tmpMoves,_tmpTakeBacks,_tmpFenString,_tmpSelectedOpponentType,_tmpDevicePlayer,_tmpOpponentPlayer,_tmpTimeVariant,_tmpHintLimit,_tmpEloLevelType,_tmpTimeStamp,_tmpPlayerGameOutCome,_tmpOneWordGameOutCome,_tmpGameResult,_tmpGameID,_tmpStartFen,_tmpIsAnalyzed,_tmpIsImportedBoardGame,_tmpGameIDMap);
          } else {
            // No matching row yields null, which the @Nullable on call allows.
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

  // Reports an empty list of converter classes, since this class builds its Converters itself in
  // the __converters field.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Stores each constant by its exact name. The reverse switch in __OpponentType_stringToEnum must
  // list the same names, or rows written here cannot be read back.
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

  // Maps each time-control constant to its own name. The names must match
  // __TimeVariant_stringToEnum case for case.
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

  // Each hint limit is stored by its constant name, and __HintLimit_stringToEnum reverses the
  // mapping. A value outside the listed cases throws IllegalArgumentException.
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

  // Each Elo level, from Default through Thirty, is stored by its constant name.
  // __EloLevelType_stringToEnum reads the same names back.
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

  // Matching is exact and case-sensitive, so "ai" or "AI " throws IllegalArgumentException.
  // Renaming a constant leaves rows that hold the old name unreadable.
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

  // Reverses __TimeVariant_enumToString. A stored name no longer among these cases makes any read
  // of that row throw IllegalArgumentException.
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

  // Reverses __HintLimit_enumToString with exact string matching. An unknown name throws
  // IllegalArgumentException.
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

  // Reverses __EloLevelType_enumToString with exact, case-sensitive matching. "one" in place of
  // "One" throws IllegalArgumentException.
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
