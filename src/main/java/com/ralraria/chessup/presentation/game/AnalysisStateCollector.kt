/*
 * Reacts to analysis states from the board view model. When analysis completes, it picks a game ID
 * from the game setup and asks the view model to find that game. Every other state is ignored.
 */
package com.ralraria.chessup.presentation.game

import com.ralraria.chessup.presentation.board.BoardViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class AnalysisStateCollector(
    private val boardViewModel: BoardViewModel,
) : FlowCollector<BoardViewModel.AnalysisState> {
    override suspend fun emit(value: BoardViewModel.AnalysisState) {
        when (value) {
            BoardViewModel.AnalysisState.Complete -> {
                val uniqueId = boardViewModel.gameSetup.gameID["uniqueID"]
                // Board games are looked up by their short ID, others by the unique ID.
                val gameId = when (boardViewModel.gameSetup.isBoardGame) {
                    true -> boardViewModel.gameSetup.gameID["shortID"]
                    false -> uniqueId
                }
                // The board-game flag is passed along with the chosen ID.
                boardViewModel.findGameById(gameId, boardViewModel.gameSetup.isBoardGame)
            }
            else -> Unit
        }
    }
}
