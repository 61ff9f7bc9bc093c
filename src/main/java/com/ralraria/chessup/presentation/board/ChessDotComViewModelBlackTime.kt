package com.ralraria.chessup.presentation.board

import com.github.bhlangonijr.chesslib.Side

/**
 * -1 means no time was reported, so the black clock stays unchanged.
 */
private suspend fun ChessDotComViewModel.applyBlackTime(timeRemainingBlack: Long) {
    if (timeRemainingBlack != -1L) {
        gameTimeManager?.setTimeRemaining(Side.BLACK, timeRemainingBlack, false)
    }
}
