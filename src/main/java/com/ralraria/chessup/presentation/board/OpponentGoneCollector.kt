package com.ralraria.chessup.presentation.board

import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds no state, so one shared instance serves every collection.
 */
object OpponentGoneCollector : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Values are consumed and ignored.
    }
}
