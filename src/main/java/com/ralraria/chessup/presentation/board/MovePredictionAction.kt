/*
 * Keeps a Stockfish analysis report and, when invoked, passes it to the move prediction manager to
 * enable prediction.
 */
package com.ralraria.chessup.presentation.board

import com.ralraria.chessup.stockfish.StockfishAnalysisReport

class MovePredictionAction(
    private val viewModel: BoardViewModel,
    private val analysis: StockfishAnalysisReport
) {

    suspend operator fun invoke() {
        viewModel.movePredictionManager.enableMovePrediction(analysis)
    }
}
