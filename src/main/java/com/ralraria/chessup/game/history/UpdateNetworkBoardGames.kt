package com.ralraria.chessup.game.history

import com.ralraria.chessup.database.model.BoardGameModel

internal class UpdateNetworkBoardGames(
    private val games: List<BoardGameModel>,
    private val repository: GameHistoryRepositoryImpl
) {
    suspend operator fun invoke() {
        // Games with no moves are dropped and never stored.
        games.filter { it.moves.isNotEmpty() }.forEach {
            repository.boardGameDao.insertGame(it)
        }
        // Emitted even when nothing was inserted.
        repository.boardGames.emit(repository.boardGameDao.getGames())
        repository._effectGamesLoaded.emit(GameHistoryRepository.GameLoadedEffect.BoardGames)
    }
}
