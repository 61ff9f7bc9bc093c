/*
 * Holds one event: a required type plus optional game, compat and challenge.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventStateResponseEntity(
    var type: String,
    var game: Game?,
    var compat: Compat?,
    var challenge: Challenge?,
)
