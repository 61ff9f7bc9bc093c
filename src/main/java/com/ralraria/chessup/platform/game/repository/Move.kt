/*
 * Holds a move string with a FEN string and optional remaining clock times.
 */
package com.ralraria.chessup.platform.game.repository

data class Move(
    val move: String,
    val fenString: String,
    val opponentTimeRemaining: Long? = null,
    val blackTimeRemaining: Long? = null,
    val whiteTimeRemaining: Long? = null
)
