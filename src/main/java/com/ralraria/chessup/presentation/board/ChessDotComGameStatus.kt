/*
 * Summarizes game status: an optional game-over flag, separate white, black and draw results, and
 * the last move, all nullable.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChessDotComGameStatus(
    var isGameOver: Boolean?,
    var white: ChessDotComWhiteSideResult?,
    var black: ChessDotComBlackSideResult?,
    var draw: ChessDotComDrawResult?,
    var lastGameMove: ChessDotComLastGameMove?
)
