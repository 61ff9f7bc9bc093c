package com.ralraria.chessup.lichess.data

import com.ralraria.game.remote.PollEvent
import kotlinx.coroutines.flow.Flow

/**
 * Collects the poller and restarts the event stream whenever it is not active.
 */
internal class LichessEventStreamKeeper(
    private val poller: Flow<PollEvent>,
    private val repository: LichessRepository,
) {
    /**
     * Suspends for as long as the poller emits, and each poll event triggers one liveness check.
     */
    suspend fun keepAlive() {
        poller.collect(KeepEventStreamAliveCollector(repository))
    }
}
