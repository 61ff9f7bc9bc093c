/*
 * Same single-string move wrapper shape as San, kept as a separate type.
 */
package com.ralraria.chessup.game.history.network

import kotlinx.serialization.Serializable

@Serializable
data class Sfan(
    val move: String
)
