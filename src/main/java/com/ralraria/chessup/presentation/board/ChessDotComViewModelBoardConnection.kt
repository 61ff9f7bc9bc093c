package com.ralraria.chessup.presentation.board

import com.zenlavia.chessup.ble.BleConnectionState
import com.ralraria.chessup.common.LogType
import com.github.bhlangonijr.chesslib.move.Move
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/**
 * Any state other than Connected clears the flag, so the next connection reconciles positions.
 */
internal suspend fun ChessDotComViewModel.handleBoardConnectionState(connectionState: BleConnectionState) {
    if (connectionState != BleConnectionState.Connected) {
        isBoardConnected = false
        return
    }

    // Waits about two seconds (10 × 200 ms) before talking to the board.
    for (i in 0 until 10) {
        delay(200)
    }

    // A fresh connection reconciles move counts. An already-connected board only gets the position
    // and settings resent.
    if (!isBoardConnected) {
        reconcileBoardState()
        isBoardConnected = true
    } else {
        viewModelScope.launch { sendStartPositionAndSettings() }
        isBoardConnected = true
    }
}

/**
 * Returns without changes if the board gives no reconcile state.
 */
private suspend fun ChessDotComViewModel.reconcileBoardState() {
    val state = bleBoardRepository.tryGetBoardReconcileState() ?: return
    // Example: a history count of 5 gives 4, which is compared with the board's totalMoveCount.
    var engineCount = engine.getBoardHistoryCount() - 1

    delay(200L)

    // Equal counts need no action.
    if (engineCount <= state.totalMoveCount) {
        if (engineCount < state.totalMoveCount) {
            releaseLoggingRepository.addLoggingLine(
                "***** reconcileinfo engine count: $engineCount",
                LogType.Info.ordinal
            )
            // The board is ahead. Example: engine 4 and board 6 replays the last 2 board moves.
            val missedMoveCount = state.totalMoveCount - engineCount
            if (missedMoveCount == 1) {
                val moveToSend = state.moves.last()
                releaseLoggingRepository.addLoggingLine(
                    "**** reconcileinfo send 1 move to app: $moveToSend",
                    LogType.Info.ordinal
                )
                val moveToMake = Move(moveToSend, engine.getTurn())
                val timeLeft = gameTimeManager?.getTimeRemaining(engine.getTurn()) ?: -1L
                move(moveToMake, timeLeft)
            } else if (missedMoveCount > 1) {
                // Replays only if the board still holds every missed move; otherwise logs and
                // leaves both sides as they are.
                if (missedMoveCount <= state.moves.size) {
                    val moves = state.moves.takeLast(missedMoveCount)
                    releaseLoggingRepository.addLoggingLine(
                        "**** reconcileinfo send multiple moves to app",
                        LogType.Info.ordinal
                    )
                    moves.forEach { boardMove ->
                        releaseLoggingRepository.addLoggingLine(
                            "**** reconcileinfo move to app: $boardMove",
                            LogType.Info.ordinal
                        )
                        val moveToMake = engine.moveFromString(boardMove)
                        val timeLeft = gameTimeManager?.getTimeRemaining(engine.getTurn()) ?: -1L
                        move(moveToMake, timeLeft)
                        delay(500L)
                    }
                    releaseLoggingRepository.addLoggingLine(
                        "***** reconcileinfo movestack after: ${engine.getMoveStack()}",
                        LogType.Info.ordinal
                    )
                    return
                }
                releaseLoggingRepository.addLoggingLine(
                    "****** failed to send board moves to app board count: ${state.totalMoveCount}, board moves: ${state.moves.size}",
                    LogType.Info.ordinal
                )
            }
        }
    } else {
        // The app is ahead. One extra move is resent; more replaces the board position with the
        // engine FEN.
        val differenceInBoardAndEngine = engineCount - state.totalMoveCount
        if (differenceInBoardAndEngine == 1) {
            val lastMove = engine.getMoveHistory().last()
            val lastBleMove = lastMove.move
            bleBoardRepository.sendMoveToBoard(lastBleMove)
        } else if (differenceInBoardAndEngine > 1) {
            val fen = engine.getFen()
            bleBoardRepository.sendFenStringToBoardSilent(fen)
            sendRegularGameSettings()
        }
    }
}
