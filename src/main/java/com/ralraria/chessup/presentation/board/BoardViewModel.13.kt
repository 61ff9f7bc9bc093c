package com.ralraria.chessup.presentation.board

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlavia.chessup.ble.BleBoardRepository
import com.zenlavia.chessup.ble.model.BleGameEnding
import com.zenlavia.chessup.ble.model.BleTouchedPiece
import com.ralraria.chessup.common.model.EloLevelType
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.PlayerType
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.database.model.ECOEntity
import com.ralraria.chessup.domain.BoardEvent
import com.ralraria.chessup.domain.ChessEngine
import com.ralraria.chessup.domain.GameEndResultType
import com.ralraria.chessup.presentation.game.GameTimeManager
import com.ralraria.chessup.stockfish.StockfishAnalysisReport
import com.ralraria.chessup.stockfish.StockfishRepository
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.Square
import com.github.bhlangonijr.chesslib.move.Move
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// This excerpt holds the part of BoardViewModel that handles game endings sent to the board,
// whose turn it is, scheduling and timing the AI's move, and refreshing the board after a move.
// Used here, declared in other parts:
//   var uiState: UIState
//   val undoInProgress: Boolean
//   var colorArray: Array<HintUIColor>
//   fun selectPiece(square: Square, trackStatistics: Boolean)
//   fun unselectPiece()
//   fun clearColorArray()
//   suspend fun move(move: Move, timerValue: Long, sendMoveToBleBoard: Boolean)
//   fun showLastMove(move: Move)
//   suspend fun updateBoardArray(move: Move, isPromotionPending: Boolean)
//   fun updateBoardArray()
//   fun updateInBookLighting(inBook: Boolean)
//   fun updateCapturedPieces()
class BoardViewModel : ViewModel() {

    private var queueCount = 0
    internal var gameSetup = GameSetup()
    internal lateinit var engine: ChessEngine
    @Volatile
    var stockfishVariations: StockfishAnalysisReport? = null
    var isFenStringLoading = false
        private set
    private var randomDelayArray = arrayListOf<Long>()
    private var openingVariations = listOf<ECOEntity>()
    private var currentOpeningVariation: ECOEntity? = null
    internal lateinit var gameTimeManager: GameTimeManager
    lateinit var stockfishRepository: StockfishRepository
        private set
    internal lateinit var bleBoardRepository: BleBoardRepository

    private suspend fun sendGameEndingToBoard(boardEvent: BoardEvent.GameEnd) {

        // Endings are sent only while the game was still running, so a game already marked ended
        // is not reported twice.
        if (isGameInProgress(uiState.gameStatus)) {
            when (boardEvent.gameEndResultType) {
                GameEndResultType.CHECKMATE -> {
                    if (boardEvent.winnerSide == Side.WHITE) {
                        bleBoardRepository.sendGameEnding(BleGameEnding.WhiteWinMate)
                    } else {
                        bleBoardRepository.sendGameEnding(BleGameEnding.BlackWinMate)
                    }
                }
                GameEndResultType.TIMEOUT -> {
                    if (boardEvent.winnerSide == Side.WHITE) {
                        bleBoardRepository.sendGameEnding(BleGameEnding.WhiteWinTime)
                    } else {
                        bleBoardRepository.sendGameEnding(BleGameEnding.BlackWinTime)
                    }
                }
                GameEndResultType.RESIGN -> {
                    if (boardEvent.winnerSide == Side.WHITE) {
                        // For resignations the loser is reported: a White win means Black
                        // resigned.
                        bleBoardRepository.sendGameEnding(BleGameEnding.BlackResign)
                    } else {
                        bleBoardRepository.sendGameEnding(BleGameEnding.WhiteResign)
                    }
                }
                GameEndResultType.DRAW -> {
                    bleBoardRepository.sendGameEnding(BleGameEnding.DrawAccepted)
                }
                GameEndResultType.THREEFOLD_REPETITION -> {
                    bleBoardRepository.sendGameEnding(BleGameEnding.ThreeFoldRepition)
                }
                GameEndResultType.INSUFFICIENT_MATERIAL -> {
                    bleBoardRepository.sendGameEnding(BleGameEnding.InsufficientDraw)
                }
                GameEndResultType.STALEMATE -> {
                    bleBoardRepository.sendGameEnding(BleGameEnding.Stalemate)
                }
                else -> {}
            }
        }
    }

    private fun isGameInProgress(gameStatus: GameStatus) = gameStatus == GameStatus.InProgress ||
            gameStatus == GameStatus.GameInCheck(Side.WHITE) ||
            gameStatus == GameStatus.GameInCheck(Side.BLACK)

    private suspend fun updateUIBoard(move: Move?, isPromotionPending: Boolean) {
        clearColorArray()
        unselectPiece()
        when (move) {
            null -> updateBoardArray()
            else -> {
                updateBoardArray(move, isPromotionPending)
                showLastMove(move)
            }
        }
        updateCapturedPieces()
    }

    private fun isCurrentTurnAiTurn(): Boolean {
        if (gameSetup.completedGameResult != null) return false
        return when (engine.getTurn()) {
            Side.WHITE -> uiState.whitePlayer.playerType == PlayerType.AI
            Side.BLACK -> uiState.blackPlayer.playerType == PlayerType.AI
        }
    }

    /**
     * Returns without touching the loading counter when prediction or FEN loading is active, so no
     * matching setShowLoading(false) is owed.
     */
    private fun makeAiMove() = viewModelScope.launch {
        if (uiState.movePredictionEnabled || isFenStringLoading) return@launch
        // Every path after this call must call setShowLoading(false) once, or the spinner stays
        // on.
        setShowLoading(true)
        if (uiState.gameStatus is GameStatus.GameEnded) {
            gameTimeManager.stopTimer()
            setShowLoading(false)
            return@launch
        }
        // Saved so the level-specific depth set below is undone at the end of the move.
        val previousSearchDepth = stockfishRepository.getSearchDepth()
        var eloLevelType = EloLevelType.Default
        uiState.opponentPlayer.eloLevel?.let { eloLevel ->
            eloLevelType = EloLevelType.fromValue(eloLevel / 100)
            stockfishRepository.setSkillLevel(eloLevelType.skillLevel)
            stockfishRepository.setSearchDepth(eloLevelType.searchDepth)
        }

        var retrievalTime = System.currentTimeMillis()
        var aiMove: String? = null

        // Once no book line fits, currentOpeningVariation becomes null and this block never runs
        // again for the game.
        if (openingVariations.isNotEmpty() && currentOpeningVariation != null) {
            var opponentPlayedIntoBook = false
            val currentMovesList: ArrayList<ECOEntity> = ArrayList()
            val currentActiveStack = engine.getActiveGameMoveStack().trim()
            openingVariations.forEach { ecoEntity ->
                if (ecoEntity.uci.trim().startsWith(currentActiveStack)) {
                    opponentPlayedIntoBook = true
                    if (ecoEntity.uci.trim() != currentActiveStack) {
                        currentMovesList.add(ecoEntity)
                    }
                }
            }
            currentOpeningVariation = if (opponentPlayedIntoBook && currentMovesList.size != 0) {
                if (currentMovesList.size == 1) {
                    currentMovesList[0]
                } else {
                    currentMovesList[Random.nextInt(0, currentMovesList.size)]
                }
            } else null
        }
        currentOpeningVariation?.let {
            val remainingMoves =
                it.uci.replace(engine.getActiveGameMoveStack(), "").trim().split(" ")
            if (remainingMoves.isNotEmpty()) aiMove = remainingMoves[0]
        }

        // No book move, so the engine picks one and in-book lighting is turned off.
        if (aiMove.isNullOrEmpty()) {
            if (openingVariations.isNotEmpty() && uiState.currentlyInBook) updateInBookLighting(
                false
            )
            stockfishVariations = stockfishRepository.performMoveAnalysis(
                fenString = engine.getFen(),
                isDoingAnalysis = false,
                moves = engine.getMoveHistoryForStockfish()
            )
            aiMove = stockfishVariations?.bestMove

            // At level Six or below, the repository may swap in a move suited to the weaker level.
            uiState.opponentPlayer.eloLevel?.let { eloLevel ->
                if (eloLevelType.eloLevel <= EloLevelType.Six.eloLevel) {
                    val compensatedMove = stockfishRepository.compensateForLowAILevel(
                        stockfishVariations?.variations,
                        engine.getBoardMoveCount(),
                        eloLevelType
                    )
                    if (!compensatedMove.isNullOrEmpty()) aiMove = compensatedMove
                }
            }
        } else {
            if (openingVariations.isNotEmpty() && !uiState.currentlyInBook) updateInBookLighting(
                true
            )
        }

        // Time spent finding the move is added to the delay in getAIMoveDelay.
        retrievalTime = System.currentTimeMillis() - retrievalTime
        val aiMoveDelay = getAIMoveDelay(eloLevelType, retrievalTime)
        delay(aiMoveDelay)
        // Checked again after the delay, since an undo, a FEN load or a game end may have happened
        // meanwhile.
        if (isCurrentTurnAiTurn() && !undoInProgress && !isFenStringLoading) {
            move(
                move = Move(aiMove, engine.getTurn()),
                timerValue = gameTimeManager.getTimeRemaining(engine.getTurn()),
                sendMoveToBleBoard = true
            )
        }
        // Restored even when the move was skipped.
        stockfishRepository.setSearchDepth(previousSearchDepth)
        setShowLoading(false)
    }

    private fun getAIMoveDelay(eloLevelType: EloLevelType, retrievalTime: Long): Long {
        // Without a time control the AI always moves at once.
        if (gameSetup.selectedTimeVariant == TimeVariant.NONE) return 0
        // The base delay applies only once more than two moves have been played; for example a
        // moveDelay of 2000 and a retrieval of 300 give 2300.
        var delay: Long = if (engine.getMoveHistory().isNotEmpty() && engine.getMoveHistory().size > 2) {
            eloLevelType.moveDelay + retrievalTime
        } else 0L
        // The first three calls add 1000; later calls add 2 to 10 when the delay is at most 5000.
        var aiLevelDelay = 1000L
        if (delay <= 5000L && randomDelayArray.size > 2) {
            aiLevelDelay = (2..10).random().toLong()
        }
        randomDelayArray.add(aiLevelDelay)
        delay += aiLevelDelay
        val deviceSideTime =
            if (gameSetup.deviceSide == Side.WHITE) gameTimeManager.whiteTimerFlow
                .value else gameTimeManager.blackTimerFlow.value
        // With 20000 or less on the device side's clock, no delay is added at all.
        return if (deviceSideTime <= 20000L) 0 else delay
    }

    private fun onPieceSelectedOnBleBoard(touchedPiece: BleTouchedPiece?) {
        unselectPiece()
        if (touchedPiece != null) {
            // Board locations are uppercased to match Square names, so "e2" becomes E2; an unknown
            // name makes valueOf throw.
            val square = Square.valueOf(touchedPiece.location.uppercase())
            if (engine.getPieceType(square) == touchedPiece.piece) {
                selectPiece(square, true)
            } else {
                Log.e("BoardViewModel", "Internal board error, selected piece doesn't match the actual piece")
            }
        } else colorArray = colorArray.copyOf()
    }

    private fun setShowLoading(show: Boolean) {
        // A counter lets overlapping callers share one spinner; it stays shown until every true
        // call has a matching false.
        if (show) queueCount++ else queueCount--
        uiState = uiState.copy(showLoading = queueCount > 0)
    }
}
