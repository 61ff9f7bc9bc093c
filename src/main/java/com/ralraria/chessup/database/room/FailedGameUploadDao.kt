/*
 * Holds failed-save game records in their own table. Callers list them, fetch one, count them and
 * delete each by game id; there is no call that deletes them all.
 */
package com.ralraria.chessup.database.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralraria.chessup.database.model.FailedSaveGameModel

@Dao
interface FailedGameUploadDao {

    /**
     * A record whose key is already present replaces the old row instead of adding a second one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGame(
        game: FailedSaveGameModel
    )

    @Query("DELETE FROM " + DBConstants.TABLE_FAILED_SAVE_GAME + " WHERE " + DBConstants.GAME_ID + " = :gameID")
    suspend fun deleteGameById(
        gameID: String
    )

    @Query("SELECT * FROM " + DBConstants.TABLE_FAILED_SAVE_GAME)
    suspend fun getGames() : List<FailedSaveGameModel>

    @Query("SELECT * FROM " + DBConstants.TABLE_FAILED_SAVE_GAME + " WHERE " + DBConstants.GAME_ID + " = :gameID")
    suspend fun getGameById(
        gameID: String
    ) : FailedSaveGameModel?

    @Query("SELECT COUNT(" + DBConstants.GAME_ID + ") FROM " + DBConstants.TABLE_FAILED_SAVE_GAME)
    suspend fun getGamesCount() : Int
}
