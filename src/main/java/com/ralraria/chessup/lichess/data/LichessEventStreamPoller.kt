package com.ralraria.chessup.lichess.data

import com.ralraria.game.remote.PollEvent
import com.ralraria.game.remote.Poller

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn

class LichessEventStreamPoller(
    private val lichessRepository: LichessRepository,
    private val dispatcher: CoroutineDispatcher,
)  : Poller {
    private val _eventFlow = MutableSharedFlow<PollEvent>()

    override val eventFlow: Flow<PollEvent> = _eventFlow

    /**
     * Every delay milliseconds, this emits FireEvent while the repository's pollingForState flag
     * is set. It runs until the channel is closed for sending.
     */
    override fun poll(delay: Long): Flow<PollEvent> {
        return channelFlow {
            while (!isClosedForSend) {
                if (lichessRepository.pollingForState) {
                    send(PollEvent.FireEvent)
                }
                delay(delay)
            }
        }.flowOn(dispatcher)
    }
}
