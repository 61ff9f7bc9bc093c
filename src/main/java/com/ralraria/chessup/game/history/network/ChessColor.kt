/*
 * Serializable holder of two optional flags; any field missing from the input decodes as null.
 */
package com.ralraria.chessup.game.history.network

import kotlinx.serialization.Serializable

@Serializable
data class ChessColor(
    val chessBlack: Boolean? = null,
    val chessWhite: Boolean? = null
)
