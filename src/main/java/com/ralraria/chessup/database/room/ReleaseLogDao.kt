/*
 * Keeps release log lines in one table using blocking calls: insert, update, wipe, count, read up
 * to ten lines, and find the line with the earliest time.
 */
package com.ralraria.chessup.database.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralraria.chessup.database.model.ReleaseLogItem


@Dao
interface ReleaseLogDao {

    @Query("DELETE FROM " + RELEASE_LOG )
    fun clearMessages()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(
       logLine: ReleaseLogItem
    )

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(
        logLine: ReleaseLogItem
    )

    /**
     * There is no ORDER BY, so SQLite decides which ten rows come back.
     */
    @Query("SELECT * FROM " + RELEASE_LOG + " LIMIT 10")
    fun logLines() : List<ReleaseLogItem>

    @Query("SELECT count(*) FROM " + RELEASE_LOG)
    fun logRowCount() : Int

    @Query("DELETE FROM " + RELEASE_LOG)
    fun clearTable()

    /**
     * The subquery picks the id of the row with the smallest time; on a tie it picks one of them,
     * and for an empty table the result is null.
     */
    @Query("SELECT * FROM " + RELEASE_LOG + " WHERE `id` IN (SELECT `id` FROM " + RELEASE_LOG +" ORDER BY time LIMIT 1)")
    fun oldestLine() : ReleaseLogItem?

    @Query("SELECT count(*) FROM " + RELEASE_LOG)
    fun rowCount() : Int
}
