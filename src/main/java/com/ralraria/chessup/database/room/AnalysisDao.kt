/*
 * Caches analysis results in the analysis table, fetched and deleted one position at a time by FEN
 * string; every call suspends.
 */
package com.ralraria.chessup.database.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralraria.chessup.database.model.AnalysisModel

@Dao
interface AnalysisDao {

    /**
     * REPLACE deletes any row whose key clashes with the new one and then inserts, so storing an
     * existing key overwrites the old row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertValue(
        value: AnalysisModel
    )

    /**
     * Returns null when no row has this FEN; if several rows match, Room returns the first one.
     */
    @Query("SELECT * FROM " + DBConstants.TABLE_ANALYSIS + " WHERE " + DBConstants.FEN_STRING + " = :fenString")
    suspend fun getAnalysisByFenString(
        fenString: String
    ) : AnalysisModel?

    @Query("DELETE FROM " + DBConstants.TABLE_ANALYSIS + " WHERE " + DBConstants.FEN_STRING + " = :fenString")
    suspend fun deleteAnalysisByFenString(
        fenString: String
    )

    @Query("DELETE FROM " + DBConstants.TABLE_ANALYSIS)
    suspend fun deleteAllAnalysis()
}
