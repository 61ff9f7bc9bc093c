package com.ralraria.chessup.incomplete_game

import com.ralraria.chessup.database.room.IncompleteGameDao

import dagger.Module
import dagger.Provides

@Module
object GameHistoryModule {

    /**
     * Unscoped: each injection builds a new repository with its own coroutine scope.
     */
    @Provides
    fun provideGameHistoryRepository(incompleteGameDao: IncompleteGameDao): IncompleteGameRepository {
        return IncompleteGameRepositoryImpl(incompleteGameDao)
    }
}
