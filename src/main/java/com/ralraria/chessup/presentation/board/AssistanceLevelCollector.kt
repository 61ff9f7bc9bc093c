/*
 * Forwards each assistance level the flow emits to the view model's debounced update from the
 * board; it does nothing else.
 */
package com.ralraria.chessup.presentation.board

import com.zenlavia.chessup.ble.BleAssistanceLevel
import kotlinx.coroutines.flow.FlowCollector

class AssistanceLevelCollector(private val viewModel: BoardViewModel): FlowCollector<BleAssistanceLevel> {

    override suspend fun emit(value: BleAssistanceLevel) {
        viewModel.updateAssistanceFromBoardDebounced(value)
    }
}
