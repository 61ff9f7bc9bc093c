/*
 * Handles an undo coming from the board, except in historical games. It records a takeback, undoes
 * one or more engine moves, passes each undone move to the view model, and then refreshes the
 * opening information.
 */
package com.ralraria.chessup.presentation.board

import com.ralraria.chessup.common.model.OpponentType
import kotlinx.coroutines.flow.FlowCollector

class UndoMoveCollector(private val viewModel: BoardViewModel) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        if (viewModel.gameSetup.historicalGame) return

        viewModel.engine.addTakeBack()

        if (viewModel.gameSetup.selectedOpponentType == OpponentType.AI) {
            viewModel.undoInProgress = true

            // Walk back through the engine history until the move matching the board's move is found
            val movesFromBoard = mutableListOf<String>()
            var matched = false
            val engineHistory = viewModel.engine.moveHistory
            // Compares the first four characters, so both strings need at least four. Each entry
            // checked adds one element, so the size is the distance back to the match: with
            // history e2e4, e7e5 and value e2e4, the size is 2.
            for (i in engineHistory.indices.reversed()) {
                if (value.substring(0, 4) == engineHistory[i].move.substring(0, 4)) {
                    movesFromBoard.add(value)
                    matched = true
                    break
                } else {
                    movesFromBoard.add(value)
                }
            }

            // Moves are undone only when the match is one of the newest two entries; otherwise
            // nothing is undone.
            if (matched && movesFromBoard.size < 3) {
                for (eachMove in movesFromBoard) {
                    viewModel.engine.undoMove(false)?.let { move ->
                        viewModel.handleUndoOrRedoMove(move)
                    }
                }
            }
        } else {
            viewModel.engine.undoMove(false)?.let { move ->
                viewModel.handleUndoOrRedoMove(move)
            }
        }

        viewModel.updateOpeningInformation()
    }
}
