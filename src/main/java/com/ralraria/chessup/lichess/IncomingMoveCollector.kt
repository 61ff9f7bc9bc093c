/*
 * Passes an update's move downstream only when it was played by the side other than this device's.
 * It stops the event poller once a move is attributed to the opponent's side in the game setup.
 */
package com.ralraria.chessup.lichess

import android.util.Log
import com.ralraria.chessup.lichess.model.GameStateResponseEntity
import kotlinx.coroutines.flow.FlowCollector

class IncomingMoveCollector(private val repository : LichessRemoteGameRepository, private val collector: FlowCollector<String>)
        : FlowCollector<GameStateResponseEntity> {
    override suspend fun emit(value: GameStateResponseEntity) {
        value.getMoveSide()?.let {
            if (it != repository.game?.side) {
                val move = value.getMove()
                if (!move.isNullOrEmpty()) {
                    collector.emit(move)
                }
            } else {
                Log.d("lichessremotegamerepository", "Move is not for the expected side")
            }
        }

        // This check runs whether or not a move was emitted above.
        if (value.getMoveSide() == repository.gameSetup?.opponentSide) {
            repository.eventPoller.listenForEvents = false
        }

    }
}
