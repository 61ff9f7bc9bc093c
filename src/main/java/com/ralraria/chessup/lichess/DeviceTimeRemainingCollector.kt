/*
 * Picks this device's clock, white or black time, from each game state update and passes it
 * downstream. The side is read from the repository's current game on every emit.
 */
package com.ralraria.chessup.lichess

import com.ralraria.chessup.lichess.model.GameStateResponseEntity
import com.github.bhlangonijr.chesslib.Side
import kotlinx.coroutines.flow.FlowCollector

class DeviceTimeRemainingCollector(private val repository : LichessRemoteGameRepository,
                                   private val collector: FlowCollector<Long>) :
    FlowCollector<GameStateResponseEntity> {
    override suspend fun emit(value: GameStateResponseEntity) {
        when (repository.game?.side) {
            Side.WHITE -> {
                value.whiteTime?.let { collector.emit(it) }
            }
            Side.BLACK -> {
                value.blackTime?.let { collector.emit(it) }
            }
            // With no current game, the update is dropped.
            null -> {}
        }

    }
}
