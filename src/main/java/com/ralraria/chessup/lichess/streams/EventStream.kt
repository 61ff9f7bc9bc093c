/*
 * Turns text received from the api/stream/event endpoint into typed events. start passes the scope
 * and token to the inherited startStream. Each string given to parseStreamData is decoded by
 * eventState, matched by its type field to one Event subclass, and emitted on eventFlow on the
 * main dispatcher. Collectors get eventFlow as a read-only view, while _eventFlow can still be
 * written from within the module.
 */
package com.ralraria.chessup.lichess.streams

import android.util.Log
import com.ralraria.chessup.lichess.model.EventStateResponseEntity
import com.ralraria.chessup.lichess.model.LiChessEventStreamType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext

class EventStream(private val token: String) : BaseStream("api/stream/event") {
    sealed class Event {
        data class GameStart(val event: EventStateResponseEntity) : Event()
        data class GameFinish(val event: EventStateResponseEntity) : Event()
        data class Challenge(val event: EventStateResponseEntity) : Event()
        data class ChallengeCancel(val event: EventStateResponseEntity) : Event()
        data class ChallengeDecline(val event: EventStateResponseEntity) : Event()
    }

    /**
     * Created with no replay and no extra buffer, so emit suspends until every current subscriber
     * has taken the event, and an event emitted while nobody collects is dropped.
     */
    internal val _eventFlow = MutableSharedFlow<Event>()
    val eventFlow: SharedFlow<Event> = _eventFlow.asSharedFlow()
    fun start(scope: CoroutineScope) {
        Log.d(TAG, "start")
        startStream(scope, token)
    }

    override suspend fun parseStreamData(data: String) {
        Log.d(TAG, "parseEventStreamData - data=${data}")
        val eventState = data.eventState()
        // Decoding has already run on the Default dispatcher inside eventState, so only the emit
        // switches to Main.
        withContext(Dispatchers.Main) {
            // A null result means the text could not be decoded; it is logged and nothing is
            // emitted, and a decoded type outside the five listed is also ignored.
            eventState?.let { event ->
                when (LiChessEventStreamType.getStreamType(eventState.type)) {
                    LiChessEventStreamType.GameStart -> _eventFlow.emit(Event.GameStart(event = event))
                    LiChessEventStreamType.GameFinish -> _eventFlow.emit(Event.GameFinish(event = event))
                    LiChessEventStreamType.Challenge -> _eventFlow.emit(Event.Challenge(event = event))
                    LiChessEventStreamType.ChallengeCanceled -> _eventFlow.emit(Event.ChallengeCancel(event = event))
                    LiChessEventStreamType.ChallengeDeclined -> _eventFlow.emit(Event.ChallengeDecline(event = event))
                    else -> {}
                }
            } ?: Log.e(TAG, "ParseEventStreamData - eventState IS NULL")
        }
    }

    companion object {
        const val TAG = "EventStream"
    }
}
