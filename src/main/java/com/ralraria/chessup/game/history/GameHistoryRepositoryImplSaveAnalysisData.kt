package com.ralraria.chessup.game.history

import com.ralraria.chessup.common.LogType
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.model.MoveHistoryItem
import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.game.history.network.AnalyzedMoveUpdateRequest
import com.ralraria.chessup.game.history.network.Passport

/**
 * Copies per-move analysis into the stored game, uploads it, and stores it locally. Regular games
 * and board games use separate DAOs and service calls.
 */
internal class GameHistoryRepositoryImplSaveAnalysisData(
    private val repository: GameHistoryRepositoryImpl,
    private val isBoardGame: Boolean,
    private val gameId: String,
    private val moves: List<MoveHistoryItem>
) {
    /**
     * Returns null when no stored game matches gameId. Otherwise it returns the game as loaded,
     * flagged analyzed, not the row written afterwards.
     */
    suspend operator fun invoke(): GameModel? {
        var game = if(isBoardGame) {
            val games = repository.boardGameDao.getGames()
            // The first stored board game whose gameIDMap uniqueID equals gameId is used.
            val boardGame = games.find { it.gameIDMap["uniqueID"] == gameId }
            boardGame?.toGameModel()
        } else {
            repository.gameHistoryDao.getGames().find { it.gameIDMap["uniqueID"] == gameId }
        } ?: return null

        game = game.copy(analyzed = true)
        val networkGame = repository.generateGameNetworkModelFromGameModel(game)
        // Analysis is paired with moves by position. Network moves beyond the end of moves keep
        // their values, and extra analysis items are ignored.
        for(index in 0..<networkGame.gameState.moveArray.size) {
            if(index < networkGame.gameState.moveArray.size && index < moves.size) {
                networkGame.gameState.moveArray[index].bestMove = moves[index].bestMove
                networkGame.gameState.moveArray[index].bestMoveCentiPawn = moves[index].bestMoveCentiPawn
                networkGame.gameState.moveArray[index].calScore = moves[index].calScore
                networkGame.gameState.moveArray[index].mateScore = moves[index].mateScore
                networkGame.gameState.moveArray[index].calScoreDirection = moves[index].calScoreDirection
                networkGame.gameState.moveArray[index].calMateScore = moves[index].calMateScore
                networkGame.gameState.moveArray[index].moveQuality = moves[index].moveQuality
                networkGame.gameState.moveArray[index].centipawnScore = moves[index].centipawnScore
                networkGame.gameState.moveArray[index].hintTapCount = moves[index].hintTapCount
                networkGame.gameState.moveArray[index].tapGreenInOne = moves[index].tapGreenInOne
                networkGame.gameState.moveArray[index].moveGreenInOne = moves[index].moveGreenInOne
                networkGame.gameState.moveArray[index].totalTapGreenInOneCount = moves[index].totalTapGreenInOneCount
                networkGame.gameState.moveArray[index].totalMoveGreenInOneCount = moves[index].totalMoveGreenInOneCount
                networkGame.gameState.moveArray[index].totalMoveGreenInOneCountWhite = moves[index].totalMoveGreenInOneCountWhite
                networkGame.gameState.moveArray[index].totalMoveGreenInOneCountBlack = moves[index].totalMoveGreenInOneCountBlack
                networkGame.gameState.moveArray[index].keyMomentMove = moves[index].isKeyMomentMove
                networkGame.gameState.moveArray[index].moveImprovedEvaluation = moves[index].moveImprovedEvaluation
                networkGame.gameState.moveArray[index].evalDifference = moves[index].evalDifference
                networkGame.gameState.moveArray[index].moveResponseTime = moves[index].moveResponseTime
                networkGame.gameState.moveArray[index].positionOpeningName = moves[index].positionOpeningName
            }
        }
        // The request and the saved row carry the local game's identifier map rather than the one
        // generated for the network model.
        networkGame.gameState.gameID = game.gameIDMap
        val user = AppSession.user?.user
        // With no signed-in user the passport gets empty strings and authType 0, and deviceToken
        // stays null.
        val analyzedMoveUpdateRequest = AnalyzedMoveUpdateRequest(
            moveArray = networkGame.gameState.moveArray,
            fenString = networkGame.gameState.fenString,
            gameID = game.gameIDMap["uniqueID"] ?: "",
            gameTagIDsArray = arrayListOf(),
            gameTagIDs = "",
            secondaryGameIDs = arrayListOf(),
            creationTimeStamp = game.gameIDMap["creationTimeStamp"] ?: "",
            passport = Passport(
                auxID = user?.auxID ?: "",
                email = user?.email ?: "",
                authType = user?.authType ?: 0,
                deviceToken = user?.deviceToken,
            )
        )
        networkGame.gameState.analyzed = true
        if(!isBoardGame) {
            val response = repository.gameHistoryService.saveUpdateMoveAnalysis(analyzedMoveUpdateRequest)
            // The same local write follows on failure below, so the analysis is stored whether or
            // not the upload succeeded.
            if((response).isSuccess) {
                val xs = response.getOrNull()
                val savedGame = toGame(networkGame)
                if(savedGame != null) {
                    val oldGameShortID = game.gameIDMap["shortID"] ?: ""
                    val oldGameMap = game.gameIDMap
                    // The stored gameIDMap and shortID replace whatever toGame produced, so the
                    // written row keeps the uniqueID the lookup matched.
                    repository.gameHistoryDao.insertGame(savedGame.copy(analyzed = true, gameIDMap = oldGameMap, shortID = oldGameShortID))
                }

            }
            // the analysis is still stored locally when the upload failed
            if(response.exceptionOrNull() != null) {
                val savedGame = toGame(networkGame)
                if(savedGame != null) {
                    val oldGameShortID = game.gameIDMap["shortID"] ?: ""
                    val oldGameMap = game.gameIDMap
                    repository.gameHistoryDao.insertGame(savedGame.copy(analyzed = true, gameIDMap = oldGameMap, shortID = oldGameShortID))
                }
            }

            // The list is re-read and emitted after either outcome, so observers see the analyzed
            // flag.
            val savedGames = repository.gameHistoryDao.getGames()
            repository.savedGames.emit(savedGames)
            repository._effectGamesLoaded.emit(GameHistoryRepository.GameLoadedEffect.NetworkGames)
            return game
        } else {
            val response = repository.gameHistoryService.saveUpdateMoveAnalysisBoardGame(analyzedMoveUpdateRequest)
            if(response.isSuccess) {
                val xs = response.getOrNull()
                // Board games are converted back to the board game model before being written to
                // boardGameDao.
                val savedGame = toGame(networkGame)?.toBoardGameModel()

                if(savedGame != null) {
                    val oldGameShortID = game.gameIDMap["shortID"] ?: ""
                    val oldGameMap = game.gameIDMap
                    repository.boardGameDao.insertGame(savedGame.copy(analyzed = true, gameIDMap = oldGameMap, shortID = oldGameShortID))
                }
            }
            // A failed upload still stores the analysis locally, then logs the error.
            response.exceptionOrNull()?.let {
                val savedGame = toGame(networkGame)?.toBoardGameModel()
                if(savedGame != null) {
                    val oldGameShortID = game.gameIDMap["shortID"] ?: ""
                    val oldGameMap = game.gameIDMap
                    repository.boardGameDao.insertGame(savedGame.copy(analyzed = true, gameIDMap = oldGameMap, shortID = oldGameShortID))
                }
                repository.releaseLoggingRepository.addLoggingLine("GameHistoryRepository: save analysis for board game failed $it", LogType.Info.ordinal)
            }
            val boardGames = repository.boardGameDao.getGames()
            repository.boardGames.emit(boardGames)
            repository._effectGamesLoaded.emit(GameHistoryRepository.GameLoadedEffect.BoardGames)
            return game
        }
    }
}
