/*
 * Holds one optional flag parsed by Moshi. An absent key yields null.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChessDotComLastTurnWasWhite(
    var lastTurnWasWhite: Boolean?,
)
