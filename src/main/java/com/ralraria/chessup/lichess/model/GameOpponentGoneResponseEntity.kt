/*
 * Moshi-mapped event holding a required type string, an optional gone flag and an optional
 * claimWinInSeconds count.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameOpponentGoneResponseEntity(
    var type: String,
    var gone: Boolean?,
    var claimWinInSeconds: Int?
)
