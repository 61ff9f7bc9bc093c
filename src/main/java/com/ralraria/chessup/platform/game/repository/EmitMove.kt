/*
 * Converts a move message into a Move and publishes it on the repository's move flow, turning the
 * three remaining-time strings into whole milliseconds.
 */
package com.ralraria.chessup.platform.game.repository

import com.ralraria.chessup.platform.game.data.SocketAttributes

import kotlin.math.roundToLong
import kotlin.text.toDoubleOrNull

/**
 * For example, "12.3456" becomes 12345.6 and rounds to 12346, while "abc" gives null; the plain
 * timeRemaining is stored as the opponent's time.
 */
internal suspend fun emitMove(repository: ChessUpRepository,data: SocketAttributes) {
    // Remaining times are scaled by 1000 into milliseconds; unparsable values become null.
    val move = Move(
        move = data.move,
        fenString = data.fenString,
        opponentTimeRemaining = data.timeRemaining.toDoubleOrNull()?.times(1000)?.roundToLong(),
        blackTimeRemaining = data.blackTimeRemaining.toDoubleOrNull()?.times(1000)?.roundToLong(),
        whiteTimeRemaining = data.whiteTimeRemaining.toDoubleOrNull()?.times(1000)?.roundToLong()
    )
    repository._move.emit(move)
}
