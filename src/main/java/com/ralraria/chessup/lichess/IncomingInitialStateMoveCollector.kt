/*
 * Emits the initial state's move string from a full game response. It skips null states, null
 * moves and empty strings.
 */
package com.ralraria.chessup.lichess

import com.ralraria.chessup.lichess.model.GameFullResponseEntity
import kotlinx.coroutines.flow.FlowCollector

class IncomingInitialStateMoveCollector(private val collector: FlowCollector<String>) : FlowCollector<GameFullResponseEntity> {
    override suspend fun emit(value: GameFullResponseEntity) {
        value.state?.moves?.let {
            if (it.isNotEmpty()) {
                collector.emit(it)
            }
        }
    }
}
