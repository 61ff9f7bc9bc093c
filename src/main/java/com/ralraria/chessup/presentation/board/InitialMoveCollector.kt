/*
 * Plays a remote opening move once, and only when the device plays black with an empty history.
 */
package com.ralraria.chessup.presentation.board

import com.github.bhlangonijr.chesslib.Side
import kotlinx.coroutines.flow.FlowCollector

class InitialMoveCollector(private val model: BoardViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Values that are not four characters long are ignored.
        if (!(model.engine.moveHistory.isEmpty() && model.gameSetup.deviceSide == Side.BLACK && value.length == 4 && !model.remoteGameStarted))
            return
        // Set before moving so that the check above rejects every later value.
        model.remoteGameStarted = true
        model.move(model.engine.moveFromString(value), model.gameTimeManager.getTimeRemaining(model.engine.turn), true)
    }
}
