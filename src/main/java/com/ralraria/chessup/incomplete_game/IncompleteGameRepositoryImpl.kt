/*
 * Writes and deletes the stored unfinished game on its own Main-dispatcher scope, so callers
 * return before the DAO work runs.
 */
package com.ralraria.chessup.incomplete_game

import com.ralraria.chessup.database.model.GameModel
import com.ralraria.chessup.database.room.IncompleteGameDao

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IncompleteGameRepositoryImpl @Inject constructor(
    private val incompleteGameDao: IncompleteGameDao
) : IncompleteGameRepository {

    /**
     * This scope is not tied to any lifecycle, and nothing in this class ever cancels the work it
     * launches.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun saveIncompleteGame(gameModel: GameModel) {
        scope.launch {
            // Remote games and games with no moves are never saved.
            if (!gameModel.selectedOpponentType.isRemoteGame() && gameModel.moves.isNotEmpty()) {
                incompleteGameDao.saveGame(gameModel)
            }
        }
    }

    override fun deleteIncompleteGame() {
        scope.launch {
            incompleteGameDao.deleteGame()
        }
    }

    override suspend fun getIncompleteGame(): GameModel? =
        incompleteGameDao.getGame()
}
