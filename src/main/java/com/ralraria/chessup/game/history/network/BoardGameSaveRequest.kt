/*
 * Serializable save payload that carries account fields, an integer auth type and the imported
 * games to store.
 */
package com.ralraria.chessup.game.history.network

import kotlinx.serialization.Serializable

@Serializable
data class BoardGameSaveRequest (
    val auxID: String,
    val email: String,
    val authType: Int,
    val importedBoardGames: List<GameNetworkModel>
)
