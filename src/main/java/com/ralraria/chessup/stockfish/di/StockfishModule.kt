package com.ralraria.chessup.stockfish.di

import com.ralraria.chessup.stockfish.StockfishRepository
import com.ralraria.chessup.stockfish.StockfishRepositoryImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object StockfishModule {
    /**
     * Singleton means every injection point shares one StockfishRepositoryImpl instance.
     */
    @Provides
    @Singleton
    fun provideStockfishRepository(): StockfishRepository = StockfishRepositoryImpl()
}
