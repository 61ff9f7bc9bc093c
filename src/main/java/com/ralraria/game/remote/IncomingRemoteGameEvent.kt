/*
 * Sealed set of events a remote game can report: endings, draw offers, board and timer updates,
 * assistance changes and call errors. Because it is sealed, a when over it can be exhaustive.
 */
package com.ralraria.game.remote

sealed class IncomingRemoteGameEvent {
    /**
     * The winner is nullable, so a resignation, abort or timeout can arrive without a winner.
     */
    data class ResignGame(val winner: String?) : IncomingRemoteGameEvent()

    object Draw : IncomingRemoteGameEvent()

    data class AbortGame(val winner: String?) : IncomingRemoteGameEvent()

    data class GameTimeOut(val winner: String?) : IncomingRemoteGameEvent()

    object DrawOffer : IncomingRemoteGameEvent()

    data class RemoteBoardUpdate(
        val fenString: String,
        val lastMove: String,
        val moveCount: Int
    ) : IncomingRemoteGameEvent()

    object StaleMate : IncomingRemoteGameEvent()

    object CheckMate : IncomingRemoteGameEvent()

    data class CallError(val messageId: Int) : IncomingRemoteGameEvent()

    data class AssistanceLevelChange(val assistanceLevel: Int) : IncomingRemoteGameEvent()

    data class GameTimerUpdate(val timerUpdate: TimeUpdate) : IncomingRemoteGameEvent()
}
