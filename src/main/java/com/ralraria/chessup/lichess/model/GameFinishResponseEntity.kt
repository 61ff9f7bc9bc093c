/*
 * Holds a required type string and game, with a generated Moshi adapter.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameFinishResponseEntity(var type: String, var game: Game)
