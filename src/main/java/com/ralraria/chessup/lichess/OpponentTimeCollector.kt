/*
 * Picks the opponent's clock out of each game-state update and forwards it. The opponent's side is
 * inferred from the side stored on the repository's current game.
 */
package com.ralraria.chessup.lichess

import com.ralraria.chessup.lichess.model.GameStateResponseEntity
import com.github.bhlangonijr.chesslib.Side
import kotlinx.coroutines.flow.FlowCollector

internal class OpponentTimeCollector(
    private val repository: LichessRemoteGameRepository,
    private val flow: FlowCollector<Long>
) : FlowCollector<GameStateResponseEntity> {
    override suspend fun emit(value: GameStateResponseEntity) {
        // The opponent plays the side opposite to ours
        when (repository.game?.side) {
            Side.WHITE -> {
                if (value.blackTime != null) {
                    flow.emit(value.blackTime)
                }
            }

            Side.BLACK -> {
                if (value.whiteTime != null) {
                    flow.emit(value.whiteTime)
                }
            }

            else -> {}
        }
    }
}
