/*
 * Stores each received time value as the device player's remaining time, without starting that
 * side's timer.
 */
package com.ralraria.chessup.presentation.board

import kotlinx.coroutines.flow.FlowCollector

class DeviceTimeCollector(private val model: BoardViewModel) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        model.gameTimeManager.setTimeRemaining(model.uiState.devicePlayer.side, value, false)
    }
}
