package com.ralraria.chessup.game.history

import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.game.history.network.BoardGameNetworkModel
import com.ralraria.chessup.game.history.network.BoardGameSaveRequest
import com.ralraria.chessup.game.history.network.GameNetworkModel

internal class SaveCompletedBoardGames(
    private val games: List<GameModel>,
    private val repository: GameHistoryRepositoryImpl
) {
    /**
     * Saves each game locally, uploads the batch to the server if any succeeded, then republishes
     * the board game list.
     */
    suspend operator fun invoke() {
        val networkModels = mutableListOf<GameNetworkModel>()
        games.forEach {
            val gameNetwork = repository.saveCompletedGameInternal(it, isBoardGame = true)
            // A null result is skipped, so that game is not sent to the server.
            gameNetwork?.let { network ->
                networkModels.add(network)
            }
        }
        // The server call is skipped when no game produced a network model, but the list below is
        // still emitted.
        if (networkModels.size > 0) {
            // Save the games to the server
            val userInfo = AppSession.user?.user
            // With no signed-in user, empty strings and authType 0 are sent.
            val saveRequest = BoardGameSaveRequest(
                auxID = userInfo?.auxID ?: "",
                email = userInfo?.email ?: "",
                authType = userInfo?.authType ?: 0,
                importedBoardGames = networkModels
            )
            val networkBoards = BoardGameNetworkModel(saveRequest)
            repository.saveBoardGamesToServer(networkBoards, networkModels)
        }
        // Emit the new game list
        repository.boardGames.emit(repository.boardGameDao.getGames())
        repository._effectGamesLoaded.emit(GameHistoryRepository.GameLoadedEffect.BoardGames)
    }
}
