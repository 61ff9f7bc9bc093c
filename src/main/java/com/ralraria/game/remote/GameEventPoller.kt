/*
 * Emits a FireEvent tick after each delay, in milliseconds, on the given dispatcher, for as long
 * as the collector keeps collecting. Setting listenForEvents to false drops ticks while the loop
 * keeps running.
 */
package com.ralraria.game.remote

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn

class GameEventPoller(
    private val remoteGameRepository: RemoteGameRepository,
    private val dispatcher: CoroutineDispatcher
) : Poller {

    private val _eventFlow = MutableSharedFlow<PollEvent>()
    override val eventFlow: Flow<PollEvent> = _eventFlow

    var listenForEvents = true

    override fun poll(delay: Long): Flow<PollEvent> {
        return channelFlow {
            while (!isClosedForSend) {
                // Waits before each send, so poll(1000) gives its first tick after about one
                // second.
                delay(delay)
                if (listenForEvents) {
                    send(PollEvent.FireEvent)
                }
            }
        }.flowOn(dispatcher)
    }
}
