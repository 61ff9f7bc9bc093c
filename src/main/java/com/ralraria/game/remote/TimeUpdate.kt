/*
 * Carries the remaining time for each side, the turn, the winning side and the update kind.
 */
package com.ralraria.game.remote

data class TimeUpdate(
    val whiteTimeRemaining: Long? = 0L,
    val blackTimeRemaining: Long? = 0L,
    val turn: String?,
    val winningSide: String? = null,
    val type: TimerUpdateType,
)
