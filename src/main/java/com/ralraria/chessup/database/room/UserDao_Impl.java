/*
 * Implements UserDao with Room over three tables: one row set of RUserEntity, a list of
 * RRelationshipDetail rows and a list of RActivity rows. Each write runs as a Kotlin suspend call
 * through CoroutinesRoom.execute and opens its own transaction around either an insertion adapter,
 * the update adapter or a shared delete statement, all of which are built once in the constructor
 * and kept in final fields. Each read binds a fixed SELECT, walks the cursor by column position
 * and rebuilds model objects. An RUserEntity is flattened on write, with its nested RProfileEntity
 * spread over columns 3 to 19, and rebuilt from those columns on read. Enum fields are stored as
 * their constant names through four private switch converters, and getActivities returns a Flow
 * that runs its query again whenever the RActivity table changes.
 */
package com.ralraria.chessup.database.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralraria.chessup.database.model.RActivity;
import com.ralraria.chessup.database.model.RActivityType;
import com.ralraria.chessup.database.model.RProfileEntity;
import com.ralraria.chessup.database.model.RRelationship;
import com.ralraria.chessup.database.model.RRelationshipDetail;
import com.ralraria.chessup.database.model.RUserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Kotlin suspend methods appear to Java with a trailing Continuation parameter and an Object
 * return value, which holds either the result or the coroutine suspension marker; every suspend
 * method below gets that value from CoroutinesRoom.execute or RoomDatabaseKt.withTransaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // Shared database handle: every adapter and statement below is bound to it, and every method
  // runs its transactions and queries through it.
  private final RoomDatabase __db;

  // Writes a whole user row with INSERT OR REPLACE, so inserting a user whose id is already stored
  // replaces that row rather than failing.
  private final EntityInsertionAdapter<RUserEntity> __insertionAdapterOfRUserEntity;

  // Writes friend rows with INSERT OR REPLACE; the id placeholder is wrapped in nullif(?, 0), so
  // an id of 0 is stored as NULL while any other id, such as 7, passes through unchanged.
  private final EntityInsertionAdapter<RRelationshipDetail> __insertionAdapterOfRRelationshipDetail;

  // Writes activity rows with INSERT OR REPLACE, so an activity whose id already exists overwrites
  // the earlier row.
  private final EntityInsertionAdapter<RActivity> __insertionAdapterOfRActivity;

  // Rewrites every column of a stored user, matching the row by its id; UPDATE OR ABORT makes a
  // constraint conflict fail the statement.
  private final EntityDeletionOrUpdateAdapter<RUserEntity> __updateAdapterOfRUserEntity;

  // Clears the whole user table; like the three statements below, it is acquired before use and
  // released afterwards so the compiled statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  // Clears the whole friend table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteFriends;

  // Deletes one activity row by id; the id is bound on each acquire.
  private final SharedSQLiteStatement __preparedStmtOfDeleteActivity;

  // Deletes a bound number of the oldest activity rows.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOldestActivities;

  // Only builds the adapters and statements; each createQuery supplies the SQL text the adapter or
  // statement uses when it needs a statement, and each bind fills the placeholders of that SQL.
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRUserEntity = new EntityInsertionAdapter<RUserEntity>(__db) {
      @Override
      protected String createQuery() {
        // The column list sets the placeholder order, and bind must use the same indexes: 1 is id,
        // 2 is cacheTimeStamp, and 3 to 19 come from the nested profile.
        return "INSERT OR REPLACE INTO `RUserEntity` (`id`,`cacheTimeStamp`,`firstName`,`lastName`,`screenName`,`email`,`userID`,`auxID`,`pwHash`,`phone`,`country`,`isEligibleAge`,`skillLevel`,`userPictureUrl`,`userAltPicUrl`,`chatRoomID`,`authType`,`timeStamp`,`remotePlayAccessToken`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, RUserEntity value) {
        // Nullable text fields bind SQL NULL instead of a string; each string field below follows
        // the same pattern.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getCacheTimeStamp());
        // The nested profile is dereferenced at once with no null check, so the user must carry a
        // non-null profile or bind throws a NullPointerException before anything is written.
        final RProfileEntity _tmpUser = value.getUser();
        if (_tmpUser.getFirstName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmpUser.getFirstName());
        }
        if (_tmpUser.getLastName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmpUser.getLastName());
        }
        if (_tmpUser.getScreenName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmpUser.getScreenName());
        }
        if (_tmpUser.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmpUser.getEmail());
        }
        if (_tmpUser.getUserID() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmpUser.getUserID());
        }
        if (_tmpUser.getAuxID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmpUser.getAuxID());
        }
        if (_tmpUser.getPwHash() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmpUser.getPwHash());
        }
        if (_tmpUser.getPhone() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmpUser.getPhone());
        }
        if (_tmpUser.getCountry() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmpUser.getCountry());
        }
        final int _tmp;
        // Booleans are stored as integers, 1 for true and 0 for false; getUser reads any nonzero
        // value back as true.
        _tmp = _tmpUser.isEligibleAge() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        // skillLevel and authType are primitive ints on the profile, so they are always bound and
        // never NULL.
        stmt.bindLong(13, _tmpUser.getSkillLevel());
        if (_tmpUser.getUserPictureUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmpUser.getUserPictureUrl());
        }
        if (_tmpUser.getUserAltPicUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmpUser.getUserAltPicUrl());
        }
        if (_tmpUser.getChatRoomID() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmpUser.getChatRoomID());
        }
        stmt.bindLong(17, _tmpUser.getAuthType());
        if (_tmpUser.getTimeStamp() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmpUser.getTimeStamp());
        }
        if (_tmpUser.getRemotePlayAccessToken() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmpUser.getRemotePlayAccessToken());
        }
      }
    };
    this.__insertionAdapterOfRRelationshipDetail = new EntityInsertionAdapter<RRelationshipDetail>(__db) {
      @Override
      protected String createQuery() {
        // 22 columns and 22 placeholders; only the first, the id, goes through nullif, so a zero
        // id reaches the table as NULL.
        return "INSERT OR REPLACE INTO `RRelationshipDetail` (`id`,`userID`,`identity`,`firstName`,`lastName`,`screenName`,`email`,`liChessID`,`auxID`,`country`,`authType`,`skillLevel`,`userPictureUrl`,`userAltPicUrl`,`blocked`,`isOnline`,`accountSid`,`conversationSid`,`sid`,`deviceToken`,`dateCreated`,`relationship`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, RRelationshipDetail value) {
        // The id is a primitive long and is always bound; the nullif in the SQL is what turns a 0
        // here into NULL.
        stmt.bindLong(1, value.getId());
        if (value.getUserID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserID());
        }
        if (value.getIdentity() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdentity());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastName());
        }
        if (value.getScreenName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getScreenName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmail());
        }
        if (value.getLiChessID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLiChessID());
        }
        if (value.getAuxID() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAuxID());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountry());
        }
        // Unlike the user profile, authType and skillLevel here are nullable Integers, so a
        // missing value is stored as NULL rather than 0.
        if (value.getAuthType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getAuthType());
        }
        if (value.getSkillLevel() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getSkillLevel());
        }
        if (value.getUserPictureUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUserPictureUrl());
        }
        if (value.getUserAltPicUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUserAltPicUrl());
        }
        final int _tmp;
        // blocked and isOnline are stored as 1 or 0 and read back in getFriendRelations as true
        // for any nonzero value.
        _tmp = value.getBlocked() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isOnline() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        if (value.getAccountSid() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAccountSid());
        }
        if (value.getConversationSid() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getConversationSid());
        }
        if (value.getSid() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSid());
        }
        if (value.getDeviceToken() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDeviceToken());
        }
        if (value.getDateCreated() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDateCreated());
        }
        // The relationship is stored as its constant name, for example Friend as "Friend"; it must
        // be non-null, because a switch on a null enum throws a NullPointerException.
        final String _tmp_2 = __RRelationship_enumToString(value.getRelationship());
        stmt.bindString(22, _tmp_2);
      }
    };
    this.__insertionAdapterOfRActivity = new EntityInsertionAdapter<RActivity>(__db) {
      @Override
      protected String createQuery() {
        // Six columns; timestamp is the value that getActivities sorts by and
        // deleteOldestActivities uses to pick the rows to remove.
        return "INSERT OR REPLACE INTO `RActivity` (`id`,`type`,`userId`,`avatar`,`screenName`,`timestamp`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, RActivity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // The activity type is stored as its constant name and must be non-null for the same
        // reason as the relationship above.
        final String _tmp = __RActivityType_enumToString(value.getType());
        stmt.bindString(2, _tmp);
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatar());
        }
        if (value.getScreenName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getScreenName());
        }
        // The timestamp is a primitive long and is always bound.
        stmt.bindLong(6, value.getTimestamp());
      }
    };
    this.__updateAdapterOfRUserEntity = new EntityDeletionOrUpdateAdapter<RUserEntity>(__db) {
      @Override
      protected String createQuery() {
        // Twenty placeholders: the first 19 set every column in the same order as the insert, and
        // the 20th is the id in the WHERE clause.
        return "UPDATE OR ABORT `RUserEntity` SET `id` = ?,`cacheTimeStamp` = ?,`firstName` = ?,`lastName` = ?,`screenName` = ?,`email` = ?,`userID` = ?,`auxID` = ?,`pwHash` = ?,`phone` = ?,`country` = ?,`isEligibleAge` = ?,`skillLevel` = ?,`userPictureUrl` = ?,`userAltPicUrl` = ?,`chatRoomID` = ?,`authType` = ?,`timeStamp` = ?,`remotePlayAccessToken` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, RUserEntity value) {
        // Placeholders 1 to 19 are bound exactly as in the insertion adapter, so a change to one
        // bind must be repeated in the other.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getCacheTimeStamp());
        final RProfileEntity _tmpUser = value.getUser();
        if (_tmpUser.getFirstName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmpUser.getFirstName());
        }
        if (_tmpUser.getLastName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmpUser.getLastName());
        }
        if (_tmpUser.getScreenName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmpUser.getScreenName());
        }
        if (_tmpUser.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmpUser.getEmail());
        }
        if (_tmpUser.getUserID() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmpUser.getUserID());
        }
        if (_tmpUser.getAuxID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmpUser.getAuxID());
        }
        if (_tmpUser.getPwHash() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmpUser.getPwHash());
        }
        if (_tmpUser.getPhone() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmpUser.getPhone());
        }
        if (_tmpUser.getCountry() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmpUser.getCountry());
        }
        final int _tmp;
        _tmp = _tmpUser.isEligibleAge() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        stmt.bindLong(13, _tmpUser.getSkillLevel());
        if (_tmpUser.getUserPictureUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmpUser.getUserPictureUrl());
        }
        if (_tmpUser.getUserAltPicUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmpUser.getUserAltPicUrl());
        }
        if (_tmpUser.getChatRoomID() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmpUser.getChatRoomID());
        }
        stmt.bindLong(17, _tmpUser.getAuthType());
        if (_tmpUser.getTimeStamp() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmpUser.getTimeStamp());
        }
        if (_tmpUser.getRemotePlayAccessToken() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmpUser.getRemotePlayAccessToken());
        }
        // The WHERE id is the same value as placeholder 1, so the key never changes; a user whose
        // id is not stored matches no row, and the update changes nothing without raising an
        // error.
        if (value.getId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every user row is removed; the lowercase table name still reaches
        // RUserEntity because SQLite matches table names without regard to case.
        final String _query = "DELETE FROM ruserentity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFriends = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every friend row with no filter; the lowercase name resolves to
        // RRelationshipDetail the same way.
        final String _query = "DELETE FROM rrelationshipdetail";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteActivity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is the activity id bound in deleteActivity.
        final String _query = "DELETE FROM RActivity WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldestActivities = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery picks the count rows with the smallest timestamps: with timestamps 10, 20
        // and 30 and a count of 2, the rows at 10 and 20 are deleted. A count of 0 deletes
        // nothing, and a negative count deletes every row, because SQLite treats a negative LIMIT
        // as no limit.
        final String _query = "DELETE FROM RActivity WHERE id IN (SELECT id FROM RActivity ORDER BY timestamp ASC LIMIT ?)";
        return _query;
      }
    };
  }

  // Passing true runs the callable on Room's transaction executor rather than the caller's thread;
  // the coroutine resumes with Unit once the row is written.
  @Override
  public Object insert(final RUserEntity user, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Begin, insert, mark successful, then end in finally: if the insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfRUserEntity.insert(user);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Stores one friend row inside its own transaction; a row whose key matches an existing one
  // replaces it.
  @Override
  public Object insert(final RRelationshipDetail friend,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter runs the nullif insert, so a friend whose id is 0 is written with a NULL
          // id.
          __insertionAdapterOfRRelationshipDetail.insert(friend);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Stores one activity inside its own transaction, replacing any stored activity with the same
  // id.
  @Override
  public Object insert(final RActivity activity, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRActivity.insert(activity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The update adapter's handle returns how many rows changed, but the count is dropped here, so a
  // caller cannot tell whether the user's id matched a row.
  @Override
  public Object update(final RUserEntity user, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfRUserEntity.handle(user);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The body of this method comes from UserDao.DefaultImpls, which receives this instance;
  // withTransaction runs that body inside one transaction, so every DAO call it makes commits
  // together or rolls back together.
  @Override
  public Object insertActivityRemoveOldestIfOverLimit(final RActivity activity,
      Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> UserDao.DefaultImpls.insertActivityRemoveOldestIfOverLimit(UserDao_Impl.this, activity, __cont), $completion);
  }

  // The shared statement is acquired first, and the outer finally releases it even if the
  // transaction throws, so the next call can reuse it.
  @Override
  public Object deleteUser(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows removed; the count is discarded, and
            // an empty table is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteUser.release(_stmt);
        }
      }
    }, $completion);
  }

  // Same acquire, transaction and release sequence as deleteUser, applied to the friend table.
  @Override
  public Object deleteFriends(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFriends.acquire();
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
          __preparedStmtOfDeleteFriends.release(_stmt);
        }
      }
    }, $completion);
  }

  // The id is bound before the transaction starts; a null id binds NULL, and since id=NULL is
  // never true in SQL, nothing is deleted.
  @Override
  public Object deleteActivity(final String id, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteActivity.acquire();
        // Placeholder indexes start at 1, matching the single ? in the DELETE.
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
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
          __preparedStmtOfDeleteActivity.release(_stmt);
        }
      }
    }, $completion);
  }

  // count is bound as a long into the LIMIT placeholder; the shared statement's SQL shows how 0
  // and negative values behave.
  @Override
  public Object deleteOldestActivities(final int count, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldestActivities.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, count);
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
          __preparedStmtOfDeleteOldestActivities.release(_stmt);
        }
      }
    }, $completion);
  }

  // Passing false runs the read outside a transaction, and the cancellation signal lets cancelling
  // the coroutine stop the running query.
  @Override
  public Object getActivitiesCount(Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM RActivity";
    // The 0 is the number of bound arguments; the query takes none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) gives one row with the count in column 0; for example, three stored
          // activities give 3.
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
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads the stored user, or null when the table is empty; only the first row of the result is
  // mapped, and any further rows are ignored.
  @Override
  public Object getUser(Continuation<? super RUserEntity> $completion) {
    // The SELECT order differs from the insert order: profile columns come at indexes 0 to 16, id
    // at 17 and cacheTimeStamp at 18, and every index used below follows this list.
    final String _sql = "SELECT `firstName`, `lastName`, `screenName`, `email`, `userID`, `auxID`, `pwHash`, `phone`, `country`, `isEligibleAge`, `skillLevel`, `userPictureUrl`, `userAltPicUrl`, `chatRoomID`, `authType`, `timeStamp`, `remotePlayAccessToken`, `ruserentity`.`id` AS `id`, `ruserentity`.`cacheTimeStamp` AS `cacheTimeStamp` FROM ruserentity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RUserEntity>() {
      @Override
      public RUserEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final RUserEntity _result;
          // moveToFirst is false on an empty table, which is the case that returns null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(17)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(17);
            }
            final long _tmpCacheTimeStamp;
            // cacheTimeStamp is read as a primitive long with no null check.
            _tmpCacheTimeStamp = _cursor.getLong(18);
            final RProfileEntity _tmpUser;
            final String _tmpFirstName;
            if (_cursor.isNull(0)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(0);
            }
            final String _tmpLastName;
            if (_cursor.isNull(1)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(1);
            }
            final String _tmpScreenName;
            if (_cursor.isNull(2)) {
              _tmpScreenName = null;
            } else {
              _tmpScreenName = _cursor.getString(2);
            }
            final String _tmpEmail;
            if (_cursor.isNull(3)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(3);
            }
            final String _tmpUserID;
            if (_cursor.isNull(4)) {
              _tmpUserID = null;
            } else {
              _tmpUserID = _cursor.getString(4);
            }
            final String _tmpAuxID;
            if (_cursor.isNull(5)) {
              _tmpAuxID = null;
            } else {
              _tmpAuxID = _cursor.getString(5);
            }
            final String _tmpPwHash;
            if (_cursor.isNull(6)) {
              _tmpPwHash = null;
            } else {
              _tmpPwHash = _cursor.getString(6);
            }
            final String _tmpPhone;
            if (_cursor.isNull(7)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(7);
            }
            final String _tmpCountry;
            if (_cursor.isNull(8)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(8);
            }
            final boolean _tmpIsEligibleAge;
            final int _tmp;
            // A stored 1 becomes true and a stored 0 becomes false; any nonzero value counts as
            // true.
            _tmp = _cursor.getInt(9);
            _tmpIsEligibleAge = _tmp != 0;
            final int _tmpSkillLevel;
            // skillLevel and authType are read as primitive ints, matching their always-bound
            // writes.
            _tmpSkillLevel = _cursor.getInt(10);
            final String _tmpUserPictureUrl;
            if (_cursor.isNull(11)) {
              _tmpUserPictureUrl = null;
            } else {
              _tmpUserPictureUrl = _cursor.getString(11);
            }
            final String _tmpUserAltPicUrl;
            if (_cursor.isNull(12)) {
              _tmpUserAltPicUrl = null;
            } else {
              _tmpUserAltPicUrl = _cursor.getString(12);
            }
            final String _tmpChatRoomID;
            if (_cursor.isNull(13)) {
              _tmpChatRoomID = null;
            } else {
              _tmpChatRoomID = _cursor.getString(13);
            }
            final int _tmpAuthType;
            _tmpAuthType = _cursor.getInt(14);
            final String _tmpTimeStamp;
            if (_cursor.isNull(15)) {
              _tmpTimeStamp = null;
            } else {
              _tmpTimeStamp = _cursor.getString(15);
            }
            final String _tmpRemotePlayAccessToken;
            if (_cursor.isNull(16)) {
              _tmpRemotePlayAccessToken = null;
            } else {
              _tmpRemotePlayAccessToken = _cursor.getString(16);
            }
            // The profile is rebuilt first from columns 0 to 16 and then wrapped together with the
            // id and cacheTimeStamp, mirroring how insert flattened it.
            _tmpUser = new RProfileEntity(_tmpFirstName,_tmpLastName,_tmpScreenName,_tmpEmail,_tmpUserID,_tmpAuxID,_tmpPwHash,_tmpPhone,_tmpCountry,_tmpIsEligibleAge,_tmpSkillLevel,_tmpUserPictureUrl,_tmpUserAltPicUrl,_tmpChatRoomID,_tmpAuthType,_tmpTimeStamp,_tmpRemotePlayAccessToken);
            _result = new RUserEntity(_tmpId,_tmpUser,_tmpCacheTimeStamp);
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

  // Returns every friend row; an empty table gives an empty list, never null.
  @Override
  public Object getFriendRelations(Continuation<? super List<RRelationshipDetail>> $completion) {
    final String _sql = "SELECT `rrelationshipdetail`.`id` AS `id`, `rrelationshipdetail`.`userID` AS `userID`, `rrelationshipdetail`.`identity` AS `identity`, `rrelationshipdetail`.`firstName` AS `firstName`, `rrelationshipdetail`.`lastName` AS `lastName`, `rrelationshipdetail`.`screenName` AS `screenName`, `rrelationshipdetail`.`email` AS `email`, `rrelationshipdetail`.`liChessID` AS `liChessID`, `rrelationshipdetail`.`auxID` AS `auxID`, `rrelationshipdetail`.`country` AS `country`, `rrelationshipdetail`.`authType` AS `authType`, `rrelationshipdetail`.`skillLevel` AS `skillLevel`, `rrelationshipdetail`.`userPictureUrl` AS `userPictureUrl`, `rrelationshipdetail`.`userAltPicUrl` AS `userAltPicUrl`, `rrelationshipdetail`.`blocked` AS `blocked`, `rrelationshipdetail`.`isOnline` AS `isOnline`, `rrelationshipdetail`.`accountSid` AS `accountSid`, `rrelationshipdetail`.`conversationSid` AS `conversationSid`, `rrelationshipdetail`.`sid` AS `sid`, `rrelationshipdetail`.`deviceToken` AS `deviceToken`, `rrelationshipdetail`.`dateCreated` AS `dateCreated`, `rrelationshipdetail`.`relationship` AS `relationship` FROM rrelationshipdetail";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RRelationshipDetail>>() {
      @Override
      public List<RRelationshipDetail> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is presized to the cursor's row count, and moveToNext visits each row once in
          // the order SQLite returns them, which this query does not fix.
          final List<RRelationshipDetail> _result = new ArrayList<RRelationshipDetail>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RRelationshipDetail _item;
            final long _tmpId;
            // The id is read as a primitive long, so a row whose id was stored as NULL comes back
            // as whatever getLong yields for NULL.
            _tmpId = _cursor.getLong(0);
            final String _tmpUserID;
            if (_cursor.isNull(1)) {
              _tmpUserID = null;
            } else {
              _tmpUserID = _cursor.getString(1);
            }
            final String _tmpIdentity;
            if (_cursor.isNull(2)) {
              _tmpIdentity = null;
            } else {
              _tmpIdentity = _cursor.getString(2);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(3)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(3);
            }
            final String _tmpLastName;
            if (_cursor.isNull(4)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(4);
            }
            final String _tmpScreenName;
            if (_cursor.isNull(5)) {
              _tmpScreenName = null;
            } else {
              _tmpScreenName = _cursor.getString(5);
            }
            final String _tmpEmail;
            if (_cursor.isNull(6)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(6);
            }
            final String _tmpLiChessID;
            if (_cursor.isNull(7)) {
              _tmpLiChessID = null;
            } else {
              _tmpLiChessID = _cursor.getString(7);
            }
            final String _tmpAuxID;
            if (_cursor.isNull(8)) {
              _tmpAuxID = null;
            } else {
              _tmpAuxID = _cursor.getString(8);
            }
            final String _tmpCountry;
            if (_cursor.isNull(9)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(9);
            }
            // authType and skillLevel come back as null when the column is NULL, matching how they
            // were written.
            final Integer _tmpAuthType;
            if (_cursor.isNull(10)) {
              _tmpAuthType = null;
            } else {
              _tmpAuthType = _cursor.getInt(10);
            }
            final Integer _tmpSkillLevel;
            if (_cursor.isNull(11)) {
              _tmpSkillLevel = null;
            } else {
              _tmpSkillLevel = _cursor.getInt(11);
            }
            final String _tmpUserPictureUrl;
            if (_cursor.isNull(12)) {
              _tmpUserPictureUrl = null;
            } else {
              _tmpUserPictureUrl = _cursor.getString(12);
            }
            final String _tmpUserAltPicUrl;
            if (_cursor.isNull(13)) {
              _tmpUserAltPicUrl = null;
            } else {
              _tmpUserAltPicUrl = _cursor.getString(13);
            }
            final boolean _tmpBlocked;
            final int _tmp;
            // Nonzero means true for blocked and isOnline, so 1 maps to true and 0 to false.
            _tmp = _cursor.getInt(14);
            _tmpBlocked = _tmp != 0;
            final boolean _tmpIsOnline;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(15);
            _tmpIsOnline = _tmp_1 != 0;
            final String _tmpAccountSid;
            if (_cursor.isNull(16)) {
              _tmpAccountSid = null;
            } else {
              _tmpAccountSid = _cursor.getString(16);
            }
            final String _tmpConversationSid;
            if (_cursor.isNull(17)) {
              _tmpConversationSid = null;
            } else {
              _tmpConversationSid = _cursor.getString(17);
            }
            final String _tmpSid;
            if (_cursor.isNull(18)) {
              _tmpSid = null;
            } else {
              _tmpSid = _cursor.getString(18);
            }
            final String _tmpDeviceToken;
            if (_cursor.isNull(19)) {
              _tmpDeviceToken = null;
            } else {
              _tmpDeviceToken = _cursor.getString(19);
            }
            final String _tmpDateCreated;
            if (_cursor.isNull(20)) {
              _tmpDateCreated = null;
            } else {
              _tmpDateCreated = _cursor.getString(20);
            }
            final RRelationship _tmpRelationship;
            final String _tmp_2;
            // The relationship column is read without a null check and passed to the converter: a
            // NULL reaches its switch and throws a NullPointerException, and an unknown name
            // throws IllegalArgumentException, and either one aborts the whole list.
            _tmp_2 = _cursor.getString(21);
            _tmpRelationship = __RRelationship_stringToEnum(_tmp_2);
            _item = new RRelationshipDetail(_tmpId,_tmpUserID,_tmpIdentity,_tmpFirstName,_tmpLastName,_tmpScreenName,_tmpEmail,_tmpLiChessID,_tmpAuxID,_tmpCountry,_tmpAuthType,_tmpSkillLevel,_tmpUserPictureUrl,_tmpUserAltPicUrl,_tmpBlocked,_tmpIsOnline,_tmpAccountSid,_tmpConversationSid,_tmpSid,_tmpDeviceToken,_tmpDateCreated,_tmpRelationship);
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

  // Returns the activities newest first; createFlow watches the RActivity table and runs the
  // callable again after each change, so every write made by the insert and delete methods above
  // yields a new list.
  @Override
  public Flow<List<RActivity>> getActivities() {
    final String _sql = "SELECT `RActivity`.`id` AS `id`, `RActivity`.`type` AS `type`, `RActivity`.`userId` AS `userId`, `RActivity`.`avatar` AS `avatar`, `RActivity`.`screenName` AS `screenName`, `RActivity`.`timestamp` AS `timestamp` FROM RActivity ORDER BY timestamp DESC";
    // The query is acquired once and reused for every emission of the flow, which is why call does
    // not release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"RActivity"}, new Callable<List<RActivity>>() {
      @Override
      public List<RActivity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty table emits an empty list.
          final List<RActivity> _result = new ArrayList<RActivity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RActivity _item;
            final String _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(0);
            }
            final RActivityType _tmpType;
            final String _tmp;
            // The type column is converted back through the name switch; a stored name outside the
            // three known ones throws IllegalArgumentException during that emission.
            _tmp = _cursor.getString(1);
            _tmpType = __RActivityType_stringToEnum(_tmp);
            final String _tmpUserId;
            if (_cursor.isNull(2)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(2);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(3)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(3);
            }
            final String _tmpScreenName;
            if (_cursor.isNull(4)) {
              _tmpScreenName = null;
            } else {
              _tmpScreenName = _cursor.getString(4);
            }
            final long _tmpTimestamp;
            // The timestamp is read as a primitive long, the same value that drives the DESC
            // ordering.
            _tmpTimestamp = _cursor.getLong(5);
            _item = new RActivity(_tmpId,_tmpType,_tmpUserId,_tmpAvatar,_tmpScreenName,_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement stays held for later runs of
          // the flow.
          _cursor.close();
        }
      }

      // The pooled query is returned only when the callable is garbage collected, because the flow
      // may run it again at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // No type converter classes are needed, because the enum columns are handled by the private name
  // converters below.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps each relationship constant to its exact name; the strings must match
  // __RRelationship_stringToEnum exactly, because rows written here are read back through that
  // method.
  private String __RRelationship_enumToString(@NonNull final RRelationship _value) {
    switch (_value) {
      case RequestMade:
        return "RequestMade";
      case RequestReceived:
        return "RequestReceived";
      case Friend:
        return "Friend";
      case Block:
        return "Block";
      default:
        // Reached only by a constant not listed above, so adding a constant to RRelationship
        // without a case here makes inserting such a friend throw.
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Maps each activity type to its exact name, mirrored by __RActivityType_stringToEnum; for
  // example FriendRequest is stored as "FriendRequest".
  private String __RActivityType_enumToString(@NonNull final RActivityType _value) {
    switch (_value) {
      case FriendRequestAccepted:
        return "FriendRequestAccepted";
      case FriendRequestRejected:
        return "FriendRequestRejected";
      case FriendRequest:
        return "FriendRequest";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Turns a stored name back into its constant; the match is case-sensitive, so "friend" would not
  // match "Friend" and would throw.
  private RRelationship __RRelationship_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "RequestMade":
        return RRelationship.RequestMade;
      case "RequestReceived":
        return RRelationship.RequestReceived;
      case "Friend":
        return RRelationship.Friend;
      case "Block":
        return RRelationship.Block;
      default:
        // Any stored string that is not one of the four names ends the read with this exception
        // rather than being skipped.
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Inverse of __RActivityType_enumToString; the three names here must stay in step with the three
  // written there, or stored activities can no longer be read.
  private RActivityType __RActivityType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "FriendRequestAccepted":
        return RActivityType.FriendRequestAccepted;
      case "FriendRequestRejected":
        return RActivityType.FriendRequestRejected;
      case "FriendRequest":
        return RActivityType.FriendRequest;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
