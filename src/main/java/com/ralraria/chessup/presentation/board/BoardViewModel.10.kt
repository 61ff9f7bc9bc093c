package com.ralraria.chessup.presentation.board

import androidx.lifecycle.ViewModel
import com.zenlavia.chessup.ble.BleBoardRepository
import com.zenlavia.chessup.ble.testing.BleBoardTestingRepository
import com.ralraria.chessup.common.model.AnalysisValue
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.MoveSuggestion
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.ble.BlePostMoveHintMode
import com.ralraria.chessup.database.model.ECOEntity
import com.ralraria.chessup.domain.ChessEngine
import com.ralraria.chessup.model.HintUIColor
import com.ralraria.chessup.model.HintUiModel
import com.ralraria.chessup.presentation.game.GameTimeManager
import com.ralraria.chessup.stockfish.StockfishAnalysisReport
import com.ralraria.utils.SyncEmitSharedFlow
import com.github.bhlangonijr.chesslib.PieceType
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.Square
import com.github.bhlangonijr.chesslib.move.Move
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay

class BoardViewModel internal constructor(
    internal val engine: ChessEngine,
    internal val gameTimeManager: GameTimeManager,
    internal val bleBoardRepository: BleBoardRepository,
    private val bleBoardTestingRepository: BleBoardTestingRepository
   ) : ViewModel() {

    private var uiDragDropEvent = false
    private var hints: Map<Square, List<HintUiModel>> = mutableMapOf()
    private lateinit var postMoveHintMode: BlePostMoveHintMode
    private var analysisValue: AnalysisValue? = null
    private lateinit var gameSetup: GameSetup
    private var liveAnalysis = false
    /**
     * Rendezvous channel: send suspends until a receiver takes the chosen piece.
     */
    private val pendingUIPromotionChannel = Channel<PieceType>()

    /**
     * Up to 64 effects are buffered; after that, emitters suspend instead of dropping effects.
     */
    internal val _effect =  SyncEmitSharedFlow<Effect>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    private var selectedPiecePosition: Square? = null

    private suspend fun handlePromotionFromUIBoard(type: PieceType) {
        pendingUIPromotionChannel.send(type)
    }

    private fun showLastMove(move: Move) {
        if (postMoveHintMode == BlePostMoveHintMode.ON) {
            colorArray[move.to.ordinal] = postMoveColorArray[move.to.ordinal]
        } else {
            colorArray[move.to.ordinal] = HintUIColor.LastMove
        }
        colorArray[move.from.ordinal] = HintUIColor.Magenta
    }

    private suspend fun updateBoardArray(move: Move, isPromotionPending: Boolean = false){
        // dispatching event to move piece
        val undo = uiState.movePredictionUndo.not()
        if (engine.isCastleMove(move).not()) {
            // After a drag-and-drop no Move effect is emitted and the selection is kept; the flag
            // is reset at the end of every call, whichever branch ran.
            if (uiDragDropEvent.not()) {
                _effect.syncEmit(
                    Effect.Move(move, undo)
                )
                selectedPiecePosition = null
            }
        } else {
            // dispatching event to move king
            _effect.syncEmit(
                Effect.Move(move, undo)
            )
            // Spaces the rook's Move effect 200 ms after the king's, so the two halves of a castle
            // are dispatched one after the other.
            delay(200)
            // dispatching event to move rook
            val rookCastle = engine.getRookCastleMove(move)
            // While the rook effect is emitted, selectedPiecePosition points at the rook's origin
            // square; it is cleared right after.
            selectedPiecePosition = rookCastle.from
            _effect.syncEmit(
                Effect.Move(rookCastle, undo)
            )
            selectedPiecePosition = null
        }

        // While a promotion piece is still pending, the board array is not refreshed from
        // engine.pieces.
        if (isPromotionPending.not()) {
            updateBoardArray()
        }
        uiDragDropEvent = false
    }

    @Volatile
    private var stockfishVariations: StockfishAnalysisReport? = null
    private fun updateBoardArray() = setBoardArray(engine.pieces)

    internal suspend fun updateHints() {
        // Don't update hints if movePredictionEnabled
        if (uiState.movePredictionEnabled){
            return
        }

        // wait till the move is played by opponent
        if (uiState.currentSide != uiState.devicePlayer.side && gameSetup.selectedOpponentType != OpponentType.OTB){
            return
        }

        // Terminal state
        if (uiState.gameStatus is GameStatus.GameEnded){
            gameTimeManager.stopTimer()
            return
        }

        // Hints follow the assistance level of the side to move, not of the device player.
        val assistanceLevel = when (engine.turn) {
            Side.WHITE -> uiState.whitePlayer.assistanceLevel
            Side.BLACK -> uiState.blackPlayer.assistanceLevel
        }

        // Testing mode or historical game: only legal moves are hinted
        if (bleBoardTestingRepository.isTestingOn || gameSetup.historicalGame) {
            updateLegalMoveHints()
        } else if (assistanceLevel == AssistanceLevel.ZERO) {
            // Zero assistance asks for a single suggestion, then hints and board suggestions are
            // rebuilt from all legal moves.
            updateSuggestions(1)
            updateLegalMoveHints()
        } else {
            updateSuggestions(499) // mostly complete set of moves
            // Opening hints are computed after updateSuggestions(499) and overwrite its hints when
            // a book move is found.
            if (openingVariations.isNotEmpty()) {
                updateOpeningMoveHints()
            }
        }

        if (liveAnalysis) {
            stockfishVariations?.variations?.let {
                if (it.isNotEmpty()) {
                    // Evaluation is taken from the first variation only.
                    analysisValue = calculateAnalysisValue(
                        it[0].centiPawnScore,
                        it[0].mateScore.toString(),
                        engine.fen,
                        "",
                        false,
                        false,
                        ""
                    )
                }
            }
        }
    }

    private var openingVariations = mutableListOf<ECOEntity>()

    private suspend fun updateLegalMoveHints() {
        val legalMoves = engine.legalMoves
        // Hints are keyed by origin square, every destination cyan; e.g. with both pawn pushes
        // legal, E2 maps to E3 and E4.
        hints = legalMoves
            .groupBy { it.from }
            .mapValues { entry -> entry.value.map { move -> HintUiModel(HintUIColor.Cyan, move.to) } }
            .toMutableMap()

        // Send the suggestions to the board
        if (bleBoardTestingRepository.isTestingOn.not() && bleBoardRepository.isConnected) {
            if (uiState.movePredictionEnabled.not()) {
                val legalMovesList = legalMoves.map { it.toString() }
                bleBoardRepository.sendSuggestionsToBoard(
                    MoveSuggestion.convertLegalMovesToSuggestionsMap(
                        legalMovesList
                    )
                )
            }
        }
    }

    private suspend fun updateOpeningMoveHints() {
        val suggestionMap = hashMapOf<String, ArrayList<String>>()
        var currentOpeningName = ""
        if (openingVariations.isNotEmpty()) {
            // The played moves act as a UCI prefix; an empty stack means no move yet, so the first
            // move of every variation is offered.
            currentOpeningName = engine.activeGameMoveStack.trim()
            if (currentOpeningName.isEmpty()) {
                // Find starting positions
                openingVariations.forEach {
                    val moves = it.uci.trim().split(" ")
                    if (moves.isNotEmpty()) {
                        val startingPosition = moves[0]
                        // Needs at least 4 characters for substring(0, 4); "e2e4" gives from "E2",
                        // to "E4", and a fifth promotion character is ignored.
                        if (startingPosition.length > 3) {
                            val from = startingPosition.substring(0, 2).uppercase()
                            val to = startingPosition.substring(2, 4).uppercase()
                            if (suggestionMap[from]?.isNotEmpty() == true) {
                                suggestionMap[from]?.add(to)
                            } else {
                                suggestionMap[from] = arrayListOf(to)
                            }
                        }
                    }
                }
            } else {
                // As moves are being played on the game, checking for the next move in that opening
                openingVariations.forEach {
                    // Only variations whose UCI string begins with the moves played so far give a
                    // next move.
                    if (it.uci.trim().startsWith(currentOpeningName)) {
                        val moves =
                            it.uci.replace(currentOpeningName, "").trim().split(" ")
                        if (moves.isNotEmpty()) {
                            val startingPosition = moves[0]
                            if (startingPosition.length > 3) {
                                val from = startingPosition.substring(0, 2).uppercase()
                                val to = startingPosition.substring(2, 4).uppercase()
                                if (suggestionMap[from]?.isNotEmpty() == true) {
                                    suggestionMap[from]?.add(to)
                                } else {
                                    suggestionMap[from] = arrayListOf(to)
                                }
                            }
                        }
                    }
                }
            }
        }

        // Next moves for current opening are not found
        if (suggestionMap.isEmpty()) {
            if (uiState.currentlyInBook) updateInBookLighting(false)
            updateSuggestions(499)
            return
        }

        // Lighting is only toggled when the in-book state changes.
        if (uiState.currentlyInBook.not()) updateInBookLighting(true)

        val legalMoves = engine.legalMoves
        val newHints = LinkedHashMap<Square, MutableList<HintUiModel>>()
        // LinkedHashMap keeps legal-move order for the board.
        val suggestions: LinkedHashMap<String, MoveSuggestion> = LinkedHashMap()
        for (move in legalMoves) {
            val uciMove = move.from.toString().lowercase() + move.to.toString().lowercase() // Convert to uci format
            val hintUiModel: HintUiModel
            // Keys of suggestionMap are uppercase, so squares are uppercased to match. Book
            // destinations are green and BEST; all other legal moves are cyan and OK.
            if (suggestionMap[move.from.toString().uppercase()]?.isNotEmpty() == true){
                if (suggestionMap[move.from.toString().uppercase()]?.contains(move.to.toString().uppercase()) == true){
                    hintUiModel = HintUiModel(
                        HintUIColor.Green,
                        move.to
                    )
                    // Converting from Array to LinkedHashMap of SuggestionMap for Board
                    suggestions.put(uciMove, MoveSuggestion.BEST)
                } else {
                    hintUiModel = HintUiModel(
                        HintUIColor.Cyan,
                        move.to
                    )
                    // Converting from Array to LinkedHashMap of SuggestionMap for Board
                    suggestions.put(uciMove, MoveSuggestion.OK)
                }
            } else{
                hintUiModel = HintUiModel(
                    HintUIColor.Cyan,
                    move.to
                )
                // Converting from Array to LinkedHashMap of SuggestionMap for Board
                suggestions.put(uciMove, MoveSuggestion.OK)
            }
            newHints.getOrPut(move.from) { mutableListOf() }.add(hintUiModel)
        }
        hints = newHints

        if (bleBoardTestingRepository.isTestingOn.not() && bleBoardRepository.isConnected) {
            if (uiState.movePredictionEnabled.not()) {
                // Send the suggestions to the board
                bleBoardRepository.sendSuggestionsToBoard(suggestions)
            }
        }
    }
}
