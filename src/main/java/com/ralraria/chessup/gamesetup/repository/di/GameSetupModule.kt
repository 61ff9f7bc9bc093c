/*
 * Binds GameSetupRepository to GameSetupRepositoryImpl as a singleton in the application-wide Hilt
 * component, so every injection point shares one setup state.
 */
package com.ralraria.chessup.gamesetup.repository.di

import com.ralraria.chessup.gamesetup.repository.GameSetupRepository
import com.ralraria.chessup.gamesetup.repository.GameSetupRepositoryImpl
import com.ralraria.chessup.lichess.LichessRemoteGameRepository
import com.ralraria.chessup.platform.game.repository.ChessUpRemoteGameRepository

import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class GameSetupModule {

    /**
     * The Lazy providers are passed through unresolved, so neither remote repository is built
     * until setupRemoteGame picks one.
     */
    @Provides
    @Singleton
    fun provideGameSetupRepository(
        chessUpGameRepository: Lazy<ChessUpRemoteGameRepository>,
        lichessRemoteGameRepository: Lazy<LichessRemoteGameRepository>,
    ): GameSetupRepository = GameSetupRepositoryImpl(chessUpGameRepository, lichessRemoteGameRepository)
}
