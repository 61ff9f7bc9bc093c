package com.ralraria.chessup.game.history

import com.ralraria.chessup.database.model.GameModel

internal class UpdateRecentGames(
    private val games: List<GameModel>,
    private val repository: GameHistoryRepositoryImpl
) {
    suspend operator fun invoke() {
        // Games with no moves are dropped and never saved.
        games.filter { it.moves.isNotEmpty() }.forEach {
            repository.gameHistoryDao.saveGame(it)
        }
        repository.savedGames.emit(repository.gameHistoryDao.getGames())
        // Signals NetworkGames after the saved list has been emitted.
        repository._effectGamesLoaded.emit(GameHistoryRepository.GameLoadedEffect.NetworkGames)
    }
}
