/*
 * Parses each incoming move string with the engine and applies it via viewModel.move. The time
 * passed is read before the move, so it is the clock of the side to move.
 */
package com.ralraria.chessup.presentation.board

import kotlinx.coroutines.flow.FlowCollector

class IncomingMoveCollector(private val viewModel: BoardViewModel): FlowCollector<String> {
    override suspend fun emit(value: String) {
        val move = viewModel.engine.moveFromString(value)
        viewModel.move(move, viewModel.gameTimeManager.getTimeRemaining(viewModel.engine.turn), true)
    }
}
