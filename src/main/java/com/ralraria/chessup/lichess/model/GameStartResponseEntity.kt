/*
 * Moshi-mapped event pairing a required type string with a required Game.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameStartResponseEntity(
    var type: String,
    var game: Game
)
