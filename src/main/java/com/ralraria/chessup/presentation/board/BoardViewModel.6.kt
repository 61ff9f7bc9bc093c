package com.ralraria.chessup.presentation.board

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlavia.chessup.ble.BleBoardRepository
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.domain.BoardEvent
import com.ralraria.chessup.domain.ChessEngine
import com.ralraria.chessup.domain.GameEndResultType
import com.github.bhlangonijr.chesslib.Side
import kotlinx.coroutines.launch

class BoardViewModel(
    private var gameSetup: GameSetup,
    internal val bleBoardRepository: BleBoardRepository,
) : ViewModel() {

    internal val engine = ChessEngine()

    // Tells the board that the side to move ran out of time, then ends the game locally.
    internal fun sendGameEndOnTimeToBoard(side: Side) {
        // Does nothing once the game is over, or when the setup has no clock.
        if (!isGameInProgress(uiState.gameStatus)) return
        if (gameSetup.selectedTimeVariant == TimeVariant.NONE) return
        viewModelScope.launch {
            // The board is sent the side not on move, read from engine.turn when the coroutine
            // runs; the side argument is used only for the local game end.
            if (engine.turn == Side.WHITE) {
                bleBoardRepository.gameEndonTime(Side.BLACK)
            } else {
                bleBoardRepository.gameEndonTime(Side.WHITE)
            }
            handleBoardEvent(BoardEvent.GameEnd(side, GameEndResultType.TIMEOUT))
        }
    }

    internal fun sendResignToBoard(side: Side) {
        viewModelScope.launch {
            handleBoardEvent(BoardEvent.GameEnd(side, GameEndResultType.RESIGN))
        }
    }
}
