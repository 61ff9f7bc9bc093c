/*
 * Carries a game's opening, position and both ratings, and can be built by Moshi or by
 * kotlinx.serialization.
 */
package com.ralraria.chessup.game.history.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

/**
 * Moshi maps the JSON keys "white" and "black" onto the rating fields; fen is the only mutable
 * field and defaults to null.
 */
@JsonClass(generateAdapter = true)
@Serializable
data class GameOpeningModel(
    val opening: Opening?,
    var fen: String? = null,
    @Json(name = "white") val whiteRating: String?,
    @Json(name = "black") val blackRating: String?
)
