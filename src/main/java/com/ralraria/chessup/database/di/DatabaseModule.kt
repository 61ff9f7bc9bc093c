/*
 * Hilt module installed in the singleton component that builds the app's single Room database and
 * hands out the repository and DAOs taken from it. Every provider here depends on AppDatabase, so
 * Hilt builds the database first; the Contentful repository is also a singleton and is served
 * again under the FirmwareDataRepository type. Only the database, the Contentful repository and
 * UserDao are scoped; each other DAO provider runs again on every injection and returns whatever
 * the database accessor gives.
 */
package com.ralraria.chessup.database.di

import android.content.Context
import androidx.room.Room
import com.ralraria.chessup.database.ContentfulRepository
import com.ralraria.chessup.database.ContentfulRepositoryImpl
import com.ralraria.chessup.database.FirmwareDataRepository
import com.ralraria.chessup.database.room.AnalysisDao
import com.ralraria.chessup.database.room.AppDatabase
import com.ralraria.chessup.database.room.BoardGameDao
import com.ralraria.chessup.database.room.ECODao
import com.ralraria.chessup.database.room.ECOFullInfoDao
import com.ralraria.chessup.database.room.FailedGameUploadDao
import com.ralraria.chessup.database.room.GameHistoryDao
import com.ralraria.chessup.database.room.IncompleteGameDao
import com.ralraria.chessup.database.room.ReleaseLogDao
import com.ralraria.chessup.database.room.UserDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {

    @Provides
    @Singleton
    fun provideRoomDatabase(@ApplicationContext context: Context): AppDatabase {

        // The database file is named "chessup"; fallbackToDestructiveMigration makes Room drop and
        // recreate all tables when the stored schema version has no matching migration, so their
        // data is lost rather than the database failing to open.
        return Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            "chessup"
        )
            .fallbackToDestructiveMigration()
            .build()
    }

    @Provides
    @Singleton
    fun provideContentfulRepository(@ApplicationContext context: Context, database: AppDatabase): ContentfulRepository {
        // The repository receives the application context and the Contentful DAO from the same
        // shared database.
        return ContentfulRepositoryImpl(context, database.contentfulDao())
    }

    @Provides
    fun firmwareDataRepository(contentfulRepository: ContentfulRepository) : FirmwareDataRepository {
        // Returns the same singleton instance, so both types share one repository and its state;
        // this requires ContentfulRepository to be a subtype of FirmwareDataRepository.
        return contentfulRepository
    }

    @Provides
    @Singleton
    fun provideUserDao(appDatabase: AppDatabase): UserDao {
        return appDatabase.userDao()
    }

    @Provides
    fun provideIncompleteGameDao(appDatabase: AppDatabase): IncompleteGameDao {
        return appDatabase.incompleteGameDao()
    }

    @Provides
    fun provideGameHistoryDao(appDatabase: AppDatabase): GameHistoryDao {
        return appDatabase.gameHistoryDao()
    }

    @Provides
    fun provideFailedGameUploadDao(appDatabase: AppDatabase): FailedGameUploadDao {
        return appDatabase.failedGameUploadDao()
    }

    @Provides
    fun provideBoardGameDao(appDatabase: AppDatabase): BoardGameDao {
        return appDatabase.boardGameDao()
    }

    @Provides
    fun provideAnalysisDao(appDatabase: AppDatabase): AnalysisDao {
        return appDatabase.analysisDao()
    }

    @Provides
    fun provideReleaseLogDao(appDatabase: AppDatabase): ReleaseLogDao {
        // The release log DAO comes from the accessor named releaseLogItem.
        return appDatabase.releaseLogItem()
    }

    @Provides
    fun provideECODao(appDatabase: AppDatabase): ECODao {
        return appDatabase.ecoDao()
    }

    @Provides
    fun provideEcoFullInfoDao(appDatabase: AppDatabase): ECOFullInfoDao {
        return appDatabase.ecoFullInfoDao()
    }
}
