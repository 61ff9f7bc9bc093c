/*
 * Hilt module that binds ReleaseLoggingRepository for the whole app, backed by ReleaseLogDao.
 */
package com.ralraria.chessup.common.di

import com.ralraria.chessup.common.ReleaseLoggingRepository
import com.ralraria.chessup.common.ReleaseLoggingRepositoryImpl
import com.ralraria.chessup.database.room.ReleaseLogDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class ReleaseLoggingModule {

    @Provides
    @Singleton
    fun provideGameHistoryRepository(releaseLogDao: ReleaseLogDao): ReleaseLoggingRepository {
        return ReleaseLoggingRepositoryImpl(releaseLogDao)
    }
}
