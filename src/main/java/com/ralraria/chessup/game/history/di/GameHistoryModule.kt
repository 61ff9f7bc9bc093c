package com.ralraria.chessup.game.history.di

import dagger.Module

/**
 * The public entry to the game history bindings, which GameHistoryInternalModule provides.
 */
@Module(includes = [GameHistoryInternalModule::class])
object GameHistoryModule
