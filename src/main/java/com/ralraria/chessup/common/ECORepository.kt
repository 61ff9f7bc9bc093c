/*
 * Declares the chess opening (ECO) data operations: seeding from a bundled file through a Context,
 * reading and clearing entries, marking favorites, and lookups by FEN, name, base name or move
 * list.
 */
package com.ralraria.chessup.common

import android.content.Context
import com.ralraria.chessup.database.model.ECOEntity

interface ECORepository {
    suspend fun getECOItems(): List<ECOEntity>
    suspend fun deleteECOItems()
    fun insertECOItems(context: Context)
    suspend fun findOpeningByFenString(fen: String): ECOEntity?
    suspend fun setOpeningFavorite(openingName: String, isFavorite: Boolean)
    suspend fun getChessOpeningNames(): List<ECOEntity?>?
    suspend fun findOpeningByName(name: String?): ECOEntity?
    suspend fun findOpeningVariationsByBaseName(name: String?): List<ECOEntity?>?
    suspend fun getOpeningFromMoveList(moves: String): List<ECOEntity>
}
