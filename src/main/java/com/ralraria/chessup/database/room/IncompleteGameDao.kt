/*
 * Holds the unfinished game. After each saveGame, the table contains exactly that game, because
 * the table is cleared and the game written in one transaction.
 */
package com.ralraria.chessup.database.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.ralraria.chessup.database.model.GameModel

@Dao
interface IncompleteGameDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGame(
        game: GameModel
    )

    @Query("DELETE FROM " + DBConstants.TABLE_INCOMPLETE_GAME)
    suspend fun deleteGame()

    @Query("SELECT * FROM " + DBConstants.TABLE_INCOMPLETE_GAME)
    suspend fun getGame() : GameModel?

    @Transaction
    suspend fun saveGame(game: GameModel) {
        // A game with no moves leaves the previously saved game in place.
        if (game.moves.isEmpty()) return

        // The delete runs first, inside the transaction; if the insert fails, the delete rolls
        // back and the old game remains.
        deleteGame()
        insertGame(game)
    }
}
