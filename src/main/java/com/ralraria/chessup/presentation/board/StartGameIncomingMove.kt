/*
 * Passes every incoming move from the repository to an IncomingMoveCollector; run suspends while
 * the flow is collected.
 */
package com.ralraria.chessup.presentation.board

import com.ralraria.game.remote.RemoteGameRepository

class StartGameIncomingMove(private val repository: RemoteGameRepository, private val model: BoardViewModel) {
    suspend fun run() {
        repository.incomingMove.collect(IncomingMoveCollector(model))
    }
}
