/*
 * Keeps local game history rows. saveGame filters out games with no moves before the suspend
 * insert, and the remaining calls read, count or delete rows by game id.
 */
package com.ralraria.chessup.database.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralraria.chessup.database.model.GameModel

@Dao
interface GameHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGame(
        game: GameModel
    )

    @Query("DELETE FROM " + DBConstants.TABLE_GAME_HISTORY + " WHERE " + DBConstants.GAME_ID + " = :gameID")
    suspend fun deleteGameById(
        gameID: String
    )

    @Query("DELETE FROM " + DBConstants.TABLE_GAME_HISTORY)
    suspend fun deleteAllGames()

    @Query("SELECT * FROM " + DBConstants.TABLE_GAME_HISTORY)
    suspend fun getGames() : List<GameModel>

    @Query("SELECT * FROM " + DBConstants.TABLE_GAME_HISTORY + " WHERE " + DBConstants.GAME_ID + " = :gameID")
    suspend fun getGameById(
        gameID: String
    ) : GameModel?

    @Query("SELECT COUNT(" + DBConstants.GAME_ID + ") FROM " + DBConstants.TABLE_GAME_HISTORY)
    suspend fun getGamesCount() : Int

    /**
     * Games whose moves are empty are skipped, so they never enter the history; a single insert
     * needs no transaction.
     */
    suspend fun saveGame(game: GameModel) {
        if (game.moves.isNotEmpty()) {
            insertGame(game)
        }
    }

    companion object {
        /**
         * This constant is exposed to callers, but no query here caps the table at this size, and
         * getGames returns every row.
         */
        const val LOCAL_GAME_HISTORY_SIZE = 3
    }
}
