/*
 * Forwards a timer update unchanged into the repository's timer flow, suspending as that flow's
 * emit does.
 */
package com.ralraria.chessup.platform.game.repository

import com.ralraria.game.remote.TimeUpdate

internal class GameTimerUpdateEmission(
    private val repository: ChessUpRepository,
    private val update: TimeUpdate
) {
    suspend fun emit() {
        repository._gameTimerUpdate.emit(update)
    }
}
