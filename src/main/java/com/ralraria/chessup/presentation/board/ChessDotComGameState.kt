/*
 * Reports whether a game state is available, with a string message type and an optional last move.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChessDotComGameState(
    var msgType: String,
    var stateAvailable: Boolean,
    var lastMove: ChessDotComLastMove?
)
