/*
 * Supplies IncompleteGameRepository from the incomplete-game DAO; with no scope annotation, each
 * injection gets a new instance.
 */
package com.ralraria.chessup.incomplete_game

import com.ralraria.chessup.database.room.IncompleteGameDao

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object GameHistoryModule {

    @Provides
    fun provideGameHistoryRepository(incompleteGameDao: IncompleteGameDao): IncompleteGameRepository {
        return IncompleteGameRepositoryImpl(incompleteGameDao)
    }
}
