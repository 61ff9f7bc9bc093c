/*
 * Moshi JSON model pairing the white and black ChessDotComPlayer entries with lastTurnWasWhite and
 * status.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChessDotComMoveContainer(
    var white:ChessDotComPlayer?,
    var black:ChessDotComPlayer?,
    var lastTurnWasWhite:ChessDotComLastTurnWasWhite?,

    var status : ChessDotComGameStatus?,
)
