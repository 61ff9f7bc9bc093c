package com.ralraria.chessup.presentation.board

import com.ralraria.chessup.domain.BoardEvent
import com.ralraria.chessup.domain.ChessEngine
import kotlinx.coroutines.flow.FlowCollector

// ignored for historical games; otherwise sends the regular
// game settings and applies the received FEN to the engine
internal class GameSetupFenCollector(
    private val vm: ChessDotComViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // for a historical game the FEN is dropped: no settings are sent and the engine is left
        // unchanged.
        if (vm.gameSetup.historicalGame) {
            return
        }
        // settings go out before the engine takes the new FEN.
        vm.sendRegularGameSettings()
        val event: BoardEvent = vm.engine.setFen(value)
        vm.handleBoardEvent(event)
    }
}
