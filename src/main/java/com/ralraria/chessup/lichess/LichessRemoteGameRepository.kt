/*
 * Connects the app's remote-game interface to a lichess game. startGame opens a BoardStream with
 * the stored token and the current game id, and each incoming Flow property wraps one of that
 * stream's flows in a collector that turns stream data into moves, clock values or game events.
 * Outgoing actions such as moves, resignation, draw offers, abort and victory claims go through
 * LichessApi, and most of them only log a failure. After a move is sent or polling starts, a
 * GameEventPoller flow is collected in a background job. When a move fails and the game is no
 * longer in the ongoing list, the game's exported status becomes an end-of-game event on
 * gameStateEvent.
 */
package com.ralraria.chessup.lichess

import android.util.Log
import com.ralraria.chessup.common.ReleaseLoggingRepository
import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.lichess.data.LichessApi
import com.ralraria.chessup.lichess.data.LichessRepository
import com.ralraria.chessup.lichess.model.Game
import com.ralraria.chessup.lichess.model.LiChessGameStatus
import com.ralraria.chessup.lichess.model.LichessExportedGame
import com.ralraria.chessup.lichess.model.LichessGameMoves
import com.ralraria.chessup.lichess.model.LichessOngoingGamesResponse
import com.ralraria.chessup.lichess.streams.BoardStream
import com.ralraria.game.remote.GameEventPoller
import com.ralraria.game.remote.IncomingRemoteGameEvent
import com.ralraria.game.remote.RemoteGameRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * As a singleton, boardStream, gameSetup, eventPoller and missedMovesJob are shared by every
 * caller and persist from one game to the next.
 */
@Singleton
class LichessRemoteGameRepository @Inject constructor(
    internal val lichessApi: LichessApi,
    internal val lichessRepository: LichessRepository,
    private val releaseLogger: ReleaseLoggingRepository
) : RemoteGameRepository {


    /**
     * Read through lichessRepository on every access and never cached, so each call acts on
     * whatever game that repository holds at that moment.
     */
    internal val game: Game?
        get() = lichessRepository.game

    /**
     * Null when there is no game; most actions then return early, false or null without calling
     * the API.
     */
    private val gameId
        get() = game?.id

    /**
     * Assigned only in startGame, so until then every incoming flow below completes without
     * emitting anything.
     */
    internal var boardStream: BoardStream? = null
    /**
     * Has no replay or buffer: emit suspends until every current subscriber has taken the event,
     * and an event emitted with no subscriber is lost.
     */
    internal val _gameStateEvent = MutableSharedFlow<IncomingRemoteGameEvent>()
    override val gameStateEvent: Flow<IncomingRemoteGameEvent>
        get() = _gameStateEvent

    /**
     * Stored only after the stream has started, so a failed startGame leaves the previous value in
     * place.
     */
    internal var gameSetup: GameSetup? = null

    /**
     * Returns false with no side effects when the token or the game id is missing. The IO scope
     * the stream runs on is not kept here; endGame stops the stream through closeStream instead.
     */
    override suspend fun startGame(
        gameSetup: GameSetup
    ): Boolean {
        val token = lichessRepository.getLichessToken() ?: return false
        val id = gameId ?: return false
        val boardStream = BoardStream(token, id)
        this.boardStream = boardStream
        boardStream.start(CoroutineScope(Dispatchers.IO))
        this.gameSetup = gameSetup
        return true
    }

    /**
     * boardStream is read when collection starts, so a collector that subscribes before startGame
     * gets an empty flow and does not pick up a later stream.
     */
    override val incomingGameEvent: Flow<IncomingRemoteGameEvent> get() = flow {
        boardStream?.gameStateSharedFlow?.collect(IncomingGameEventCollector(this@LichessRemoteGameRepository, this))
    }

    /**
     * Only non-null claim times of an opponent who is gone are emitted; other events are skipped.
     */
    override val opponentGone: Flow<Int> get() = flow {
        boardStream?.opponentGoneFlow?.collect(OpponentGoneCollector(this))
    }

    /**
     * Fed by gameFullFlow, unlike incomingMove, which reads the state updates in
     * gameStateSharedFlow.
     */
    override val incomingInitialStateMove: Flow<String> get() = flow {
        boardStream?.gameFullFlow?.collect(IncomingInitialStateMoveCollector(this))
    }

    /**
     * incomingGameEvent, incomingMove and both clock flows collect the same shared flow, so one
     * state message can feed all four collectors.
     */
    override val incomingMove: Flow<String> get() = flow {
        boardStream?.gameStateSharedFlow?.collect(IncomingMoveCollector(this@LichessRemoteGameRepository, this))
    }

    /**
     * The clocks are picked by our colour in the game, not by whose turn it is.
     */
    override val opponentTimeRemaining: Flow<Long> get() = flow {
        boardStream?.gameStateSharedFlow?.collect(OpponentTimeCollector(this@LichessRemoteGameRepository, this))
    }

    override val deviceTimeRemaining: Flow<Long> get() = flow {
        boardStream?.gameStateSharedFlow?.collect(DeviceTimeRemainingCollector(this@LichessRemoteGameRepository, this))
    }

    /**
     * Only the move string is sent; the FEN and clock arguments are unused. Whether the call
     * succeeds or fails, missed-move polling is restarted at the end.
     */
    override suspend fun sendMove(
        move: String,
        fenString: String,
        timeRemaining: Long?,
        blackTimeRemaining: Long?,
        whiteTimeRemaining: Long?
    ) {
        val id = gameId ?: return
        val result = lichessApi.sendMove(id, move)
        result.onSuccess { successResponse ->
        }.onFailure { failure ->
            Log.d("LichessRemoteGameRepository Response", "Send move error: ${failure.message}")
            // A failed lookup returns null, which leaves exists false and leads to the export
            // branch. For example, an ongoing list holding "a" and "b" with current id "c" also
            // gives false.
            val ongoing = getOngoingGame()
            var exists = false
            ongoing?.nowPlaying?.forEach {
                if (it.gameId == gameId) {
                    exists = true
                }
            }

            // The export is fetched only when the game is absent from the ongoing list and has an
            // id; otherwise the failure is reported as a CallError.
            if (!exists && !gameId.isNullOrEmpty()) {
                gameId?.let { currentId ->
                    lichessApi.importGame(currentId).also {
                        handleExportedGame(it)
                    }
                }
            } else {
                _gameStateEvent.emit(IncomingRemoteGameEvent.CallError(R.string.lichess_network_call_failure))
            }
        }
        // listenForMissedOpponentMoves cancels any earlier collection, so repeated moves never
        // leave two polling jobs running.
        listenForMissedOpponentMoves(gameId!!)
    }

    /**
     * Aborted, Resign, Timeout and Outoftime pass the winner along, and both time statuses map to
     * GameTimeOut. Mate, Stalemate and Draw carry no winner, and any other status emits nothing.
     */
    private suspend fun handleExportedGame(result: Result<LichessExportedGame>) {
        result.onSuccess { response ->
            when (response.status) {
                LiChessGameStatus.Aborted -> {
                    _gameStateEvent.emit(
                        IncomingRemoteGameEvent.AbortGame(
                            response.winner
                        )
                    )
                }

                LiChessGameStatus.Mate -> {
                    _gameStateEvent.emit(IncomingRemoteGameEvent.CheckMate)
                }

                LiChessGameStatus.Resign -> {
                    _gameStateEvent.emit(
                        IncomingRemoteGameEvent.ResignGame(
                            winner = response.winner
                        )
                    )
                }

                LiChessGameStatus.Stalemate -> {
                    _gameStateEvent.emit(IncomingRemoteGameEvent.StaleMate)
                }

                LiChessGameStatus.Timeout -> {
                    _gameStateEvent.emit(
                        IncomingRemoteGameEvent.GameTimeOut(
                            winner = response.winner
                        )
                    )
                }

                LiChessGameStatus.Draw -> {
                    _gameStateEvent.emit(IncomingRemoteGameEvent.Draw)
                }

                LiChessGameStatus.Outoftime -> {
                    _gameStateEvent.emit(
                        IncomingRemoteGameEvent.GameTimeOut(
                            winner = response.winner
                        )
                    )
                }
                else -> {
                    Log.d("LichessRemoteGameRepository", "Unhandled game state: ${response.status}")
                    Log.d("LichessRemoteGameRepository", "Unhandled game state pgn: ${response.pgn}")
                }
            }
        }
        // Only one of the two branches runs for a given result, so a failed export emits exactly
        // one CallError.
        result.onFailure { exception ->
            _gameStateEvent.emit(IncomingRemoteGameEvent.CallError(R.string.lichess_network_call_failure))
        }
    }

    override suspend fun sendTimerUpdate(
        blackTimeRemaining: Long?,
        whiteTimeRemaining: Long?,
        currentTurn: String
    ) {
    }

    override suspend fun sendGameEndOnTime(
        whiteTimeRemaining: Long?,
        blackTimeRemaining: Long?,
        currentTurn: String
    ) {
    }

    /**
     * A failure is only logged, and the caller gets no signal either way.
     */
    override suspend fun resignGame() {
        val id = gameId ?: return
        val result = lichessApi.resignGame(id)
        result.onSuccess { successResponse ->
        }.onFailure { failure ->
            Log.d("LichessRemoteGameRepository Response", "Resign error: ${failure.message}")
        }
    }

    /**
     * Returns false when there is no id, when the API answers with ok false or when the call
     * fails. Otherwise it returns the first value collectDrawChat puts into the channel.
     */
    override suspend fun offerDraw(): Boolean {
        return coroutineScope {
            val id = gameId ?: return@coroutineScope false
            // Capacity 1 lets the collector hand over its answer without waiting for receive to be
            // called.
            val channel = Channel<Boolean>(1)
            // Wait until the game chat tells whether the draw offer was accepted or declined.
            // The collector subscribes before the offer is sent.
            val job = launch(start = CoroutineStart.UNDISPATCHED) {
                // The chat flow has no replay, so only a line sent after this collector subscribes
                // counts. There is no timeout: offerDraw suspends until such a line arrives or the
                // caller is cancelled.
                collectDrawChat(channel)
            }
            val result = lichessApi.offerDraw(id)
            result.onSuccess { successResponse ->
                if (!successResponse.ok) {
                    Log.d("LichessRemoteGameRepository Response", "Offer draw not approved")
                    // coroutineScope waits for all of its children, so without this cancel the
                    // early return would still hang on the chat collector.
                    job.cancel()
                    return@coroutineScope false
                }
            }.onFailure { failure ->
                Log.d("LichessRemoteGameRepository Response", "Decline draw error: ${failure.message}")
                job.cancel()
                return@coroutineScope false
            }
            val accepted = channel.receive()
            // Cancelled for the same reason, once the answer has been received.
            job.cancel()
            return@coroutineScope accepted

        }

    }

    override suspend fun acceptDraw() {
        val id = gameId ?: return
        val result = lichessApi.acceptDraw(id)
        result.onSuccess { successResponse ->
        }.onFailure { failure ->
            Log.d("LichessRemoteGameRepository Response", "Accept draw error: ${failure.message}")
        }
    }


    /**
     * An ok false answer and a failed call are both only logged.
     */
    override suspend fun rejectDraw() {
        val id = gameId ?: return
        val result = lichessApi.declineDraw(id)
        result.onSuccess { successResponse ->
            if (!successResponse.ok) {
                Log.d("LichessRemoteGameRepository Response", "Decline draw false")
            }
        }.onFailure { failure ->
            Log.d("LichessRemoteGameRepository Response", "Decline draw error: ${failure.message}")
        }
    }

    /**
     * Created at construction and replaced by startPolling. Its listenForEvents flag is switched
     * by listenForMissedOpponentMoves, stopPolling and endGame.
     */
    internal var eventPoller = GameEventPoller(this, Dispatchers.IO)

    /**
     * Does nothing without a game id; otherwise it starts a fresh poller and a new collection job.
     */
    override fun startPolling() {
        if (gameId.isNullOrEmpty()) {
            return
        } else {
            // Start polling for game events.
            eventPoller = GameEventPoller(this, Dispatchers.IO)
            listenForMissedOpponentMoves(gameId!!)
        }
    }

    /**
     * Only clears the flag on the current poller. The collecting job keeps running until the next
     * listenForMissedOpponentMoves cancels it.
     */
    override fun stopPolling() {
        eventPoller.listenForEvents = false
    }

    override suspend fun changeAssistanceLevel(assistanceLevel: Int, gameSetup: GameSetup) {
    }

    /**
     * Returns true only when the call succeeds and the response has ok set; every other outcome is
     * logged and gives false.
     */
    suspend fun claimVictory(): Boolean {
        val id = gameId ?: return false
        val result = lichessApi.claimVictory(id)
        var success = false
        result.onSuccess { succ ->
            if (!succ.ok) {
                Log.d("LichessRemoteGameRepository Response", "Claim victory false")
            } else {
                success = true
            }
        }.onFailure { failure ->
            Log.d("LichessRemoteGameRepository Response", "Claim victory error: ${failure.message}")
        }
        return success
    }

    /**
     * Returns null on failure, which sendMove treats the same as a game missing from the list.
     */
    suspend fun getOngoingGame(): LichessOngoingGamesResponse? {
        var ongoing: LichessOngoingGamesResponse? = null
        lichessApi.getOngoingGames().onSuccess { success ->
            ongoing = success
        }.onFailure { failure ->
            Log.d("LichessRemoteGameRepository Response", "Get ongoing game error: ${failure.message}")
        }
        return ongoing
    }

    /**
     * Returns null when there is no game id or when the call fails.
     */
    suspend fun getGameMoves(): LichessGameMoves? {
        val id = gameId ?: return null
        var moves: LichessGameMoves? = null
        lichessApi.getGameMoves(id).onSuccess { success ->
            moves = success
        }.onFailure { failure ->
            Log.d("LichessRemoteGameRepository Response", "Get game moves error: ${failure.message}")
        }
        return moves
    }

    /**
     * Unlike sendMove, which passes the raw Result to handleExportedGame, this unwraps the result
     * to the export or null.
     */
    suspend fun importGame(): LichessExportedGame? {
        val id = gameId ?: return null
        var gameExport: LichessExportedGame? = null
        lichessApi.importGame(gameId = id).onSuccess { success ->
            gameExport = success
        }.onFailure { failure ->
            Log.d("LichessRemoteGameRepository Response", "Import game error: ${failure.message}")
        }
        return gameExport
    }

    /**
     * Holds the single active missed-moves collection so it can be cancelled before a new one
     * starts.
     */
    private var missedMovesJob: Job? = null

    /**
     * The flag is set before poll is called so the new flow sees it enabled. poll is given 3000.
     */
    private fun listenForMissedOpponentMoves(id: String) {
        missedMovesJob?.cancel()
        eventPoller.listenForEvents = true
        val flow = eventPoller.poll(3000)
        // Each call gets a new IO scope whose handler logs uncaught throwables instead of passing
        // them on.
        missedMovesJob = CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
            handleErrors(flow).collect(MissedOpponentMovesCollector(this@LichessRemoteGameRepository, id))
        }
    }


    /**
     * runCatching covers the whole collection, including emit, so an exception from the source or
     * from the downstream collector is logged and the flow then completes normally. Polling ends
     * until listenForMissedOpponentMoves is called again.
     */
    private fun <T> handleErrors(source: Flow<T>): Flow<T> = flow {
        kotlin.runCatching {
            source.collect { value ->
                return@collect emit(value) // re-emit fetched value
            }
        }.getOrElse { exception ->
            exception.printStackTrace()
            Log.d("LichessRemoteGameRepository", exception.message ?: "Network call error listening for game status ")
        }
    }


    // In case the network calls for the game stream / game status fails
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Log.d("LichessRemoteGameRepository", throwable.message ?: "Network call error listening for game status ")
    }

    /**
     * A failed abort is only logged.
     */
    override suspend fun abortGame() {
        val id = gameId ?: return
        val result = lichessApi.abortGame(id)
        result.onSuccess { successResponse ->
        }.onFailure { failure ->
            Log.d("LichessRemoteGameRepository Response", "Abort game error: ${failure.message}")
        }
    }

    /**
     * Stops polling and closes the stream. missedMovesJob is not cancelled here, and boardStream
     * keeps pointing to the closed stream until the next startGame.
     */
    override fun endGame() {
        eventPoller.listenForEvents = false
        this.boardStream?.closeStream()
    }
}
