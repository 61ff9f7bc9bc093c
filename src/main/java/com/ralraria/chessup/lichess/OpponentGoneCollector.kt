/*
 * Forwards the seconds left before a win can be claimed, but only when the opponent is reported
 * gone and that number is present.
 */
package com.ralraria.chessup.lichess

import com.ralraria.chessup.lichess.model.GameOpponentGoneResponseEntity
import kotlinx.coroutines.flow.FlowCollector

internal class OpponentGoneCollector(private val flow: FlowCollector<Int>) :
    FlowCollector<GameOpponentGoneResponseEntity> {
    override suspend fun emit(value: GameOpponentGoneResponseEntity) {
        val claimWinInSeconds = value.claimWinInSeconds
        // The gone field is nullable, so null counts as not gone.
        if (value.gone == true && claimWinInSeconds != null) {
            flow.emit(claimWinInSeconds)
        }
    }
}
