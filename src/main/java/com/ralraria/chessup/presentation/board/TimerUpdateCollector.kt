/*
 * On each timer emission, sends a timer update to the remote game only on the device side's turn;
 * the value itself is ignored.
 */
package com.ralraria.chessup.presentation.board

import kotlinx.coroutines.flow.FlowCollector

class TimerUpdateCollector(private val viewModel: BoardViewModel): FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        if(viewModel.engine.turn == viewModel.uiState.deviceSide) {
            viewModel.sendTimerUpdateToRemoteGameRepository()
        }
    }
}
