package com.ralraria.game.remote

import com.ralraria.chessup.common.model.GameSetup
import kotlinx.coroutines.flow.Flow

/**
 *  Defines a repository layer for dealing with multiplayer game forward and back
 *  communication, including setting up a game.
 */
interface RemoteGameRepository {
    /**
     * Returns a mapped [Flow] of [IncomingRemoteGameEvent] of state game events
     */
    val gameStateEvent: Flow<IncomingRemoteGameEvent>

    /**
     * Returns a [Flow] of [Long] from the player's time
     */
    val deviceTimeRemaining: Flow<Long>

    /**
     * Returns a [Flow] of [Long] from the opponent's time
     */
    val opponentTimeRemaining: Flow<Long>

    /**
     * Returns a mapped [Flow] of [IncomingRemoteGameEvent] of any game related event
     */
    val incomingGameEvent: Flow<IncomingRemoteGameEvent>

    /**
     * Returns a [Flow] of string encoded moves sent from the remote player.
     */
    val incomingMove: Flow<String>

    /** Returns a [Flow] of the opponent status of being online or offline **/
    val opponentGone: Flow<Int>

    /**
     *  Returns a [Flow] of the initial encoded move if any, to be played
     *  during the loading of the game board
     */
    val incomingInitialStateMove: Flow<String>

    /**
     *  Instruct the game repo to start listening for poll events if not already listening
     */
    fun startPolling()

    /**
     *  Stop polling for remote events
     */
    fun stopPolling()

    /**
     *  Ends the game for this player.
     */
    fun endGame()

    /** Start the game on the server and return whether it was successful.
     */
    suspend fun startGame(gameSetup: GameSetup): Boolean

    /**
     * send info to the server that a move has been made
     */
    suspend fun sendMove(move: String, fenString: String,
                         timeRemaining: Long?, blackTimeRemaining: Long?, whiteTimeRemaining: Long?)

    /**
     * Sends remaining times for a full game update between players
     */
    suspend fun sendTimerUpdate(blackTimeRemaining: Long?, whiteTimeRemaining: Long?, currentTurn: String)

    /**
     * Sends a game end on time event
     */
    suspend fun sendGameEndOnTime(whiteTimeRemaining: Long?, blackTimeRemaining: Long?, currentTurn: String)

    /**
     * Sends a resign signal to the server, ends the game
     */
    suspend fun resignGame()

    /**
     * Accepts a draw offer
     */
    suspend fun acceptDraw()

    /**
     * Sends a draw offer signal to the server and returns whether it was sent
     */
    suspend fun offerDraw(): Boolean

    /**
     * Sends a rejectDraw event to the remote player
     */
    suspend fun rejectDraw()

    /**
     * Sends an abort signal to the server, ends the game
     */
    suspend fun abortGame()

    /**
     *  Send a request to change assistance level to a remote opponent
     */
    suspend fun changeAssistanceLevel(assistanceLevel: Int, gameSetup: GameSetup)
}
