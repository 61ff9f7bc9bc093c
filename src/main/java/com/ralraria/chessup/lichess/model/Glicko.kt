package com.ralraria.chessup.lichess.model

/**
 * Glicko rating data; the rating is found in the `rating` field.
 */
data class Glicko (
    val rating: Double?
)
