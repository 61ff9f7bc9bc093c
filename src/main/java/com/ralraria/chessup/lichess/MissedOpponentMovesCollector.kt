/*
 * On each poll event, looks up the user's ongoing games and catches up on moves for the game with
 * this id. For that game it clears the poller's listenForEvents flag and fetches the move list. It
 * then emits a remote board update built from the ongoing game's FEN, its last move and the move
 * count. Finally, it starts a new board stream if none is active. The flag acts as a gate: the
 * work runs only while it is true.
 */
package com.ralraria.chessup.lichess

import android.util.Log
import com.ralraria.chessup.lichess.model.Game
import com.ralraria.chessup.lichess.streams.BoardStream
import com.ralraria.game.remote.IncomingRemoteGameEvent
import com.ralraria.game.remote.PollEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector

internal class MissedOpponentMovesCollector(
    private val repository: LichessRemoteGameRepository,
    private val id: String
) : FlowCollector<PollEvent> {
    override suspend fun emit(value: PollEvent) {
        // A missing response or a null nowPlaying list ends the event with nothing done.
        val response = repository.getOngoingGame() ?: return
        val ongoingGames = response.nowPlaying ?: return
        var game: Game
        var i = 0
        while (i < ongoingGames.size) {
            game = ongoingGames[i]
            // The flag is cleared before the network calls, so later poll events skip this game
            // until the flag is set back to true.
            if (game.gameId == id && repository.eventPoller.listenForEvents) {
                repository.eventPoller.listenForEvents = false
                val boardState = repository.lichessApi.getGameMoves(id)
                Log.d("BoardEvent.IllegalMove", "About to Emit last move from on going game")
                if (boardState.isSuccess) {
                    boardState.getOrNull()?.let {
                        if (!it.moves.isNullOrEmpty()) {
                            // The moves arrive as one space-separated string, and the token count
                            // becomes the third field. For example, "e2e4 e7e5 g1f3" gives 3. The
                            // empty-string check above keeps a blank string from counting as one
                            // move.
                            val moves = it.moves.split(" ")
                            if (moves.size > 0) {
                                repository._gameStateEvent.emit(
                                    IncomingRemoteGameEvent.RemoteBoardUpdate(
                                        game.fen,
                                        game.lastMove,
                                        moves.size
                                    )
                                )
                            }
                        }
                    }
                }
                // The repository's stream reference is replaced only when it is null or reports
                // itself inactive. A new stream also needs a non-empty token and a non-empty id.
                if (repository.boardStream == null || !repository.boardStream!!.isStreamActive()) {
                    val token = repository.lichessRepository.getLichessToken()
                    if (!token.isNullOrEmpty() && id.isNotEmpty()) {
                        repository.boardStream = BoardStream(token, id)
                        // The stream starts on a fresh IO scope that is not tied to this
                        // collector, so it keeps running after emit returns.
                        repository.boardStream?.start(CoroutineScope(Dispatchers.IO))
                    }
                }
            }
            i++
        }
    }
}
