/*
 * Pairs the device player's game data with the opponent's game data.
 */
package com.ralraria.chessup.common.model

data class GameStatistics(
    val devicePlayerData: PlayerGameData,
    val opponentPlayerData: PlayerGameData,
)
