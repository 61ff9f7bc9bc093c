/*
 * Declares the Room database: the entity classes it stores, the type converters applied to all of
 * them, and one abstract accessor per DAO that the Room-generated subclass implements. Callers get
 * DAOs from a built AppDatabase instance and do every read and write through them, so each
 * @Transaction method in a DAO runs against this one database.
 */
package com.ralraria.chessup.database.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.ralraria.chessup.database.ChessDotComContentStorage
import com.ralraria.chessup.database.ChessDotComJSContent
import com.ralraria.chessup.database.model.AESConfig
import com.ralraria.chessup.database.model.AnalysisModel
import com.ralraria.chessup.database.model.BLEConfig
import com.ralraria.chessup.database.model.BoardGameModel
import com.ralraria.chessup.database.model.ChessUpDefaults
import com.ralraria.chessup.database.model.ChessUpFeatures
import com.ralraria.chessup.database.model.ECOEntity
import com.ralraria.chessup.database.model.ECOFullInfo
import com.ralraria.chessup.database.model.FailedSaveGameModel
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.database.model.RActivity
import com.ralraria.chessup.database.model.RRelationshipDetail
import com.ralraria.chessup.database.model.RUserEntity
import com.ralraria.chessup.database.model.ReleaseLogItem
import com.ralraria.chessup.database.model.StockFishDefaults

/**
 * The schema AppDatabase_Impl creates: seventeen tables at version 30. A schema change needs a
 * higher version; older files are rebuilt through the destructive fallback DatabaseModule sets.
 */
@Database(
    version = 30,
    entities = [
        RUserEntity::class, RRelationshipDetail::class, RActivity::class, AESConfig::class,
        BLEConfig::class, ChessUpDefaults::class, ChessUpFeatures::class, StockFishDefaults::class,
        GameModel::class, FailedSaveGameModel::class, BoardGameModel::class, AnalysisModel::class,
        ChessDotComJSContent::class, ChessDotComContentStorage::class, ReleaseLogItem::class,
        ECOEntity::class, ECOFullInfo::class
    ]
)
/**
 * Room calls Converters whenever a field of a listed entity, or a DAO parameter, has a type SQLite
 * cannot store directly.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * The generated subclass creates each DAO lazily and returns that same instance on later
     * calls, so callers need not cache it.
     */
    abstract fun analysisDao(): AnalysisDao
    abstract fun incompleteGameDao(): IncompleteGameDao
    abstract fun failedGameUploadDao(): FailedGameUploadDao
    abstract fun boardGameDao(): BoardGameDao
    /**
     * Returns the DAO for ReleaseLogItem rows.
     */
    abstract fun releaseLogItem(): ReleaseLogDao
    abstract fun contentfulDao(): ContentfulDao
    abstract fun gameHistoryDao(): GameHistoryDao
    abstract fun ecoDao(): ECODao
    abstract fun ecoFullInfoDao(): ECOFullInfoDao
    abstract fun userDao(): UserDao
}
