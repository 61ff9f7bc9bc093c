/*
 * Describes a game as carried in an event response and derives our board side from color when the
 * object is constructed. Only the exact lowercase strings white and black are accepted. Any other
 * value throws IllegalStateException, which makes construction, and therefore parsing, fail.
 */
package com.ralraria.chessup.lichess.model

import com.github.bhlangonijr.chesslib.Side
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Game(
    val gameId: String,
    val fullId: String,
    val color: String,
    val fen: String,
    val hasMoved: Boolean,
    val isMyTurn: Boolean,
    val lastMove: String,
    val opponent: LiChessOpponent?,
    val perf: String,
    val rated: Boolean,
    val secondsLeft: Int?,
    val source: String,
    val variant: Variant,
    val compat: Compat?,
    val id: String?,
) {
    // Our side on the board, derived from the color string.
    val side = when (color) {
        "white" -> Side.WHITE
        "black" -> Side.BLACK
        else -> throw IllegalStateException("Invalid color: $color")
    }
}
