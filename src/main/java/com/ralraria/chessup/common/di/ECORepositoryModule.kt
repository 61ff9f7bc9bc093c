/*
 * Hilt module that supplies one app-wide ECORepository, built as an ECORepositoryImpl from the
 * Moshi instance and both ECO DAOs, which Hilt resolves from other bindings.
 */
package com.ralraria.chessup.common.di

import com.ralraria.chessup.common.ECORepository
import com.ralraria.chessup.common.ECORepositoryImpl
import com.ralraria.chessup.database.room.ECODao
import com.ralraria.chessup.database.room.ECOFullInfoDao
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class ECORepositoryModule {
    @Provides
    @Singleton
    fun provideECORepository(moshi: Moshi, ecoDao: ECODao, ecoFullInfoDao: ECOFullInfoDao): ECORepository {
        return ECORepositoryImpl(moshi, ecoDao, ecoFullInfoDao)
    }
}
