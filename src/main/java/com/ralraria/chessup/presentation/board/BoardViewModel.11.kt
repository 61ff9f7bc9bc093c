package com.ralraria.chessup.presentation.board

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlavia.chessup.ble.BleBoardRepository
import com.zenlavia.chessup.ble.testing.BleBoardTestingRepository
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.domain.BoardEvent
import com.ralraria.chessup.domain.ChessEngine
import com.ralraria.chessup.domain.StockfishToChessUpSuggestionConversionUseCase
import com.ralraria.chessup.model.HintUiModel
import com.ralraria.chessup.model.UIEvent
import com.ralraria.chessup.model.suggestionsMapToUiHints
import com.ralraria.chessup.stockfish.StockfishAnalysisReport
import com.ralraria.chessup.stockfish.StockfishRepository
import com.ralraria.utils.Coroutines
import com.ralraria.utils.SyncEmitSharedFlow
import com.github.bhlangonijr.chesslib.PieceType
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.Square
import com.github.bhlangonijr.chesslib.move.Move
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

class BoardViewModel(
    private val engine: ChessEngine,
    private val stockfishToChessUpSuggestionConversionUseCase: StockfishToChessUpSuggestionConversionUseCase,
    // Stockfish analysis used for the assistance suggestions
    private val stockfishRepository: StockfishRepository,
    private val bleBoardRepository: BleBoardRepository,
    private val bleBoardTestingRepository: BleBoardTestingRepository
) : ViewModel() {

    // Hint markers per square, built from the latest suggestions
    private var hints: Map<Square, List<HintUiModel>> = mapOf()

    private val pendingUIPromotionChannel = Channel<PieceType>()
    private val _effect = SyncEmitSharedFlow<Effect>()
    @Volatile private var stockfishVariations: StockfishAnalysisReport? = null

    /**
     * Passed to Stockfish as the search depth in updateSuggestions.
     */
    private var selectedAssistanceQuality: Int = 30

    private fun updateInBookLighting(inBook: Boolean) {
        viewModelScope.launch {
            setUiState(
                uiState.copy(
                    isInBook = inBook
                )
            )
            // The UI flag is set before the board light is sent.
            bleBoardRepository.setPlaythroughOpeningLightValue(inBook)
        }
    }

    private suspend fun updateSuggestions(variationCount: Int) {
        setShowLoading(true)

        val fen = engine.getFen()
        val turn = engine.getTurn()
        val turnedPlayer = when (turn) {
            Side.WHITE -> {
                uiState.whitePlayer
            }
            Side.BLACK -> {
                uiState.blackPlayer
            }
        }
        // A player without an assistance level is treated as ZERO.
        val assistanceLevel = turnedPlayer.assistanceLevel ?: AssistanceLevel.ZERO

        // Fixed skill level; the search depth comes from the selected assistance quality
        stockfishRepository.setSkillLevel(EloLevelType.fromValue(30).skillLevel)
        stockfishRepository.setSearchDepth(selectedAssistanceQuality)

        stockfishVariations = stockfishRepository.performMoveAnalysis(
            fen,
            isDoingAnalysis = false,
            variationCount = variationCount,
            moves = engine.moveHistoryForStockfish
        )

        // Hints are rebuilt only when several variations were requested; with one variation the
        // previous hints stay as they were.
        if (stockfishVariations != null && variationCount > 1) {
            val suggestionsMap = stockfishToChessUpSuggestionConversionUseCase(
                stockfishVariations!!.suggestionsMap,
                assistanceLevel
            )
            hints = suggestionsMap.suggestionsMapToUiHints()

            // The board gets suggestions only while connected and with move prediction off.
            if (bleBoardRepository.isConnected() && !uiState.movePredictionEnabled) {
                bleBoardRepository.sendSuggestionsToBoard(suggestionsMap)
            }
        }

        setShowLoading(false)
    }

    private fun updateCapturedPieces() {
        val pieces = engine.getCaptures()
        val uiState = uiState
        uiState.run {
            val currentSide = engine.getTurn()
            setUiState(
                this.copy(
                    turn = currentSide,
                    whitePieces = pieces.filter { it.pieceSide == Side.BLACK },
                    blackPieces = pieces.filter { it.pieceSide == Side.WHITE }
                )
            )
        }
    }

    private suspend fun handlePromotionBoardEvent(
        boardEvent: BoardEvent.PromotionMove,
        timerValue: Long
    ): Move {
        // The piece is taken from whichever answers first: the app's picker or the board
        val pieceType = Coroutines.waitForOneTaskInTheListToComplete(
            listOf(
                suspend {
                    if(bleBoardTestingRepository.isTestingOn()) {
                        onEvent(UIEvent.PromotionSelected(PieceType.QUEEN))
                    } else {
                        _effect.emit(Effect.ShowSelectPromotion)
                    }
                    // Suspends until the picker delivers a piece; the channel has no buffer, so
                    // each send waits for this receive.
                    val chosenPiece = pendingUIPromotionChannel.receive()
                    // Launched in viewModelScope so the follow-up runs as its own coroutine, not
                    // as part of the racing task.
                    viewModelScope.launch { onPromotionPieceChosen(chosenPiece) }
                    chosenPiece
                },
                suspend {
                    bleBoardRepository.waitForPromotionChosen()
                }
            )
        )
        // Runs whichever source answered, so the picker never stays open after the board chose.
        _effect.emit(Effect.HideSelectPromotion)
        val promotionMove = engine.makePromotionMove(boardEvent.move, pieceType, timerValue)

        handleBoardEvent(promotionMove, null)
        return engine.getPromotionMove(boardEvent.move, pieceType)
    }
}
