/*
 * Serializable wrapper carrying a single move as one string field.
 */
package com.ralraria.chessup.game.history.network

import kotlinx.serialization.Serializable

@Serializable
data class Lan(
    val move: String
)
