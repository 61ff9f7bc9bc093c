package com.ralraria.chessup.presentation.board

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class MoveStringCollector(private val viewModel: BoardViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Launched separately, so emit returns before the move is applied.
        viewModel.viewModelScope.launch {
            if (viewModel.uiState.movePredictionEnabled) {
                // disable move prediction
                viewModel.movePredictionManager.disableMovePrediction()
                // wait until move prediction is disabled
                while (viewModel.uiState.movePredictionEnabled) {
                    // Polls every 500 ms until uiState reports prediction disabled.
                    delay(500L)
                }
            }
            // we only want to process move if it has not been repeated
            if (!viewModel.engine.isMoveRepeated(value)) {
                val move = viewModel.engine.moveFromString(value)
                // Time remaining is read for the side to move, before move() runs.
                val timeRemaining =
                    viewModel.gameTimeManager.getTimeRemaining(viewModel.engine.turn)
                viewModel.move(move, timeRemaining)
            }
        }
    }
}
