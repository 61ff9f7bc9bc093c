/*
 * Passes initial-state moves to an InitialMoveCollector, which plays at most one of them; run
 * suspends while collecting.
 */
package com.ralraria.chessup.presentation.board

import com.ralraria.game.remote.RemoteGameRepository

class StartGameInitialMove(private val repository: RemoteGameRepository, private val model: BoardViewModel) {
    suspend fun run() {
        repository.incomingInitialStateMove.collect(InitialMoveCollector(model))
    }
}
