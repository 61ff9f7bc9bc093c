/*
 * Stores and reads back several configuration records and two cached content tables, each in its
 * own SQLite table, through the AndroidX Room runtime. The constructor builds one insertion
 * adapter per entity and two delete-all statements, all bound to one database handle. The
 * suspend-style insert and delete methods send the matching adapter or statement through
 * CoroutinesRoom.execute inside an explicit transaction. The getters run blocking SELECTs, map
 * only the first row column by column into a new entity, and return null when the table is empty.
 * Flags are stored as 0/1 integers, the launch type as its constant name, and asset objects as
 * text through a shared Converters instance, so every writer and its matching reader must agree on
 * these encodings and on column order.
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

import com.ralraria.chessup.database.AppLaunchTypes;
import com.ralraria.chessup.database.CDAAssetStorage;
import com.ralraria.chessup.database.ChessDotComContentStorage;
import com.ralraria.chessup.database.ChessDotComJSContent;
import com.ralraria.chessup.database.model.AESConfig;
import com.ralraria.chessup.database.model.BLEConfig;
import com.ralraria.chessup.database.model.ChessUpDefaults;
import com.ralraria.chessup.database.model.ChessUpFeatures;
import com.ralraria.chessup.database.model.StockFishDefaults;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Holds no per-call state: every field is final and set once in the constructor, so one instance
 * can serve every call. Each entity type gets one writer and one reader, and the two content
 * tables also get a delete-all method.
 */
public final class ContentfulDao_Impl implements ContentfulDao {
  /**
   * The single handle behind every adapter, statement, transaction and query here. The write
   * methods open their transactions on this handle, and each adapter is bound to the same
   * instance, so its insert runs inside that transaction.
   */
  private final RoomDatabase __db;

  /**
   * Insertion adapters each wrap one INSERT OR REPLACE statement for their table and copy an
   * entity's getters into its placeholders by position. A row that collides with an existing key
   * or unique value is deleted and replaced instead of making the insert fail.
   */
  private final EntityInsertionAdapter<AESConfig> __insertionAdapterOfAESConfig;

  private final EntityInsertionAdapter<BLEConfig> __insertionAdapterOfBLEConfig;

  private final EntityInsertionAdapter<ChessUpDefaults> __insertionAdapterOfChessUpDefaults;

  private final EntityInsertionAdapter<ChessUpFeatures> __insertionAdapterOfChessUpFeatures;

  private final EntityInsertionAdapter<StockFishDefaults> __insertionAdapterOfStockFishDefaults;

  /**
   * The only adapter whose table has no timestamp column and the only one that uses the shared
   * converters while binding.
   */
  private final EntityInsertionAdapter<ChessDotComContentStorage> __insertionAdapterOfChessDotComContentStorage;

  /**
   * Writes a table with just two text columns and no key named in its column list.
   */
  private final EntityInsertionAdapter<ChessDotComJSContent> __insertionAdapterOfChessDotComJSContent;

  /**
   * Delete-all statements reused across calls: acquire() hands out the compiled statement, and
   * release() must follow every acquire so the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteChessDotComJSData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteChessDotComJSContent;

  /**
   * One converter instance, shared by every bind and read of the four CDAAssetStorage columns. It
   * is created here rather than supplied to the database, which is why getRequiredConverters
   * reports none.
   */
  private final Converters __converters = new Converters();

  /**
   * Only builds the adapters and statements; no SQL runs here. Each createQuery string is compiled
   * later, when its statement is first acquired.
   */
  public ContentfulDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Repeated calls to insertAesConfig with a clashing key overwrite the stored row rather than
    // adding a second one, which keeps getAesConfig, a reader of only the first row, returning the
    // latest write.
    this.__insertionAdapterOfAESConfig = new EntityInsertionAdapter<AESConfig>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `AESConfig` (`id`,`updatedAt`,`createdAt`,`localeCode`,`aesIteration`,`aesIv`,`aesPsw`,`aesSalt`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder numbers are 1-based and must follow the column list in createQuery, from id at
      // 1 to timestamp at 9. Each nullable string binds SQL NULL when absent. aesIteration and
      // timestamp are bound directly with no null branch, so the entity must always supply them.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final AESConfig entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUpdatedAt());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCreatedAt());
        }
        if (entity.getLocaleCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLocaleCode());
        }
        // Stored as a floating-point value and read back with getDouble in getAesConfig, so a
        // change to this column's type has to be made on both sides together.
        statement.bindDouble(5, entity.getAesIteration());
        if (entity.getAesIv() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAesIv());
        }
        if (entity.getAesPsw() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAesPsw());
        }
        if (entity.getAesSalt() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getAesSalt());
        }
        // Bound as a 64-bit integer at placeholder 9 and read back by getAesConfig from zero-based
        // column 8; every column follows this pattern of read index equal to bind position minus
        // one.
        statement.bindLong(9, entity.getTimestamp());
      }
    };
    // Same shape as the AES adapter: four shared leading strings (id, updatedAt, createdAt,
    // localeCode), four table-specific strings, then timestamp as placeholder 9.
    this.__insertionAdapterOfBLEConfig = new EntityInsertionAdapter<BLEConfig>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `BLEConfig` (`id`,`updatedAt`,`createdAt`,`localeCode`,`peripheralName`,`chessUpServiceUuid`,`chessUpSendCharacteristicUuid`,`chessUpReceiveCharacteristicUuid`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Every column except timestamp is a nullable string here, and each absent one is bound as
      // SQL NULL; whether the table accepts NULL in a column is set by its schema, not by this
      // method.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final BLEConfig entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUpdatedAt());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCreatedAt());
        }
        if (entity.getLocaleCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLocaleCode());
        }
        if (entity.getPeripheralName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPeripheralName());
        }
        if (entity.getChessUpServiceUuid() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getChessUpServiceUuid());
        }
        if (entity.getChessUpSendCharacteristicUuid() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getChessUpSendCharacteristicUuid());
        }
        if (entity.getChessUpReceiveCharacteristicUuid() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getChessUpReceiveCharacteristicUuid());
        }
        statement.bindLong(9, entity.getTimestamp());
      }
    };
    // 33 placeholders in this order: 8 strings, 8 flags at 9 to 16, 5 strings at 17 to 21,
    // dataChunkSize at 22, launchType at 23, 9 strings at 24 to 32 and timestamp at 33. Adding a
    // column means editing this list, the placeholder count, every later bind position, and both
    // the index constants and the constructor call in getChessupDefaults.
    this.__insertionAdapterOfChessUpDefaults = new EntityInsertionAdapter<ChessUpDefaults>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ChessUpDefaults` (`id`,`updatedAt`,`createdAt`,`localeCode`,`appUrl`,`chessUpVersion`,`chessUpAppId`,`reportEmail`,`forceUpdateBeta`,`forceUpdateProd`,`forceFirmwareUpdateBeta`,`forceFirmwareUpdateProd`,`inMaintenanceBeta`,`inMaintenanceProd`,`comingSoonBeta`,`comingSoonProd`,`sendNotificationBeta`,`sendNotificationProd`,`registerBindingBeta`,`registerBindingProd`,`shareUrl`,`dataChunkSize`,`launchType`,`liChessBaseUrl`,`liChessAuthUrl`,`liChessTokenUrl`,`howToVideoUrl`,`chessUpHomePage`,`googlePlayUrl`,`calibrationUrl`,`liveGameSupportUrl`,`createNewGameSupportUrl`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Flags and numbers are bound without null checks, so only the string columns can end up
      // NULL in this table.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final ChessUpDefaults entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUpdatedAt());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCreatedAt());
        }
        if (entity.getLocaleCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLocaleCode());
        }
        if (entity.getAppUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAppUrl());
        }
        if (entity.getChessUpVersion() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getChessUpVersion());
        }
        if (entity.getChessUpAppId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getChessUpAppId());
        }
        if (entity.getReportEmail() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getReportEmail());
        }
        // Flags are stored as integers, with true written as 1 and false as 0. The reader treats
        // any non-zero value as true, so a stored 2 would still read back as true.
        final int _tmp;
        _tmp = entity.getForceUpdateBeta() ? 1 : 0;
        statement.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.getForceUpdateProd() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.getForceFirmwareUpdateBeta() ? 1 : 0;
        statement.bindLong(11, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.getForceFirmwareUpdateProd() ? 1 : 0;
        statement.bindLong(12, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.getInMaintenanceBeta() ? 1 : 0;
        statement.bindLong(13, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.getInMaintenanceProd() ? 1 : 0;
        statement.bindLong(14, _tmp_5);
        final int _tmp_6;
        _tmp_6 = entity.getComingSoonBeta() ? 1 : 0;
        statement.bindLong(15, _tmp_6);
        final int _tmp_7;
        _tmp_7 = entity.getComingSoonProd() ? 1 : 0;
        statement.bindLong(16, _tmp_7);
        // Although these names pair Beta and Prod like the flags above, these four values are
        // strings, bound as text or NULL rather than as 0/1.
        if (entity.getSendNotificationBeta() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getSendNotificationBeta());
        }
        if (entity.getSendNotificationProd() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getSendNotificationProd());
        }
        if (entity.getRegisterBindingBeta() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getRegisterBindingBeta());
        }
        if (entity.getRegisterBindingProd() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getRegisterBindingProd());
        }
        if (entity.getShareUrl() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getShareUrl());
        }
        // Bound directly as an integer and read back with getInt at column 21, one below this
        // position.
        statement.bindLong(22, entity.getDataChunkSize());
        // There is no null branch here. The value is turned into its constant name by
        // __AppLaunchTypes_enumToString, and a null value makes that switch throw
        // NullPointerException, so every entity must carry a launch type. Example:
        // AppLaunchTypes.Maintenance is stored as the text Maintenance.
        statement.bindString(23, __AppLaunchTypes_enumToString(entity.getLaunchType()));
        if (entity.getLiChessBaseUrl() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getLiChessBaseUrl());
        }
        if (entity.getLiChessAuthUrl() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getLiChessAuthUrl());
        }
        if (entity.getLiChessTokenUrl() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getLiChessTokenUrl());
        }
        if (entity.getHowToVideoUrl() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getHowToVideoUrl());
        }
        if (entity.getChessUpHomePage() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getChessUpHomePage());
        }
        if (entity.getGooglePlayUrl() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getGooglePlayUrl());
        }
        if (entity.getCalibrationUrl() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getCalibrationUrl());
        }
        if (entity.getLiveGameSupportUrl() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getLiveGameSupportUrl());
        }
        if (entity.getCreateNewGameSupportUrl() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getCreateNewGameSupportUrl());
        }
        // The last placeholder, 33; getChessupDefaults reads it from column 32.
        statement.bindLong(33, entity.getTimestamp());
      }
    };
    // Four leading strings, then twenty flags at placeholders 5 to 24, each written as 1 or 0,
    // then timestamp at 25. The flags come as ten plain/Beta pairs in adjacent positions with the
    // plain flag first; in the last pair Beta sits before Android in the name.
    this.__insertionAdapterOfChessUpFeatures = new EntityInsertionAdapter<ChessUpFeatures>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ChessUpFeatures` (`id`,`updatedAt`,`createdAt`,`localeCode`,`allowLessons`,`allowLessonsBeta`,`allowRemotePlay`,`allowRemotePlayBeta`,`allowLoading`,`allowLoadingBeta`,`allowPuzzles`,`allowPuzzlesBeta`,`allowEvents`,`allowEventsBeta`,`allowLiChess`,`allowLiChessBeta`,`dragToMove`,`dragToMoveBeta`,`allowAnalyticLogging`,`allowAnalyticLoggingBeta`,`allowChessDotCom`,`allowChessDotComBeta`,`allowChessDotComAndroid`,`allowChessDotComBetaAndroid`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Every flag is written with no null branch, so the entity always supplies true or false for
      // each. The reader restores them from the same positions minus one, for example allowLessons
      // from bind position 5 at column 4.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final ChessUpFeatures entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUpdatedAt());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCreatedAt());
        }
        if (entity.getLocaleCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLocaleCode());
        }
        final int _tmp;
        _tmp = entity.getAllowLessons() ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.getAllowLessonsBeta() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.getAllowRemotePlay() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.getAllowRemotePlayBeta() ? 1 : 0;
        statement.bindLong(8, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.getAllowLoading() ? 1 : 0;
        statement.bindLong(9, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.getAllowLoadingBeta() ? 1 : 0;
        statement.bindLong(10, _tmp_5);
        final int _tmp_6;
        _tmp_6 = entity.getAllowPuzzles() ? 1 : 0;
        statement.bindLong(11, _tmp_6);
        final int _tmp_7;
        _tmp_7 = entity.getAllowPuzzlesBeta() ? 1 : 0;
        statement.bindLong(12, _tmp_7);
        final int _tmp_8;
        _tmp_8 = entity.getAllowEvents() ? 1 : 0;
        statement.bindLong(13, _tmp_8);
        final int _tmp_9;
        _tmp_9 = entity.getAllowEventsBeta() ? 1 : 0;
        statement.bindLong(14, _tmp_9);
        final int _tmp_10;
        _tmp_10 = entity.getAllowLiChess() ? 1 : 0;
        statement.bindLong(15, _tmp_10);
        final int _tmp_11;
        _tmp_11 = entity.getAllowLiChessBeta() ? 1 : 0;
        statement.bindLong(16, _tmp_11);
        final int _tmp_12;
        _tmp_12 = entity.getDragToMove() ? 1 : 0;
        statement.bindLong(17, _tmp_12);
        final int _tmp_13;
        _tmp_13 = entity.getDragToMoveBeta() ? 1 : 0;
        statement.bindLong(18, _tmp_13);
        final int _tmp_14;
        _tmp_14 = entity.getAllowAnalyticLogging() ? 1 : 0;
        statement.bindLong(19, _tmp_14);
        final int _tmp_15;
        _tmp_15 = entity.getAllowAnalyticLoggingBeta() ? 1 : 0;
        statement.bindLong(20, _tmp_15);
        final int _tmp_16;
        _tmp_16 = entity.getAllowChessDotCom() ? 1 : 0;
        statement.bindLong(21, _tmp_16);
        final int _tmp_17;
        _tmp_17 = entity.getAllowChessDotComBeta() ? 1 : 0;
        statement.bindLong(22, _tmp_17);
        final int _tmp_18;
        _tmp_18 = entity.getAllowChessDotComAndroid() ? 1 : 0;
        statement.bindLong(23, _tmp_18);
        final int _tmp_19;
        _tmp_19 = entity.getAllowChessDotComBetaAndroid() ? 1 : 0;
        statement.bindLong(24, _tmp_19);
        statement.bindLong(25, entity.getTimestamp());
      }
    };
    // Three engine settings, searchDepthMax, defaultSkillLevel and defaultSearchDepth, are stored
    // as text rather than numbers, while defaultPrincipalVariation is a REAL. Anything that needs
    // the text settings as numbers has to parse the strings it gets back.
    this.__insertionAdapterOfStockFishDefaults = new EntityInsertionAdapter<StockFishDefaults>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `StockFishDefaults` (`id`,`updatedAt`,`createdAt`,`localeCode`,`searchDepthMax`,`defaultSkillLevel`,`defaultSearchDepth`,`defaultPrincipalVariation`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Strings bind NULL when absent; the REAL and the timestamp are bound directly.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final StockFishDefaults entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUpdatedAt());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCreatedAt());
        }
        if (entity.getLocaleCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLocaleCode());
        }
        if (entity.getSearchDepthMax() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSearchDepthMax());
        }
        if (entity.getDefaultSkillLevel() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDefaultSkillLevel());
        }
        if (entity.getDefaultSearchDepth() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDefaultSearchDepth());
        }
        // Stored as a floating-point value and read back with getDouble at column 7.
        statement.bindDouble(8, entity.getDefaultPrincipalVariation());
        statement.bindLong(9, entity.getTimestamp());
      }
    };
    // Twelve placeholders with no timestamp, ending in four asset columns that hold the text the
    // shared converters produce.
    this.__insertionAdapterOfChessDotComContentStorage = new EntityInsertionAdapter<ChessDotComContentStorage>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ChessDotComContentStorage` (`id`,`updatedAt`,`createdAt`,`localeCode`,`version`,`cacheDuration`,`cacheOn`,`useLocalScript`,`universal`,`android`,`ios`,`remember`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Uses three encodings in one row: plain text or NULL for the leading strings, numbers for
      // cacheDuration and cacheOn, and converter text for the assets.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final ChessDotComContentStorage entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUpdatedAt());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCreatedAt());
        }
        if (entity.getLocaleCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLocaleCode());
        }
        if (entity.getVersion() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getVersion());
        }
        // cacheDuration is stored as a REAL and cacheOn as a 0/1 flag, neither with a null branch.
        statement.bindDouble(6, entity.getCacheDuration());
        final int _tmp;
        _tmp = entity.getCacheOn() ? 1 : 0;
        statement.bindLong(7, _tmp);
        // useLocalScript is a nullable Boolean, so it has three stored states: NULL when absent, 1
        // for true and 0 for false. Keeping NULL distinct from 0 lets getChessDotComJSData return
        // null instead of false for a missing value.
        final Integer _tmp_1;
        if (entity.getUseLocalScript() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getUseLocalScript() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_1);
        }
        // fromCDAAsset turns each asset object into a string before binding, and a null result
        // becomes SQL NULL. toCDAAsset must be able to parse back whatever this produces, or
        // getChessDotComJSData will not rebuild the same object; an exception thrown by the
        // converter aborts the insert.
        final String _tmp_2 = __converters.fromCDAAsset(entity.getUniversal());
        if (_tmp_2 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_2);
        }
        final String _tmp_3 = __converters.fromCDAAsset(entity.getAndroid());
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_3);
        }
        final String _tmp_4 = __converters.fromCDAAsset(entity.getIos());
        if (_tmp_4 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_4);
        }
        final String _tmp_5 = __converters.fromCDAAsset(entity.getRemember());
        if (_tmp_5 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_5);
        }
      }
    };
    // Only two text columns are written and no key is named. Whether a second insert replaces a
    // row or adds one depends on the table's uniqueness constraints. getChessDotComJSContent reads
    // only the first row, and deleteChessDotComJSContent empties the table.
    this.__insertionAdapterOfChessDotComJSContent = new EntityInsertionAdapter<ChessDotComJSContent>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ChessDotComJSContent` (`javascriptContent`,`javascriptRememberContent`) VALUES (?,?)";
      }

      // Either string may be absent; a null getter result becomes SQL NULL and reads back as null.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final ChessDotComJSContent entity) {
        if (entity.getJavascriptContent() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getJavascriptContent());
        }
        if (entity.getJavascriptRememberContent() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getJavascriptRememberContent());
        }
      }
    };
    // Deletes every row of ChessDotComContentStorage. With no WHERE clause, all stored content
    // records go, not just one locale or version. The method that uses this statement is
    // deleteChessDotComJSData, although the table it clears is the content-storage one.
    this.__preparedStmtOfDeleteChessDotComJSData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ChessDotComContentStorage";
        return _query;
      }
    };
    // Deletes every row of ChessDotComJSContent, the table that insertChessDotComJSContent writes,
    // leaving getChessDotComJSContent to return null until the next insert.
    this.__preparedStmtOfDeleteChessDotComJSContent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ChessDotComJSContent";
        return _query;
      }
    };
  }

  /**
   * Suspends the caller and runs the Callable off its thread; the true flag asks for the
   * database's transaction executor. If the insert throws, setTransactionSuccessful is skipped,
   * endTransaction rolls the change back and the exception reaches the caller's coroutine. On
   * success the result is always Unit.
   */
  @Override
  public Object insertAesConfig(final AESConfig aesConfig,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Begin before the insert and end in finally, so the transaction is closed even when
        // binding or inserting throws.
        __db.beginTransaction();
        try {
          __insertionAdapterOfAESConfig.insert(aesConfig);
          // Must run after insert and before endTransaction; endTransaction commits only if this
          // was called, and otherwise rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Same pattern as insertAesConfig, writing one BLEConfig through its own adapter; a row that
   * clashes on a key is replaced.
   */
  @Override
  public Object insertBleConfig(final BLEConfig bleConfig,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfBLEConfig.insert(bleConfig);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Writes all 33 columns in one statement. A null launchType throws during binding, before
   * anything is written, and the transaction rolls back.
   */
  @Override
  public Object insertChessupDefaults(final ChessUpDefaults chessUpDefaults,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfChessUpDefaults.insert(chessUpDefaults);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Writes one ChessUpFeatures row with its twenty flags as 0/1, replacing a row that clashes on a
   * key, inside its own transaction.
   */
  @Override
  public Object insertChessupFeatures(final ChessUpFeatures chessUpFeatures,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfChessUpFeatures.insert(chessUpFeatures);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Same transactional insert as the other config writers, for the engine defaults table.
   */
  @Override
  public Object insertStockfishDefaults(final StockFishDefaults stockFishDefaults,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfStockFishDefaults.insert(stockFishDefaults);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Writes through the content-storage adapter. The four asset objects pass through the converters
   * during binding, so a converter exception surfaces here and rolls the transaction back.
   */
  @Override
  public Object insertChessDotComJSData(final ChessDotComContentStorage chessDotComJS,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfChessDotComContentStorage.insert(chessDotComJS);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Writes the two JS text columns in a transaction of their own. A caller that also clears the
   * table with deleteChessDotComJSContent runs two separate transactions, so another reader can
   * see the table empty between them.
   */
  @Override
  public Object insertChessDotComJSContent(final ChessDotComJSContent chessDotComJSContent,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfChessDotComJSContent.insert(chessDotComJSContent);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Acquires the shared delete statement, runs it inside a transaction on the transaction
   * executor, and returns Unit. An empty table is not an error: zero rows are deleted and the call
   * still completes normally.
   */
  @Override
  public Object deleteChessDotComJSData(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquire comes before the transaction and release sits in the outer finally, so the
        // statement is handed back even when beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChessDotComJSData.acquire();
        try {
          __db.beginTransaction();
          try {
            // The count returned by executeUpdateDelete is discarded, so callers cannot tell how
            // many rows were removed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteChessDotComJSData.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Same structure as deleteChessDotComJSData, clearing ChessDotComJSContent with its own shared
   * statement.
   */
  @Override
  public Object deleteChessDotComJSContent(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired outside the transaction and released in the outer finally, matching the nesting
        // in deleteChessDotComJSData.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChessDotComJSContent.acquire();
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
          // Runs on every path, so a failed delete does not keep the shared statement checked out.
          __preparedStmtOfDeleteChessDotComJSContent.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * A blocking read, not a suspend function, so it runs on the caller's thread and Room's
   * main-thread check applies. It returns the first row SQLite yields, or null when the table is
   * empty. With no ORDER BY, which row comes first is not defined if several exist.
   */
  @Override
  public AESConfig getAesConfig() {
    // The lowercase table name still reaches AESConfig because SQLite compares identifiers
    // case-insensitively. Each column is aliased to its own name, and the index constants below
    // depend on this exact order.
    final String _sql = "SELECT `aesconfig`.`id` AS `id`, `aesconfig`.`updatedAt` AS `updatedAt`, `aesconfig`.`createdAt` AS `createdAt`, `aesconfig`.`localeCode` AS `localeCode`, `aesconfig`.`aesIteration` AS `aesIteration`, `aesconfig`.`aesIv` AS `aesIv`, `aesconfig`.`aesPsw` AS `aesPsw`, `aesconfig`.`aesSalt` AS `aesSalt`, `aesconfig`.`timestamp` AS `timestamp` FROM aesconfig";
    // Borrowed from a shared query pool with zero bind arguments; it is returned in the finally
    // block, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if the calling thread is inside a suspending transaction, where this blocking read is
    // not allowed.
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory and null leaves the query uncancellable, so the
    // live cursor must be closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions follow the order of the SELECT list above.
      final int _columnIndexOfId = 0;
      final int _columnIndexOfUpdatedAt = 1;
      final int _columnIndexOfCreatedAt = 2;
      final int _columnIndexOfLocaleCode = 3;
      final int _columnIndexOfAesIteration = 4;
      final int _columnIndexOfAesIv = 5;
      final int _columnIndexOfAesPsw = 6;
      final int _columnIndexOfAesSalt = 7;
      final int _columnIndexOfTimestamp = 8;
      final AESConfig _result;
      // Only the first row is mapped; any further rows are ignored, and an empty result leaves the
      // result null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        // Each nullable text column is checked with isNull first, so a SQL NULL becomes a Java
        // null rather than depending on what getString does for NULL.
        if (_cursor.isNull(_columnIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_columnIndexOfId);
        }
        final String _tmpUpdatedAt;
        if (_cursor.isNull(_columnIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getString(_columnIndexOfUpdatedAt);
        }
        final String _tmpCreatedAt;
        if (_cursor.isNull(_columnIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_columnIndexOfCreatedAt);
        }
        final String _tmpLocaleCode;
        if (_cursor.isNull(_columnIndexOfLocaleCode)) {
          _tmpLocaleCode = null;
        } else {
          _tmpLocaleCode = _cursor.getString(_columnIndexOfLocaleCode);
        }
        final double _tmpAesIteration;
        // Read with getDouble to match the bindDouble at placeholder 5 of the AES adapter.
        _tmpAesIteration = _cursor.getDouble(_columnIndexOfAesIteration);
        final String _tmpAesIv;
        if (_cursor.isNull(_columnIndexOfAesIv)) {
          _tmpAesIv = null;
        } else {
          _tmpAesIv = _cursor.getString(_columnIndexOfAesIv);
        }
        final String _tmpAesPsw;
        if (_cursor.isNull(_columnIndexOfAesPsw)) {
          _tmpAesPsw = null;
        } else {
          _tmpAesPsw = _cursor.getString(_columnIndexOfAesPsw);
        }
        final String _tmpAesSalt;
        if (_cursor.isNull(_columnIndexOfAesSalt)) {
          _tmpAesSalt = null;
        } else {
          _tmpAesSalt = _cursor.getString(_columnIndexOfAesSalt);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_columnIndexOfTimestamp);
        // Constructor arguments follow the SELECT order and the insert placeholders; a reordering
        // of the entity's constructor must be mirrored here.
        _result = new AESConfig(_tmpId,_tmpUpdatedAt,_tmpCreatedAt,_tmpLocaleCode,_tmpAesIteration,_tmpAesIv,_tmpAesPsw,_tmpAesSalt,_tmpTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, on every path including a
      // failed mapping.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same read pattern as getAesConfig: blocking, first row only, null on an empty table. Column
   * positions are the insert placeholders minus one, so chessUpServiceUuid, bound at 6, is read
   * from column 5.
   */
  @Override
  public BLEConfig getBleConfig() {
    final String _sql = "SELECT `bleconfig`.`id` AS `id`, `bleconfig`.`updatedAt` AS `updatedAt`, `bleconfig`.`createdAt` AS `createdAt`, `bleconfig`.`localeCode` AS `localeCode`, `bleconfig`.`peripheralName` AS `peripheralName`, `bleconfig`.`chessUpServiceUuid` AS `chessUpServiceUuid`, `bleconfig`.`chessUpSendCharacteristicUuid` AS `chessUpSendCharacteristicUuid`, `bleconfig`.`chessUpReceiveCharacteristicUuid` AS `chessUpReceiveCharacteristicUuid`, `bleconfig`.`timestamp` AS `timestamp` FROM bleconfig";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _columnIndexOfId = 0;
      final int _columnIndexOfUpdatedAt = 1;
      final int _columnIndexOfCreatedAt = 2;
      final int _columnIndexOfLocaleCode = 3;
      final int _columnIndexOfPeripheralName = 4;
      final int _columnIndexOfChessUpServiceUuid = 5;
      final int _columnIndexOfChessUpSendCharacteristicUuid = 6;
      final int _columnIndexOfChessUpReceiveCharacteristicUuid = 7;
      final int _columnIndexOfTimestamp = 8;
      final BLEConfig _result;
      // Every column except timestamp may hold NULL and becomes a Java null in the rebuilt
      // BLEConfig.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_columnIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_columnIndexOfId);
        }
        final String _tmpUpdatedAt;
        if (_cursor.isNull(_columnIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getString(_columnIndexOfUpdatedAt);
        }
        final String _tmpCreatedAt;
        if (_cursor.isNull(_columnIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_columnIndexOfCreatedAt);
        }
        final String _tmpLocaleCode;
        if (_cursor.isNull(_columnIndexOfLocaleCode)) {
          _tmpLocaleCode = null;
        } else {
          _tmpLocaleCode = _cursor.getString(_columnIndexOfLocaleCode);
        }
        final String _tmpPeripheralName;
        if (_cursor.isNull(_columnIndexOfPeripheralName)) {
          _tmpPeripheralName = null;
        } else {
          _tmpPeripheralName = _cursor.getString(_columnIndexOfPeripheralName);
        }
        final String _tmpChessUpServiceUuid;
        if (_cursor.isNull(_columnIndexOfChessUpServiceUuid)) {
          _tmpChessUpServiceUuid = null;
        } else {
          _tmpChessUpServiceUuid = _cursor.getString(_columnIndexOfChessUpServiceUuid);
        }
        final String _tmpChessUpSendCharacteristicUuid;
        if (_cursor.isNull(_columnIndexOfChessUpSendCharacteristicUuid)) {
          _tmpChessUpSendCharacteristicUuid = null;
        } else {
          _tmpChessUpSendCharacteristicUuid = _cursor.getString(_columnIndexOfChessUpSendCharacteristicUuid);
        }
        final String _tmpChessUpReceiveCharacteristicUuid;
        if (_cursor.isNull(_columnIndexOfChessUpReceiveCharacteristicUuid)) {
          _tmpChessUpReceiveCharacteristicUuid = null;
        } else {
          _tmpChessUpReceiveCharacteristicUuid = _cursor.getString(_columnIndexOfChessUpReceiveCharacteristicUuid);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_columnIndexOfTimestamp);
        // Argument order matches both the SELECT list and the BLE insert adapter's placeholder
        // order.
        _result = new BLEConfig(_tmpId,_tmpUpdatedAt,_tmpCreatedAt,_tmpLocaleCode,_tmpPeripheralName,_tmpChessUpServiceUuid,_tmpChessUpSendCharacteristicUuid,_tmpChessUpReceiveCharacteristicUuid,_tmpTimestamp);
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
   * Maps 33 columns into one ChessUpDefaults, or returns null when the table is empty. Flags come
   * back as getInt(...) != 0 and launchType is decoded by name; unexpected launchType text throws
   * IllegalArgumentException here instead of producing a default.
   */
  @Override
  public ChessUpDefaults getChessupDefaults() {
    final String _sql = "SELECT `chessupdefaults`.`id` AS `id`, `chessupdefaults`.`updatedAt` AS `updatedAt`, `chessupdefaults`.`createdAt` AS `createdAt`, `chessupdefaults`.`localeCode` AS `localeCode`, `chessupdefaults`.`appUrl` AS `appUrl`, `chessupdefaults`.`chessUpVersion` AS `chessUpVersion`, `chessupdefaults`.`chessUpAppId` AS `chessUpAppId`, `chessupdefaults`.`reportEmail` AS `reportEmail`, `chessupdefaults`.`forceUpdateBeta` AS `forceUpdateBeta`, `chessupdefaults`.`forceUpdateProd` AS `forceUpdateProd`, `chessupdefaults`.`forceFirmwareUpdateBeta` AS `forceFirmwareUpdateBeta`, `chessupdefaults`.`forceFirmwareUpdateProd` AS `forceFirmwareUpdateProd`, `chessupdefaults`.`inMaintenanceBeta` AS `inMaintenanceBeta`, `chessupdefaults`.`inMaintenanceProd` AS `inMaintenanceProd`, `chessupdefaults`.`comingSoonBeta` AS `comingSoonBeta`, `chessupdefaults`.`comingSoonProd` AS `comingSoonProd`, `chessupdefaults`.`sendNotificationBeta` AS `sendNotificationBeta`, `chessupdefaults`.`sendNotificationProd` AS `sendNotificationProd`, `chessupdefaults`.`registerBindingBeta` AS `registerBindingBeta`, `chessupdefaults`.`registerBindingProd` AS `registerBindingProd`, `chessupdefaults`.`shareUrl` AS `shareUrl`, `chessupdefaults`.`dataChunkSize` AS `dataChunkSize`, `chessupdefaults`.`launchType` AS `launchType`, `chessupdefaults`.`liChessBaseUrl` AS `liChessBaseUrl`, `chessupdefaults`.`liChessAuthUrl` AS `liChessAuthUrl`, `chessupdefaults`.`liChessTokenUrl` AS `liChessTokenUrl`, `chessupdefaults`.`howToVideoUrl` AS `howToVideoUrl`, `chessupdefaults`.`chessUpHomePage` AS `chessUpHomePage`, `chessupdefaults`.`googlePlayUrl` AS `googlePlayUrl`, `chessupdefaults`.`calibrationUrl` AS `calibrationUrl`, `chessupdefaults`.`liveGameSupportUrl` AS `liveGameSupportUrl`, `chessupdefaults`.`createNewGameSupportUrl` AS `createNewGameSupportUrl`, `chessupdefaults`.`timestamp` AS `timestamp` FROM chessupdefaults";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices 0 to 32 mirror bind positions 1 to 33 in the defaults adapter, for example
      // launchType bound at 23 and read from 22.
      final int _columnIndexOfId = 0;
      final int _columnIndexOfUpdatedAt = 1;
      final int _columnIndexOfCreatedAt = 2;
      final int _columnIndexOfLocaleCode = 3;
      final int _columnIndexOfAppUrl = 4;
      final int _columnIndexOfChessUpVersion = 5;
      final int _columnIndexOfChessUpAppId = 6;
      final int _columnIndexOfReportEmail = 7;
      final int _columnIndexOfForceUpdateBeta = 8;
      final int _columnIndexOfForceUpdateProd = 9;
      final int _columnIndexOfForceFirmwareUpdateBeta = 10;
      final int _columnIndexOfForceFirmwareUpdateProd = 11;
      final int _columnIndexOfInMaintenanceBeta = 12;
      final int _columnIndexOfInMaintenanceProd = 13;
      final int _columnIndexOfComingSoonBeta = 14;
      final int _columnIndexOfComingSoonProd = 15;
      final int _columnIndexOfSendNotificationBeta = 16;
      final int _columnIndexOfSendNotificationProd = 17;
      final int _columnIndexOfRegisterBindingBeta = 18;
      final int _columnIndexOfRegisterBindingProd = 19;
      final int _columnIndexOfShareUrl = 20;
      final int _columnIndexOfDataChunkSize = 21;
      final int _columnIndexOfLaunchType = 22;
      final int _columnIndexOfLiChessBaseUrl = 23;
      final int _columnIndexOfLiChessAuthUrl = 24;
      final int _columnIndexOfLiChessTokenUrl = 25;
      final int _columnIndexOfHowToVideoUrl = 26;
      final int _columnIndexOfChessUpHomePage = 27;
      final int _columnIndexOfGooglePlayUrl = 28;
      final int _columnIndexOfCalibrationUrl = 29;
      final int _columnIndexOfLiveGameSupportUrl = 30;
      final int _columnIndexOfCreateNewGameSupportUrl = 31;
      final int _columnIndexOfTimestamp = 32;
      final ChessUpDefaults _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_columnIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_columnIndexOfId);
        }
        final String _tmpUpdatedAt;
        if (_cursor.isNull(_columnIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getString(_columnIndexOfUpdatedAt);
        }
        final String _tmpCreatedAt;
        if (_cursor.isNull(_columnIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_columnIndexOfCreatedAt);
        }
        final String _tmpLocaleCode;
        if (_cursor.isNull(_columnIndexOfLocaleCode)) {
          _tmpLocaleCode = null;
        } else {
          _tmpLocaleCode = _cursor.getString(_columnIndexOfLocaleCode);
        }
        final String _tmpAppUrl;
        if (_cursor.isNull(_columnIndexOfAppUrl)) {
          _tmpAppUrl = null;
        } else {
          _tmpAppUrl = _cursor.getString(_columnIndexOfAppUrl);
        }
        final String _tmpChessUpVersion;
        if (_cursor.isNull(_columnIndexOfChessUpVersion)) {
          _tmpChessUpVersion = null;
        } else {
          _tmpChessUpVersion = _cursor.getString(_columnIndexOfChessUpVersion);
        }
        final String _tmpChessUpAppId;
        if (_cursor.isNull(_columnIndexOfChessUpAppId)) {
          _tmpChessUpAppId = null;
        } else {
          _tmpChessUpAppId = _cursor.getString(_columnIndexOfChessUpAppId);
        }
        final String _tmpReportEmail;
        if (_cursor.isNull(_columnIndexOfReportEmail)) {
          _tmpReportEmail = null;
        } else {
          _tmpReportEmail = _cursor.getString(_columnIndexOfReportEmail);
        }
        // Flag decoding: 0 reads as false and any other integer as true, so a stored 1 at column 8
        // gives forceUpdateBeta true.
        final boolean _tmpForceUpdateBeta;
        final int _tmp;
        _tmp = _cursor.getInt(_columnIndexOfForceUpdateBeta);
        _tmpForceUpdateBeta = _tmp != 0;
        final boolean _tmpForceUpdateProd;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_columnIndexOfForceUpdateProd);
        _tmpForceUpdateProd = _tmp_1 != 0;
        final boolean _tmpForceFirmwareUpdateBeta;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_columnIndexOfForceFirmwareUpdateBeta);
        _tmpForceFirmwareUpdateBeta = _tmp_2 != 0;
        final boolean _tmpForceFirmwareUpdateProd;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_columnIndexOfForceFirmwareUpdateProd);
        _tmpForceFirmwareUpdateProd = _tmp_3 != 0;
        final boolean _tmpInMaintenanceBeta;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_columnIndexOfInMaintenanceBeta);
        _tmpInMaintenanceBeta = _tmp_4 != 0;
        final boolean _tmpInMaintenanceProd;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_columnIndexOfInMaintenanceProd);
        _tmpInMaintenanceProd = _tmp_5 != 0;
        final boolean _tmpComingSoonBeta;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_columnIndexOfComingSoonBeta);
        _tmpComingSoonBeta = _tmp_6 != 0;
        final boolean _tmpComingSoonProd;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_columnIndexOfComingSoonProd);
        _tmpComingSoonProd = _tmp_7 != 0;
        // These Beta/Prod values are strings, decoded as text or null like the other nullable
        // columns and not as flags.
        final String _tmpSendNotificationBeta;
        if (_cursor.isNull(_columnIndexOfSendNotificationBeta)) {
          _tmpSendNotificationBeta = null;
        } else {
          _tmpSendNotificationBeta = _cursor.getString(_columnIndexOfSendNotificationBeta);
        }
        final String _tmpSendNotificationProd;
        if (_cursor.isNull(_columnIndexOfSendNotificationProd)) {
          _tmpSendNotificationProd = null;
        } else {
          _tmpSendNotificationProd = _cursor.getString(_columnIndexOfSendNotificationProd);
        }
        final String _tmpRegisterBindingBeta;
        if (_cursor.isNull(_columnIndexOfRegisterBindingBeta)) {
          _tmpRegisterBindingBeta = null;
        } else {
          _tmpRegisterBindingBeta = _cursor.getString(_columnIndexOfRegisterBindingBeta);
        }
        final String _tmpRegisterBindingProd;
        if (_cursor.isNull(_columnIndexOfRegisterBindingProd)) {
          _tmpRegisterBindingProd = null;
        } else {
          _tmpRegisterBindingProd = _cursor.getString(_columnIndexOfRegisterBindingProd);
        }
        final String _tmpShareUrl;
        if (_cursor.isNull(_columnIndexOfShareUrl)) {
          _tmpShareUrl = null;
        } else {
          _tmpShareUrl = _cursor.getString(_columnIndexOfShareUrl);
        }
        final int _tmpDataChunkSize;
        // Read with getInt and no null check, matching the insert side, which always binds a
        // value.
        _tmpDataChunkSize = _cursor.getInt(_columnIndexOfDataChunkSize);
        final AppLaunchTypes _tmpLaunchType;
        // The stored text is matched by exact, case-sensitive name. Normal, ForceUpdate,
        // Maintenance and ComingSoon are the only accepted values, so stored text such as
        // forceupdate would throw.
        _tmpLaunchType = __AppLaunchTypes_stringToEnum(_cursor.getString(_columnIndexOfLaunchType));
        final String _tmpLiChessBaseUrl;
        if (_cursor.isNull(_columnIndexOfLiChessBaseUrl)) {
          _tmpLiChessBaseUrl = null;
        } else {
          _tmpLiChessBaseUrl = _cursor.getString(_columnIndexOfLiChessBaseUrl);
        }
        final String _tmpLiChessAuthUrl;
        if (_cursor.isNull(_columnIndexOfLiChessAuthUrl)) {
          _tmpLiChessAuthUrl = null;
        } else {
          _tmpLiChessAuthUrl = _cursor.getString(_columnIndexOfLiChessAuthUrl);
        }
        final String _tmpLiChessTokenUrl;
        if (_cursor.isNull(_columnIndexOfLiChessTokenUrl)) {
          _tmpLiChessTokenUrl = null;
        } else {
          _tmpLiChessTokenUrl = _cursor.getString(_columnIndexOfLiChessTokenUrl);
        }
        final String _tmpHowToVideoUrl;
        if (_cursor.isNull(_columnIndexOfHowToVideoUrl)) {
          _tmpHowToVideoUrl = null;
        } else {
          _tmpHowToVideoUrl = _cursor.getString(_columnIndexOfHowToVideoUrl);
        }
        final String _tmpChessUpHomePage;
        if (_cursor.isNull(_columnIndexOfChessUpHomePage)) {
          _tmpChessUpHomePage = null;
        } else {
          _tmpChessUpHomePage = _cursor.getString(_columnIndexOfChessUpHomePage);
        }
        final String _tmpGooglePlayUrl;
        if (_cursor.isNull(_columnIndexOfGooglePlayUrl)) {
          _tmpGooglePlayUrl = null;
        } else {
          _tmpGooglePlayUrl = _cursor.getString(_columnIndexOfGooglePlayUrl);
        }
        final String _tmpCalibrationUrl;
        if (_cursor.isNull(_columnIndexOfCalibrationUrl)) {
          _tmpCalibrationUrl = null;
        } else {
          _tmpCalibrationUrl = _cursor.getString(_columnIndexOfCalibrationUrl);
        }
        final String _tmpLiveGameSupportUrl;
        if (_cursor.isNull(_columnIndexOfLiveGameSupportUrl)) {
          _tmpLiveGameSupportUrl = null;
        } else {
          _tmpLiveGameSupportUrl = _cursor.getString(_columnIndexOfLiveGameSupportUrl);
        }
        final String _tmpCreateNewGameSupportUrl;
        if (_cursor.isNull(_columnIndexOfCreateNewGameSupportUrl)) {
          _tmpCreateNewGameSupportUrl = null;
        } else {
          _tmpCreateNewGameSupportUrl = _cursor.getString(_columnIndexOfCreateNewGameSupportUrl);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_columnIndexOfTimestamp);
        // Argument order must match the ChessUpDefaults constructor; the eight flags and the
        // string pairs sit between the same neighbours as in the insert adapter.
        _result = new ChessUpDefaults(_tmpId,_tmpUpdatedAt,_tmpCreatedAt,_tmpLocaleCode,_tmpAppUrl,_tmpChessUpVersion,_tmpChessUpAppId,_tmpReportEmail,_tmpForceUpdateBeta,_tmpForceUpdateProd,_tmpForceFirmwareUpdateBeta,_tmpForceFirmwareUpdateProd,_tmpInMaintenanceBeta,_tmpInMaintenanceProd,_tmpComingSoonBeta,_tmpComingSoonProd,_tmpSendNotificationBeta,_tmpSendNotificationProd,_tmpRegisterBindingBeta,_tmpRegisterBindingProd,_tmpShareUrl,_tmpDataChunkSize,_tmpLaunchType,_tmpLiChessBaseUrl,_tmpLiChessAuthUrl,_tmpLiChessTokenUrl,_tmpHowToVideoUrl,_tmpChessUpHomePage,_tmpGooglePlayUrl,_tmpCalibrationUrl,_tmpLiveGameSupportUrl,_tmpCreateNewGameSupportUrl,_tmpTimestamp);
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
   * Rebuilds the twenty flags from columns 4 to 23 and the timestamp from column 24, or returns
   * null when no row exists.
   */
  @Override
  public ChessUpFeatures getChessupFeatures() {
    final String _sql = "SELECT `chessupfeatures`.`id` AS `id`, `chessupfeatures`.`updatedAt` AS `updatedAt`, `chessupfeatures`.`createdAt` AS `createdAt`, `chessupfeatures`.`localeCode` AS `localeCode`, `chessupfeatures`.`allowLessons` AS `allowLessons`, `chessupfeatures`.`allowLessonsBeta` AS `allowLessonsBeta`, `chessupfeatures`.`allowRemotePlay` AS `allowRemotePlay`, `chessupfeatures`.`allowRemotePlayBeta` AS `allowRemotePlayBeta`, `chessupfeatures`.`allowLoading` AS `allowLoading`, `chessupfeatures`.`allowLoadingBeta` AS `allowLoadingBeta`, `chessupfeatures`.`allowPuzzles` AS `allowPuzzles`, `chessupfeatures`.`allowPuzzlesBeta` AS `allowPuzzlesBeta`, `chessupfeatures`.`allowEvents` AS `allowEvents`, `chessupfeatures`.`allowEventsBeta` AS `allowEventsBeta`, `chessupfeatures`.`allowLiChess` AS `allowLiChess`, `chessupfeatures`.`allowLiChessBeta` AS `allowLiChessBeta`, `chessupfeatures`.`dragToMove` AS `dragToMove`, `chessupfeatures`.`dragToMoveBeta` AS `dragToMoveBeta`, `chessupfeatures`.`allowAnalyticLogging` AS `allowAnalyticLogging`, `chessupfeatures`.`allowAnalyticLoggingBeta` AS `allowAnalyticLoggingBeta`, `chessupfeatures`.`allowChessDotCom` AS `allowChessDotCom`, `chessupfeatures`.`allowChessDotComBeta` AS `allowChessDotComBeta`, `chessupfeatures`.`allowChessDotComAndroid` AS `allowChessDotComAndroid`, `chessupfeatures`.`allowChessDotComBetaAndroid` AS `allowChessDotComBetaAndroid`, `chessupfeatures`.`timestamp` AS `timestamp` FROM chessupfeatures";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _columnIndexOfId = 0;
      final int _columnIndexOfUpdatedAt = 1;
      final int _columnIndexOfCreatedAt = 2;
      final int _columnIndexOfLocaleCode = 3;
      final int _columnIndexOfAllowLessons = 4;
      final int _columnIndexOfAllowLessonsBeta = 5;
      final int _columnIndexOfAllowRemotePlay = 6;
      final int _columnIndexOfAllowRemotePlayBeta = 7;
      final int _columnIndexOfAllowLoading = 8;
      final int _columnIndexOfAllowLoadingBeta = 9;
      final int _columnIndexOfAllowPuzzles = 10;
      final int _columnIndexOfAllowPuzzlesBeta = 11;
      final int _columnIndexOfAllowEvents = 12;
      final int _columnIndexOfAllowEventsBeta = 13;
      final int _columnIndexOfAllowLiChess = 14;
      final int _columnIndexOfAllowLiChessBeta = 15;
      final int _columnIndexOfDragToMove = 16;
      final int _columnIndexOfDragToMoveBeta = 17;
      final int _columnIndexOfAllowAnalyticLogging = 18;
      final int _columnIndexOfAllowAnalyticLoggingBeta = 19;
      final int _columnIndexOfAllowChessDotCom = 20;
      final int _columnIndexOfAllowChessDotComBeta = 21;
      final int _columnIndexOfAllowChessDotComAndroid = 22;
      final int _columnIndexOfAllowChessDotComBetaAndroid = 23;
      final int _columnIndexOfTimestamp = 24;
      final ChessUpFeatures _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_columnIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_columnIndexOfId);
        }
        final String _tmpUpdatedAt;
        if (_cursor.isNull(_columnIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getString(_columnIndexOfUpdatedAt);
        }
        final String _tmpCreatedAt;
        if (_cursor.isNull(_columnIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_columnIndexOfCreatedAt);
        }
        final String _tmpLocaleCode;
        if (_cursor.isNull(_columnIndexOfLocaleCode)) {
          _tmpLocaleCode = null;
        } else {
          _tmpLocaleCode = _cursor.getString(_columnIndexOfLocaleCode);
        }
        // Each flag column decodes as true for any non-zero value, the inverse of the 1/0 written
        // by the features adapter.
        final boolean _tmpAllowLessons;
        final int _tmp;
        _tmp = _cursor.getInt(_columnIndexOfAllowLessons);
        _tmpAllowLessons = _tmp != 0;
        final boolean _tmpAllowLessonsBeta;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_columnIndexOfAllowLessonsBeta);
        _tmpAllowLessonsBeta = _tmp_1 != 0;
        final boolean _tmpAllowRemotePlay;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_columnIndexOfAllowRemotePlay);
        _tmpAllowRemotePlay = _tmp_2 != 0;
        final boolean _tmpAllowRemotePlayBeta;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_columnIndexOfAllowRemotePlayBeta);
        _tmpAllowRemotePlayBeta = _tmp_3 != 0;
        final boolean _tmpAllowLoading;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_columnIndexOfAllowLoading);
        _tmpAllowLoading = _tmp_4 != 0;
        final boolean _tmpAllowLoadingBeta;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_columnIndexOfAllowLoadingBeta);
        _tmpAllowLoadingBeta = _tmp_5 != 0;
        final boolean _tmpAllowPuzzles;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_columnIndexOfAllowPuzzles);
        _tmpAllowPuzzles = _tmp_6 != 0;
        final boolean _tmpAllowPuzzlesBeta;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_columnIndexOfAllowPuzzlesBeta);
        _tmpAllowPuzzlesBeta = _tmp_7 != 0;
        final boolean _tmpAllowEvents;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_columnIndexOfAllowEvents);
        _tmpAllowEvents = _tmp_8 != 0;
        final boolean _tmpAllowEventsBeta;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_columnIndexOfAllowEventsBeta);
        _tmpAllowEventsBeta = _tmp_9 != 0;
        final boolean _tmpAllowLiChess;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_columnIndexOfAllowLiChess);
        _tmpAllowLiChess = _tmp_10 != 0;
        final boolean _tmpAllowLiChessBeta;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_columnIndexOfAllowLiChessBeta);
        _tmpAllowLiChessBeta = _tmp_11 != 0;
        final boolean _tmpDragToMove;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_columnIndexOfDragToMove);
        _tmpDragToMove = _tmp_12 != 0;
        final boolean _tmpDragToMoveBeta;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_columnIndexOfDragToMoveBeta);
        _tmpDragToMoveBeta = _tmp_13 != 0;
        final boolean _tmpAllowAnalyticLogging;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_columnIndexOfAllowAnalyticLogging);
        _tmpAllowAnalyticLogging = _tmp_14 != 0;
        final boolean _tmpAllowAnalyticLoggingBeta;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_columnIndexOfAllowAnalyticLoggingBeta);
        _tmpAllowAnalyticLoggingBeta = _tmp_15 != 0;
        final boolean _tmpAllowChessDotCom;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_columnIndexOfAllowChessDotCom);
        _tmpAllowChessDotCom = _tmp_16 != 0;
        final boolean _tmpAllowChessDotComBeta;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_columnIndexOfAllowChessDotComBeta);
        _tmpAllowChessDotComBeta = _tmp_17 != 0;
        final boolean _tmpAllowChessDotComAndroid;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_columnIndexOfAllowChessDotComAndroid);
        _tmpAllowChessDotComAndroid = _tmp_18 != 0;
        final boolean _tmpAllowChessDotComBetaAndroid;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_columnIndexOfAllowChessDotComBetaAndroid);
        _tmpAllowChessDotComBetaAndroid = _tmp_19 != 0;
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_columnIndexOfTimestamp);
        // Twenty-five arguments in insert order: four strings, ten plain/Beta flag pairs, then the
        // timestamp.
        _result = new ChessUpFeatures(_tmpId,_tmpUpdatedAt,_tmpCreatedAt,_tmpLocaleCode,_tmpAllowLessons,_tmpAllowLessonsBeta,_tmpAllowRemotePlay,_tmpAllowRemotePlayBeta,_tmpAllowLoading,_tmpAllowLoadingBeta,_tmpAllowPuzzles,_tmpAllowPuzzlesBeta,_tmpAllowEvents,_tmpAllowEventsBeta,_tmpAllowLiChess,_tmpAllowLiChessBeta,_tmpDragToMove,_tmpDragToMoveBeta,_tmpAllowAnalyticLogging,_tmpAllowAnalyticLoggingBeta,_tmpAllowChessDotCom,_tmpAllowChessDotComBeta,_tmpAllowChessDotComAndroid,_tmpAllowChessDotComBetaAndroid,_tmpTimestamp);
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
   * Blocking read of the first engine-defaults row, or null. The three settings come back as
   * strings exactly as stored; only defaultPrincipalVariation and timestamp are numeric.
   */
  @Override
  public StockFishDefaults getStockfishDefaults() {
    final String _sql = "SELECT `stockfishdefaults`.`id` AS `id`, `stockfishdefaults`.`updatedAt` AS `updatedAt`, `stockfishdefaults`.`createdAt` AS `createdAt`, `stockfishdefaults`.`localeCode` AS `localeCode`, `stockfishdefaults`.`searchDepthMax` AS `searchDepthMax`, `stockfishdefaults`.`defaultSkillLevel` AS `defaultSkillLevel`, `stockfishdefaults`.`defaultSearchDepth` AS `defaultSearchDepth`, `stockfishdefaults`.`defaultPrincipalVariation` AS `defaultPrincipalVariation`, `stockfishdefaults`.`timestamp` AS `timestamp` FROM stockfishdefaults";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _columnIndexOfId = 0;
      final int _columnIndexOfUpdatedAt = 1;
      final int _columnIndexOfCreatedAt = 2;
      final int _columnIndexOfLocaleCode = 3;
      final int _columnIndexOfSearchDepthMax = 4;
      final int _columnIndexOfDefaultSkillLevel = 5;
      final int _columnIndexOfDefaultSearchDepth = 6;
      final int _columnIndexOfDefaultPrincipalVariation = 7;
      final int _columnIndexOfTimestamp = 8;
      final StockFishDefaults _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_columnIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_columnIndexOfId);
        }
        final String _tmpUpdatedAt;
        if (_cursor.isNull(_columnIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getString(_columnIndexOfUpdatedAt);
        }
        final String _tmpCreatedAt;
        if (_cursor.isNull(_columnIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_columnIndexOfCreatedAt);
        }
        final String _tmpLocaleCode;
        if (_cursor.isNull(_columnIndexOfLocaleCode)) {
          _tmpLocaleCode = null;
        } else {
          _tmpLocaleCode = _cursor.getString(_columnIndexOfLocaleCode);
        }
        final String _tmpSearchDepthMax;
        if (_cursor.isNull(_columnIndexOfSearchDepthMax)) {
          _tmpSearchDepthMax = null;
        } else {
          _tmpSearchDepthMax = _cursor.getString(_columnIndexOfSearchDepthMax);
        }
        final String _tmpDefaultSkillLevel;
        if (_cursor.isNull(_columnIndexOfDefaultSkillLevel)) {
          _tmpDefaultSkillLevel = null;
        } else {
          _tmpDefaultSkillLevel = _cursor.getString(_columnIndexOfDefaultSkillLevel);
        }
        final String _tmpDefaultSearchDepth;
        if (_cursor.isNull(_columnIndexOfDefaultSearchDepth)) {
          _tmpDefaultSearchDepth = null;
        } else {
          _tmpDefaultSearchDepth = _cursor.getString(_columnIndexOfDefaultSearchDepth);
        }
        final double _tmpDefaultPrincipalVariation;
        _tmpDefaultPrincipalVariation = _cursor.getDouble(_columnIndexOfDefaultPrincipalVariation);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_columnIndexOfTimestamp);
        // Argument order mirrors the SELECT list and the engine-defaults insert adapter.
        _result = new StockFishDefaults(_tmpId,_tmpUpdatedAt,_tmpCreatedAt,_tmpLocaleCode,_tmpSearchDepthMax,_tmpDefaultSkillLevel,_tmpDefaultSearchDepth,_tmpDefaultPrincipalVariation,_tmpTimestamp);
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
   * Despite its name, reads the content-storage table, not the JS content table. It rebuilds the
   * nullable useLocalScript flag and the four asset objects from their stored text, or returns
   * null when the table is empty.
   */
  @Override
  public ChessDotComContentStorage getChessDotComJSData() {
    final String _sql = "SELECT `ChessDotComContentStorage`.`id` AS `id`, `ChessDotComContentStorage`.`updatedAt` AS `updatedAt`, `ChessDotComContentStorage`.`createdAt` AS `createdAt`, `ChessDotComContentStorage`.`localeCode` AS `localeCode`, `ChessDotComContentStorage`.`version` AS `version`, `ChessDotComContentStorage`.`cacheDuration` AS `cacheDuration`, `ChessDotComContentStorage`.`cacheOn` AS `cacheOn`, `ChessDotComContentStorage`.`useLocalScript` AS `useLocalScript`, `ChessDotComContentStorage`.`universal` AS `universal`, `ChessDotComContentStorage`.`android` AS `android`, `ChessDotComContentStorage`.`ios` AS `ios`, `ChessDotComContentStorage`.`remember` AS `remember` FROM ChessDotComContentStorage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _columnIndexOfId = 0;
      final int _columnIndexOfUpdatedAt = 1;
      final int _columnIndexOfCreatedAt = 2;
      final int _columnIndexOfLocaleCode = 3;
      final int _columnIndexOfVersion = 4;
      final int _columnIndexOfCacheDuration = 5;
      final int _columnIndexOfCacheOn = 6;
      final int _columnIndexOfUseLocalScript = 7;
      final int _columnIndexOfUniversal = 8;
      final int _columnIndexOfAndroid = 9;
      final int _columnIndexOfIos = 10;
      final int _columnIndexOfRemember = 11;
      final ChessDotComContentStorage _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_columnIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_columnIndexOfId);
        }
        final String _tmpUpdatedAt;
        if (_cursor.isNull(_columnIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getString(_columnIndexOfUpdatedAt);
        }
        final String _tmpCreatedAt;
        if (_cursor.isNull(_columnIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_columnIndexOfCreatedAt);
        }
        final String _tmpLocaleCode;
        if (_cursor.isNull(_columnIndexOfLocaleCode)) {
          _tmpLocaleCode = null;
        } else {
          _tmpLocaleCode = _cursor.getString(_columnIndexOfLocaleCode);
        }
        final String _tmpVersion;
        if (_cursor.isNull(_columnIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_columnIndexOfVersion);
        }
        // Read with getDouble to match the bindDouble at placeholder 6.
        final double _tmpCacheDuration;
        _tmpCacheDuration = _cursor.getDouble(_columnIndexOfCacheDuration);
        final boolean _tmpCacheOn;
        final int _tmp;
        _tmp = _cursor.getInt(_columnIndexOfCacheOn);
        _tmpCacheOn = _tmp != 0;
        // A NULL column stays null; otherwise 0 gives false and anything else true. This is the
        // inverse of the three-way encoding in the content-storage insert adapter.
        final Boolean _tmpUseLocalScript;
        final Integer _tmp_1;
        if (_cursor.isNull(_columnIndexOfUseLocalScript)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_columnIndexOfUseLocalScript);
        }
        _tmpUseLocalScript = _tmp_1 == null ? null : _tmp_1 != 0;
        // The raw text, or null for SQL NULL, goes to toCDAAsset; the converter decides what a
        // null input becomes.
        final CDAAssetStorage _tmpUniversal;
        final String _tmp_2;
        if (_cursor.isNull(_columnIndexOfUniversal)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_columnIndexOfUniversal);
        }
        _tmpUniversal = __converters.toCDAAsset(_tmp_2);
        final CDAAssetStorage _tmpAndroid;
        final String _tmp_3;
        if (_cursor.isNull(_columnIndexOfAndroid)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_columnIndexOfAndroid);
        }
        _tmpAndroid = __converters.toCDAAsset(_tmp_3);
        final CDAAssetStorage _tmpIos;
        final String _tmp_4;
        if (_cursor.isNull(_columnIndexOfIos)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_columnIndexOfIos);
        }
        _tmpIos = __converters.toCDAAsset(_tmp_4);
        final CDAAssetStorage _tmpRemember;
        final String _tmp_5;
        if (_cursor.isNull(_columnIndexOfRemember)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_columnIndexOfRemember);
        }
        _tmpRemember = __converters.toCDAAsset(_tmp_5);
        // Twelve arguments with no timestamp, in the same order as the content-storage insert
        // columns.
        _result = new ChessDotComContentStorage(_tmpId,_tmpUpdatedAt,_tmpCreatedAt,_tmpLocaleCode,_tmpVersion,_tmpCacheDuration,_tmpCacheOn,_tmpUseLocalScript,_tmpUniversal,_tmpAndroid,_tmpIos,_tmpRemember);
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
   * Returns the two JS strings from the first row of ChessDotComJSContent, or null when the table
   * is empty, for example right after deleteChessDotComJSContent.
   */
  @Override
  public ChessDotComJSContent getChessDotComJSContent() {
    final String _sql = "SELECT `ChessDotComJSContent`.`javascriptContent` AS `javascriptContent`, `ChessDotComJSContent`.`javascriptRememberContent` AS `javascriptRememberContent` FROM ChessDotComJSContent";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _columnIndexOfJavascriptContent = 0;
      final int _columnIndexOfJavascriptRememberContent = 1;
      final ChessDotComJSContent _result;
      if(_cursor.moveToFirst()) {
        final String _tmpJavascriptContent;
        if (_cursor.isNull(_columnIndexOfJavascriptContent)) {
          _tmpJavascriptContent = null;
        } else {
          _tmpJavascriptContent = _cursor.getString(_columnIndexOfJavascriptContent);
        }
        final String _tmpJavascriptRememberContent;
        if (_cursor.isNull(_columnIndexOfJavascriptRememberContent)) {
          _tmpJavascriptRememberContent = null;
        } else {
          _tmpJavascriptRememberContent = _cursor.getString(_columnIndexOfJavascriptRememberContent);
        }
        // Either field may be null if the matching column held NULL.
        _result = new ChessDotComJSContent(_tmpJavascriptContent,_tmpJavascriptRememberContent);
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
   * Lists converter classes the database must be given when it is built; the empty list means
   * none, since Converters is constructed directly in this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Maps each enum constant to the text stored in the launchType column. The default branch fires
   * only for a constant not listed here, so a new AppLaunchTypes constant needs a case here and in
   * __AppLaunchTypes_stringToEnum, or inserting it throws IllegalArgumentException.
   */
  private String __AppLaunchTypes_enumToString(final AppLaunchTypes _value) {
    switch (_value) {
      case Normal: return "Normal";
      case ForceUpdate: return "ForceUpdate";
      case Maintenance: return "Maintenance";
      case ComingSoon: return "ComingSoon";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * The inverse of __AppLaunchTypes_enumToString, matching by exact text. Unknown text throws
   * IllegalArgumentException, which aborts getChessupDefaults, and a null argument makes the
   * string switch throw NullPointerException.
   */
  private AppLaunchTypes __AppLaunchTypes_stringToEnum(final String _value) {
    switch (_value) {
      case "Normal": return AppLaunchTypes.Normal;
      case "ForceUpdate": return AppLaunchTypes.ForceUpdate;
      case "Maintenance": return AppLaunchTypes.Maintenance;
      case "ComingSoon": return AppLaunchTypes.ComingSoon;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
