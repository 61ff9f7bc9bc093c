/*
 * Stores and reads ECOEntity rows in the ECOEntity table through a RoomDatabase, turning each row
 * into a ten-field entity and back. Writes go through one insertion adapter and two reusable
 * statements, which are built in the constructor and kept for the object's whole life. Each read
 * acquires a RoomSQLiteQuery, binds at most one string, walks a Cursor into entities, and releases
 * both in a finally block. Each overridden method except deleteECOItems blocks the caller and
 * first asserts it is not inside a suspending transaction, while deleteECOItems runs as a
 * coroutine through CoroutinesRoom. Booleans are kept as the integers 1 and 0, and lookups by
 * name, epd and uci match by prefix with LIKE, except getECOItemByName, which needs an exact
 * match.
 */
package com.ralraria.chessup.database.room;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralraria.chessup.database.model.ECOEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Every method maps the ten ECOEntity columns by hand, so adding, renaming or reordering an entity
 * field needs matching edits in three places: the insert binding, the fixed-position reads and the
 * column-name lookups.
 */
@SuppressWarnings("unchecked")
public final class ECODao_Impl implements ECODao {
  /**
   * Database that every statement, query and transaction here runs against; the insertion adapter
   * and both reusable statements are tied to it in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and binds an entity's ten fields in placeholder order;
   * only insert uses it.
   */
  private final EntityInsertionAdapter<ECOEntity> __insertionAdapterOfECOEntity;

  /**
   * Reusable DELETE with no arguments, acquired and released around each deleteECOItems call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteECOItems;

  /**
   * Reusable UPDATE whose two placeholders are bound afresh on every updateFavorite call before it
   * runs.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFavorite;

  /**
   * Only ties the adapter and statements to the database; nothing reads or writes the table until
   * a method is called.
   */
  public ECODao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfECOEntity = new EntityInsertionAdapter<ECOEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) sends NULL to the id column when the entity's id is 0, and passes any other
        // id through unchanged. OR REPLACE makes a row that conflicts with a stored key or unique
        // value replace that row, rather than abort the insert.
        return "INSERT OR REPLACE INTO `ECOEntity` (`id`,`eco`,`name`,`epd`,`uci`,`pgn`,`popularity`,`playable`,`openingName`,`favorite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final ECOEntity value) {
        // Positions 1 to 10 must follow the column list in createQuery; any shift would put every
        // later field into the wrong column.
        stmt.bindLong(1, value.getId());
        // Each nullable text field is bound as SQL NULL when absent, rather than passing null to
        // bindString.
        if (value.getEco() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEco());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getEpd() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEpd());
        }
        if (value.getUci() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUci());
        }
        if (value.getPgn() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPgn());
        }
        stmt.bindLong(7, value.getPopularity());
        // playable is stored as 1 or 0. The readers below turn any nonzero integer back into true,
        // and getECOVariationsByBaseName filters on playable = 1.
        final int _tmp = value.getPlayable() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getOpeningName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOpeningName());
        }
        // favorite uses the same 1 or 0 encoding that updateFavorite writes, so both write paths
        // agree on the stored value.
        final int _tmp_1 = value.getFavorite() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteECOItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ECOEntity";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ECOEntity SET favorite = ? WHERE openingName = ?";
        return _query;
      }
    };
  }

  /**
   * Writes one entity inside its own transaction. If the adapter throws, setTransactionSuccessful
   * is skipped, and endTransaction in the finally block rolls the write back.
   */
  @Override
  public void insert(final ECOEntity ecoEntity) {
    // Throws if called from within a suspending transaction started through Room's coroutine APIs,
    // keeping this blocking path apart from coroutine transactions.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfECOEntity.insert(ecoEntity);
      // Marking success must stay the last step inside try; anything thrown before it leaves the
      // transaction to be rolled back in finally.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Suspends until every row of ECOEntity is deleted. CoroutinesRoom.execute runs the callable on
   * Room's executor, and the true flag marks the work as a transaction. Returns kotlin.Unit, or
   * Kotlin's suspension marker while the coroutine waits.
   */
  @Override
  public Object deleteECOItems(final Continuation<? super kotlin.Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        // The shared statement is taken before the transaction and released in the outer finally.
        // That way it goes back for reuse whether the delete succeeds, throws or is rolled back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteECOItems.acquire();
        try {
          __db.beginTransaction();
          try {
            // Removes all rows because there is no WHERE clause; on an empty table it changes
            // nothing and still returns Unit.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteECOItems.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Sets favorite on every row whose openingName equals the argument, so all entries sharing one
   * opening name change together. When nothing matches, nothing changes and the caller is not
   * told, because the affected-row count from executeUpdateDelete is not returned.
   */
  @Override
  public void updateFavorite(final String openingName, final boolean favorite) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavorite.acquire();
    // Arguments are bound before the transaction opens, in placeholder order: the flag at 1 and
    // the opening name at 2.
    int _argIndex = 1;
    final int _tmp = favorite ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null openingName binds NULL, and openingName = NULL is never true in SQL. Such a call
    // therefore updates no rows, not even rows whose openingName is NULL.
    if (openingName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, openingName);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing in finally returns the statement for the next call even when the update throws.
      __preparedStmtOfUpdateFavorite.release(_stmt);
    }
  }

  /**
   * Reads the whole table with no ORDER BY, so row order is whatever SQLite returns; an empty
   * table yields an empty list, never null.
   */
  @Override
  public List<ECOEntity> getECOItems() {
    // Columns are named one by one in the same order as the ECOEntity constructor arguments. This
    // lets the loop below read them at fixed positions 0 to 9 instead of looking each index up by
    // name.
    final String _sql = "SELECT `ECOEntity`.`id` AS `id`, `ECOEntity`.`eco` AS `eco`, `ECOEntity`.`name` AS `name`, `ECOEntity`.`epd` AS `epd`, `ECOEntity`.`uci` AS `uci`, `ECOEntity`.`pgn` AS `pgn`, `ECOEntity`.`popularity` AS `popularity`, `ECOEntity`.`playable` AS `playable`, `ECOEntity`.`openingName` AS `openingName`, `ECOEntity`.`favorite` AS `favorite` FROM ECOEntity";
    // The 0 is the number of bind arguments. Query objects come from a pool, which is why release
    // is called in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs synchronously; false means the cursor is not copied into memory first, and null means
    // no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sizing the list to the row count avoids regrowth as each row is added.
      final List<ECOEntity> _result = new ArrayList<ECOEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ECOEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(0);
        final String _tmpEco;
        // Each text column is read as null when it holds SQL NULL, so absent values stay null in
        // the entity.
        if (_cursor.isNull(1)) {
          _tmpEco = null;
        } else {
          _tmpEco = _cursor.getString(1);
        }
        final String _tmpName;
        if (_cursor.isNull(2)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(2);
        }
        final String _tmpEpd;
        if (_cursor.isNull(3)) {
          _tmpEpd = null;
        } else {
          _tmpEpd = _cursor.getString(3);
        }
        final String _tmpUci;
        if (_cursor.isNull(4)) {
          _tmpUci = null;
        } else {
          _tmpUci = _cursor.getString(4);
        }
        final String _tmpPgn;
        if (_cursor.isNull(5)) {
          _tmpPgn = null;
        } else {
          _tmpPgn = _cursor.getString(5);
        }
        final int _tmpPopularity;
        _tmpPopularity = _cursor.getInt(6);
        final boolean _tmpPlayable;
        final int _tmp;
        _tmp = _cursor.getInt(7);
        // Any nonzero integer reads as true: a row stored with 2 counts as playable here, although
        // the playable = 1 filter in getECOVariationsByBaseName would skip it.
        _tmpPlayable = _tmp != 0;
        final String _tmpOpeningName;
        if (_cursor.isNull(8)) {
          _tmpOpeningName = null;
        } else {
          _tmpOpeningName = _cursor.getString(8);
        }
        final boolean _tmpFavorite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(9);
        _tmpFavorite = _tmp_1 != 0;
        // Arguments follow the same order as the selected columns: id, eco, name, epd, uci, pgn,
        // popularity, playable, openingName, favorite.
        _item = new ECOEntity(_tmpId,_tmpEco,_tmpName,_tmpEpd,_tmpUci,_tmpPgn,_tmpPopularity,_tmpPlayable,_tmpOpeningName,_tmpFavorite);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query object are freed even if mapping a row throws partway through.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same mapping as getECOItems, but rows come back sorted by name, and rows with a NULL name sort
   * first under SQLite's ascending order.
   */
  @Override
  public List<ECOEntity> getECOItemsOrderedByName() {
    // The column list is unchanged from getECOItems, so the fixed positions 0 to 9 below still
    // hold; only the ORDER BY differs.
    final String _sql = "SELECT `ECOEntity`.`id` AS `id`, `ECOEntity`.`eco` AS `eco`, `ECOEntity`.`name` AS `name`, `ECOEntity`.`epd` AS `epd`, `ECOEntity`.`uci` AS `uci`, `ECOEntity`.`pgn` AS `pgn`, `ECOEntity`.`popularity` AS `popularity`, `ECOEntity`.`playable` AS `playable`, `ECOEntity`.`openingName` AS `openingName`, `ECOEntity`.`favorite` AS `favorite` FROM ECOEntity ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ECOEntity> _result = new ArrayList<ECOEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ECOEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(0);
        final String _tmpEco;
        if (_cursor.isNull(1)) {
          _tmpEco = null;
        } else {
          _tmpEco = _cursor.getString(1);
        }
        final String _tmpName;
        if (_cursor.isNull(2)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(2);
        }
        final String _tmpEpd;
        if (_cursor.isNull(3)) {
          _tmpEpd = null;
        } else {
          _tmpEpd = _cursor.getString(3);
        }
        final String _tmpUci;
        if (_cursor.isNull(4)) {
          _tmpUci = null;
        } else {
          _tmpUci = _cursor.getString(4);
        }
        final String _tmpPgn;
        if (_cursor.isNull(5)) {
          _tmpPgn = null;
        } else {
          _tmpPgn = _cursor.getString(5);
        }
        final int _tmpPopularity;
        _tmpPopularity = _cursor.getInt(6);
        final boolean _tmpPlayable;
        final int _tmp;
        _tmp = _cursor.getInt(7);
        _tmpPlayable = _tmp != 0;
        final String _tmpOpeningName;
        if (_cursor.isNull(8)) {
          _tmpOpeningName = null;
        } else {
          _tmpOpeningName = _cursor.getString(8);
        }
        final boolean _tmpFavorite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(9);
        _tmpFavorite = _tmp_1 != 0;
        _item = new ECOEntity(_tmpId,_tmpEco,_tmpName,_tmpEpd,_tmpUci,_tmpPgn,_tmpPopularity,_tmpPlayable,_tmpOpeningName,_tmpFavorite);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose name begins with the given text, in no set order.
   */
  @Override
  public List<ECOEntity> getECOItemsByName(final String name) {
    // ?||'%' appends a wildcard to the bound text, making this a prefix match: with Sicilian
    // bound, it matches Sicilian and Sicilian Defense alike. SQLite's LIKE ignores ASCII case by
    // default, and a % or _ inside the argument also acts as a wildcard.
    final String _sql = "SELECT * FROM ECOEntity WHERE name LIKE ?||'%' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With NULL bound, NULL||'%' is NULL and LIKE NULL is never true, so a null name returns an
    // empty list.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * returns columns in table order, which this code does not fix, so each index is
      // looked up by name. getColumnIndexOrThrow fails at once if a column is missing, rather than
      // letting the code read the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEco = CursorUtil.getColumnIndexOrThrow(_cursor, "eco");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEpd = CursorUtil.getColumnIndexOrThrow(_cursor, "epd");
      final int _cursorIndexOfUci = CursorUtil.getColumnIndexOrThrow(_cursor, "uci");
      final int _cursorIndexOfPgn = CursorUtil.getColumnIndexOrThrow(_cursor, "pgn");
      final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
      final int _cursorIndexOfPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "playable");
      final int _cursorIndexOfOpeningName = CursorUtil.getColumnIndexOrThrow(_cursor, "openingName");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final List<ECOEntity> _result = new ArrayList<ECOEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ECOEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpEco;
        if (_cursor.isNull(_cursorIndexOfEco)) {
          _tmpEco = null;
        } else {
          _tmpEco = _cursor.getString(_cursorIndexOfEco);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpEpd;
        if (_cursor.isNull(_cursorIndexOfEpd)) {
          _tmpEpd = null;
        } else {
          _tmpEpd = _cursor.getString(_cursorIndexOfEpd);
        }
        final String _tmpUci;
        if (_cursor.isNull(_cursorIndexOfUci)) {
          _tmpUci = null;
        } else {
          _tmpUci = _cursor.getString(_cursorIndexOfUci);
        }
        final String _tmpPgn;
        if (_cursor.isNull(_cursorIndexOfPgn)) {
          _tmpPgn = null;
        } else {
          _tmpPgn = _cursor.getString(_cursorIndexOfPgn);
        }
        final int _tmpPopularity;
        _tmpPopularity = _cursor.getInt(_cursorIndexOfPopularity);
        final boolean _tmpPlayable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPlayable);
        _tmpPlayable = _tmp != 0;
        final String _tmpOpeningName;
        if (_cursor.isNull(_cursorIndexOfOpeningName)) {
          _tmpOpeningName = null;
        } else {
          _tmpOpeningName = _cursor.getString(_cursorIndexOfOpeningName);
        }
        final boolean _tmpFavorite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_1 != 0;
        _item = new ECOEntity(_tmpId,_tmpEco,_tmpName,_tmpEpd,_tmpUci,_tmpPgn,_tmpPopularity,_tmpPlayable,_tmpOpeningName,_tmpFavorite);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists each distinct openingName, most popular first, with ties broken alphabetically.
   */
  @Override
  public List<String> getECOCategories() {
    // DISTINCT applies to openingName alone; popularity only steers the order, and names with
    // equal popularity fall back to openingName order.
    final String _sql = "SELECT DISTINCT openingName FROM ECOEntity ORDER BY popularity DESC, openingName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A NULL openingName becomes a null entry, and since DISTINCT treats NULLs as equal, at
        // most one such entry appears.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose epd starts with the given text, or null when none does. With
   * several matches, which row comes back is not fixed, since the query has neither ORDER BY nor
   * LIMIT.
   */
  @Override
  public ECOEntity getECOItemByEpdString(final String ePdString) {
    // Same prefix pattern and null handling as getECOItemsByName, applied to the epd column
    // instead.
    final String _sql = "SELECT * FROM ECOEntity WHERE epd LIKE ?||'%' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ePdString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ePdString);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEco = CursorUtil.getColumnIndexOrThrow(_cursor, "eco");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEpd = CursorUtil.getColumnIndexOrThrow(_cursor, "epd");
      final int _cursorIndexOfUci = CursorUtil.getColumnIndexOrThrow(_cursor, "uci");
      final int _cursorIndexOfPgn = CursorUtil.getColumnIndexOrThrow(_cursor, "pgn");
      final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
      final int _cursorIndexOfPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "playable");
      final int _cursorIndexOfOpeningName = CursorUtil.getColumnIndexOrThrow(_cursor, "openingName");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final ECOEntity _result;
      // Only the first row is mapped; any further rows in the cursor are ignored.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpEco;
        if (_cursor.isNull(_cursorIndexOfEco)) {
          _tmpEco = null;
        } else {
          _tmpEco = _cursor.getString(_cursorIndexOfEco);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpEpd;
        if (_cursor.isNull(_cursorIndexOfEpd)) {
          _tmpEpd = null;
        } else {
          _tmpEpd = _cursor.getString(_cursorIndexOfEpd);
        }
        final String _tmpUci;
        if (_cursor.isNull(_cursorIndexOfUci)) {
          _tmpUci = null;
        } else {
          _tmpUci = _cursor.getString(_cursorIndexOfUci);
        }
        final String _tmpPgn;
        if (_cursor.isNull(_cursorIndexOfPgn)) {
          _tmpPgn = null;
        } else {
          _tmpPgn = _cursor.getString(_cursorIndexOfPgn);
        }
        final int _tmpPopularity;
        _tmpPopularity = _cursor.getInt(_cursorIndexOfPopularity);
        final boolean _tmpPlayable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPlayable);
        _tmpPlayable = _tmp != 0;
        final String _tmpOpeningName;
        if (_cursor.isNull(_cursorIndexOfOpeningName)) {
          _tmpOpeningName = null;
        } else {
          _tmpOpeningName = _cursor.getString(_cursorIndexOfOpeningName);
        }
        final boolean _tmpFavorite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_1 != 0;
        _result = new ECOEntity(_tmpId,_tmpEco,_tmpName,_tmpEpd,_tmpUci,_tmpPgn,_tmpPopularity,_tmpPlayable,_tmpOpeningName,_tmpFavorite);
      } else {
        // Reached whenever no row matches, including for a null argument, so callers must handle a
        // null result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Exact lookup on name that returns the first matching row or null; a null name always gives
   * null, since name = NULL is never true.
   */
  @Override
  public ECOEntity getECOItemByName(final String name) {
    final String _sql = "SELECT * FROM ECOEntity WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEco = CursorUtil.getColumnIndexOrThrow(_cursor, "eco");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEpd = CursorUtil.getColumnIndexOrThrow(_cursor, "epd");
      final int _cursorIndexOfUci = CursorUtil.getColumnIndexOrThrow(_cursor, "uci");
      final int _cursorIndexOfPgn = CursorUtil.getColumnIndexOrThrow(_cursor, "pgn");
      final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
      final int _cursorIndexOfPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "playable");
      final int _cursorIndexOfOpeningName = CursorUtil.getColumnIndexOrThrow(_cursor, "openingName");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final ECOEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpEco;
        if (_cursor.isNull(_cursorIndexOfEco)) {
          _tmpEco = null;
        } else {
          _tmpEco = _cursor.getString(_cursorIndexOfEco);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpEpd;
        if (_cursor.isNull(_cursorIndexOfEpd)) {
          _tmpEpd = null;
        } else {
          _tmpEpd = _cursor.getString(_cursorIndexOfEpd);
        }
        final String _tmpUci;
        if (_cursor.isNull(_cursorIndexOfUci)) {
          _tmpUci = null;
        } else {
          _tmpUci = _cursor.getString(_cursorIndexOfUci);
        }
        final String _tmpPgn;
        if (_cursor.isNull(_cursorIndexOfPgn)) {
          _tmpPgn = null;
        } else {
          _tmpPgn = _cursor.getString(_cursorIndexOfPgn);
        }
        final int _tmpPopularity;
        _tmpPopularity = _cursor.getInt(_cursorIndexOfPopularity);
        final boolean _tmpPlayable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPlayable);
        _tmpPlayable = _tmp != 0;
        final String _tmpOpeningName;
        if (_cursor.isNull(_cursorIndexOfOpeningName)) {
          _tmpOpeningName = null;
        } else {
          _tmpOpeningName = _cursor.getString(_cursorIndexOfOpeningName);
        }
        final boolean _tmpFavorite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_1 != 0;
        _result = new ECOEntity(_tmpId,_tmpEco,_tmpName,_tmpEpd,_tmpUci,_tmpPgn,_tmpPopularity,_tmpPlayable,_tmpOpeningName,_tmpFavorite);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows marked playable whose name starts with the given base name, sorted by name. With
   * French bound, it would include French Defense and French Defense: Winawer, but skip either if
   * stored with playable 0.
   */
  @Override
  public List<ECOEntity> getECOVariationsByBaseName(final String name) {
    // playable = 1 compares the stored integer, which matches what insert writes for true; the
    // name filter behaves as in getECOItemsByName.
    final String _sql = "SELECT * FROM ECOEntity WHERE playable = 1 AND name LIKE ?||'%' ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEco = CursorUtil.getColumnIndexOrThrow(_cursor, "eco");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEpd = CursorUtil.getColumnIndexOrThrow(_cursor, "epd");
      final int _cursorIndexOfUci = CursorUtil.getColumnIndexOrThrow(_cursor, "uci");
      final int _cursorIndexOfPgn = CursorUtil.getColumnIndexOrThrow(_cursor, "pgn");
      final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
      final int _cursorIndexOfPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "playable");
      final int _cursorIndexOfOpeningName = CursorUtil.getColumnIndexOrThrow(_cursor, "openingName");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final List<ECOEntity> _result = new ArrayList<ECOEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ECOEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpEco;
        if (_cursor.isNull(_cursorIndexOfEco)) {
          _tmpEco = null;
        } else {
          _tmpEco = _cursor.getString(_cursorIndexOfEco);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpEpd;
        if (_cursor.isNull(_cursorIndexOfEpd)) {
          _tmpEpd = null;
        } else {
          _tmpEpd = _cursor.getString(_cursorIndexOfEpd);
        }
        final String _tmpUci;
        if (_cursor.isNull(_cursorIndexOfUci)) {
          _tmpUci = null;
        } else {
          _tmpUci = _cursor.getString(_cursorIndexOfUci);
        }
        final String _tmpPgn;
        if (_cursor.isNull(_cursorIndexOfPgn)) {
          _tmpPgn = null;
        } else {
          _tmpPgn = _cursor.getString(_cursorIndexOfPgn);
        }
        final int _tmpPopularity;
        _tmpPopularity = _cursor.getInt(_cursorIndexOfPopularity);
        final boolean _tmpPlayable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPlayable);
        _tmpPlayable = _tmp != 0;
        final String _tmpOpeningName;
        if (_cursor.isNull(_cursorIndexOfOpeningName)) {
          _tmpOpeningName = null;
        } else {
          _tmpOpeningName = _cursor.getString(_cursorIndexOfOpeningName);
        }
        final boolean _tmpFavorite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_1 != 0;
        _item = new ECOEntity(_tmpId,_tmpEco,_tmpName,_tmpEpd,_tmpUci,_tmpPgn,_tmpPopularity,_tmpPlayable,_tmpOpeningName,_tmpFavorite);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose uci column begins with the given move text, so a partial line finds
   * each stored entry that continues from it. Results are unordered, and a null argument gives an
   * empty list.
   */
  @Override
  public List<ECOEntity> findOpeningsFromMoveList(final String moveList) {
    // The bound text is matched as a raw character prefix, so text that stops partway through a
    // move also matches longer moves sharing those characters.
    final String _sql = "SELECT * FROM ECOEntity WHERE uci LIKE ?||'%' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (moveList == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, moveList);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEco = CursorUtil.getColumnIndexOrThrow(_cursor, "eco");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEpd = CursorUtil.getColumnIndexOrThrow(_cursor, "epd");
      final int _cursorIndexOfUci = CursorUtil.getColumnIndexOrThrow(_cursor, "uci");
      final int _cursorIndexOfPgn = CursorUtil.getColumnIndexOrThrow(_cursor, "pgn");
      final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
      final int _cursorIndexOfPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "playable");
      final int _cursorIndexOfOpeningName = CursorUtil.getColumnIndexOrThrow(_cursor, "openingName");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final List<ECOEntity> _result = new ArrayList<ECOEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ECOEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpEco;
        if (_cursor.isNull(_cursorIndexOfEco)) {
          _tmpEco = null;
        } else {
          _tmpEco = _cursor.getString(_cursorIndexOfEco);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpEpd;
        if (_cursor.isNull(_cursorIndexOfEpd)) {
          _tmpEpd = null;
        } else {
          _tmpEpd = _cursor.getString(_cursorIndexOfEpd);
        }
        final String _tmpUci;
        if (_cursor.isNull(_cursorIndexOfUci)) {
          _tmpUci = null;
        } else {
          _tmpUci = _cursor.getString(_cursorIndexOfUci);
        }
        final String _tmpPgn;
        if (_cursor.isNull(_cursorIndexOfPgn)) {
          _tmpPgn = null;
        } else {
          _tmpPgn = _cursor.getString(_cursorIndexOfPgn);
        }
        final int _tmpPopularity;
        _tmpPopularity = _cursor.getInt(_cursorIndexOfPopularity);
        final boolean _tmpPlayable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPlayable);
        _tmpPlayable = _tmp != 0;
        final String _tmpOpeningName;
        if (_cursor.isNull(_cursorIndexOfOpeningName)) {
          _tmpOpeningName = null;
        } else {
          _tmpOpeningName = _cursor.getString(_cursorIndexOfOpeningName);
        }
        final boolean _tmpFavorite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_1 != 0;
        _item = new ECOEntity(_tmpId,_tmpEco,_tmpName,_tmpEpd,_tmpUci,_tmpPgn,_tmpPopularity,_tmpPlayable,_tmpOpeningName,_tmpFavorite);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts all rows in ECOEntity with a single aggregate query.
   */
  @Override
  public int rowCount() {
    final String _sql = "SELECT count(*) from ECOEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields exactly one row, so the else branch is only a fallback that reports
      // 0.
      if(_cursor.moveToFirst()) {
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

  /**
   * Returns no converters, because the binding above uses only bindLong, bindString and bindNull,
   * and the readers use only getLong, getInt and getString.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
