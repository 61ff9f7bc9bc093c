/*
 * Tracks the current game setup and the remote repository chosen for it; endGame clears both.
 */
package com.ralraria.chessup.gamesetup.repository

import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.game.remote.RemoteGameRepository

interface GameSetupRepository {

    val gameSetup: GameSetup?

    val remoteGameRepository: RemoteGameRepository?

    fun setupGame(gameSetup: GameSetup)

    fun endGame()

    fun setupRemoteGame(): RemoteGameRepository?
}
