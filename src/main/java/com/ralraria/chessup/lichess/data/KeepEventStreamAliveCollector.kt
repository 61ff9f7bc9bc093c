package com.ralraria.chessup.lichess.data

import android.util.Log
import com.ralraria.game.remote.PollEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * A class that collects PollEvents and keeps the event stream alive when required.
 *
 * @property repository LichessRepository instance.
 * @constructor Creates a KeepEventStreamAliveCollector instance.
 */

internal class KeepEventStreamAliveCollector(
    private val repository: LichessRepository,
) : FlowCollector<PollEvent> {

    override suspend fun emit(value: PollEvent) {
        // The flag is cleared on every tick and set again only after a restart, so it stays false
        // while the stream is healthy.
        repository.pollingForState = false
        // A null stream and an inactive one both restart; the stale stream is closed and its job
        // cancelled so it does not run beside the new one.
        if (repository.eventStream?.isStreamActive() == false || repository.eventStream == null) {
            repository.eventStream?.closeStream()
            repository.eventStreamCollectJob?.cancel()
            // Restart the event stream when it is missing or no longer active.
            Log.d(LichessRepository.TAG, "event stream had to be started")
            repository.startEventStream()
            repository.pollingForState = true
        }
    }
}
