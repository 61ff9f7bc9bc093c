package com.ralraria.chessup.presentation.board

import com.github.bhlangonijr.chesslib.Side

/**
 * -1 means no time was reported, so the white clock stays unchanged.
 */
private suspend fun ChessDotComViewModel.applyWhiteTime(timeRemainingWhite: Long) {
    if (timeRemainingWhite != -1L) {
        gameTimeManager?.setTimeRemaining(Side.WHITE, timeRemainingWhite, false)
    }
}
