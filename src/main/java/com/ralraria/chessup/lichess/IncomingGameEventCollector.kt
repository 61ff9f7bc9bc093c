/*
 * Turns each game state update into remote game events: first a draw offer when the opponent's
 * draw flag is set, then at most one event from the status. The device's side and color are read
 * from the repository's current game on each emit. As a result, one update can yield both a draw
 * offer and a status event.
 */
package com.ralraria.chessup.lichess

import com.ralraria.chessup.lichess.model.GameStateResponseEntity
import com.ralraria.chessup.lichess.model.Status
import com.ralraria.game.remote.IncomingRemoteGameEvent
import com.github.bhlangonijr.chesslib.Side
import kotlinx.coroutines.flow.FlowCollector

class IncomingGameEventCollector(private val repository : LichessRemoteGameRepository,
                                 private val collector: FlowCollector<IncomingRemoteGameEvent>) :
    FlowCollector<GameStateResponseEntity> {
    override suspend fun emit(value: GameStateResponseEntity) {
       when (repository.game?.side) {
            Side.WHITE -> {
                // Only a null flag is skipped here; the flag's value itself is not checked.
                value.blackDraw?.let {
                    collector.emit(IncomingRemoteGameEvent.DrawOffer)
                }
            }

           Side.BLACK -> {
                value.whiteDraw?.let {
                    collector.emit(IncomingRemoteGameEvent.DrawOffer)
                }
            }
           else -> {}
        }

        value.status?.let {
            when {
                (value.status == Status.RESIGN) && (value.winner == repository.game?.color) -> {
                    collector.emit(IncomingRemoteGameEvent.ResignGame(value.winner))
                }

                (value.status == Status.ABORTED) -> {
                    collector.emit(IncomingRemoteGameEvent.AbortGame(value.winner))
                }

                (value.status == Status.OUT_OF_TIME) -> collector.emit(IncomingRemoteGameEvent.GameTimeOut(value.winner))

                (value.status == Status.DRAW) -> collector.emit(IncomingRemoteGameEvent.Draw)
                else -> {}
            }
        }

    }
}
