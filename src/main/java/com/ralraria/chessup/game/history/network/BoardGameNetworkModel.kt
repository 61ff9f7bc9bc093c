/*
 * Wraps one save request as the only serializable field, named request.
 */
package com.ralraria.chessup.game.history.network

import kotlinx.serialization.Serializable

@Serializable
data class BoardGameNetworkModel(
    val request: BoardGameSaveRequest
)
