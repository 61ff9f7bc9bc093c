package com.ralraria.chessup.presentation.board

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralraria.chessup.common.model.AnalysisValue
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.domain.BoardEvent
import com.ralraria.chessup.domain.ChessEngine
import com.ralraria.chessup.domain.MovePredictionManager
import com.ralraria.chessup.model.UIEvent
import com.ralraria.utils.SyncEmitSharedFlow
import com.github.bhlangonijr.chesslib.Piece
import com.github.bhlangonijr.chesslib.Square
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BoardViewModel : ViewModel() {
    private fun onUndoRedoEvent(uiEvent: UIEvent) = viewModelScope.launch {
        // Runs on the main thread, so checking and setting the flag before the first suspension
        // drops taps that arrive while an earlier undo or redo is still in one of its delays.
        if (isUndoOrRedoInProgress) return@launch
        isUndoOrRedoInProgress = true
        try {
            when (uiEvent) {
                UIEvent.UndoMove -> {
                    // Wait until the AI has finished its move before undoing
                    while (isCurrentTurnAiTurn()) {
                        delay(50)
                    }
                    val undoRedoMoveData = engine.undoMove()
                    undoRedoMoveData ?: return@launch
                    handleUndoOrRedoMove(undoRedoMoveData)
                    if (uiState.movePredictionEnabled && undoRedoMoveData.event != BoardEvent.IllegalMove) {
                        movePredictionManager.undoMoveCount()
                    }
                    // moveAnalysis is read at boardHistoryCount - 2, and this size check keeps
                    // that index in range. With a history count of 3, entry 1 is shown. A count of
                    // 1 means no move remains, so an empty AnalysisValue is used.
                    if (analysisMode && moveAnalysis.size >= engine.boardHistoryCount - 1) {
                        analysisValue =
                            if (engine.boardHistoryCount > 1) moveAnalysis.get(engine.boardHistoryCount - 2)!! else AnalysisValue()
                        _effectGameState.emit(
                            GameState.MoveIndex(
                                engine.boardHistoryCount
                            )
                        )
                    }
                    // Against the AI a second ply is undone, so the player's move and the AI reply
                    // both go back. A finished game undoes one ply only.
                    if ((gameSetup.selectedOpponentType == OpponentType.AI) && gameSetup.completedGameResult == null) {
                        delay(200)
                        val undoMoveData = engine.undoMove() ?: return@launch
                        handleUndoOrRedoMove(undoMoveData)
                        delay(200)
                    }
                }

                UIEvent.RedoMove -> {
                    val redoMoveData = engine.redoMove()
                    redoMoveData ?: return@launch
                    handleUndoOrRedoMove(redoMoveData)
                    if (uiState.movePredictionEnabled && redoMoveData.event != BoardEvent.IllegalMove) {
                        movePredictionManager.redoMoveCount()
                    }
                    if (analysisMode && moveAnalysis.size >= engine.boardHistoryCount - 1) {
                        analysisValue =
                            if (engine.boardHistoryCount > 1) moveAnalysis.get(engine.boardHistoryCount - 2)!! else AnalysisValue()
                        _effectGameState.emit(
                            GameState.MoveIndex(
                                engine.boardHistoryCount
                            )
                        )
                    }
                }

                UIEvent.UndoAllMoves -> {
                    val undoRedoMoveData = engine.undoAllMoves()
                    delay(200)
                    updateBoardArray()
                    clearColorArray()
                    if (analysisMode && moveAnalysis.size >= engine.boardHistoryCount - 1) {
                        analysisValue =
                            if (engine.boardHistoryCount > 1) moveAnalysis.get(engine.boardHistoryCount - 2)!! else AnalysisValue()
                        _effectGameState.emit(
                            GameState.MoveIndex(
                                engine.boardHistoryCount
                            )
                        )
                    }
                    // The board is redrawn before this check, so it refreshes even when there was
                    // nothing to undo.
                    undoRedoMoveData ?: return@launch
                    handleUndoOrRedoMove(undoRedoMoveData, false, false)
                }

                UIEvent.RedoAllMoves -> {
                    val undoRedoMoveData = engine.redoAllMoves()
                    delay(200)
                    updateBoardArray()
                    clearColorArray()
                    if (analysisMode && moveAnalysis.size >= engine.boardHistoryCount - 1) {
                        analysisValue =
                            if (engine.boardHistoryCount > 1) moveAnalysis.get(engine.boardHistoryCount - 2)!! else AnalysisValue()
                        _effectGameState.emit(
                            GameState.MoveIndex(
                                engine.boardHistoryCount
                            )
                        )
                    }
                    undoRedoMoveData ?: return@launch
                    handleUndoOrRedoMove(undoRedoMoveData, false, false)
                }

                else -> {}
            }
            // Early returns skip this hint refresh.
            updateHints()
        } finally {
            // In finally so the flag is cleared on early returns and on cancellation too;
            // otherwise undo and redo would stay blocked for good.
            isUndoOrRedoInProgress = false
        }
    }

    private var selectedPiecePosition: Square? = null

    private fun getSelectedPiece(): Piece? {
        // boardArray is indexed by the square's ordinal.
        return selectedPiecePosition?.let { boardArray.get(it.ordinal) }
    }

    private val engine = ChessEngine()
    private var isUndoOrRedoInProgress = false

    /**
     * emit never suspends. Beyond five unread effects the oldest is dropped, and with no replay a
     * late collector misses earlier effects.
     */
    private val _effectGameState = SyncEmitSharedFlow<GameState>(
        replay = 0,
        extraBufferCapacity = 5,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val movePredictionManager = MovePredictionManager(viewModelScope)

}
