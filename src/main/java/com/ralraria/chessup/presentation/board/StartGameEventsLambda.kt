package com.ralraria.chessup.presentation.board

import android.util.Log

import com.zenlavia.chessup.ble.model.BlePlayer
import com.ralraria.chessup.common.LogType
import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.domain.BoardEvent
import com.ralraria.chessup.domain.GameEndResultType
import com.ralraria.game.remote.IncomingRemoteGameEvent
import com.ralraria.game.remote.RemoteGameRepository
import com.ralraria.game.remote.TimerUpdateType
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.move.Move

import kotlinx.coroutines.flow.Flow

/**
 * Applies each incoming remote game event to the board model until the flow ends.
 */
internal class StartGameEventsLambda(
    private val flows: Flow<IncomingRemoteGameEvent>,
    private val model: BoardViewModel,
    private val remoteRepository: RemoteGameRepository,
) {

    suspend operator fun invoke() {
        flows.collect { remoteEvent ->
            // Handle remote events
            when (remoteEvent) {
                is IncomingRemoteGameEvent.RemoteBoardUpdate -> {

                    val fenString = remoteEvent.fenString
                    val engineFenString = model.engine.fen
                    // Identical positions mean nothing was missed, so polling resumes and this
                    // event ends before the move logic.
                    if(engineFenString == fenString) {
                        Log.d("BoardEvent.IllegalMove", "NO MOVE MISSED: ${remoteEvent.lastMove}")
                        Log.d("BoardViewModel", "remote fenstring does match: $fenString - $engineFenString")
                        remoteRepository.startPolling()
                        return@collect
                    }

                    // The positions differ: only move if the remote side is ahead of the board or engine

                    val newMovePossible = if (model.bleBoardRepository.isConnected()) {
                        // With a board connected, the board's own move list is the reference. A
                        // null reconcile state means no move is made. Example: moveCount 12
                        // against 11 board moves allows a move.
                        val reconcileState = model.bleBoardRepository.tryGetBoardReconcileState()
                        reconcileState?.let {
                            (remoteEvent.moveCount > it.moves.size)
                        } ?: false
                    } else {
                        // Without a board, the engine history decides. Example: moveCount 20
                        // against 20 history entries allows none.
                        remoteEvent.moveCount > model.engine.moveHistory.size
                    }

                    if (newMovePossible) {
                        // Derive the move from the FEN difference, falling back to the reported last move
                        val targetSquare = model.parseFenString(fenString, engineFenString) ?: remoteEvent.lastMove

                        if (model.engine.shouldMakeRemoteMove(targetSquare)) {
                            // The move is applied only when the remote event names a last move,
                            // even if the target came from the FEN difference.
                            if (remoteEvent.lastMove.isNotEmpty()) {
                                model.releaseLoggingRepository.addLoggingLine(
                                    "***** make move from remote: ${remoteEvent.lastMove}, calculated: $targetSquare",
                                    logType = LogType.Info.ordinal
                                )
                                // The move is built for the engine's side to move, and that side's
                                // remaining clock is passed with it.
                                val move = Move(targetSquare, model.engine.turn)
                                val timeRemaining = model.gameTimeManager.getTimeRemaining(model.engine.turn)
                                model.move(move, timeRemaining, true)
                            }
                        }
                    }

                    // Restart the polling
                    remoteRepository.startPolling()
                }

                is IncomingRemoteGameEvent.DrawOffer -> {
                    // The offer is always attributed to the opponent, and a missing name shows as
                    // "error".
                    val drawPlayer = model.uiState.opponentPlayer
                    model._effect.emit(
                        BoardViewModel.Effect.DrawOffer(
                            displayName = (drawPlayer.playerName
                                ?: "error"),
                            drawPlayer.playerAvatar
                        )
                    )
                }

                is IncomingRemoteGameEvent.ResignGame -> {
                    model.sendResignToBoard(model.uiState.devicePlayer.side)
                }

                is IncomingRemoteGameEvent.AbortGame -> {
                    // A side already recorded is kept. Otherwise the abort is attributed to the
                    // opponent.
                    if(model.uiState.abortedGameSide == null) {
                        model.uiState = model.uiState.copy(abortedGameSide = model.gameSetup.opponentSide)
                    }
                    model.handleBoardEvent(BoardEvent.GameEnd(null, GameEndResultType.ABORT))
                }

                is IncomingRemoteGameEvent.GameTimeOut -> {
                    remoteEvent.winner?.let {
                        // A null winner is ignored. valueOf throws for any name other than a Side
                        // constant.
                        val winnerSide = Side.valueOf(it.uppercase())
                        model.sendGameEndOnTimeToBoard(winnerSide)
                    }
                }

                is IncomingRemoteGameEvent.GameTimerUpdate -> {
                    // Only TimeSync updates touch the clocks. Syncing adds no increment.
                    if(remoteEvent.timerUpdate.type == TimerUpdateType.TimeSync) {
                        // Sync both clocks with the remote times; -1 means no value
                        val blackTime = remoteEvent.timerUpdate.blackTimeRemaining
                        val whiteTime = remoteEvent.timerUpdate.whiteTimeRemaining
                        // Each side is updated independently, and null or -1 leaves that clock
                        // unchanged.
                        if(blackTime != null && blackTime != -1L) {
                            model.gameTimeManager.setTimeRemaining(
                                side = Side.BLACK,
                                time = blackTime,
                                startTimer = false
                            )
                        }
                        if(whiteTime != null && whiteTime != -1L) {
                            model.gameTimeManager.setTimeRemaining(
                                side = Side.WHITE,
                                time = whiteTime,
                                startTimer = false
                            )
                        }
                    }
                }

                is IncomingRemoteGameEvent.CallError -> {
                    model._effect.emit(
                        BoardViewModel.Effect.NetworkCallError(remoteEvent.messageId)
                    )
                }

                is IncomingRemoteGameEvent.CheckMate -> {
                    model.handleBoardEvent(BoardEvent.GameEnd(null, GameEndResultType.CHECKMATE))
                }

                is IncomingRemoteGameEvent.Draw -> {
                    model.handleBoardEvent(BoardEvent.GameEnd(null, GameEndResultType.DRAW))
                }

                is IncomingRemoteGameEvent.StaleMate -> {
                    model.handleBoardEvent(BoardEvent.GameEnd(null, GameEndResultType.STALEMATE))
                }

                is IncomingRemoteGameEvent.AssistanceLevelChange -> {
                    // Out-of-range levels are ignored, which keeps the AssistanceLevel index in
                    // bounds.
                    if(remoteEvent.assistanceLevel >= 0 && remoteEvent.assistanceLevel < 6) {
                        // The level applies to the opponent of the device player.
                        if(model.uiState.devicePlayer.side == Side.BLACK) {
                            model.uiState = model.uiState.copy(
                                whitePlayer = model.uiState.whitePlayer.copy(
                                    assistanceLevel = AssistanceLevel.values()[remoteEvent.assistanceLevel]
                                ))
                        } else {
                            model.uiState = model.uiState.copy(
                                blackPlayer = model.uiState.blackPlayer.copy(
                                    assistanceLevel = AssistanceLevel.values()[remoteEvent.assistanceLevel]
                                ))
                        }

                        val side = if(model.uiState.devicePlayer.side == Side.BLACK) Side.WHITE else Side.BLACK
                        val bleGameSettings = model.bleGameSettings
                        // If the settings hold a player for that side, only that player is resent.
                        // A Person gets the new level in place; other player types are sent
                        // unchanged. Without one, full game settings are rebuilt from the setup.
                        bleGameSettings?.getPlayer(side)?.let { player ->
                            if(player is BlePlayer.Person) {
                                player.assistanceLevel = AssistanceLevel.values()[remoteEvent.assistanceLevel]
                            }
                            model.bleBoardRepository.sendPlayerSettings(side, player)
                        } ?: run {
                            val bleGame = model.gameSetup.copy(
                                assistanceLevel = AssistanceLevel.values()[remoteEvent.assistanceLevel],
                            ).toBleGameSettings()
                            model.bleBoardRepository.sendGameSettings(bleGame)
                        }
                    }
                }
            }
        }
    }
}
