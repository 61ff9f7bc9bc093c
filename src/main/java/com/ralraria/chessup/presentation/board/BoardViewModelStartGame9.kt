/*
 * Keeps the app and a physical board in step after the board connects. It waits for the first
 * connection, then reacts to each later state. On each switch to Connected it pauses about two
 * seconds. It then runs the full board setup, or compares the engine's move count with the board's
 * and sends the missing moves in whichever direction is behind. isBoardConnected follows each
 * state change.
 */
package com.ralraria.chessup.presentation.board

import androidx.lifecycle.viewModelScope
import com.zenlavia.chessup.ble.BleConnectionState
import com.ralraria.chessup.common.LogType
import com.github.bhlangonijr.chesslib.move.Move
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal fun BoardViewModel.startGame9() {
    viewModelScope.launch {

        waitForBleBoardToConnect()

        // collectLatest cancels the handling still in progress when a new state arrives, for
        // example a disconnect during the pause.
        bleBoardRepository.connectionState.collectLatest { connectionState ->
            if (connectionState == BleConnectionState.Connected) {

                var count = 0
                // Ten 200 ms steps, about two seconds, before syncing.
                while (count < 10) {
                    delay(200)
                    count++
                }

                // True here when startGame found the board already connected. A disconnect sets it
                // to false, so a reconnect reconciles instead.
                if (isBoardConnected || gameSetup.historicalGame) {
                    viewModelScope.launch { launchBoardSetup() }
                } else {
                    val reconcileInfo = bleBoardRepository.tryGetBoardReconcileState()
                    if (reconcileInfo != null) {
                        val engineMoves = engine.boardHistoryCount - 1
                        val boardMovesCount = reconcileInfo.totalMoveCount
                        delay(200)

                        // With the app one move ahead, that move is sent to the board. With more,
                        // the whole position goes as FEN along with the game settings.
                        if (engineMoves > boardMovesCount) {
                            // send moves to board.
                            val numMovesToSend = engineMoves - boardMovesCount
                            if (numMovesToSend == 1) {
                                val moveString = engine.moveHistory.last().move
                                bleBoardRepository.sendMoveToBoard(moveString)

                            } else if (numMovesToSend > 1) {
                                val fenString = engine.fen
                                bleBoardRepository.sendFenStringToBoardSilent(fenString)
                                sendRegularGameSettings()
                            }
                        } else if (boardMovesCount > engineMoves) {
                            // board is ahead of the app; replay its moves in the app
                            releaseLoggingRepository.addLoggingLine("***** reconcileinfo engine count: $engineMoves", LogType.Info.ordinal)
                            val numMovesToUse = boardMovesCount - engineMoves
                            if (numMovesToUse == 1) {
                                // apply the board's last move in the app
                                val lastMove = reconcileInfo.moves.last()
                                releaseLoggingRepository.addLoggingLine("**** reconcileinfo send 1 move to app: $lastMove", LogType.Info.ordinal)
                                move(
                                    move = Move(lastMove, engine.turn),
                                    timerValue = gameTimeManager.getTimeRemaining(engine.turn)
                                )
                            } else if (numMovesToUse > 1) {
                                // replay the missing board moves in the app, logging each
                                if (numMovesToUse <= reconcileInfo.moves.size) {
                                    // Only the last numMovesToUse board moves are replayed, 500 ms
                                    // apart. If the board lists fewer moves than that, nothing is
                                    // applied and the mismatch is logged.
                                    val moves = reconcileInfo.moves.takeLast(numMovesToUse)
                                    releaseLoggingRepository.addLoggingLine("**** reconcileinfo send multiple moves to app", LogType.Info.ordinal)
                                    for (boardMove in moves) {
                                        releaseLoggingRepository.addLoggingLine("**** reconcileinfo move to app: $boardMove", LogType.Info.ordinal)
                                        move(
                                            move = engine.moveFromString(boardMove),
                                            timerValue = gameTimeManager.getTimeRemaining(engine.turn)
                                        )
                                        delay(500)
                                    }
                                    releaseLoggingRepository.addLoggingLine("***** reconcileinfo movestack after: ${engine.moveStack}", LogType.Info.ordinal)
                                } else {
                                    releaseLoggingRepository.addLoggingLine("****** failed to send board moves to app board count: ${reconcileInfo.totalMoveCount}, board moves: ${reconcileInfo.moves.size}", LogType.Info.ordinal)
                                }
                            }
                        }
                    }
                }

                isBoardConnected = true
            } else {
                isBoardConnected = false
            }
        }
    }
}

private suspend fun BoardViewModel.launchBoardSetup() = StartGameSyncLambda(this)()
