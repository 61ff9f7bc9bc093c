/*
 * Implements the abstract AppDatabase on Room by describing to SQLite how to build, check, drop
 * and empty seventeen entity tables, and by handing out one cached DAO per accessor. Room calls
 * createOpenHelper to get the SQLite helper. Its callback runs createAllTables on a new file,
 * dropAllTables on a destructive migration, onValidateSchema after creation or migration, and
 * onOpen on each open. The same seventeen names recur in the create, drop, validation, tracker and
 * clear lists, so a table change must reach all of them, plus the hash strings and version. The
 * ten DAO fields are lazily built state guarded by this object's monitor.
 */
package com.ralraria.chessup.database.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The warning suppression covers the whole class, including the raw casts in the type-converter
 * map and the deprecated library members it overrides. Any warning of those two kinds added later
 * in this class will also be hidden, so new code here gets no such compiler hints.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Caches the single UserDao built by userDao(). The field is volatile so that a thread reading
  // it outside the lock either sees null or a fully constructed instance, which the double-checked
  // lookup in the getter depends on. It stays null until the first call and is never reset
  // afterwards.
  private volatile UserDao _userDao;

  // Cache for contentfulDao(). It uses the same null-until-first-use, volatile, lock-on-this rule
  // as every other DAO field here.
  private volatile ContentfulDao _contentfulDao;

  // Cache for incompleteGameDao(). It is written only inside the synchronized block of that
  // getter.
  private volatile IncompleteGameDao _incompleteGameDao;

  // Cache for gameHistoryDao(). It is filled on first use and then reused for the life of this
  // database object.
  private volatile GameHistoryDao _gameHistoryDao;

  // Cache for failedGameUploadDao(). It is built lazily like the other nine fields.
  private volatile FailedGameUploadDao _failedGameUploadDao;

  // Cache for boardGameDao(). It is filled once under the shared monitor.
  private volatile BoardGameDao _boardGameDao;

  // Cache for analysisDao(). It is filled once under the shared monitor and then read without
  // locking.
  private volatile AnalysisDao _analysisDao;

  // Cache for the ReleaseLogDao. Note that its getter is named releaseLogItem(), not after the
  // field, so search by type when tracing callers.
  private volatile ReleaseLogDao _releaseLogDao;

  // Cache for ecoDao(). The field name keeps the odd capitalisation that follows from the type
  // name ECODao.
  private volatile ECODao _eCODao;

  // Cache for ecoFullInfoDao(). It is the last of the ten lazily built DAO fields.
  private volatile ECOFullInfoDao _eCOFullInfoDao;

  // Builds the SQLite helper that owns the database file. It wraps the schema logic in a
  // RoomOpenHelper callback, passes the configured file name and context, and lets the factory in
  // the configuration create the helper. Room invokes the callback's methods as the file is
  // created, upgraded or opened.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The integer given to the delegate is the schema version Room compares with the version
    // stored in the file. Raising it without a matching migration or destructive fallback makes
    // opening an older file fail. Any schema change here also needs new identity hash strings at
    // the end of this constructor call.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(30) {
      // Runs only when the file has no schema yet. Every statement uses IF NOT EXISTS, so a
      // partially built file does not abort creation on tables that are already present. No
      // foreign keys are declared anywhere, so the creation order below carries no dependency
      // between tables.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The user table is keyed by a TEXT id rather than a rowid alias. Columns without NOT NULL
        // (screenName, phone, country, the two picture URLs, chatRoomID, remotePlayAccessToken)
        // are the ones the validation map marks with notNull false. Here timeStamp is TEXT while
        // cacheTimeStamp is INTEGER, and both must stay that way for validation to pass.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RUserEntity` (`id` TEXT NOT NULL, `cacheTimeStamp` INTEGER NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `screenName` TEXT, `email` TEXT NOT NULL, `userID` TEXT NOT NULL, `auxID` TEXT NOT NULL, `pwHash` TEXT NOT NULL, `phone` TEXT, `country` TEXT, `isEligibleAge` INTEGER NOT NULL, `skillLevel` INTEGER NOT NULL, `userPictureUrl` TEXT, `userAltPicUrl` TEXT, `chatRoomID` TEXT, `authType` INTEGER NOT NULL, `timeStamp` TEXT NOT NULL, `remotePlayAccessToken` TEXT, PRIMARY KEY(`id`))");
        // AUTOINCREMENT on an INTEGER primary key makes SQLite track the largest id used in
        // sqlite_sequence and never hand a deleted id out again. The table has 22 columns, which
        // matches the capacity given to its validation map. Here authType and skillLevel are
        // nullable, unlike the same-named columns in the user table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RRelationshipDetail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userID` TEXT NOT NULL, `identity` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `screenName` TEXT, `email` TEXT NOT NULL, `liChessID` TEXT, `auxID` TEXT NOT NULL, `country` TEXT, `authType` INTEGER, `skillLevel` INTEGER, `userPictureUrl` TEXT, `userAltPicUrl` TEXT, `blocked` INTEGER NOT NULL, `isOnline` INTEGER NOT NULL, `accountSid` TEXT NOT NULL, `conversationSid` TEXT NOT NULL, `sid` TEXT NOT NULL, `deviceToken` TEXT, `dateCreated` TEXT, `relationship` TEXT NOT NULL)");
        // Keyed by a TEXT id. Only avatar may be NULL. The timestamp column is INTEGER, so callers
        // store a number here rather than the text form used by the user table's timeStamp.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RActivity` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `userId` TEXT NOT NULL, `avatar` TEXT, `screenName` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // A single-row-per-id configuration table with a TEXT key. The updatedAt, createdAt and
        // localeCode columns form a nullable trio that recurs in several of the configuration
        // tables below. Here aesIteration is declared REAL NOT NULL, so it holds a floating value
        // even if callers treat it as a count.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AESConfig` (`id` TEXT NOT NULL, `updatedAt` TEXT, `createdAt` TEXT, `localeCode` TEXT, `aesIteration` REAL NOT NULL, `aesIv` TEXT, `aesPsw` TEXT, `aesSalt` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Another configuration table with the same id/updatedAt/createdAt/localeCode prefix. Its
        // peripheral name and the three UUID columns are all NOT NULL, so inserting a row with any
        // of them missing fails at the SQLite level.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BLEConfig` (`id` TEXT NOT NULL, `updatedAt` TEXT, `createdAt` TEXT, `localeCode` TEXT, `peripheralName` TEXT NOT NULL, `chessUpServiceUuid` TEXT NOT NULL, `chessUpSendCharacteristicUuid` TEXT NOT NULL, `chessUpReceiveCharacteristicUuid` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The widest table in the schema, with 33 columns. Flags such as forceUpdateBeta and
        // inMaintenanceProd are INTEGER NOT NULL; the notification, binding and most URL columns
        // are nullable TEXT. dataChunkSize is INTEGER NOT NULL. Adding a column requires updating
        // the validation map and its capacity of 33 as well.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChessUpDefaults` (`id` TEXT NOT NULL, `updatedAt` TEXT, `createdAt` TEXT, `localeCode` TEXT, `appUrl` TEXT NOT NULL, `chessUpVersion` TEXT NOT NULL, `chessUpAppId` TEXT NOT NULL, `reportEmail` TEXT NOT NULL, `forceUpdateBeta` INTEGER NOT NULL, `forceUpdateProd` INTEGER NOT NULL, `forceFirmwareUpdateBeta` INTEGER NOT NULL, `forceFirmwareUpdateProd` INTEGER NOT NULL, `inMaintenanceBeta` INTEGER NOT NULL, `inMaintenanceProd` INTEGER NOT NULL, `comingSoonBeta` INTEGER NOT NULL, `comingSoonProd` INTEGER NOT NULL, `sendNotificationBeta` TEXT, `sendNotificationProd` TEXT, `registerBindingBeta` TEXT, `registerBindingProd` TEXT, `shareUrl` TEXT NOT NULL, `dataChunkSize` INTEGER NOT NULL, `launchType` TEXT NOT NULL, `liChessBaseUrl` TEXT, `liChessAuthUrl` TEXT, `liChessTokenUrl` TEXT, `howToVideoUrl` TEXT, `chessUpHomePage` TEXT, `googlePlayUrl` TEXT, `calibrationUrl` TEXT, `liveGameSupportUrl` TEXT, `createNewGameSupportUrl` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Feature switches stored as INTEGER NOT NULL pairs, a plain value and a Beta value,
        // followed by two Android-specific switches. The table has 25 columns including the common
        // four-column prefix and a trailing timestamp.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChessUpFeatures` (`id` TEXT NOT NULL, `updatedAt` TEXT, `createdAt` TEXT, `localeCode` TEXT, `allowLessons` INTEGER NOT NULL, `allowLessonsBeta` INTEGER NOT NULL, `allowRemotePlay` INTEGER NOT NULL, `allowRemotePlayBeta` INTEGER NOT NULL, `allowLoading` INTEGER NOT NULL, `allowLoadingBeta` INTEGER NOT NULL, `allowPuzzles` INTEGER NOT NULL, `allowPuzzlesBeta` INTEGER NOT NULL, `allowEvents` INTEGER NOT NULL, `allowEventsBeta` INTEGER NOT NULL, `allowLiChess` INTEGER NOT NULL, `allowLiChessBeta` INTEGER NOT NULL, `dragToMove` INTEGER NOT NULL, `dragToMoveBeta` INTEGER NOT NULL, `allowAnalyticLogging` INTEGER NOT NULL, `allowAnalyticLoggingBeta` INTEGER NOT NULL, `allowChessDotCom` INTEGER NOT NULL, `allowChessDotComBeta` INTEGER NOT NULL, `allowChessDotComAndroid` INTEGER NOT NULL, `allowChessDotComBetaAndroid` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // searchDepthMax, defaultSkillLevel and defaultSearchDepth are stored as nullable TEXT,
        // not INTEGER, so readers get strings back and must parse them. defaultPrincipalVariation
        // is the only REAL and the only non-null value column besides timestamp.
        db.execSQL("CREATE TABLE IF NOT EXISTS `StockFishDefaults` (`id` TEXT NOT NULL, `updatedAt` TEXT, `createdAt` TEXT, `localeCode` TEXT, `searchDepthMax` TEXT, `defaultSkillLevel` TEXT, `defaultSearchDepth` TEXT, `defaultPrincipalVariation` REAL NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Games are keyed by the TEXT gameID, which appears in the middle of the column list. The
        // key is defined by the PRIMARY KEY clause, not by position. The outcome columns and
        // isAnalyzed are nullable INTEGER. isImportedBoardGame exists only in this table of the
        // three game tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GameModel` (`moves` TEXT NOT NULL, `takeBacks` TEXT, `fenString` TEXT NOT NULL, `selectedOpponentType` TEXT NOT NULL, `devicePlayer` TEXT NOT NULL, `opponentPlayer` TEXT NOT NULL, `timeVariant` TEXT NOT NULL, `hintLimit` TEXT NOT NULL, `eloLevelType` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, `playerGameOutCome` INTEGER, `oneWordGameOutCome` INTEGER, `gameResult` TEXT, `gameID` TEXT NOT NULL, `startFen` TEXT NOT NULL, `isAnalyzed` INTEGER, `isImportedBoardGame` INTEGER NOT NULL, `gameIDMap` TEXT NOT NULL, PRIMARY KEY(`gameID`))");
        // Shares most columns with the game table but adds saveAttempts and boardGame (both
        // INTEGER NOT NULL) and drops isImportedBoardGame. The same gameID can therefore exist
        // here and in the game table at once, since the two keys are independent.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FailedSaveGameModel` (`moves` TEXT NOT NULL, `takeBacks` TEXT, `fenString` TEXT NOT NULL, `selectedOpponentType` TEXT NOT NULL, `devicePlayer` TEXT NOT NULL, `opponentPlayer` TEXT NOT NULL, `timeVariant` TEXT NOT NULL, `hintLimit` TEXT NOT NULL, `eloLevelType` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, `playerGameOutCome` INTEGER, `oneWordGameOutCome` INTEGER, `gameResult` TEXT, `gameID` TEXT NOT NULL, `gameIDMap` TEXT NOT NULL, `startFen` TEXT NOT NULL, `saveAttempts` INTEGER NOT NULL, `isAnalyzed` INTEGER, `boardGame` INTEGER NOT NULL, PRIMARY KEY(`gameID`))");
        // The third game-shaped table, with 17 columns and no attempt counter or import flag.
        // gameIDMap and startFen come after isAnalyzed here, a different order from the other two
        // tables; validation compares by name, so this order is harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BoardGameModel` (`moves` TEXT NOT NULL, `takeBacks` TEXT, `fenString` TEXT NOT NULL, `selectedOpponentType` TEXT NOT NULL, `devicePlayer` TEXT NOT NULL, `opponentPlayer` TEXT NOT NULL, `timeVariant` TEXT NOT NULL, `hintLimit` TEXT NOT NULL, `eloLevelType` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, `playerGameOutCome` INTEGER, `oneWordGameOutCome` INTEGER, `gameResult` TEXT, `gameID` TEXT NOT NULL, `isAnalyzed` INTEGER, `gameIDMap` TEXT NOT NULL, `startFen` TEXT NOT NULL, PRIMARY KEY(`gameID`))");
        // Rows get an AUTOINCREMENT integer id, so the same fenString may be stored several times,
        // for example once per searchDepth. Nothing in the schema makes fenString unique.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AnalysisModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `displayValue` TEXT NOT NULL, `percentage` REAL NOT NULL, `fenString` TEXT NOT NULL, `searchDepth` INTEGER NOT NULL)");
        // The primary key is the javascriptContent text itself. Inserting a row with identical
        // content collides with the existing row instead of adding a second one; how that
        // collision is handled depends on the DAO's conflict strategy.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChessDotComJSContent` (`javascriptContent` TEXT NOT NULL, `javascriptRememberContent` TEXT NOT NULL, PRIMARY KEY(`javascriptContent`))");
        // A cached-content table whose cacheDuration is REAL NOT NULL and cacheOn is INTEGER NOT
        // NULL. useLocalScript is nullable INTEGER, so a missing value stays distinct from 0 in
        // storage.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChessDotComContentStorage` (`id` TEXT NOT NULL, `updatedAt` TEXT, `createdAt` TEXT, `localeCode` TEXT, `version` TEXT, `cacheDuration` REAL NOT NULL, `cacheOn` INTEGER NOT NULL, `useLocalScript` INTEGER, `universal` TEXT, `android` TEXT, `ios` TEXT, `remember` TEXT, PRIMARY KEY(`id`))");
        // The id column is declared last but is still the AUTOINCREMENT primary key. The
        // validation map gives it primaryKeyPosition 1, regardless of where it sits in the column
        // list.
        db.execSQL("CREATE TABLE IF NOT EXISTS `logger` (`time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `message` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The only secondary index in the schema, on logger.time. The validation for the logger
        // table lists it explicitly; dropping or renaming it here without changing that entry
        // makes validation fail.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_logger_time` ON `logger` (`time`)");
        // Rows are keyed by an AUTOINCREMENT id, so eco codes and names may repeat across rows.
        // popularity, playable and favorite are INTEGER NOT NULL; only openingName may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ECOEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eco` TEXT NOT NULL, `name` TEXT NOT NULL, `epd` TEXT NOT NULL, `uci` TEXT NOT NULL, `pgn` TEXT NOT NULL, `popularity` INTEGER NOT NULL, `playable` INTEGER NOT NULL, `openingName` TEXT, `favorite` INTEGER NOT NULL)");
        // Stores an integer version alongside a nullable TEXT openings payload. With an
        // AUTOINCREMENT id, each insert adds a new row unless the caller reuses an id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ECOFullInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `version` INTEGER NOT NULL, `openings` TEXT)");
        // Room's bookkeeping table, which holds the schema identity hash. It is not an entity, so
        // it appears in neither the drop list nor the clear list.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed row id keeps exactly one hash row even if creation runs
        // again. This string must equal the first hash passed to the RoomOpenHelper constructor
        // below, or Room reports the file's schema as changed.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '07412a0b11339cbad7a69c0d3e032538')");
      }

      // Called for destructive migrations. It removes all seventeen entity tables, which deletes
      // every row in them. IF EXISTS lets it run on files that lack some tables. After the drops,
      // Room recreates the schema through createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // With no foreign keys in the schema, the drop order is free; it simply mirrors the
        // creation order.
        db.execSQL("DROP TABLE IF EXISTS `RUserEntity`");
        db.execSQL("DROP TABLE IF EXISTS `RRelationshipDetail`");
        db.execSQL("DROP TABLE IF EXISTS `RActivity`");
        db.execSQL("DROP TABLE IF EXISTS `AESConfig`");
        db.execSQL("DROP TABLE IF EXISTS `BLEConfig`");
        db.execSQL("DROP TABLE IF EXISTS `ChessUpDefaults`");
        db.execSQL("DROP TABLE IF EXISTS `ChessUpFeatures`");
        db.execSQL("DROP TABLE IF EXISTS `StockFishDefaults`");
        db.execSQL("DROP TABLE IF EXISTS `GameModel`");
        db.execSQL("DROP TABLE IF EXISTS `FailedSaveGameModel`");
        db.execSQL("DROP TABLE IF EXISTS `BoardGameModel`");
        db.execSQL("DROP TABLE IF EXISTS `AnalysisModel`");
        db.execSQL("DROP TABLE IF EXISTS `ChessDotComJSContent`");
        db.execSQL("DROP TABLE IF EXISTS `ChessDotComContentStorage`");
        db.execSQL("DROP TABLE IF EXISTS `logger`");
        db.execSQL("DROP TABLE IF EXISTS `ECOEntity`");
        db.execSQL("DROP TABLE IF EXISTS `ECOFullInfo`");
        // mCallbacks comes from the base class and is null when no callback was registered on the
        // builder. The check avoids a NullPointerException in that case.
        if (mCallbacks != null) {
          // Caching size in _size reads the list length once. A callback that adds or removes
          // callbacks during this loop would not be seen and could go out of range.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Listeners hear about the destructive migration only after every table is gone, so
            // they observe an empty schema.
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file. It only forwards to user callbacks; tables
      // already exist when they run.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Same null guard as in the drop path, for builders without callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open, after any creation or migration. The order below matters: the database
      // reference and the invalidation tracker must be ready before user callbacks, so that a
      // callback issuing queries does not hit a missing connection or untracked tables.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stores the open connection in the base class so that later transactions and queries use
        // it.
        mDatabase = db;
        // Installs the tracker's trigger state on this connection. Without it, observers of the
        // seventeen tables receive no change notifications.
        internalInitInvalidationTracker(db);
        // User onOpen callbacks run last, once the connection and tracker are fully set up.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before migrations are applied.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Clears full-text-search sync triggers so that migrations can alter tables without stale
        // triggers firing. This schema declares no FTS tables; its shadow-table map in the tracker
        // is empty.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Checks the live file against the expected schema after creation or migration. For each
      // table it builds a name-keyed map of expected columns plus empty foreign-key and index
      // sets, reads the actual shape with TableInfo.read, and compares. It returns at the first
      // mismatch, so only the first broken table is reported. A false result makes Room refuse the
      // database, with the message as the reason.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The map capacity equals the column count, here 19. It is only a sizing hint, but keeping
        // it in step with the column list avoids a rehash and signals a missing entry during
        // review.
        final HashMap<String, TableInfo.Column> _columnsRUserEntity = new HashMap<String, TableInfo.Column>(19);
        // Column arguments are name, declared type, notNull, primary-key position, default value
        // and origin. For example, id TEXT with notNull true and position 1 means "TEXT NOT NULL,
        // first and only key column"; a 0 position marks a non-key column. The null default value
        // matches the absence of DEFAULT clauses in the CREATE statement.
        _columnsRUserEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRUserEntity.put("cacheTimeStamp", new TableInfo.Column("cacheTimeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRUserEntity.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRUserEntity.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false corresponds to a column declared without NOT NULL. Flipping either side
        // alone makes the equality check fail.
        _columnsRUserEntity.put("screenName", new TableInfo.Column("screenName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRUserEntity.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRUserEntity.put("userID", new TableInfo.Column("userID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRUserEntity.put("auxID", new TableInfo.Column("auxID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRUserEntity.put("pwHash", new TableInfo.Column("pwHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRUserEntity.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRUserEntity.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRUserEntity.put("isEligibleAge", new TableInfo.Column("isEligibleAge", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRUserEntity.put("skillLevel", new TableInfo.Column("skillLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRUserEntity.put("userPictureUrl", new TableInfo.Column("userPictureUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRUserEntity.put("userAltPicUrl", new TableInfo.Column("userAltPicUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRUserEntity.put("chatRoomID", new TableInfo.Column("chatRoomID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRUserEntity.put("authType", new TableInfo.Column("authType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This is TEXT here, matching the CREATE statement, even though other tables store time as
        // INTEGER.
        _columnsRUserEntity.put("timeStamp", new TableInfo.Column("timeStamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRUserEntity.put("remotePlayAccessToken", new TableInfo.Column("remotePlayAccessToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected, so any foreign key found in the file also counts as a
        // mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRUserEntity = new HashSet<TableInfo.ForeignKey>(0);
        // No indices are expected for this table.
        final HashSet<TableInfo.Index> _indicesRUserEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRUserEntity = new TableInfo("RUserEntity", _columnsRUserEntity, _foreignKeysRUserEntity, _indicesRUserEntity);
        final TableInfo _existingRUserEntity = TableInfo.read(db, "RUserEntity");
        // The comparison uses the name-keyed column map, so column order in the CREATE statement
        // does not matter; types, nullability and key positions must match exactly.
        if (!_infoRUserEntity.equals(_existingRUserEntity)) {
          // The message pairs the table with its entity class and prints both shapes, which is
          // usually enough to spot the single differing column.
          return new RoomOpenHelper.ValidationResult(false, "RUserEntity(com.ralraria.chessup.database.model.RUserEntity).\n"
                  + " Expected:\n" + _infoRUserEntity + "\n"
                  + " Found:\n" + _existingRUserEntity);
        }
        // The capacity of 22 matches the 22 columns of the relationship table.
        final HashMap<String, TableInfo.Column> _columnsRRelationshipDetail = new HashMap<String, TableInfo.Column>(22);
        // An INTEGER AUTOINCREMENT key is still described as a plain INTEGER, notNull true, at
        // position 1; the AUTOINCREMENT keyword itself is not part of this comparison.
        _columnsRRelationshipDetail.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRRelationshipDetail.put("userID", new TableInfo.Column("userID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRRelationshipDetail.put("identity", new TableInfo.Column("identity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRRelationshipDetail.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRRelationshipDetail.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRRelationshipDetail.put("screenName", new TableInfo.Column("screenName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRRelationshipDetail.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRRelationshipDetail.put("liChessID", new TableInfo.Column("liChessID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRRelationshipDetail.put("auxID", new TableInfo.Column("auxID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRRelationshipDetail.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable in this table, while the user table declares its authType NOT NULL. Each map
        // must follow its own CREATE statement.
        _columnsRRelationshipDetail.put("authType", new TableInfo.Column("authType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRRelationshipDetail.put("skillLevel", new TableInfo.Column("skillLevel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRRelationshipDetail.put("userPictureUrl", new TableInfo.Column("userPictureUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRRelationshipDetail.put("userAltPicUrl", new TableInfo.Column("userAltPicUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // blocked and isOnline are INTEGER NOT NULL, so writers must always supply a value.
        _columnsRRelationshipDetail.put("blocked", new TableInfo.Column("blocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRRelationshipDetail.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRRelationshipDetail.put("accountSid", new TableInfo.Column("accountSid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRRelationshipDetail.put("conversationSid", new TableInfo.Column("conversationSid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRRelationshipDetail.put("sid", new TableInfo.Column("sid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRRelationshipDetail.put("deviceToken", new TableInfo.Column("deviceToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRRelationshipDetail.put("dateCreated", new TableInfo.Column("dateCreated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRRelationshipDetail.put("relationship", new TableInfo.Column("relationship", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRRelationshipDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRRelationshipDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRRelationshipDetail = new TableInfo("RRelationshipDetail", _columnsRRelationshipDetail, _foreignKeysRRelationshipDetail, _indicesRRelationshipDetail);
        final TableInfo _existingRRelationshipDetail = TableInfo.read(db, "RRelationshipDetail");
        if (!_infoRRelationshipDetail.equals(_existingRRelationshipDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "RRelationshipDetail(com.ralraria.chessup.database.model.RRelationshipDetail).\n"
                  + " Expected:\n" + _infoRRelationshipDetail + "\n"
                  + " Found:\n" + _existingRRelationshipDetail);
        }
        // Six expected columns for the activity table, keyed by TEXT id.
        final HashMap<String, TableInfo.Column> _columnsRActivity = new HashMap<String, TableInfo.Column>(6);
        _columnsRActivity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRActivity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRActivity.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRActivity.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRActivity.put("screenName", new TableInfo.Column("screenName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRActivity.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRActivity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRActivity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRActivity = new TableInfo("RActivity", _columnsRActivity, _foreignKeysRActivity, _indicesRActivity);
        final TableInfo _existingRActivity = TableInfo.read(db, "RActivity");
        if (!_infoRActivity.equals(_existingRActivity)) {
          return new RoomOpenHelper.ValidationResult(false, "RActivity(com.ralraria.chessup.database.model.RActivity).\n"
                  + " Expected:\n" + _infoRActivity + "\n"
                  + " Found:\n" + _existingRActivity);
        }
        // Nine columns, keyed by TEXT id, with the shared nullable updatedAt/createdAt/localeCode
        // prefix.
        final HashMap<String, TableInfo.Column> _columnsAESConfig = new HashMap<String, TableInfo.Column>(9);
        _columnsAESConfig.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAESConfig.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAESConfig.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAESConfig.put("localeCode", new TableInfo.Column("localeCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // REAL with notNull true matches the aesIteration declaration.
        _columnsAESConfig.put("aesIteration", new TableInfo.Column("aesIteration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAESConfig.put("aesIv", new TableInfo.Column("aesIv", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAESConfig.put("aesPsw", new TableInfo.Column("aesPsw", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAESConfig.put("aesSalt", new TableInfo.Column("aesSalt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAESConfig.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAESConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAESConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAESConfig = new TableInfo("AESConfig", _columnsAESConfig, _foreignKeysAESConfig, _indicesAESConfig);
        final TableInfo _existingAESConfig = TableInfo.read(db, "AESConfig");
        if (!_infoAESConfig.equals(_existingAESConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "AESConfig(com.ralraria.chessup.database.model.AESConfig).\n"
                  + " Expected:\n" + _infoAESConfig + "\n"
                  + " Found:\n" + _existingAESConfig);
        }
        // Nine columns; the four UUID and name columns are all required.
        final HashMap<String, TableInfo.Column> _columnsBLEConfig = new HashMap<String, TableInfo.Column>(9);
        _columnsBLEConfig.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBLEConfig.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBLEConfig.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBLEConfig.put("localeCode", new TableInfo.Column("localeCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBLEConfig.put("peripheralName", new TableInfo.Column("peripheralName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBLEConfig.put("chessUpServiceUuid", new TableInfo.Column("chessUpServiceUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBLEConfig.put("chessUpSendCharacteristicUuid", new TableInfo.Column("chessUpSendCharacteristicUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBLEConfig.put("chessUpReceiveCharacteristicUuid", new TableInfo.Column("chessUpReceiveCharacteristicUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBLEConfig.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBLEConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBLEConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBLEConfig = new TableInfo("BLEConfig", _columnsBLEConfig, _foreignKeysBLEConfig, _indicesBLEConfig);
        final TableInfo _existingBLEConfig = TableInfo.read(db, "BLEConfig");
        if (!_infoBLEConfig.equals(_existingBLEConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "BLEConfig(com.ralraria.chessup.database.model.BLEConfig).\n"
                  + " Expected:\n" + _infoBLEConfig + "\n"
                  + " Found:\n" + _existingBLEConfig);
        }
        // The capacity of 33 matches the widest table. Both the map and the CREATE statement must
        // change together when a column is added.
        final HashMap<String, TableInfo.Column> _columnsChessUpDefaults = new HashMap<String, TableInfo.Column>(33);
        _columnsChessUpDefaults.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("localeCode", new TableInfo.Column("localeCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("appUrl", new TableInfo.Column("appUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("chessUpVersion", new TableInfo.Column("chessUpVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("chessUpAppId", new TableInfo.Column("chessUpAppId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("reportEmail", new TableInfo.Column("reportEmail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("forceUpdateBeta", new TableInfo.Column("forceUpdateBeta", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("forceUpdateProd", new TableInfo.Column("forceUpdateProd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("forceFirmwareUpdateBeta", new TableInfo.Column("forceFirmwareUpdateBeta", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("forceFirmwareUpdateProd", new TableInfo.Column("forceFirmwareUpdateProd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("inMaintenanceBeta", new TableInfo.Column("inMaintenanceBeta", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("inMaintenanceProd", new TableInfo.Column("inMaintenanceProd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("comingSoonBeta", new TableInfo.Column("comingSoonBeta", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("comingSoonProd", new TableInfo.Column("comingSoonProd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("sendNotificationBeta", new TableInfo.Column("sendNotificationBeta", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("sendNotificationProd", new TableInfo.Column("sendNotificationProd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("registerBindingBeta", new TableInfo.Column("registerBindingBeta", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("registerBindingProd", new TableInfo.Column("registerBindingProd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("shareUrl", new TableInfo.Column("shareUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // INTEGER NOT NULL, so every row carries a chunk size.
        _columnsChessUpDefaults.put("dataChunkSize", new TableInfo.Column("dataChunkSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("launchType", new TableInfo.Column("launchType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("liChessBaseUrl", new TableInfo.Column("liChessBaseUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("liChessAuthUrl", new TableInfo.Column("liChessAuthUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("liChessTokenUrl", new TableInfo.Column("liChessTokenUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("howToVideoUrl", new TableInfo.Column("howToVideoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("chessUpHomePage", new TableInfo.Column("chessUpHomePage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("googlePlayUrl", new TableInfo.Column("googlePlayUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("calibrationUrl", new TableInfo.Column("calibrationUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("liveGameSupportUrl", new TableInfo.Column("liveGameSupportUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("createNewGameSupportUrl", new TableInfo.Column("createNewGameSupportUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpDefaults.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChessUpDefaults = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChessUpDefaults = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChessUpDefaults = new TableInfo("ChessUpDefaults", _columnsChessUpDefaults, _foreignKeysChessUpDefaults, _indicesChessUpDefaults);
        final TableInfo _existingChessUpDefaults = TableInfo.read(db, "ChessUpDefaults");
        if (!_infoChessUpDefaults.equals(_existingChessUpDefaults)) {
          return new RoomOpenHelper.ValidationResult(false, "ChessUpDefaults(com.ralraria.chessup.database.model.ChessUpDefaults).\n"
                  + " Expected:\n" + _infoChessUpDefaults + "\n"
                  + " Found:\n" + _existingChessUpDefaults);
        }
        // Twenty-five expected columns for the feature-switch table.
        final HashMap<String, TableInfo.Column> _columnsChessUpFeatures = new HashMap<String, TableInfo.Column>(25);
        _columnsChessUpFeatures.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpFeatures.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpFeatures.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpFeatures.put("localeCode", new TableInfo.Column("localeCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpFeatures.put("allowLessons", new TableInfo.Column("allowLessons", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpFeatures.put("allowLessonsBeta", new TableInfo.Column("allowLessonsBeta", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpFeatures.put("allowRemotePlay", new TableInfo.Column("allowRemotePlay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpFeatures.put("allowRemotePlayBeta", new TableInfo.Column("allowRemotePlayBeta", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpFeatures.put("allowLoading", new TableInfo.Column("allowLoading", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpFeatures.put("allowLoadingBeta", new TableInfo.Column("allowLoadingBeta", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpFeatures.put("allowPuzzles", new TableInfo.Column("allowPuzzles", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpFeatures.put("allowPuzzlesBeta", new TableInfo.Column("allowPuzzlesBeta", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpFeatures.put("allowEvents", new TableInfo.Column("allowEvents", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpFeatures.put("allowEventsBeta", new TableInfo.Column("allowEventsBeta", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpFeatures.put("allowLiChess", new TableInfo.Column("allowLiChess", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpFeatures.put("allowLiChessBeta", new TableInfo.Column("allowLiChessBeta", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpFeatures.put("dragToMove", new TableInfo.Column("dragToMove", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpFeatures.put("dragToMoveBeta", new TableInfo.Column("dragToMoveBeta", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpFeatures.put("allowAnalyticLogging", new TableInfo.Column("allowAnalyticLogging", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpFeatures.put("allowAnalyticLoggingBeta", new TableInfo.Column("allowAnalyticLoggingBeta", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpFeatures.put("allowChessDotCom", new TableInfo.Column("allowChessDotCom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpFeatures.put("allowChessDotComBeta", new TableInfo.Column("allowChessDotComBeta", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpFeatures.put("allowChessDotComAndroid", new TableInfo.Column("allowChessDotComAndroid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpFeatures.put("allowChessDotComBetaAndroid", new TableInfo.Column("allowChessDotComBetaAndroid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessUpFeatures.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChessUpFeatures = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChessUpFeatures = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChessUpFeatures = new TableInfo("ChessUpFeatures", _columnsChessUpFeatures, _foreignKeysChessUpFeatures, _indicesChessUpFeatures);
        final TableInfo _existingChessUpFeatures = TableInfo.read(db, "ChessUpFeatures");
        if (!_infoChessUpFeatures.equals(_existingChessUpFeatures)) {
          return new RoomOpenHelper.ValidationResult(false, "ChessUpFeatures(com.ralraria.chessup.database.model.ChessUpFeatures).\n"
                  + " Expected:\n" + _infoChessUpFeatures + "\n"
                  + " Found:\n" + _existingChessUpFeatures);
        }
        // Nine expected columns for this defaults table.
        final HashMap<String, TableInfo.Column> _columnsStockFishDefaults = new HashMap<String, TableInfo.Column>(9);
        _columnsStockFishDefaults.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockFishDefaults.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockFishDefaults.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockFishDefaults.put("localeCode", new TableInfo.Column("localeCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // These three values are TEXT and nullable in both the CREATE statement and this map.
        _columnsStockFishDefaults.put("searchDepthMax", new TableInfo.Column("searchDepthMax", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockFishDefaults.put("defaultSkillLevel", new TableInfo.Column("defaultSkillLevel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockFishDefaults.put("defaultSearchDepth", new TableInfo.Column("defaultSearchDepth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The only REAL column in this table, and it is not null.
        _columnsStockFishDefaults.put("defaultPrincipalVariation", new TableInfo.Column("defaultPrincipalVariation", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockFishDefaults.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStockFishDefaults = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStockFishDefaults = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStockFishDefaults = new TableInfo("StockFishDefaults", _columnsStockFishDefaults, _foreignKeysStockFishDefaults, _indicesStockFishDefaults);
        final TableInfo _existingStockFishDefaults = TableInfo.read(db, "StockFishDefaults");
        if (!_infoStockFishDefaults.equals(_existingStockFishDefaults)) {
          return new RoomOpenHelper.ValidationResult(false, "StockFishDefaults(com.ralraria.chessup.database.model.StockFishDefaults).\n"
                  + " Expected:\n" + _infoStockFishDefaults + "\n"
                  + " Found:\n" + _existingStockFishDefaults);
        }
        // Eighteen expected columns for the game table.
        final HashMap<String, TableInfo.Column> _columnsGameModel = new HashMap<String, TableInfo.Column>(18);
        _columnsGameModel.put("moves", new TableInfo.Column("moves", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameModel.put("takeBacks", new TableInfo.Column("takeBacks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameModel.put("fenString", new TableInfo.Column("fenString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameModel.put("selectedOpponentType", new TableInfo.Column("selectedOpponentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameModel.put("devicePlayer", new TableInfo.Column("devicePlayer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameModel.put("opponentPlayer", new TableInfo.Column("opponentPlayer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameModel.put("timeVariant", new TableInfo.Column("timeVariant", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameModel.put("hintLimit", new TableInfo.Column("hintLimit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameModel.put("eloLevelType", new TableInfo.Column("eloLevelType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameModel.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameModel.put("playerGameOutCome", new TableInfo.Column("playerGameOutCome", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameModel.put("oneWordGameOutCome", new TableInfo.Column("oneWordGameOutCome", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameModel.put("gameResult", new TableInfo.Column("gameResult", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // gameID is the 14th entry in the map but carries key position 1, which is what marks it
        // as the primary key.
        _columnsGameModel.put("gameID", new TableInfo.Column("gameID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameModel.put("startFen", new TableInfo.Column("startFen", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameModel.put("isAnalyzed", new TableInfo.Column("isAnalyzed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Present only in this table's map, matching the CREATE statement above.
        _columnsGameModel.put("isImportedBoardGame", new TableInfo.Column("isImportedBoardGame", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameModel.put("gameIDMap", new TableInfo.Column("gameIDMap", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGameModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGameModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGameModel = new TableInfo("GameModel", _columnsGameModel, _foreignKeysGameModel, _indicesGameModel);
        final TableInfo _existingGameModel = TableInfo.read(db, "GameModel");
        if (!_infoGameModel.equals(_existingGameModel)) {
          return new RoomOpenHelper.ValidationResult(false, "GameModel(com.ralraria.chessup.database.model.GameModel).\n"
                  + " Expected:\n" + _infoGameModel + "\n"
                  + " Found:\n" + _existingGameModel);
        }
        // Nineteen expected columns for the failed-save table.
        final HashMap<String, TableInfo.Column> _columnsFailedSaveGameModel = new HashMap<String, TableInfo.Column>(19);
        _columnsFailedSaveGameModel.put("moves", new TableInfo.Column("moves", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedSaveGameModel.put("takeBacks", new TableInfo.Column("takeBacks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedSaveGameModel.put("fenString", new TableInfo.Column("fenString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedSaveGameModel.put("selectedOpponentType", new TableInfo.Column("selectedOpponentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedSaveGameModel.put("devicePlayer", new TableInfo.Column("devicePlayer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedSaveGameModel.put("opponentPlayer", new TableInfo.Column("opponentPlayer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedSaveGameModel.put("timeVariant", new TableInfo.Column("timeVariant", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedSaveGameModel.put("hintLimit", new TableInfo.Column("hintLimit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedSaveGameModel.put("eloLevelType", new TableInfo.Column("eloLevelType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedSaveGameModel.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedSaveGameModel.put("playerGameOutCome", new TableInfo.Column("playerGameOutCome", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedSaveGameModel.put("oneWordGameOutCome", new TableInfo.Column("oneWordGameOutCome", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedSaveGameModel.put("gameResult", new TableInfo.Column("gameResult", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedSaveGameModel.put("gameID", new TableInfo.Column("gameID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedSaveGameModel.put("gameIDMap", new TableInfo.Column("gameIDMap", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedSaveGameModel.put("startFen", new TableInfo.Column("startFen", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Required attempt counter, INTEGER NOT NULL.
        _columnsFailedSaveGameModel.put("saveAttempts", new TableInfo.Column("saveAttempts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFailedSaveGameModel.put("isAnalyzed", new TableInfo.Column("isAnalyzed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Required INTEGER flag; it has no counterpart in the game table's map.
        _columnsFailedSaveGameModel.put("boardGame", new TableInfo.Column("boardGame", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFailedSaveGameModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFailedSaveGameModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFailedSaveGameModel = new TableInfo("FailedSaveGameModel", _columnsFailedSaveGameModel, _foreignKeysFailedSaveGameModel, _indicesFailedSaveGameModel);
        final TableInfo _existingFailedSaveGameModel = TableInfo.read(db, "FailedSaveGameModel");
        if (!_infoFailedSaveGameModel.equals(_existingFailedSaveGameModel)) {
          return new RoomOpenHelper.ValidationResult(false, "FailedSaveGameModel(com.ralraria.chessup.database.model.FailedSaveGameModel).\n"
                  + " Expected:\n" + _infoFailedSaveGameModel + "\n"
                  + " Found:\n" + _existingFailedSaveGameModel);
        }
        // Seventeen expected columns, with no attempt counter and no import flag.
        final HashMap<String, TableInfo.Column> _columnsBoardGameModel = new HashMap<String, TableInfo.Column>(17);
        _columnsBoardGameModel.put("moves", new TableInfo.Column("moves", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardGameModel.put("takeBacks", new TableInfo.Column("takeBacks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardGameModel.put("fenString", new TableInfo.Column("fenString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardGameModel.put("selectedOpponentType", new TableInfo.Column("selectedOpponentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardGameModel.put("devicePlayer", new TableInfo.Column("devicePlayer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardGameModel.put("opponentPlayer", new TableInfo.Column("opponentPlayer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardGameModel.put("timeVariant", new TableInfo.Column("timeVariant", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardGameModel.put("hintLimit", new TableInfo.Column("hintLimit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardGameModel.put("eloLevelType", new TableInfo.Column("eloLevelType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardGameModel.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardGameModel.put("playerGameOutCome", new TableInfo.Column("playerGameOutCome", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardGameModel.put("oneWordGameOutCome", new TableInfo.Column("oneWordGameOutCome", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardGameModel.put("gameResult", new TableInfo.Column("gameResult", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardGameModel.put("gameID", new TableInfo.Column("gameID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardGameModel.put("isAnalyzed", new TableInfo.Column("isAnalyzed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardGameModel.put("gameIDMap", new TableInfo.Column("gameIDMap", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardGameModel.put("startFen", new TableInfo.Column("startFen", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBoardGameModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBoardGameModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBoardGameModel = new TableInfo("BoardGameModel", _columnsBoardGameModel, _foreignKeysBoardGameModel, _indicesBoardGameModel);
        final TableInfo _existingBoardGameModel = TableInfo.read(db, "BoardGameModel");
        if (!_infoBoardGameModel.equals(_existingBoardGameModel)) {
          return new RoomOpenHelper.ValidationResult(false, "BoardGameModel(com.ralraria.chessup.database.model.BoardGameModel).\n"
                  + " Expected:\n" + _infoBoardGameModel + "\n"
                  + " Found:\n" + _existingBoardGameModel);
        }
        // Five expected columns for the analysis table.
        final HashMap<String, TableInfo.Column> _columnsAnalysisModel = new HashMap<String, TableInfo.Column>(5);
        _columnsAnalysisModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalysisModel.put("displayValue", new TableInfo.Column("displayValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // REAL with notNull true.
        _columnsAnalysisModel.put("percentage", new TableInfo.Column("percentage", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalysisModel.put("fenString", new TableInfo.Column("fenString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalysisModel.put("searchDepth", new TableInfo.Column("searchDepth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnalysisModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnalysisModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnalysisModel = new TableInfo("AnalysisModel", _columnsAnalysisModel, _foreignKeysAnalysisModel, _indicesAnalysisModel);
        final TableInfo _existingAnalysisModel = TableInfo.read(db, "AnalysisModel");
        if (!_infoAnalysisModel.equals(_existingAnalysisModel)) {
          return new RoomOpenHelper.ValidationResult(false, "AnalysisModel(com.ralraria.chessup.database.model.AnalysisModel).\n"
                  + " Expected:\n" + _infoAnalysisModel + "\n"
                  + " Found:\n" + _existingAnalysisModel);
        }
        // Two columns only, with the text content itself as the key.
        final HashMap<String, TableInfo.Column> _columnsChessDotComJSContent = new HashMap<String, TableInfo.Column>(2);
        // Key position 1 on a TEXT column makes the content the primary key.
        _columnsChessDotComJSContent.put("javascriptContent", new TableInfo.Column("javascriptContent", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Required companion text for the keyed content.
        _columnsChessDotComJSContent.put("javascriptRememberContent", new TableInfo.Column("javascriptRememberContent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChessDotComJSContent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChessDotComJSContent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChessDotComJSContent = new TableInfo("ChessDotComJSContent", _columnsChessDotComJSContent, _foreignKeysChessDotComJSContent, _indicesChessDotComJSContent);
        final TableInfo _existingChessDotComJSContent = TableInfo.read(db, "ChessDotComJSContent");
        if (!_infoChessDotComJSContent.equals(_existingChessDotComJSContent)) {
          return new RoomOpenHelper.ValidationResult(false, "ChessDotComJSContent(com.ralraria.chessup.database.ChessDotComJSContent).\n"
                  + " Expected:\n" + _infoChessDotComJSContent + "\n"
                  + " Found:\n" + _existingChessDotComJSContent);
        }
        // Twelve expected columns for the cached-content table.
        final HashMap<String, TableInfo.Column> _columnsChessDotComContentStorage = new HashMap<String, TableInfo.Column>(12);
        _columnsChessDotComContentStorage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessDotComContentStorage.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessDotComContentStorage.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessDotComContentStorage.put("localeCode", new TableInfo.Column("localeCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessDotComContentStorage.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // REAL, not null.
        _columnsChessDotComContentStorage.put("cacheDuration", new TableInfo.Column("cacheDuration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessDotComContentStorage.put("cacheOn", new TableInfo.Column("cacheOn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable INTEGER, matching the CREATE statement.
        _columnsChessDotComContentStorage.put("useLocalScript", new TableInfo.Column("useLocalScript", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessDotComContentStorage.put("universal", new TableInfo.Column("universal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessDotComContentStorage.put("android", new TableInfo.Column("android", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessDotComContentStorage.put("ios", new TableInfo.Column("ios", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChessDotComContentStorage.put("remember", new TableInfo.Column("remember", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChessDotComContentStorage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChessDotComContentStorage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChessDotComContentStorage = new TableInfo("ChessDotComContentStorage", _columnsChessDotComContentStorage, _foreignKeysChessDotComContentStorage, _indicesChessDotComContentStorage);
        final TableInfo _existingChessDotComContentStorage = TableInfo.read(db, "ChessDotComContentStorage");
        if (!_infoChessDotComContentStorage.equals(_existingChessDotComContentStorage)) {
          return new RoomOpenHelper.ValidationResult(false, "ChessDotComContentStorage(com.ralraria.chessup.database.ChessDotComContentStorage).\n"
                  + " Expected:\n" + _infoChessDotComContentStorage + "\n"
                  + " Found:\n" + _existingChessDotComContentStorage);
        }
        // Four expected columns for the logger table.
        final HashMap<String, TableInfo.Column> _columnsLogger = new HashMap<String, TableInfo.Column>(4);
        _columnsLogger.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogger.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogger.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Declared last but still at key position 1.
        _columnsLogger.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogger = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity of 1 for the single index on this table.
        final HashSet<TableInfo.Index> _indicesLogger = new HashSet<TableInfo.Index>(1);
        // The expected index: named index_logger_time, not unique, on time in ascending order. The
        // name and column must match the CREATE INDEX statement exactly for validation to pass.
        _indicesLogger.add(new TableInfo.Index("index_logger_time", false, Arrays.asList("time"), Arrays.asList("ASC")));
        final TableInfo _infoLogger = new TableInfo("logger", _columnsLogger, _foreignKeysLogger, _indicesLogger);
        final TableInfo _existingLogger = TableInfo.read(db, "logger");
        if (!_infoLogger.equals(_existingLogger)) {
          // The table name logger is paired here with the ReleaseLogItem entity class, so a
          // failure in this table points to that class.
          return new RoomOpenHelper.ValidationResult(false, "logger(com.ralraria.chessup.database.model.ReleaseLogItem).\n"
                  + " Expected:\n" + _infoLogger + "\n"
                  + " Found:\n" + _existingLogger);
        }
        // Ten expected columns, keyed by an INTEGER id.
        final HashMap<String, TableInfo.Column> _columnsECOEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsECOEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsECOEntity.put("eco", new TableInfo.Column("eco", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsECOEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsECOEntity.put("epd", new TableInfo.Column("epd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsECOEntity.put("uci", new TableInfo.Column("uci", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsECOEntity.put("pgn", new TableInfo.Column("pgn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsECOEntity.put("popularity", new TableInfo.Column("popularity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsECOEntity.put("playable", new TableInfo.Column("playable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The only nullable column in this table.
        _columnsECOEntity.put("openingName", new TableInfo.Column("openingName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsECOEntity.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysECOEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesECOEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoECOEntity = new TableInfo("ECOEntity", _columnsECOEntity, _foreignKeysECOEntity, _indicesECOEntity);
        final TableInfo _existingECOEntity = TableInfo.read(db, "ECOEntity");
        if (!_infoECOEntity.equals(_existingECOEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ECOEntity(com.ralraria.chessup.database.model.ECOEntity).\n"
                  + " Expected:\n" + _infoECOEntity + "\n"
                  + " Found:\n" + _existingECOEntity);
        }
        // Three expected columns; openings is the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsECOFullInfo = new HashMap<String, TableInfo.Column>(3);
        _columnsECOFullInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsECOFullInfo.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsECOFullInfo.put("openings", new TableInfo.Column("openings", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysECOFullInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesECOFullInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoECOFullInfo = new TableInfo("ECOFullInfo", _columnsECOFullInfo, _foreignKeysECOFullInfo, _indicesECOFullInfo);
        final TableInfo _existingECOFullInfo = TableInfo.read(db, "ECOFullInfo");
        if (!_infoECOFullInfo.equals(_existingECOFullInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "ECOFullInfo(com.ralraria.chessup.database.model.ECOFullInfo).\n"
                  + " Expected:\n" + _infoECOFullInfo + "\n"
                  + " Found:\n" + _existingECOFullInfo);
        }
        // Reached only when all seventeen tables matched; a null message is passed because there
        // is nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing runs after migrations.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "07412a0b11339cbad7a69c0d3e032538", "53bd426ca252ce59d43fa7c5bb319b42");
    // Builds the helper configuration from the Room configuration. The file name comes from
    // config.name, and the RoomOpenHelper callback above drives all schema work.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory in the configuration decides which SQLite helper implementation is used; this
    // class only supplies the configuration.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Creates the tracker that tells observers when tables change. The table names listed here must
  // cover every entity table, or writes to a missing table would not notify its observers.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because no table here is an FTS table with shadow tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the schema declares no views.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the same seventeen names, in the same order as the create and drop lists.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RUserEntity","RRelationshipDetail","RActivity","AESConfig","BLEConfig","ChessUpDefaults","ChessUpFeatures","StockFishDefaults","GameModel","FailedSaveGameModel","BoardGameModel","AnalysisModel","ChessDotComJSContent","ChessDotComContentStorage","logger","ECOEntity","ECOFullInfo");
  }

  // Deletes every row from all seventeen tables in one transaction, keeping the schema and the
  // identity row. Because setTransactionSuccessful is reached only after the last DELETE, a
  // failure part-way rolls back all the deletions.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries,
    // because clearing and vacuuming can be slow.
    super.assertNotMainThread();
    // Opens or reuses the writable connection. The DELETEs below need write access.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the base-class transaction methods, so the invalidation tracker sees the change when
      // the transaction ends.
      super.beginTransaction();
      // With no foreign keys in the schema, the delete order does not matter. It follows the
      // creation order only for readability.
      _db.execSQL("DELETE FROM `RUserEntity`");
      _db.execSQL("DELETE FROM `RRelationshipDetail`");
      _db.execSQL("DELETE FROM `RActivity`");
      _db.execSQL("DELETE FROM `AESConfig`");
      _db.execSQL("DELETE FROM `BLEConfig`");
      _db.execSQL("DELETE FROM `ChessUpDefaults`");
      _db.execSQL("DELETE FROM `ChessUpFeatures`");
      _db.execSQL("DELETE FROM `StockFishDefaults`");
      _db.execSQL("DELETE FROM `GameModel`");
      _db.execSQL("DELETE FROM `FailedSaveGameModel`");
      _db.execSQL("DELETE FROM `BoardGameModel`");
      _db.execSQL("DELETE FROM `AnalysisModel`");
      _db.execSQL("DELETE FROM `ChessDotComJSContent`");
      _db.execSQL("DELETE FROM `ChessDotComContentStorage`");
      _db.execSQL("DELETE FROM `logger`");
      _db.execSQL("DELETE FROM `ECOEntity`");
      _db.execSQL("DELETE FROM `ECOFullInfo`");
      // Marks the work for commit. It is skipped if any DELETE throws, which turns endTransaction
      // into a rollback.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back. This also runs on failure, so the checkpoint and vacuum below run
      // in both cases.
      super.endTransaction();
      // A full write-ahead-log checkpoint copies committed changes into the main file. The
      // returned cursor is closed immediately because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When clearAllTables is called within an outer
      // transaction, this guard skips the vacuum instead of throwing.
      if (!_db.inTransaction()) {
        // Rebuilds the file to release the space freed by the deletions.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each of the ten DAO interfaces to the converter classes its implementation declares it
  // needs. Room uses this map to check that every required converter has been supplied before a
  // DAO uses it.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Built fresh on each call. Callers get a new map, not shared state.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each entry pairs a DAO interface with its own implementation class's static list; a
    // mismatched pair would check the wrong converters.
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContentfulDao.class, ContentfulDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IncompleteGameDao.class, IncompleteGameDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GameHistoryDao.class, GameHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FailedGameUploadDao.class, FailedGameUploadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BoardGameDao.class, BoardGameDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AnalysisDao.class, AnalysisDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReleaseLogDao.class, ReleaseLogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ECODao.class, ECODao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ECOFullInfoDao.class, ECOFullInfoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // This database declares no auto-migration specs, so the set is always empty.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // The supplied spec map is ignored; with no auto-migrations, an empty list is returned. Upgrades
  // therefore rely on migrations given to the builder or on destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  // Returns the one UserDao for this database, building it on first use. The fast path reads the
  // volatile field without locking. Only when it is null does the thread lock this object and
  // check again. If two threads both see null, the first creates the DAO and the second finds it
  // already set on the second check, so both receive the same instance.
  @Override
  public UserDao userDao() {
    // Lock-free read. After the first successful creation, every later call returns here.
    if (_userDao != null) {
      return _userDao;
    } else {
      // All ten getters lock the same monitor, so the first creation of one DAO briefly blocks the
      // first creation of another.
      synchronized(this) {
        // The second check stops a thread that waited on the lock from replacing an instance
        // another thread has just created.
        if(_userDao == null) {
          // The DAO receives this database and runs its queries through it.
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // Same double-checked lazy creation as userDao(), for the ContentfulDao.
  @Override
  public ContentfulDao contentfulDao() {
    if (_contentfulDao != null) {
      return _contentfulDao;
    } else {
      synchronized(this) {
        if(_contentfulDao == null) {
          _contentfulDao = new ContentfulDao_Impl(this);
        }
        return _contentfulDao;
      }
    }
  }

  // Same lazy, single-instance pattern, for IncompleteGameDao.
  @Override
  public IncompleteGameDao incompleteGameDao() {
    if (_incompleteGameDao != null) {
      return _incompleteGameDao;
    } else {
      synchronized(this) {
        if(_incompleteGameDao == null) {
          _incompleteGameDao = new IncompleteGameDao_Impl(this);
        }
        return _incompleteGameDao;
      }
    }
  }

  // Same lazy, single-instance pattern, for GameHistoryDao.
  @Override
  public GameHistoryDao gameHistoryDao() {
    if (_gameHistoryDao != null) {
      return _gameHistoryDao;
    } else {
      synchronized(this) {
        if(_gameHistoryDao == null) {
          _gameHistoryDao = new GameHistoryDao_Impl(this);
        }
        return _gameHistoryDao;
      }
    }
  }

  // Same lazy, single-instance pattern, for FailedGameUploadDao.
  @Override
  public FailedGameUploadDao failedGameUploadDao() {
    if (_failedGameUploadDao != null) {
      return _failedGameUploadDao;
    } else {
      synchronized(this) {
        if(_failedGameUploadDao == null) {
          _failedGameUploadDao = new FailedGameUploadDao_Impl(this);
        }
        return _failedGameUploadDao;
      }
    }
  }

  // Same lazy, single-instance pattern, for BoardGameDao.
  @Override
  public BoardGameDao boardGameDao() {
    if (_boardGameDao != null) {
      return _boardGameDao;
    } else {
      synchronized(this) {
        if(_boardGameDao == null) {
          _boardGameDao = new BoardGameDao_Impl(this);
        }
        return _boardGameDao;
      }
    }
  }

  // Same lazy, single-instance pattern, for AnalysisDao.
  @Override
  public AnalysisDao analysisDao() {
    if (_analysisDao != null) {
      return _analysisDao;
    } else {
      synchronized(this) {
        if(_analysisDao == null) {
          _analysisDao = new AnalysisDao_Impl(this);
        }
        return _analysisDao;
      }
    }
  }

  // Despite its name, this getter returns the ReleaseLogDao held in _releaseLogDao; that DAO's
  // queries work on the logger table.
  @Override
  public ReleaseLogDao releaseLogItem() {
    if (_releaseLogDao != null) {
      return _releaseLogDao;
    } else {
      synchronized(this) {
        if(_releaseLogDao == null) {
          _releaseLogDao = new ReleaseLogDao_Impl(this);
        }
        return _releaseLogDao;
      }
    }
  }

  // Same lazy, single-instance pattern, for ECODao, stored in _eCODao.
  @Override
  public ECODao ecoDao() {
    if (_eCODao != null) {
      return _eCODao;
    } else {
      synchronized(this) {
        if(_eCODao == null) {
          _eCODao = new ECODao_Impl(this);
        }
        return _eCODao;
      }
    }
  }

  // Last of the ten DAO getters, with the same double-checked creation, for ECOFullInfoDao.
  @Override
  public ECOFullInfoDao ecoFullInfoDao() {
    if (_eCOFullInfoDao != null) {
      return _eCOFullInfoDao;
    } else {
      synchronized(this) {
        if(_eCOFullInfoDao == null) {
          _eCOFullInfoDao = new ECOFullInfoDao_Impl(this);
        }
        return _eCOFullInfoDao;
      }
    }
  }
}
