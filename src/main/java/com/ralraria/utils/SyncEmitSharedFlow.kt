package com.ralraria.utils

import java.util.concurrent.ConcurrentLinkedDeque
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Shared flow implementation, that ensures that emitted value will be acquired by every collector before
 * syncEmit returns; emit itself launches the delivery and does not wait
 * until every item was collected (we switch coroutine context there)
 */
class SyncEmitSharedFlow<T> : MutableSharedFlow<T> {

    private class CollectorChannels<T>(
        val valueChannel: Channel<T>,
        val completionChannel: Channel<Unit>,
    )

    override val replayCache: List<T>
        get() = throw UnsupportedOperationException("Not yet implemented")

    override val subscriptionCount: StateFlow<Int>
        get() = throw UnsupportedOperationException("Not implemented now")

    private val channels = ConcurrentLinkedDeque<CollectorChannels<T>>()

    override fun resetReplayCache() {
        throw UnsupportedOperationException("Not yet implemented")
    }

    /**
     * Delivers to collectors one at a time, waiting for each one's completion signal, so a slow
     * collector delays all later ones.
     */
    suspend fun syncEmit(value: T) {
        channels.forEach {
            try {
                it.valueChannel.send(value)
            } catch (e: ClosedSendChannelException) {
                return@forEach
            }
            it.completionChannel.receiveCatching()
        }
    }

    /**
     * Returns at once; delivery runs in a separate launched coroutine.
     */
    override suspend fun emit(value: T) {
        CoroutineScope(coroutineContext).launch {
            syncEmit(value)
        }
    }

    override fun tryEmit(value: T): Boolean {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        val collectorChannels = CollectorChannels<T>(Channel(), Channel())
        channels.add(collectorChannels)

        try {
            while (true) {
                val value = collectorChannels.valueChannel.receive()
                collector.emit(value)

                // Sent only after the collector has returned, which is what lets syncEmit resume.
                collectorChannels.completionChannel.send(Unit)
            }
        } finally {
            // Both channels are rendezvous. Closing and draining them frees any emitter on either
            // channel, now or later, so a cancelled collector does not block syncEmit.
            collectorChannels.valueChannel.close()
            while (collectorChannels.valueChannel.tryReceive().isSuccess) Unit
            collectorChannels.completionChannel.close()
            channels.remove(collectorChannels)
        }
    }
}
