package com.ralraria.chessup.game.history.network

import com.ralraria.chessup.game.history.R

/**
 * Chess color constants for game history module.
 */
class AuxChessColors {
    /**
     * These hold resource IDs, not color values; resolve them through a Context first.
     */
    companion object {
        val chessBlack = R.color.black
        val chessWhite = R.color.white
        val chessTransparent = R.color.transparent
    }
}
