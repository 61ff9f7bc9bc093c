package com.ralraria.chessup.game.history.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The public entry to the game history bindings, which GameHistoryInternalModule provides.
 */
@Module(includes = [GameHistoryInternalModule::class])
@InstallIn(SingletonComponent::class)
object GameHistoryModule
