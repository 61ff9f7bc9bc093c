/*
 * Stores board games in their own table, one row per game id; every call suspends and covers
 * overwrite-insert, lookup, listing, counting and deletion.
 */
package com.ralraria.chessup.database.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralraria.chessup.database.model.BoardGameModel

@Dao
interface BoardGameDao {

    /**
     * A game whose key is already stored replaces the earlier row instead of raising a conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGame(
        game: BoardGameModel
    )

    @Query("DELETE FROM " + DBConstants.TABLE_BOARD_GAME + " WHERE " + DBConstants.GAME_ID + " = :gameID")
    suspend fun deleteGameById(
        gameID: String
    )

    @Query("DELETE FROM " + DBConstants.TABLE_BOARD_GAME)
    suspend fun deleteAllGames()

    /**
     * There is no ORDER BY, so the list comes back in whatever order SQLite returns.
     */
    @Query("SELECT * FROM " + DBConstants.TABLE_BOARD_GAME)
    suspend fun getGames() : List<BoardGameModel>

    @Query("SELECT * FROM " + DBConstants.TABLE_BOARD_GAME + " WHERE " + DBConstants.GAME_ID + " = :gameID")
    suspend fun getGameById(
        gameID: String
    ) : BoardGameModel?

    @Query("SELECT COUNT(" + DBConstants.GAME_ID + ") FROM " + DBConstants.TABLE_BOARD_GAME)
    suspend fun getGamesCount() : Int
}
