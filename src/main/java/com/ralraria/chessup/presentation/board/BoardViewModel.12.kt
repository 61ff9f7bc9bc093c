package com.ralraria.chessup.presentation.board

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.ralraria.chessup.common.ECORepository
import com.ralraria.chessup.common.LogType
import com.ralraria.chessup.common.ReleaseLoggingRepository
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.domain.BoardEvent
import com.ralraria.chessup.domain.ChessEngine
import com.ralraria.chessup.domain.UndoRedoMoveData
import com.ralraria.chessup.model.HintUIColor
import com.ralraria.chessup.presentation.game.GameTimeManager
import com.ralraria.utils.SyncEmitSharedFlow
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.move.Move

class BoardViewModel : ViewModel() {
    private var kingInCheckSquare: Int? = null
    private var isUndoOrRedoInProgress = false

    lateinit var engine: ChessEngine
    private lateinit var sharedPreferences: SharedPreferences
    lateinit var releaseLoggingRepository: ReleaseLoggingRepository
    private lateinit var ecoRepository: ECORepository
    private lateinit var gameSetup: GameSetup
    lateinit var gameTimeManager: GameTimeManager
    private lateinit var _effect: SyncEmitSharedFlow<Effect>

    private suspend fun handleUndoOrRedoMove(
        data: UndoRedoMoveData,
        shouldUpdateHints: Boolean = true,
        shouldUpdateUIBoard: Boolean = true
    ) {
        releaseLoggingRepository.addLoggingLine("BoardViewModel: undo/redo event: $data ${engine.fen}", LogType.Info.ordinal)


        val boardEvent = data.event
        val move = data.move

        handleBoardEvent(boardEvent, move, shouldUpdateHints, shouldUpdateUIBoard)

        val move2 = ecoRepository.findOpeningByName(data.positionOpeningName)

        uiState = uiState.copy(positionOpeningName = data.positionOpeningName)
        uiState = uiState.copy(moveName = move2)

        // A null timer leaves that side's clock untouched. Timers are applied after the event is
        // replayed.
        data.blackTimer?.let { gameTimeManager.setTimeRemaining(Side.BLACK, it, false) }
        data.whiteTimer?.let { gameTimeManager.setTimeRemaining(Side.WHITE, it, false) }

    }

    private suspend fun handleBoardEvent(
        boardEvent: BoardEvent,
        move: Move? = null,
        updateUIHints: Boolean = true,
        shouldUpdateUIBoard: Boolean = true
    ) : Move? {
        if (boardEvent !is BoardEvent.IllegalMove) {
            if (shouldUpdateUIBoard) {
                updateUIBoard(move, boardEvent is BoardEvent.PromotionMove)
            }
        }

        // Any earlier check status is cleared first, so only a fresh KingInCheck event below puts
        // it back.
        if (uiState.gameStatus == GameStatus.GameInCheck(Side.BLACK) || uiState.gameStatus == GameStatus.GameInCheck(
                Side.WHITE
            )
        ) {
            uiState = uiState.copy(gameStatus = GameStatus.InProgress)
        }

        when (boardEvent) {
            is BoardEvent.KingInCheck -> {
                if (isGameInProgress(uiState.gameStatus)) {
                    uiState = uiState.copy(gameStatus = GameStatus.GameInCheck(engine.turn))
                    if (!uiState.movePredictionEnabled) {
                        var updatedWhitePlayer = uiState.whitePlayer
                        var updatedBlackPlayer = uiState.blackPlayer
                        // With White to move, the last move was Black's checking move. It is added
                        // to White's checked list and to Black's checking list.
                        if (engine.turn == Side.WHITE) {
                            val mutableWhiteCheckMoves = updatedWhitePlayer.wasCheckedMove.toMutableList()
                            if (engine.moveHistory.isNotEmpty()) {
                                mutableWhiteCheckMoves.add(engine.moveHistory.last())
                                updatedWhitePlayer = updatedWhitePlayer.copy(wasCheckedMove = mutableWhiteCheckMoves)
                            }
                            val blackPlayerCheckMoves = updatedBlackPlayer.checkMoves.toMutableList()
                            if (engine.moveHistory.isNotEmpty()) {
                                blackPlayerCheckMoves.add(engine.moveHistory.last())
                                updatedBlackPlayer = updatedBlackPlayer.copy(checkMoves = blackPlayerCheckMoves)
                            }
                            uiState = uiState.copy(whitePlayer = updatedWhitePlayer, blackPlayer = updatedBlackPlayer)
                        } else {

                            if (engine.moveHistory.isNotEmpty()) {
                                val mutableBlackCheckMoves = updatedBlackPlayer.wasCheckedMove.toMutableList()
                                if (engine.moveHistory.isNotEmpty()) {
                                    mutableBlackCheckMoves.add(engine.moveHistory.last())
                                    updatedBlackPlayer = updatedBlackPlayer.copy(wasCheckedMove = mutableBlackCheckMoves)
                                }
                                val whitePlayerCheckedMoves = updatedWhitePlayer.checkMoves.toMutableList()
                                if (engine.moveHistory.isNotEmpty()) {
                                    whitePlayerCheckedMoves.add(engine.moveHistory.last())
                                    updatedWhitePlayer = updatedWhitePlayer.copy(checkMoves = whitePlayerCheckedMoves)
                                }
                                uiState = uiState.copy(whitePlayer = updatedWhitePlayer, blackPlayer = updatedBlackPlayer)
                            }
                        }
                    }
                }
                // The red king square is marked even when the game is not in progress.
                kingInCheckSquare = boardEvent.kingSquare.ordinal
                colorArray[boardEvent.kingSquare.ordinal] = HintUIColor.Red
            }

            is BoardEvent.GameEnd -> {
                sendGameEndingToBoard(boardEvent)
                uiState = uiState.copy(gameStatus = GameStatus.GameEnded(boardEvent.winnerSide, boardEvent.gameEndResultType))
                gameTimeManager.stopTimer()
                var completedGameCount = sharedPreferences.getInt("COMPLETED_GAME_COUNT", 0)
                // -1 means no prompt has ever been shown, which makes recentlyPrompted false.
                // Otherwise the window is 3*24*60*60*1000 = 259,200,000 ms, which still fits in an
                // Int.
                val lastAppPromptTime = sharedPreferences.getLong("LAST_APP_PROMPT_TIME", -1L)
                val currentTime = System.currentTimeMillis()
                // Prompt for an app review at most once every three days, from the third completed game on
                val recentlyPrompted =
                    currentTime - lastAppPromptTime <= 3 * 24 * 60 * 60 * 1000 && lastAppPromptTime != -1L
                // The stored count stops at 20, so once it reaches 20 it is never written again.
                // The threshold of 3 is still met, so the cap never blocks a prompt.
                if (completedGameCount < 20) {
                    completedGameCount += 1
                    sharedPreferences.edit().putInt("COMPLETED_GAME_COUNT", completedGameCount).apply()
                }
                val shouldPrompt = (uiState.deviceSide == boardEvent.winnerSide && completedGameCount >= 3) ||
                        (completedGameCount >= 3)

                if (shouldPrompt && !recentlyPrompted) {
                    // The prompt time is saved before the effect is emitted, so the three-day
                    // window is measured from when the prompt was shown.
                    sharedPreferences.edit().putLong("LAST_APP_PROMPT_TIME", currentTime).apply()
                    _effect.emit(Effect.ShowAppReview)
                }
                saveGame()
                // Game end returns here and skips the clock toggle, hint refresh and AI move
                // below.
                return null
            }

            BoardEvent.IllegalMove -> {
                if (isGameInProgress(uiState.gameStatus)) {
                    _effect.emit(Effect.IllegalMove)
                }
                // An illegal move changes nothing further and only signals the UI while the game
                // is in progress.
                return null
            }

            is BoardEvent.PromotionMove -> {
                val timerValue = gameTimeManager.getTimeRemaining(engine.turn)
                // The remaining time of the side to move goes with the promotion, and its result
                // is the only non-null return of this method.
                return handlePromotionBoardEvent(boardEvent, timerValue)
            }

            is BoardEvent.RegularFenStringUpdate -> {
            }
        }

        // The clock is not toggled at the standard start position or when replaying a completed
        // game. After a single recorded move it stays as is, and from the second move on it
        // switches to the side to move.
        if (engine.fen != "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1" && gameSetup.completedGameResult == null) {
            if (isGameInProgress(uiState.gameStatus) && engine.moveHistory.size > 1) {
                gameTimeManager.toggleTimer(engine.turn)
            }
        }

        if (updateUIHints) {
            updateHints()
        }

        if (isCurrentTurnAiTurn() && !uiState.movePredictionEnabled) {
            // Stepping through history with undo/redo must not trigger an AI reply.
            if (!isUndoOrRedoInProgress) {
                makeAiMove()
            }
        }

        return null
    }
}
