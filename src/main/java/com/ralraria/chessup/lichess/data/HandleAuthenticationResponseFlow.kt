package com.ralraria.chessup.lichess.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Represents a Flow that handles authentication responses.
 *
 * @param repository The Lichess repository used for data operations.
 * @param upstream The upstream Flow of authentication responses.
 * @constructor Creates a HandleAuthenticationResponseFlow instance.
 */

class HandleAuthenticationResponseFlow(
    private val upstream: Flow<Boolean>,
    private val repository: LichessRepository

) : Flow<Boolean> {

    /**
     * Each collect wraps the given collector afresh, so startEventStream runs once for every true
     * value each collector receives.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(HandleAuthenticationResponseCollector<Any>(collector, repository))
    }
}
