/*
 * Makes a final move when a game ends: it may set the mover's clock, logs the move, then passes it
 * to the view model's move with the same time.
 */
package com.ralraria.chessup.presentation.board

import com.ralraria.chessup.common.LogType
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.move.Move

internal class GameEndMoveAction(
    private val vm: ChessDotComViewModel,
    private val timeRemaining: Long,
    private val sideToMove: Side,
    private val moveToMake: Move
) {
    suspend fun run() {
        // -1 means no time is known, so the clock is left alone; a null gameTimeManager also skips
        // this step.
        if (timeRemaining != -1L) {
            vm.gameTimeManager?.setTimeRemaining(
                sideToMove, timeRemaining, false
            )
        }
        vm.releaseLoggingRepository.addLoggingLine(
            "ChessDotCom: gameEnd make move: $moveToMake",
            LogType.Info.ordinal
        )
        vm.move(moveToMake, timeRemaining, true)
    }
}
