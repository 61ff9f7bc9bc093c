package com.ralraria.chessup.lichess.streams

import android.util.Log
import com.ralraria.chessup.lichess.model.GameFullResponseEntity
import com.ralraria.chessup.lichess.model.GameOpponentGoneResponseEntity
import com.ralraria.chessup.lichess.model.GameStateResponseEntity
import com.ralraria.chessup.lichess.model.LiChessBoardStreamType
import com.ralraria.chessup.lichess.model.LiChessBoardStreamType.ChatLine
import com.ralraria.chessup.lichess.model.LiChessBoardStreamType.GameFull
import com.ralraria.chessup.lichess.model.LiChessBoardStreamType.GameState
import com.ralraria.chessup.lichess.model.LiChessBoardStreamType.None
import com.ralraria.chessup.lichess.model.LiChessBoardStreamType.OpponentGone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * This class is responsible for managing the streaming connection with lichess.org
 */
class BoardStream(private val token: String, gameId: String) :
    BaseStream("api/board/game/stream/$gameId") {

    /**
     * No replay or buffer, so emit suspends until every current collector takes the value, and
     * values emitted while nothing collects are lost.
     */
    internal val _gameFullFlow = MutableSharedFlow<GameFullResponseEntity>()
    val gameFullFlow = _gameFullFlow.asSharedFlow()

    internal val _gameStateSharedFlow = MutableSharedFlow<GameStateResponseEntity>()
    val gameStateSharedFlow = _gameStateSharedFlow.asSharedFlow()

    internal val _chatLineFlow = MutableSharedFlow<String>()
    val chatLineFlow = _chatLineFlow.asSharedFlow()

    private val _reconnectingFlow = MutableSharedFlow<Boolean>()
    val reconnectingFlow = _reconnectingFlow.asSharedFlow()

    private val _opponentGoneFlow = MutableSharedFlow<GameOpponentGoneResponseEntity>()
    val opponentGoneFlow = _opponentGoneFlow.asSharedFlow()

    /**
     * Starts the streaming connection with lichess in [scope], using the
     * token this stream was created with.
     */
    fun start(scope: CoroutineScope) {
        startStream(scope, token)
    }

    /**
     * Emitted on the main dispatcher, the same as every parsed event below.
     */
    override suspend fun reconnecting(isReconnecting: Boolean) = withContext(Dispatchers.Main) {
        _reconnectingFlow.emit(isReconnecting)
    }

    /**
     * This method is used to parse the incoming request stream json
     * from lichess.org
     *
     * TODO: Currently, if there is an issue parsing the response we are dumping
     * that bad data.  Ideally, we should bring it to a non-production error log for
     * later in depth analysis.
     */
    override suspend fun parseStreamData(data: String) {
        // Every line is first read as a game state only to get its type; this parse runs off the
        // main thread before the switch to Main.
        val gameState = data.gameState()
        withContext<Any?>(Dispatchers.Main) {
            // A line that fails this first parse is dropped without any log.
            if (gameState == null) return@withContext Unit
            when (LiChessBoardStreamType.getStreamType(gameState.type)) {
                GameFull -> {
                    // Full game and opponent-gone lines are parsed a second time into their own
                    // entity; if that fails, only an error is logged and nothing is emitted.
                    val g = data.gameFull() ?: return@withContext Log.e(
                        "**********",
                        "parseBoardStreamData - gameFull IS NULL"
                    )
                    _gameFullFlow.emit(g)
                }
                // Game state lines reuse the first parse.
                GameState -> _gameStateSharedFlow.emit(gameState)
                // Chat lines with no text are dropped.
                ChatLine ->
                    gameState.text?.also { _chatLineFlow.emit(it) }
                OpponentGone -> {
                    val opponentGone = data.opponentGone() ?: return@withContext Log.e(
                        "**********",
                        "parseBoardStreamData - opponentGone IS NULL"
                    )
                    _opponentGoneFlow.emit(opponentGone)
                }
                None -> Log.d("**********", "parseBoardStreamData - a type of none was encountered ")
            }
        }
    }

    companion object {
        val TAG: String = BoardStream::class.java.simpleName
    }
}
