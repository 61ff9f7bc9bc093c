package com.ralraria.chessup.presentation.board

import com.ralraria.chessup.common.LogType
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.move.Move

/**
 * Applies a move received from the server after setting the mover's clock. A time of -1 means none
 * was reported, so that clock is left unchanged.
 */
private suspend fun ChessDotComViewModel.applyRemoteMove(
    lastMove: ChessDotComLastGameMove,
    timeRemainingWhite: Long,
    moveInfo: String,
    moveToMake: Move,
    timeRemainingBlack: Long,
) {
    // A null isWhiteMove is handled as a black move.
    if (lastMove.isWhiteMove == true) {
        if (timeRemainingWhite != -1L) {
            gameTimeManager?.setTimeRemaining(Side.WHITE, timeRemainingWhite, false)
        }
        releaseLoggingRepository.addLoggingLine("ChessDotCom: Move from remote - white: $moveInfo", LogType.Info.ordinal)
        move(moveToMake, timeRemainingWhite, true)
    } else {
        if (timeRemainingBlack != -1L) {
            gameTimeManager?.setTimeRemaining(Side.BLACK, timeRemainingBlack, false)
        }
        releaseLoggingRepository.addLoggingLine("ChessDotCom: Move from remote - black: $moveInfo", LogType.Info.ordinal)
        move(moveToMake, timeRemainingBlack, true)
    }
}
