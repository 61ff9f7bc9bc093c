/*
 * Applies each collected FEN string to the view model's engine when its placement or side to move
 * changes, then refreshes game settings and opening data while keeping both loading flags set.
 */
package com.ralraria.chessup.presentation.board

import androidx.lifecycle.viewModelScope
import com.ralraria.chessup.common.model.PlayerType
import com.ralraria.chessup.domain.BoardEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class FenStringCollector(private val viewModel: BoardViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Historical games skip every incoming FEN string and never touch the loading flags.
        if (viewModel.gameSetup.historicalGame) return
        viewModel.isFenStringLoading = true
        viewModel.isBoardStateLoading = true

        val newFenParts = value.split(" ")
        val oldFenParts = viewModel.engine.fen.split(" ")
        // Only the placement field is compared with this start position.
        val startPosFenParts = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1".split(" ")

        // Determine if the fen string we are setting the board to is a non-standard start position fen string
        val isNonStandardStartPositionFenString = newFenParts[0] != startPosFenParts[0]
        delay(100)
        var event: BoardEvent? = null

        // check if fen string changed
        if(oldFenParts.size > 2 && newFenParts.size > 2 && (oldFenParts[0] != newFenParts[0] || oldFenParts[1] != newFenParts[1])) {
            // Reached only when both strings have more than two fields and the placement or side
            // to move differs; otherwise event stays null.
            event = viewModel.engine.setFen(
                value,
                boardSyncFenString = isNonStandardStartPositionFenString
            )
            // if player is computer we will send it over via bluetooth
            if (viewModel.uiState.whitePlayer.playerType == PlayerType.AI) viewModel.bleBoardRepository.sendFenStringToBoard(
                viewModel.engine.fen
            )
        }
        // These coroutines run separately on the view model scope, so the delays only space out
        // their start and do not wait for them to finish.
        viewModel.viewModelScope.launch { viewModel.sendRegularGameSettings() }
        delay(100)
        viewModel.viewModelScope.launch { viewModel.loadOpeningPlaybackInformation(false) }
        delay(100)
        viewModel.updateOpeningInformation()
        viewModel.isFenStringLoading = false
        // The event is handled after the FEN flag clears but before the board state flag does.
        if (event != null) {
            viewModel.handleBoardEvent(event)
        }
        viewModel.isBoardStateLoading = false
    }
}
