/*
 * Bridges a ChessUp board link to the generic remote-game contract: outgoing actions go straight
 * to ChessUpRepository, while incoming board events are relayed into this class's own shared
 * flows. startGame must run first, because it stores the GameSetup that the time flows and draw
 * replies read. It also opens the coroutine scope whose collectors do the relaying. Each new
 * startGame cancels the previous scope, so relays from an earlier game stop before new ones begin.
 */
package com.ralraria.chessup.platform.game.repository

import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.game.remote.IncomingRemoteGameEvent
import com.ralraria.game.remote.RemoteGameRepository
import com.github.bhlangonijr.chesslib.Side
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

class ChessUpRemoteGameRepository  @Inject constructor(
    private val chessUpRepository: ChessUpRepository
) : RemoteGameRepository {

    /**
     * These default shared flows keep no replay or buffer, so an event emitted while nobody
     * collects is lost, and emit waits for slow collectors.
     */
    private val _incomingGameEvent = MutableSharedFlow<IncomingRemoteGameEvent>()
    private val _gameStateEvent = MutableSharedFlow<IncomingRemoteGameEvent>()
    private val _opponentGoneFlow = MutableSharedFlow<Int>()
    private val _incomingInitialStateMove = MutableSharedFlow<String>()

    /**
     * Set only by startGame and read lazily on each move, so the side mapping always reflects the
     * latest game.
     */
    private var gameSetup: GameSetup? = null

    private var gameScope: CoroutineScope? = null

    /**
     * The board pushes its events, so polling and ending need no work here.
     */
    override fun startPolling() = Unit
    override fun stopPolling() = Unit
    override fun endGame() = Unit

    override val incomingGameEvent: Flow<IncomingRemoteGameEvent> get() = _incomingGameEvent
    override val gameStateEvent: Flow<IncomingRemoteGameEvent> get() = _gameStateEvent
    /**
     * Not tied to gameScope: each collector subscribes to the repository's move flow directly.
     */
    override val incomingMove: Flow<String> get() = chessUpRepository.move.map { it.move }
    override val incomingInitialStateMove: Flow<String> get() = _incomingInitialStateMove
    override val opponentGone: Flow<Int> get() = _opponentGoneFlow

    /**
     * With opponentSide BLACK, a move yields its blackTimeRemaining. Before startGame the result
     * is 0, and mapNotNull skips moves whose chosen time is null.
     */
    override val opponentTimeRemaining: Flow<Long>
        get() = chessUpRepository.move.mapNotNull { move ->
            when (gameSetup?.opponentSide) {
                Side.WHITE -> move.whiteTimeRemaining
                Side.BLACK -> move.blackTimeRemaining
                else -> 0L
            }
        }

    override val deviceTimeRemaining: Flow<Long>
        get() = chessUpRepository.move.mapNotNull { move ->
            when (gameSetup?.deviceSide) {
                Side.WHITE -> move.whiteTimeRemaining
                Side.BLACK -> move.blackTimeRemaining
                else -> 0L
            }
        }


    /**
     * Always returns true; it does not check that the board is reachable.
     */
    override suspend fun startGame(gameSetup: GameSetup): Boolean {
        this.gameSetup = gameSetup

        // Without this cancel, a second game would keep the old collectors alive and relay every
        // event twice.
        gameScope?.cancel()
        val job = CoroutineScope(Dispatchers.IO)
        gameScope = job
        job.launch {
            chessUpRepository.drawOffer.collect { _incomingGameEvent.emit(IncomingRemoteGameEvent.DrawOffer) }
        }
        job.launch {
            // Timer and timeout events go to gameStateEvent, while draw, resign, abort and
            // assistance events go to incomingGameEvent.
            chessUpRepository.gameTimerUpdate.collect { _gameStateEvent.emit(IncomingRemoteGameEvent.GameTimerUpdate(it)) }
        }
        job.launch {
            chessUpRepository.gameEndOnTime.collect { _gameStateEvent.emit(IncomingRemoteGameEvent.GameTimeOut(it)) }
        }
        job.launch {
            chessUpRepository.resign.collect { _incomingGameEvent.emit(IncomingRemoteGameEvent.ResignGame(null)) }
        }
        job.launch {
            chessUpRepository.abort.collect { _incomingGameEvent.emit(IncomingRemoteGameEvent.AbortGame(null)) }
        }
        job.launch {
            chessUpRepository.assistanceLevelChange.collect {
                // Assistance updates whose changedAssistance is null are dropped.
                it.changedAssistance?.let { _incomingGameEvent.emit(IncomingRemoteGameEvent.AssistanceLevelChange(it)) }
            }
        }
        return true
    }

    override suspend fun sendMove(
        move: String,
        fenString: String,
        timeRemaining: Long?,
        blackTimeRemaining: Long?,
        whiteTimeRemaining: Long?
    ) {
        chessUpRepository.sendMove(move, fenString, timeRemaining, blackTimeRemaining, whiteTimeRemaining)
    }

    override suspend fun sendTimerUpdate(
        blackTimeRemaining: Long?,
        whiteTimeRemaining: Long?,
        currentTurn: String
    ) {
        chessUpRepository.sendTimerUpdate(blackTimeRemaining, whiteTimeRemaining, currentTurn)
    }

    override suspend fun sendGameEndOnTime(
        whiteTimeRemaining: Long?,
        blackTimeRemaining: Long?,
        currentTurn: String
    ) {
        // White is passed before black here, unlike in sendTimerUpdate; the order is forwarded
        // unchanged.
        chessUpRepository.sendGameEndOnTime(whiteTimeRemaining, blackTimeRemaining, currentTurn)
    }

    override suspend fun resignGame() {
        chessUpRepository.sendResign()
    }

    override suspend fun abortGame() {
        chessUpRepository.sendAbort()
    }

    override suspend fun offerDraw(): Boolean {
        chessUpRepository.sendDrawOffer()
        // Suspends until the first draw response arrives and returns whether it was accepted.
        return chessUpRepository.drawResponse.first().accept
    }

    override suspend fun acceptDraw() {
        // Throws if startGame was never called or the setup has no remote opponent id.
        chessUpRepository.acceptDraw(gameSetup?.remoteGame?.remoteOpponentId ?: throw IllegalStateException("Game was not started"))
    }

    override suspend fun rejectDraw() {
        chessUpRepository.rejectDraw(gameSetup?.remoteGame?.remoteOpponentId ?: throw IllegalStateException("Game was not started"))
    }

    override suspend fun changeAssistanceLevel(assistanceLevel: Int, gameSetup: GameSetup) {
        // Uses the GameSetup passed in, not the one stored by startGame.
        chessUpRepository.changeAssistanceLevel(assistanceLevel, gameSetup)
    }
}
