package com.ralraria.chessup.lichess.data

import kotlinx.coroutines.flow.FlowCollector

/**
 * Represents a FlowCollector that handles authentication responses.
 *
 * @param repository The Lichess repository used for data operations.
 * @param collector The FlowCollector instance to collect authentication responses.
 * @constructor Creates a HandleAuthenticationResponseCollector instance.
 */

class HandleAuthenticationResponseCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val repository: LichessRepository
) : FlowCollector<Boolean> {

    /**
     * The stream is started before true is passed downstream, so collectors seeing true can rely
     * on startEventStream having been called.
     */
    override suspend fun emit(value: Boolean) {
        if(value) {
            repository.startEventStream()
        }
        collector.emit(value)
    }
}
