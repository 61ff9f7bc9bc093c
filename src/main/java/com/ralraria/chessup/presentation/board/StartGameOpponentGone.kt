/*
 * Drains the repository's opponentGone flow with OpponentGoneCollector, which ignores every value
 * it receives.
 */
package com.ralraria.chessup.presentation.board

import com.ralraria.game.remote.RemoteGameRepository

class StartGameOpponentGone(private val repository: RemoteGameRepository) {
    suspend fun run() {
        repository.opponentGone.collect(OpponentGoneCollector)
    }
}
