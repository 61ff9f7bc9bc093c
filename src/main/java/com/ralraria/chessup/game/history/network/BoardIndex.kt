/*
 * Serializable board square given by row and column, with pov falling back to WHITE when not
 * supplied.
 */
package com.ralraria.chessup.game.history.network

import kotlinx.serialization.Serializable

@Serializable
data class BoardIndex (
    val row: Int,
    val col: Int,
    val pov: String = "WHITE"
)
