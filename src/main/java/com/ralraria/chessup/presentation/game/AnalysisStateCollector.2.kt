package com.ralraria.chessup.presentation.game

import com.ralraria.chessup.presentation.board.BoardViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class AnalysisStateCollector(
    private val boardViewModel: BoardViewModel
) : FlowCollector<BoardViewModel.AnalysisState> {

    override suspend fun emit(state: BoardViewModel.AnalysisState) {
        // Every state other than Complete is ignored.
        if (state == BoardViewModel.AnalysisState.Complete) {
            // This cast runs even for board games, so uniqueID must be present as a String; a
            // missing or non-String entry throws here.
            val uniqueId = boardViewModel.gameSetup.gameID["uniqueID"] as String
            // Board games are looked up by their short ID instead of the unique ID
            val idToSearch = if (boardViewModel.gameSetup.isBoardGame) {
                // Throws if shortID is missing or not a String.
                boardViewModel.gameSetup.gameID["shortID"] as String
            } else {
                uniqueId
            }
            boardViewModel.findGameById(idToSearch, boardViewModel.gameSetup.isBoardGame)
        }
    }
}
