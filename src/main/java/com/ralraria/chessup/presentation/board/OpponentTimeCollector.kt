package com.ralraria.chessup.presentation.board

import kotlinx.coroutines.flow.FlowCollector

class OpponentTimeCollector(private val model: BoardViewModel) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        // With fewer than two recorded moves, or no game in progress, the clock stays stopped.
        val shouldStart = if (model.isGameInProgress(model.uiState.gameStatus) && model.engine.moveHistory.size > 1) {
            //Start their time only if it's not the first move of the game
            true
        } else {
            //If not, it should be false no matter what
            model.gameTimeManager.stopTimer()
            false
        }
        // The received time is stored in both branches; only the start flag differs.
        model.gameTimeManager.setTimeRemaining(model.uiState.opponentPlayer.side, value, shouldStart)
    }
}
