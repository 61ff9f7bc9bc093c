/*
 * Serializable wrapper holding one move as a string, with no validation here.
 */
package com.ralraria.chessup.game.history.network

import kotlinx.serialization.Serializable

@Serializable
data class San(
    val move: String
)
