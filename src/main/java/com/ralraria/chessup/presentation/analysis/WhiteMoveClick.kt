/*
 * Click callback for a white move in the move list that sends the move's own index to the view
 * model.
 */
package com.ralraria.chessup.presentation.analysis

import com.ralraria.chessup.presentation.board.AnalysisMove
import com.ralraria.chessup.presentation.board.BoardViewModel

class WhiteMoveClick(
    private val boardViewModel: BoardViewModel,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        // The entry at index must be an AnalysisMove, or the cast throws; its stored index, not
        // the list position, is sent.
        boardViewModel.analysisMoveClick((boardViewModel.whiteMoves[index] as AnalysisMove).index)
    }
}
