package com.ralraria.chessup.game.history

import com.ralraria.chessup.database.model.FailedSaveGameModel

internal class SaveFailedSaveGame(
    private val game: FailedSaveGameModel,
    private val repository: GameHistoryRepositoryImpl
) {
    suspend operator fun invoke() {
        // An empty gameID skips the delete and re-save, but the list is still emitted.
        if (game.gameID.isNotEmpty()) {
            // The failed-upload record is removed before the re-save is attempted.
            repository.failedGameUploadDao.deleteGameById(game.gameID)
            val gameModel = game.toGameModel()
            repository.saveCompletedGameInternal(gameModel, game.boardGame)
        }
        // Emit the new game list
        repository.savedGames.emit(repository.gameHistoryDao.getGames())
    }
}
