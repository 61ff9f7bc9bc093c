/*
 * Forwards every move prediction event from the collected flow straight to the view model's
 * handleMovePrediction, unfiltered and unchanged.
 */
package com.ralraria.chessup.presentation.board

import com.ralraria.chessup.domain.MovePredictionManager
import kotlinx.coroutines.flow.FlowCollector

class MovePredictionEventCollector(private val viewModel: BoardViewModel) :
    FlowCollector<MovePredictionManager.Event> {
    override suspend fun emit(value: MovePredictionManager.Event) {
        viewModel.handleMovePrediction(value)
    }
}
