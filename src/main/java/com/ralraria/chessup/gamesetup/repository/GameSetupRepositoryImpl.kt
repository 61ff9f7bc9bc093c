/*
 * Keeps the current setup and the remote repository picked from it in plain mutable fields.
 * setupGame stores a setup, setupRemoteGame then resolves one of two lazily injected repositories
 * by opponent type, and endGame resets both to null.
 */
package com.ralraria.chessup.gamesetup.repository

import com.ralraria.chessup.common.model.GameSetup
import com.ralraria.chessup.common.model.OpponentType
import com.ralraria.chessup.lichess.LichessRemoteGameRepository
import com.ralraria.chessup.platform.game.repository.ChessUpRemoteGameRepository
import com.ralraria.game.remote.RemoteGameRepository

import dagger.Lazy

import javax.inject.Inject

class GameSetupRepositoryImpl @Inject constructor(
    private val chessUpGameRepository: Lazy<ChessUpRemoteGameRepository>,
    private val liChessGameRepository: Lazy<LichessRemoteGameRepository>,
) : GameSetupRepository {

    override var gameSetup: GameSetup? = null

    override var remoteGameRepository: RemoteGameRepository? = null

    override fun setupGame(gameSetup: GameSetup) {
        this.gameSetup = gameSetup
    }

    override fun endGame() {
        gameSetup = null
        remoteGameRepository = null
    }

    override fun setupRemoteGame(): RemoteGameRepository? {
        // With no stored setup nothing is resolved, and remoteGameRepository keeps its earlier
        // value.
        val gameSetup = this.gameSetup ?: return null
        // Only ChessUp and LiChess opponents map to a repository; any other type yields null, and
        // that null is stored too.
        val repository = when (gameSetup.selectedOpponentType) {
            OpponentType.ChessUp -> chessUpGameRepository.get()
            OpponentType.LiChess -> liChessGameRepository.get()
            else -> null
        }
        return repository.also {
            this.remoteGameRepository = it
        }
    }
}
