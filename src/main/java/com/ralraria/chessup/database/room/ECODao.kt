/*
 * Queries the opening table: loading and clearing it, lookups by move list, base name, full name
 * and EPD, listing categories, counting rows and setting favourites. Pattern parameters go to SQL
 * LIKE, so callers supply any % or _ wildcards, and SQLite matches ASCII letters without regard to
 * case.
 */
package com.ralraria.chessup.database.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralraria.chessup.database.model.ECOEntity

@Dao
interface ECODao {

    /**
     * This is not a suspend call, unlike deleteECOItems, so it blocks the caller's thread.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(
        item: ECOEntity
    )

    @Query("DELETE FROM " + TABLE_ECO)
    suspend fun deleteECOItems()

    @Query("SELECT * FROM eco ORDER BY eco.baseName")
    fun getECOItemsOrderedByName() : List<ECOEntity>

    @Query("SELECT * FROM eco")
    fun getECOItems() : List<ECOEntity>

    /**
     * Canonical rows sort first and shorter move strings next, so the first entry is the shortest
     * canonical match.
     */
    @Query("SELECT * FROM eco WHERE moves like :moves order by isCanonical desc, length(moves)")
    fun findOpeningsFromMoveList(
        moves: String
    ) : List<ECOEntity>

    @Query("SELECT * FROM eco WHERE baseName like :name order by length(moves), isCanonical desc, subVariation")
    fun getECOItemsByName(
        name: String
    ) : List<ECOEntity>

    /**
     * Returns only the first row of the ordered result: the shortest move line, then canonical
     * rows on ties, then by subVariation.
     */
    @Query("SELECT * FROM eco WHERE name like :name order by length(moves), isCanonical desc, subVariation")
    fun getECOItemByName(
        name: String
    ) : ECOEntity?

    @Query("SELECT * FROM eco WHERE epdString like :epd order by length(moves), isCanonical desc, subVariation")
    fun getECOItemByEpdString(
        epd: String
    ) : ECOEntity?

    @Query("SELECT * FROM eco WHERE baseName like :name AND type like \"V\"")
    fun getECOVariationsByBaseName(
        name: String
    ) : List<ECOEntity>

    @Query("SELECT DISTINCT category FROM eco")
    fun getECOCategories() : List<String>

    @Query("SELECT COUNT(*) FROM " + TABLE_ECO)
    fun rowCount(): Int

    /**
     * LIKE can match several rows, so every opening whose base name fits the pattern gets the same
     * flag.
     */
    @Query("UPDATE " + TABLE_ECO + " SET " + IS_FAVORITE + " = :isFavorite WHERE " + Constants.BASE_NAME + " like :openingName")
    fun updateFavorite(
        openingName: String,
        isFavorite: Boolean
    )
}
