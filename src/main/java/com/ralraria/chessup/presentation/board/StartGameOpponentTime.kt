/*
 * Passes opponent time values to an OpponentTimeCollector, which starts that clock only during a
 * game in progress with two or more moves.
 */
package com.ralraria.chessup.presentation.board

import com.ralraria.game.remote.RemoteGameRepository

class StartGameOpponentTime(private val repository: RemoteGameRepository, private val model: BoardViewModel) {
    suspend fun run() {
        repository.opponentTimeRemaining.collect(OpponentTimeCollector(model))
    }
}
