/*
 * Hilt module in the singleton component that wires the game platform together. It builds
 * ChessUpApi from the injected Retrofit.Builder using a Moshi converter. It gives that API, Moshi
 * and the activity repository to one singleton ChessUpRepository, which
 * ChessUpRemoteGameRepository then wraps.
 */
package com.ralraria.chessup.platform.game.di

import com.ralraria.chessup.platform.game.api.ChessUpApi
import com.ralraria.chessup.platform.game.repository.ChessUpActivityRepository
import com.ralraria.chessup.platform.game.repository.ChessUpRemoteGameRepository
import com.ralraria.chessup.platform.game.repository.ChessUpRepository
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class ChessUpPlatformModule {

    @Provides
    @Singleton
    fun provideChessUpRepository(
        moshi: Moshi,
        chessUpApi: ChessUpApi,
        chessUpActivityRepository: ChessUpActivityRepository
    ): ChessUpRepository {
        return ChessUpRepository(moshi, chessUpApi, chessUpActivityRepository)
    }

    /**
     * Adds the Moshi converter to the injected builder before building, so ChessUpApi request and
     * response bodies are converted with Moshi.
     */
    @Provides
    @Singleton
    fun provideChessUpApi(retrofit: Retrofit.Builder, moshi: Moshi): ChessUpApi =
        retrofit
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(ChessUpApi::class.java)

    /**
     * This has no scope annotation, so each injection creates a new wrapper around the one
     * singleton ChessUpRepository.
     */
    @Provides
    fun provideChessUpGameRepository(chessUpRepository: ChessUpRepository): ChessUpRemoteGameRepository {
        return ChessUpRemoteGameRepository(chessUpRepository)
    }
}
