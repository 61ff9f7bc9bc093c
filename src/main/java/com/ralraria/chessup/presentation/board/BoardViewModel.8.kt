package com.ralraria.chessup.presentation.board

import androidx.lifecycle.ViewModel
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.ble.BleNoLightMode
import com.ralraria.chessup.common.model.ble.BlePostMoveHintMode
import com.ralraria.chessup.domain.BoardEvent
import com.ralraria.chessup.domain.ChessEngine
import com.ralraria.chessup.domain.HintsManager
import com.ralraria.chessup.domain.MovePredictionManager
import com.ralraria.chessup.model.HintUIColor
import com.ralraria.chessup.model.HintUiModel
import com.ralraria.chessup.presentation.game.GameTimeManager
import com.ralraria.chessup.stockfish.StockfishAnalysisReport
import com.github.bhlangonijr.chesslib.Piece
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.Square
import com.github.bhlangonijr.chesslib.move.Move

class BoardViewModel : ViewModel() {
    /**
     * Read in showHints, so a report assigned from another thread is seen without locking.
     */
    @Volatile
    private var stockfishVariations: StockfishAnalysisReport? = null

    private lateinit var gameSetup: GameSetup
    private var kingInCheckSquare: Int? = null

    private lateinit var engine: ChessEngine
    private lateinit var hints: Map<Square, List<HintUiModel>>
    private lateinit var hintsManager: HintsManager
    private lateinit var movePredictionManager: MovePredictionManager

    private lateinit var gameTimeManager: GameTimeManager

    private var postMoveHintMode: BlePostMoveHintMode? = null
    private var noLightMode: BleNoLightMode? = null

    private var selectedPiecePosition: Square? = null

    private var tapGreenInOneWhite = false
    private var tapGreenInOneBlack = false
    private var totalTapGreenInOneCountWhite = 0
    private var totalTapGreenInOneCountBlack = 0

    private var hintTapCount = 0
    private var hintTapCountWhite = 0
    private var hintTapCountBlack = 0

    private suspend fun onSquareSelected(square: Square) {
        // With a piece already selected the tap is a reselect or a move target; otherwise it may
        // start a new selection.
        selectedPiecePosition?.let {
            // If the selected square has a piece of the same color as the previous one, select the new piece instead
            selectedPiece?.let { selectedPiece ->
                if (selectedPiece.pieceSide == boardArray[square.ordinal].pieceSide) {
                    // Tapping another piece of the same side switches the selection; that switch
                    // is not counted as a hint tap because trackStatistics stays false.
                    unselectPiece()
                    selectPiece(square)
                    // Selecting clears colorArray, so the red king square must be applied again
                    // before returning early.
                    if (uiState.gameStatus == GameStatus.GameInCheck(Side.BLACK)
                        || uiState.gameStatus == GameStatus.GameInCheck(Side.WHITE)
                    ) {
                        kingInCheckSquare?.let { colorArray[it] = HintUIColor.Red }
                    }
                    return
                } else {
                    if (uiState.movePredictionEnabled) {
                        // With move prediction on, a legal move also starts the prediction before
                        // move(square) runs; an illegal one reports IllegalMove and stops.
                        if (engine.isMoveValid(
                                Move(
                                    selectedPiecePosition!!,
                                    square
                                )
                            )
                        ) movePredictionManager.startMovePrediction(Move(selectedPiecePosition, square).toString())
                        else {
                            handleBoardEvent(BoardEvent.IllegalMove)
                            return
                        }
                    } else if (!engine.isMoveValid(Move(selectedPiecePosition!!, square))) {
                        handleBoardEvent(BoardEvent.IllegalMove)
                        return
                    }
                    move(square)
                }
            } ?: return
        }

            ?: run {
                if (boardArray[square.ordinal] != Piece.NONE) {
                    val pieceColor =
                        boardArray[square.ordinal].pieceSide
                    // Only the side to move can be selected, and only when it is the device side
                    // or move prediction is on; an empty square leaves nothing selected.
                    if (pieceColor == engine.turn && pieceColor == gameSetup.deviceSide || (pieceColor == engine.turn && uiState.movePredictionEnabled)
                    ) {
                        selectPiece(square, true)
                    } else {
                        return
                    }
                }
            }

        if (uiState.gameStatus == GameStatus.GameInCheck(Side.BLACK)
            || uiState.gameStatus == GameStatus.GameInCheck(Side.WHITE)
        ) {
            // Set the hint color of the king square to red
            kingInCheckSquare?.let { colorArray[it] = HintUIColor.Red }
        }
    }

    /**
     * showHints clears colorArray, so the magenta marker has to be set after it.
     */
    private fun selectPiece(square: Square, trackStatistics: Boolean = false) {
        selectedPiecePosition = square
        showHints(square, trackStatistics)
        colorArray[square.ordinal] = HintUIColor.Magenta
    }

    private fun unselectPiece() {
        clearColorArray()
        selectedPiecePosition = null
    }

    private fun showHints(square: Square, trackStatistics: Boolean = false) {
        clearColorArray()
        // Rebuilt on every selection so targets of the previous piece never linger.
        legalMoveArray = Array(64) { HintUIColor.None }
        hints[square]?.forEachIndexed { index, hintUiModel ->
            legalMoveArray[hintUiModel.square.ordinal] = HintUIColor.Cyan
            // Once the limit is reached, each target reuses the colour of a hint already shown for
            // it, falling back to Cyan.
            if (hintsManager.isHintLimitReached()) {
                // In post-move mode the real hint colour goes to postMoveColorArray and the live
                // board only shows Cyan; no-light mode suppresses colorArray entirely.
                if (isPostMoveLights()) {
                    postMoveColorArray[hintUiModel.square.ordinal] =
                        hintsManager.getShownHints(square, index)?.color ?: HintUIColor.Cyan
                    if (!isNoLights())
                        colorArray[hintUiModel.square.ordinal] = HintUIColor.Cyan
                } else {
                    if (!isNoLights()) {
                        colorArray[hintUiModel.square.ordinal] =
                            hintsManager.getShownHints(square, index)?.color ?: HintUIColor.Cyan
                    }
                }
            } else {
                //in case hints are exposed, track the bestmove is the same as the first ever hint tap
                stockfishVariations?.bestMove?.let {
                    // bestMove starts with its origin square, e.g. "e2e4" gives "e2", matched
                    // against the lowercased square name. This is counted only before any tracked
                    // tap and at most once per side.
                    if (trackStatistics && it.length >= 2) {
                        val firstTwoChars = it.substring(0, 2).lowercase()
                        if (firstTwoChars == square.name.lowercase()) {
                            if (engine.turn == Side.WHITE) {
                                if (hintTapCount == 0 && !tapGreenInOneWhite) {
                                    tapGreenInOneWhite = true
                                    totalTapGreenInOneCountWhite++
                                }
                            } else {
                                if (hintTapCount == 0 && !tapGreenInOneBlack) {
                                    tapGreenInOneBlack = true
                                    totalTapGreenInOneCountBlack++
                                }
                            }
                        }

                    }
                }
                if (isPostMoveLights()) {
                    postMoveColorArray[hintUiModel.square.ordinal] = hintUiModel.color
                    if (!isNoLights())
                        colorArray[hintUiModel.square.ordinal] = HintUIColor.Cyan
                } else {
                    if (!isNoLights())
                        colorArray[hintUiModel.square.ordinal] = hintUiModel.color
                }
            }
        }
        // Only user selections count as hint taps.
        if (trackStatistics) {
            hintTapCount++
            if (engine.turn == Side.WHITE) {
                hintTapCountWhite++
            } else {
                hintTapCountBlack++
            }
        }
        // Runs on every showHints call, including untracked reselects.
        hintsManager.decrementHintLimit(hints[square], square)
        uiState = uiState.modifyDevicePlayer {
            it.copy(hintLimit = hintsManager.getHintLimitValue())
        }

    }

    private fun isPostMoveLights(): Boolean {
        return postMoveHintMode == BlePostMoveHintMode.ON
    }

    private fun isNoLights(): Boolean {
        return noLightMode == BleNoLightMode.ON
    }

    private fun clearColorArray() {
        colorArray = Array(64) { HintUIColor.None }
    }

    /**
     * Builds the move for the side to move and passes that side's remaining clock time.
     */
    private suspend fun move(move: String) = this@BoardViewModel.move(
        Move(move, engine.turn),
        timerValue = gameTimeManager.getTimeRemaining(engine.turn)
    )

}
