/*
 * Immutable record of one move with its player's color and id.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiChessMove(
    val move: String,
    val playerColor: String,
    val playerId: String
)
