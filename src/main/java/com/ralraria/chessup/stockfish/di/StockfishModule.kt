/*
 * A Hilt module that supplies StockfishRepository as a single StockfishRepositoryImpl for the
 * singleton component. All injections share one engine wrapper and its loss totals.
 */
package com.ralraria.chessup.stockfish.di

import com.ralraria.chessup.stockfish.StockfishRepository
import com.ralraria.chessup.stockfish.StockfishRepositoryImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object StockfishModule {
    @Provides
    @Singleton
    fun provideStockfishRepository(): StockfishRepository = StockfishRepositoryImpl()
}
