package com.ralraria.chessup.presentation.board

import android.media.MediaPlayer
import androidx.lifecycle.ViewModel
import com.zenlavia.chessup.ble.BleBoardRepository
import com.ralraria.chessup.common.ECORepository
import com.ralraria.chessup.common.LogType
import com.ralraria.chessup.common.ReleaseLoggingRepository
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.database.model.ECOEntity
import com.ralraria.chessup.domain.BoardEvent
import com.ralraria.chessup.domain.ChessEngine
import com.ralraria.chessup.domain.GameEndResultType
import com.ralraria.chessup.domain.HintsManager
import com.ralraria.chessup.presentation.game.GameTimeManager
import com.ralraria.game.remote.RemoteGameRepository
import com.github.bhlangonijr.chesslib.Piece
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.Square
import com.github.bhlangonijr.chesslib.move.Move

// Move handling of the BoardViewModel: playing moves, sending them to the board or the remote game
// and looking up the opening. Members used here and declared elsewhere in the class:
//   uiState: UIState (set through setUiState)
//   fun setUiState(state: UIState)
//   suspend fun updateHints()
//   suspend fun handleBoardEvent(event: BoardEvent, move: Move, ...): Move?
//   fun isHistoricalGame(): Boolean
//   class GameStatisticsForMove
class BoardViewModel(
    internal val bleBoardRepository: BleBoardRepository,
    private val ecoRepository: ECORepository,
    private val hintsManager: HintsManager,
    internal val releaseLoggingRepository: ReleaseLoggingRepository,
    internal val gameTimeManager: GameTimeManager
) : ViewModel() {

    internal val engine: ChessEngine = ChessEngine()

    internal var remoteGameRepository: RemoteGameRepository? = null

    private var selectedPiecePosition: Square? = null

    private var undoInProgress = false

    private var hintTapCount = 0
    private var tapGreenInOneWhite = false
    private var moveGreenInOneWhite = false

    private var tapGreenInOneBlack = false
    private var moveGreenInOneBlack = false

    private var hintTapCountWhite = 0
    private var hintTapCountBlack = 0

    private var totalMoveGreenInOneCount = 0

    private var totalMoveGreenInOneCountWhite = 0
    private var totalMoveGreenInOneCountBlack = 0

    private var totalTapGreenInOneCountWhite = 0
    private var totalTapGreenInOneCountBlack = 0

    private var uiDragDropEvent : Boolean = false

    private lateinit var mpBlack: MediaPlayer
    private lateinit var mpWhite: MediaPlayer
    private lateinit var mpCheck: MediaPlayer

    private lateinit var openingVariations: List<ECOEntity>

    private lateinit var gameSetup: GameSetup

    private suspend fun move(square: Square) {
        selectedPiecePosition?.let { lastSelectedPiecePosition ->
            move(Move(lastSelectedPiecePosition, square), gameTimeManager.getTimeRemaining(engine.turn))
        }
    }

    internal suspend fun move(
        move: Move,
        timerValue: Long,
        sendMoveToBleBoard: Boolean = false
    ) {
        undoInProgress = false
        hintsManager.resetHintLimit()
        val event = engine.move(move = move, timeRemaining = timerValue)
        // Abortable is decided from the device player's side. Playing white, only an empty history
        // counts. Playing black, it holds until two plies exist, white's first move and black's
        // reply.
        uiState.gameAbortable = if (uiState.devicePlayer.side == Side.WHITE) {
            engine.moveHistory.isEmpty()
        } else {
            // disable undo also for first black move
            engine.moveHistory.size < 2
        }
        releaseLoggingRepository.addLoggingLine("***** move: " + move, LogType.Info.ordinal)
        releaseLoggingRepository.addLoggingLine("***** event: " + event, LogType.Info.ordinal)
        // The engine's FEN is split into fields; in a six-field FEN, field 4 is the halfmove
        // clock, the plies since the last capture or pawn move. For "8/8/8/4k3/8/8/8/4K3 w - - 50
        // 90", field 4 is "50", so the engine's event is replaced with a fifty-move game end.
        val val50 = engine.fen.split(" ")
        var boardEvent = event
        if (val50.size == 6) {
            if (val50[4].toInt() >= 50) {
                boardEvent = BoardEvent.GameEnd(null, GameEndResultType.FIFTY_MOVE)
            }
        }

        // An illegal move returns before sounds, opening lookup, sending and statistics, so the
        // hint flags are not reset for it.
        if (boardEvent is BoardEvent.IllegalMove) {
            uiDragDropEvent = false
            releaseLoggingRepository.addLoggingLine("***** illegal move: " + move, LogType.Error.ordinal)
            return
        }
        val legalMove = handleBoardEvent(
            event = boardEvent,
            move = move,
            false
        )

        when (boardEvent) {
            is BoardEvent.GameEnd -> {
                if (boardEvent.gameEndResultType == GameEndResultType.CHECKMATE) {
                    if (engine.turn == uiState.deviceSide) {
                    } else {
                    }
                }
            }
            is BoardEvent.KingInCheck -> {
                mpCheck.start()
            }
            else -> {
                // engine.turn is already the side to move next, so white to move means black just
                // moved and gets the black sound.
                if (engine.turn == Side.WHITE) {
                    mpBlack.start()
                }
                if (engine.turn == Side.BLACK) {
                    mpWhite.start()
                }
            }
        }

        updateOpeningInformation()

        // A move goes either to the remote game or to the board, never both.
        if (!sendMoveToBleBoard) {
            // handleBoardEvent may return a different move; when it returns null, the move as
            // played is sent.
            val moveToSend = legalMove ?: move
            releaseLoggingRepository.addLoggingLine("***** send move to repository: " + move, LogType.Info.ordinal)
            sendMoveToRemoteGameRepository(move = moveToSend.toString())
        } else {
            releaseLoggingRepository.addLoggingLine("***** send move to board: " + move, LogType.Info.ordinal)
            bleBoardRepository.sendMoveToBoard(move.toString())
            // The promotion piece is sent after the move itself, and the call waits until the
            // board reports the choice.
            if (move.promotion != Piece.NONE && move.promotion != null) {
                bleBoardRepository.sendPromotion(per = move.promotion.pieceType)
                bleBoardRepository.waitForPromotionChosen()
            }
        }

        // after the move it is the other side's turn, so take the statistics of the side that moved
        var hintTapCountForMove = hintTapCountWhite
        var tapGreenInOne = tapGreenInOneWhite
        var moveGreenInOne = moveGreenInOneWhite
        var totalTapGreenInOneCount = totalTapGreenInOneCountWhite
        // After the move, engine.turn is the opponent's side, so white to move selects black's
        // counters.
        if (engine.turn == Side.WHITE) {
            hintTapCountForMove = hintTapCountBlack
            tapGreenInOne = tapGreenInOneBlack
            moveGreenInOne = moveGreenInOneBlack
        }
        // collect statistics
        if (hintTapCount == 1 && tapGreenInOne) {
            totalMoveGreenInOneCount++
            if (engine.turn == Side.BLACK) {
                totalMoveGreenInOneCountWhite++
                totalTapGreenInOneCount = totalTapGreenInOneCountWhite
            } else {
                totalMoveGreenInOneCountBlack++
                totalTapGreenInOneCount = totalTapGreenInOneCountBlack
            }
            moveGreenInOne = true
        }
        // Per-move statistics are stored only for opponents other than ChessUp and LiChess.
        if (gameSetup.selectedOpponentType != OpponentType.ChessUp && gameSetup.selectedOpponentType != OpponentType.LiChess) {
            val gameStatisticsForMove = GameStatisticsForMove(
                hintTapCount = hintTapCountForMove,
                tapGreenInOne = tapGreenInOne,
                moveGreenInOne = moveGreenInOne,
                totalTapGreenInOneCount = totalTapGreenInOneCount,
                totalMoveGreenInOneCount = totalMoveGreenInOneCount,
                totalMoveGreenInOneCountWhite = totalMoveGreenInOneCountWhite,
                totalMoveGreenInOneCountBlack = totalMoveGreenInOneCountBlack
            )
            engine.updateLastMoveStatistics(gameStatisticsForMove)
        }

        // reset statistics for next move
        tapGreenInOneWhite = false
        tapGreenInOneBlack = false

        moveGreenInOneBlack = false
        moveGreenInOneWhite = false

        hintTapCount = 0

        updateHints()
    }

    private suspend fun sendMoveToRemoteGameRepository(move: String) {
        // Without a remote game nothing is sent.
        val remoteGameRepository = this.remoteGameRepository ?: return
        var whiteTime: Long? = null
        // whiteTime stays null when there is no time control; otherwise it holds the device
        // player's remaining time.
        if (gameSetup.selectedTimeVariant != TimeVariant.NONE) {
            whiteTime = gameTimeManager.getTimeRemaining(uiState.devicePlayer.side)
        }
        val blackTime = gameTimeManager.getTimeRemaining(Side.BLACK)
        val whiteTimeNoOp = gameTimeManager.getTimeRemaining(Side.WHITE)

        remoteGameRepository.sendMove(
            move = move,
            fen = engine.fen,
            whiteTime = whiteTime,
            blackTime = blackTime,
            whiteTimeNoOp = whiteTimeNoOp
        )
    }

    internal suspend fun sendTimerUpdateToRemoteGameRepository(){
        val remoteGameRepository = this.remoteGameRepository ?: return
        val blackTime = gameTimeManager.getTimeRemaining(Side.BLACK)
        val whiteTime = gameTimeManager.getTimeRemaining(Side.WHITE)
        // The side is sent as one lowercase letter: Side.WHITE gives "w", Side.BLACK gives "b".
        val activeSide = engine.turn.name.lowercase().substring(0, 1)
        remoteGameRepository.sendTimerUpdate(
            blackTime,
            whiteTime,
            activeSide
        )
    }

    internal suspend fun sendGameEndOnTimeToRemoteGameRepository() {
        // The board is passed the side that is not on move.
        if (engine.turn == Side.WHITE) {
            bleBoardRepository.gameEndonTime(Side.BLACK)
        } else {
            bleBoardRepository.gameEndonTime(Side.WHITE)
        }
        // remaining times are not sent as negative values
        var blackTime = gameTimeManager.getTimeRemaining(Side.BLACK)
        var whiteTime = gameTimeManager.getTimeRemaining(Side.WHITE)
        // For example, a clock at -1200 is sent as 0.
        if (blackTime < 0L) {
            blackTime = 0L
        }
        if (whiteTime < 0L) {
            whiteTime = 0L
        }
        // The board was already notified above, even when there is no remote game.
        val remoteGameRepository = this.remoteGameRepository ?: return
        // Here the full side name is sent, "WHITE" or "BLACK".
        val activeSide = engine.turn.name
        remoteGameRepository.sendGameEndOnTime(
            whiteTime,
            blackTime,
            activeSide
        )
    }

    internal suspend fun updateOpeningInformation() {
        // The FEN lookup is the fallback; in a live game an exact move-sequence match replaces it.
        var moveOpening = ecoRepository.findOpeningByFenString(engine.fen)
        var uiMoveOpening: ECOEntity? = null
        if (isHistoricalGame() == false) {
            if (openingVariations.isNotEmpty()) {
                val sequence = engine.activeGameMoveStack.trim()
                if (sequence.isNotEmpty()) {
                    for (variation in openingVariations) {
                            if (sequence.trim() == variation.uci.trim()) {
                                // we found the exact sequence
                                moveOpening = variation
                                uiMoveOpening = moveOpening
                                break
                        }
                        // contains matches any substring, so "e2e4 e7e5" matches "e2e4 e7e5 g1f3".
                        // The first such variation in list order is kept for display only.
                        if (variation.uci.trim().contains(sequence.trim())) {
                            // the variation continues the current sequence
                            if (uiMoveOpening == null) {
                                // first in the queue
                                uiMoveOpening = variation
                            }
                        }
                    }
                }
            }
        }
        // The engine gets only the FEN match or an exact sequence match, never a continuation
        // candidate.
        moveOpening?.let {
            engine.updateMoveOpening(it)
        }
        if (uiMoveOpening == null) {
            uiMoveOpening = moveOpening
        }
        if (uiMoveOpening != null) {
            setUiState(
                uiState.copy(uiMove = uiMoveOpening.name)
            )
            setUiState(
                uiState.copy(uiEco = uiMoveOpening)
            )
        } else {
            // Both fields are cleared so a previous opening is not left on screen.
            setUiState(
                uiState.copy(uiMove = null)
            )
            setUiState(
                uiState.copy(uiEco = null)
            )
        }
    }
}
