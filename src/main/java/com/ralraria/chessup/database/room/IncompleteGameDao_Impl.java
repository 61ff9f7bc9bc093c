/*
 * Keeps an in-progress chess game in the GameModel table, where a row whose gameResult is NULL
 * counts as unfinished. insertGame writes all eighteen columns with INSERT OR REPLACE, saveGame
 * runs the interface's default saveGame inside a Room transaction, deleteGame removes every
 * unfinished row, and getGame reads the first unfinished row back into a GameModel. Complex fields
 * pass through Converters as strings, enums are stored by their constant name through private
 * switch helpers, and Booleans become 0 or 1. The bind indexes in the insertion adapter and the
 * cursor indexes in getGame follow the same column order, so a column added or moved must change
 * both.
 */
package com.ralraria.chessup.database.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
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

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IncompleteGameDao_Impl implements IncompleteGameDao {
  private final RoomDatabase __db;

  private final Converters __converters = new Converters();

  // Built once in the constructor and reused for every insertGame call.
  private final EntityInsertionAdapter<GameModel> __insertionAdapterOfGameModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGame;

  public IncompleteGameDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGameModel = new EntityInsertionAdapter<GameModel>(__db) {
      @Override
      protected String createQuery() {
        // The column list fixes parameter indexes 1 to 18 used in bind; OR REPLACE turns a key
        // clash into a replacement of the old row.
        return "INSERT OR REPLACE INTO `GameModel` (`moves`,`takeBacks`,`fenString`,`selectedOpponentType`,`devicePlayer`,`opponentPlayer`,`timeVariant`,`hintLimit`,`eloLevelType`,`timeStamp`,`playerGameOutCome`,`oneWordGameOutCome`,`gameResult`,`gameID`,`startFen`,`isAnalyzed`,`isImportedBoardGame`,`gameIDMap`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, GameModel entity) {
        // Each converted field is bound as SQL NULL when the converter returns null, so a missing
        // list, map or player survives the round trip as null.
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
        // The four enum columns are bound without a null check, so selectedOpponentType,
        // timeVariant, hintLimit and eloLevelType must be non-null; switching on a null enum
        // throws NullPointerException.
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
        // timeStamp is a primitive long and is always written.
        statement.bindLong(10, entity.getTimeStamp());
        if (entity.getPlayerGameOutCome() == null) {
          statement.bindNull(11);
        } else {
          // The outcome values are nullable Integers, unboxed only after the null check, so an
          // absent outcome stays NULL rather than 0.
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
        // Three states: null is stored as NULL, true as 1 and false as 0; getGame reverses this,
        // so a stored 1 reads back as true.
        final Integer _tmp_5 = entity.isAnalyzed() == null ? null : (entity.isAnalyzed() ? 1 : 0);
        if (_tmp_5 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_5);
        }
        // A primitive boolean, so this column always gets 0 or 1 and never NULL.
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
    this.__preparedStmtOfDeleteGame = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows without a result are deleted; finished games with a gameResult stay in the
        // table.
        final String _query = "DELETE FROM GameModel WHERE gameResult IS NULL";
        return _query;
      }
    };
  }

  @Override
  public Object insertGame(final GameModel game, final Continuation<? super Unit> $completion) {
    // insertGame opens its own transaction inside the callable, with true asking Room to run it in
    // transaction context.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGameModel.insert(game);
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
    // The interface's default saveGame body is called with this DAO inside withTransaction, so
    // every DAO call it makes shares one transaction and all of them roll back together if the
    // block throws.
    return RoomDatabaseKt.withTransaction(__db, __cont -> IncompleteGameDao.DefaultImpls.saveGame(IncompleteGameDao_Impl.this, game, __cont), $completion);
  }

  @Override
  public Object deleteGame(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared DELETE statement is acquired per call and handed back in the outer finally,
        // even when the transaction fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGame.acquire();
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
          __preparedStmtOfDeleteGame.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getGame(final Continuation<? super GameModel> $completion) {
    // The aliased column list fixes cursor indexes 0 to 17 read below, in the same order as the
    // insert; the filter returns only unfinished games.
    final String _sql = "SELECT `GameModel`.`moves` AS `moves`, `GameModel`.`takeBacks` AS `takeBacks`, `GameModel`.`fenString` AS `fenString`, `GameModel`.`selectedOpponentType` AS `selectedOpponentType`, `GameModel`.`devicePlayer` AS `devicePlayer`, `GameModel`.`opponentPlayer` AS `opponentPlayer`, `GameModel`.`timeVariant` AS `timeVariant`, `GameModel`.`hintLimit` AS `hintLimit`, `GameModel`.`eloLevelType` AS `eloLevelType`, `GameModel`.`timeStamp` AS `timeStamp`, `GameModel`.`playerGameOutCome` AS `playerGameOutCome`, `GameModel`.`oneWordGameOutCome` AS `oneWordGameOutCome`, `GameModel`.`gameResult` AS `gameResult`, `GameModel`.`gameID` AS `gameID`, `GameModel`.`startFen` AS `startFen`, `GameModel`.`isAnalyzed` AS `isAnalyzed`, `GameModel`.`isImportedBoardGame` AS `isImportedBoardGame`, `GameModel`.`gameIDMap` AS `gameIDMap` FROM GameModel WHERE gameResult IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read needs no transaction; the query statement is released inside the
    // callable's finally once the cursor is read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<GameModel>() {
      @Override
      public GameModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final GameModel _result;
          // Only the first matching row is turned into a GameModel; if no unfinished game exists
          // the result is null.
          if (_cursor.moveToFirst()) {
            final List<MoveHistoryItem> _tmpMoves;
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            // The text or NULL is passed to the converter, which decides what a NULL column
            // becomes.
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
            // Enum columns are read without an isNull check: an unlisted name makes the
            // stringToEnum helper throw IllegalArgumentException, and a NULL would fail in its
            // switch, so these columns must hold a valid constant name.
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
            _tmpTimeStamp = _cursor.getLong(9);
            final Integer _tmpPlayerGameOutCome;
            if (_cursor.isNull(10)) {
              _tmpPlayerGameOutCome = null;
            } else {
              // getInt is reached only for non-NULL columns, keeping NULL distinct from a stored
              // 0.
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
            final Boolean _tmpIsAnalyzed;
            final Integer _tmp_5;
            if (_cursor.isNull(15)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(15);
            }
            // Any nonzero value reads as true and 0 as false; NULL stays null, so the three states
            // written by insert come back unchanged.
            _tmpIsAnalyzed = _tmp_5 == null ? null : _tmp_5 != 0;
            final boolean _tmpIsImportedBoardGame;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(16);
            // Read with no NULL check, matching the insert, which always writes 0 or 1 here.
            _tmpIsImportedBoardGame = _tmp_6 != 0;
            final Map<String, String> _tmpGameIDMap;
            final String _tmp_7;
            if (_cursor.isNull(17)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(17);
            }
            _tmpGameIDMap = __converters.toStringMap(_tmp_7);
            // Arguments follow the GameModel constructor's parameter order; swapping two of the
            // same type, such as the two PlayerModels or two Integers, would compile but store
            // values in the wrong fields.
            _result = new GameModel(_tmpMoves,_tmpTakeBacks,_tmpFenString,_tmpSelectedOpponentType,_tmpDevicePlayer,_tmpOpponentPlayer,_tmpTimeVariant,_tmpHintLimit,_tmpEloLevelType,_tmpTimeStamp,_tmpPlayerGameOutCome,_tmpOneWordGameOutCome,_tmpGameResult,_tmpGameID,_tmpStartFen,_tmpIsAnalyzed,_tmpIsImportedBoardGame,_tmpGameIDMap);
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

  // Returns no classes; the Converters instance used here is created directly as a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Stored text is exactly the constant's name, for example ChessUp becomes "ChessUp"; any
  // constant not listed throws IllegalArgumentException, so a constant added to OpponentType needs
  // a case here and in __OpponentType_stringToEnum.
  private String __OpponentType_enumToString(OpponentType _value) {
    switch (_value) {
      case AI: return "AI";
      case OTB: return "OTB";
      case ChessUp: return "ChessUp";
      case LiChess: return "LiChess";
      case ChessDotCom: return "ChessDotCom";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Each TimeVariant maps to its own name, for example TV15_10 to "TV15_10"; a new constant
  // without a case here throws on insert.
  private String __TimeVariant_enumToString(TimeVariant _value) {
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

  // Maps each HintLimit to its name, INFINITY included; an unlisted constant throws
  // IllegalArgumentException.
  private String __HintLimit_enumToString(HintLimit _value) {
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

  // Covers Default and One through Thirty by name, for example TwentyOne to "TwentyOne"; a
  // constant missing from this switch throws on insert.
  private String __EloLevelType_enumToString(EloLevelType _value) {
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

  // Reverses __OpponentType_enumToString by exact, case-sensitive match: "LiChess" gives
  // OpponentType.LiChess, while "lichess" throws IllegalArgumentException.
  private OpponentType __OpponentType_stringToEnum(String _value) {
    switch (_value) {
      case "AI": return OpponentType.AI;
      case "OTB": return OpponentType.OTB;
      case "ChessUp": return OpponentType.ChessUp;
      case "LiChess": return OpponentType.LiChess;
      case "ChessDotCom": return OpponentType.ChessDotCom;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Exact match on stored names: "TV5_5" gives TimeVariant.TV5_5; a name written under a renamed
  // or removed constant throws when the game is read.
  private TimeVariant __TimeVariant_stringToEnum(String _value) {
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

  // Reverses __HintLimit_enumToString; only the six listed names are accepted, any other text
  // throws.
  private HintLimit __HintLimit_stringToEnum(String _value) {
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

  // Reverses __EloLevelType_enumToString for Default and One through Thirty; "Thirty" gives
  // EloLevelType.Thirty, and any unlisted text throws IllegalArgumentException.
  private EloLevelType __EloLevelType_stringToEnum(String _value) {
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
