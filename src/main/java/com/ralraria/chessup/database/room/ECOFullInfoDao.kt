/*
 * Tracks the loaded opening data set: it inserts and clears the info rows, counts them and reads
 * the stored version.
 */
package com.ralraria.chessup.database.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralraria.chessup.database.model.ECOFullInfo

@Dao
interface ECOFullInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(
        item: ECOFullInfo
    )

    @Query("DELETE FROM " + TABLE_ECO_FULL_INFO)
    suspend fun deleteECOInfo()

    @Query("SELECT COUNT(*) FROM " + TABLE_ECO_FULL_INFO)
    fun getECOItemCount(): Int

    /**
     * Returns null when the table is empty; with several rows, it returns the version of the first
     * row SQLite yields.
     */
    @Query("SELECT version FROM " + TABLE_ECO_FULL_INFO)
    fun getECOVersion(): Int?
}
