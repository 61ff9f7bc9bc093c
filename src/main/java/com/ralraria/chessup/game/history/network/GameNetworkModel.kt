/*
 * Carries one game to and from the history endpoints: three move notations, its history entry and
 * its state.
 */
package com.ralraria.chessup.game.history.network

import kotlinx.serialization.Serializable

@Serializable
data class GameNetworkModel(
    val san: San,
    val lan: Lan,
    val sfan: Sfan,
    val historyEntry: HistoryEntry,
    val gameState: GameState,
)
