/*
 * Saves, clears and reads back one stored unfinished game; only reading suspends.
 */
package com.ralraria.chessup.incomplete_game

import com.ralraria.chessup.database.model.GameModel

interface IncompleteGameRepository {
    fun saveIncompleteGame(gameModel: GameModel)
    fun deleteIncompleteGame()
    suspend fun getIncompleteGame(): GameModel?
}
