/*
 * Moshi-serialised game end holding moveCausedGameEnd and an optional last move.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChessDotComGameEnd(var moveCausedGameEnd: Boolean,
                              var lastMove: ChessDotComLastMove?
)
