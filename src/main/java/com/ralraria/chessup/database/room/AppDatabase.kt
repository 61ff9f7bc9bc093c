package com.ralraria.chessup.database.room

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.ralraria.chessup.database.model.AESConfig
import com.ralraria.chessup.database.model.AnalysisModel
import com.ralraria.chessup.database.model.BLEConfig
import com.ralraria.chessup.database.model.ChessUpDefaults
import com.ralraria.chessup.database.model.FailedSaveGameModel
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.database.model.RActivity
import com.ralraria.chessup.database.model.RRelationshipDetail
import com.ralraria.chessup.database.model.RUserEntity
import com.ralraria.chessup.database.model.ReleaseLogItem
import com.ralraria.chessup.database.model.StockFishDefaults

/**
 * Room needs the exported schema of every version listed here to generate the auto-migrations.
 * Each step from 1 up is kept so an install on any older schema can still reach 14. Raising the
 * version needs a matching migration, or existing data cannot be opened.
 */
@Database(
    version = 14,
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 3),
        AutoMigration(from = 3, to = 4),
        AutoMigration(from = 4, to = 5),
        AutoMigration(from = 5, to = 6),
        AutoMigration(from = 6, to = 7),
        AutoMigration(from = 7, to = 8),
        AutoMigration(from = 8, to = 9),
        AutoMigration(from = 9, to = 10),
        AutoMigration(from = 10, to = 11),
        AutoMigration(from = 11, to = 12),
        AutoMigration(from = 12, to = 13),
        AutoMigration(from = 13, to = 14, spec = AppMigration13To14::class)
    ],
    entities = [
        AnalysisModel::class, FailedSaveGameModel::class, Announcement::class,
        GameModel::class, FirmwareReleaseNote::class, ContentfulAppConfigModel::class,
        ReleaseLogItem::class, UserStatistics::class, ChallengeProgressModel::class,
        RUserEntity::class, RRelationshipDetail::class, RActivity::class, AESConfig::class,
        BLEConfig::class, Feature::class, StockFishDefaults::class, ChessUpDefaults::class, EpdArray::class
    ]
)
/**
 * Each column type Room cannot store natively needs its converter listed here, or the build fails.
 */
@TypeConverters(
    AESConfig.Converters::class,
    BLEConfig.Converters::class,
    ChessUpDefaults.Converters::class,
    EpdArray.Converters::class,
    Feature.Converters::class,
    Move.Converters::class,
    RActivity.Converters::class
)
/**
 * Room generates the implementation, including every abstract DAO getter.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun analysisDao(): AnalysisDao
    abstract fun incompleteGameDao(): IncompleteGameDao
    abstract fun failedGameUploadDao(): FailedGameUploadDao
    abstract fun boardGameDao(): BoardGameDao
    abstract fun releaseLogItem(): ReleaseLogDao
    abstract fun contentfulDao(): ContentfulDao
    abstract fun gameHistoryDao(): GameHistoryDao
    abstract fun ecoDao(): ECODao
    abstract fun ecoFullInfoDao(): ECOFullInfoDao
    abstract fun userDao(): UserDao
}
