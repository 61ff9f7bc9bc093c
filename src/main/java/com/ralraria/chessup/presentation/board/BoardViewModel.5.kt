package com.ralraria.chessup.presentation.board

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlavia.chessup.ble.BleBoardRepository
import com.ralraria.chessup.common.model.AnalysisValue
import com.ralraria.chessup.common.model.PlayerType
import com.ralraria.chessup.domain.BoardEvent
import com.ralraria.chessup.domain.ChessEngine
import com.ralraria.chessup.domain.GameEndResultType
import com.ralraria.chessup.domain.MovePredictionManager
import com.ralraria.chessup.model.UIEvent
import com.ralraria.chessup.presentation.game.GameTimeManager
import com.ralraria.chessup.stockfish.StockfishAnalysisReport
import com.ralraria.chessup.stockfish.StockfishRepository
import com.ralraria.game.remote.RemoteGameRepository
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.Square
import com.github.bhlangonijr.chesslib.move.Move
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class BoardViewModel(
    val stockfishRepository: StockfishRepository,
    val bleBoardRepository: BleBoardRepository
) : ViewModel() {
    var remoteGameRepository: RemoteGameRepository? = null

    private var uiDragDropEvent = false

    private var analysisMode = false

    /**
     * Volatile, so a report stored from another thread is visible when OfferAIDraw reads it.
     */
    @Volatile
    private var stockfishVariations: StockfishAnalysisReport? = null

    fun onEvent(event: UIEvent) {
        when (event) {
            is UIEvent.SquareClicked -> {
                viewModelScope.launch {
                    // While move prediction is on, the tap is forwarded before the checks below,
                    // so it is still handled after the game has ended or while redo is available.
                    if (uiState.movePredictionEnabled) {
                        uiDragDropEvent = event.dropEvent
                        onSquareSelected(event.square)
                    }

                    // With a board connected over BLE, taps only act through move prediction.
                    // Otherwise moves come from the physical board, so the tap is dropped.
                    if (bleBoardRepository.isConnected() && !uiState.movePredictionEnabled) return@launch

                    if (gameSetup.completedGameResult != null) return@launch

                    if (uiState.gameStatus is GameStatus.GameEnded) {
                        gameTimeManager.stopTimer()
                        return@launch
                    }

                    // While redo is available, an earlier position is on screen, so taps must not
                    // start a move from it.
                    if (engine.isRedoAvailable()) return@launch

                    uiDragDropEvent = event.dropEvent

                    onSquareSelected(event.square)
                }
            }

            UIEvent.UndoAllMoves, UIEvent.UndoMove, UIEvent.RedoMove, UIEvent.RedoAllMoves -> {
                onUndoRedoEvent(event)
            }

            UIEvent.NextKeyMoment -> {
                // Key moments are only searched once analysis covers every board history entry
                // except possibly the last.
                if (analysisMode && (moveAnalysis.size >= engine.getBoardHistoryCount() - 1)) {
                    val boardHistoryCount = engine.getBoardHistoryCount()
                    // search forward from the current position first, then wrap around to the start
                    val nextKeyMomentIndex = if (moveAnalysis.size > boardHistoryCount)
                        moveAnalysis
                            .withIndex()
                            .indexOfFirst { it.index >= boardHistoryCount - 1 && it.value.isKeyMomentMove() == true }
                    else
                        -1

                    val nextIndex = if (nextKeyMomentIndex != -1)
                        nextKeyMomentIndex
                    else
                        moveAnalysis.indexOfFirst { it.isKeyMomentMove() == true }

                    // This rejects -1 (no key moment) and also index 0.
                    if (nextIndex > 0) {
                        analysisMoveClick(nextIndex)
                    }

                }
            }

            UIEvent.RotateBoard -> {
                uiState = uiState.copy(rotateBoard = !uiState.rotateBoard)
            }

            is UIEvent.PromotionSelected -> {
                viewModelScope.launch { handlePromotionFromUIBoard(event.pieceType) }
            }

            is UIEvent.SelectBoardSyncType -> {
                viewModelScope.launch {
                    fenStringSyncTypeChannel.send(event.type)
                }
            }

            UIEvent.MovePredictionClicked -> {
                viewModelScope.launch {

                    if (uiState.movePredictionEnabled) {
                        movePredictionManager.disableMovePrediction()
                        return@launch
                    }
                    uiState = uiState.copy(movePredictionEnabled = true)
                    val report = if (getAnalysisMode()) {
                        //get best move from last analysis report and start move prediction
                        val bestMoveFromAnalysis = analysisValue.bestMove
                        if (bestMoveFromAnalysis.isNullOrEmpty()) {
                            // Prediction was just set to enabled, so this re-entry takes the
                            // disable branch above and turns it back off.
                            onEvent(UIEvent.MovePredictionClicked)
                            return@launch
                        }
                        //get the data for undo a move
                        val dataForUndoMove = engine.undoMove()
                        if (dataForUndoMove == null) {
                            handleBoardEvent(BoardEvent.IllegalMove)
                            return@launch
                        }
                        handleUndoOrRedoMove(dataForUndoMove)
                        clearColorArray()
                        updateBoardArray()
                        // The best move is expected as a from/to square pair, for example "e2e4"
                        // gives E2 and E4. It needs at least four characters, and anything after
                        // the fourth is ignored.
                        val bestMove = Move(
                            Square.fromValue(bestMoveFromAnalysis.substring(0, 2).uppercase()),
                            Square.fromValue(bestMoveFromAnalysis.substring(2, 4).uppercase())
                        )

                        if (!engine.isMoveValid(bestMove)) {
                            handleBoardEvent(BoardEvent.IllegalMove)
                            // The move undone above must be redone before prediction is switched
                            // off, so the board returns to the analysed position.
                            onUndoRedoEvent(UIEvent.RedoMove)
                            onEvent(UIEvent.MovePredictionClicked)
                            return@launch
                        }
                        movePredictionManager.startMovePrediction("default")
                        move(bestMove, -1L)
                        clearColorArray()
                        updateBoardArray()

                        setShowLoading(true)
                        val currentReport = stockfishRepository.performMoveAnalysis(
                            fenString = engine.fen,
                            isDoingAnalysis = true,
                            variationCount = 499
                        )

                        setShowLoading(false)
                        viewModelScope.launch { showMoveAnalysisReport(currentReport) }

                        // The analysis branch never reaches enableMovePrediction below. Its report
                        // is shown through showMoveAnalysisReport instead.
                        return@launch
                    } else {
                        stockfishRepository.performMoveAnalysis(
                            fenString = engine.fen,
                            isDoingAnalysis = true,
                            variationCount = 499,
                            forceCancel = true
                        )
                    }
                    movePredictionManager.enableMovePrediction(report)
                }
            }

            UIEvent.AcceptDrawOffer -> {
                viewModelScope.launch {
                    handleBoardEvent(BoardEvent.GameEnd(null, GameEndResultType.DRAW))
                    // The draw is recorded locally before the remote game is told it was accepted.
                    remoteGameRepository?.acceptDraw()
                }
            }

            UIEvent.DrawAccepted -> {
                viewModelScope.launch {
                    handleBoardEvent(BoardEvent.GameEnd(null, GameEndResultType.DRAW))
                }
            }

            UIEvent.RejectDrawOffer -> {
                viewModelScope.launch {
                    remoteGameRepository?.rejectDraw()
                }
            }

            is UIEvent.SetDevicePlayerAssistanceLevel -> {
                uiState = if (event.player.side == uiState.deviceSide) {
                    uiState.setDevicePlayerAssistanceLevel(event.newAssistanceLevel)
                } else {
                    uiState.setOpponentPlayerAssistanceLevel(event.newAssistanceLevel)
                }

                viewModelScope.launch {
                    notifyAssistanceLevelChanged(event.player, event)
                }
            }

            is UIEvent.SubmitFenString -> {
                viewModelScope.launch {
                    // The loading flag covers both applying the FEN and syncing it to the board.
                    setBoardStateLoading(true)
                    gameSetup = gameSetup.copy(fen = event.fenString)
                    handleBoardEvent(engine.setFen(event.fenString))
                    syncFenStringToBoard(false)
                    setBoardStateLoading(false)
                }
            }

            UIEvent.ResignGame -> {
                viewModelScope.launch {
                    // The argument is the winning side: resigning here makes the opponent the
                    // winner.
                    sendResignToBoard(uiState.opponentPlayer.side)
                }
            }

            is UIEvent.ResignOTBGame -> {
                viewModelScope.launch {
                    sendResignToBoard(event.winningSide)
                }
            }

            UIEvent.AbortGame -> {
                viewModelScope.launch {
                    // resignSide must be set before GameEnd is handled.
                    uiState = uiState.copy(
                        resignSide = gameSetup.deviceSide
                    )
                    handleBoardEvent(BoardEvent.GameEnd(null, GameEndResultType.ABORT))
                }
            }

            UIEvent.OfferAIDraw -> {
                stockfishVariations?.variations?.forEach {
                    // Scores are negated when Black is to move, so each one is read from White's
                    // side.
                    var centipawnScoreFromStockfish = it.centiPawnScore ?: return@forEach
                    if (engine.turn == Side.BLACK) {
                        centipawnScoreFromStockfish *= -1
                    }
                    // A draw offer is accepted only when the AI side is worse by more than 100
                    // centipawns. For example, with the AI as White, a score of -150 ends the game
                    // as a draw.
                    if (uiState.opponentPlayer.playerType == PlayerType.AI) {
                        if (uiState.opponentPlayer.side == Side.WHITE) {
                            if (centipawnScoreFromStockfish < -100) {
                                viewModelScope.launch {
                                    handleBoardEvent(BoardEvent.GameEnd(null, GameEndResultType.DRAW))
                                }
                            }
                        } else {
                            if (centipawnScoreFromStockfish > 100) {
                                viewModelScope.launch {
                                    handleBoardEvent(BoardEvent.GameEnd(null, GameEndResultType.DRAW))
                                }
                            }
                        }
                    }
                }
            }

            UIEvent.ClaimVictory -> {
                viewModelScope.launch {
                    handleBoardEvent(BoardEvent.GameEnd(resignedSide = uiState.deviceSide, result = GameEndResultType.RESIGN))
                }
            }

        }
    }

    val engine = ChessEngine()
    private val moveAnalysis = arrayListOf<AnalysisValue>()
    val gameTimeManager = GameTimeManager()
    /**
     * This is a rendezvous channel, so send suspends until a receiver takes the sync type.
     */
    private val fenStringSyncTypeChannel = Channel<FenStringSyncType>()

    val movePredictionManager = MovePredictionManager()
}
