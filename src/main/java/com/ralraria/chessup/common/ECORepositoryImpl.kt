/*
 * Serves chess opening (ECO) data from Room DAOs and seeds those tables from a bundled JSON
 * resource. insertECOItems works on a private IO scope: readECOFile parses the resource with
 * Moshi, and the stored version decides whether to reload. On a reload both tables are cleared
 * before the info row and each opening are inserted. The query methods switch to Dispatchers.IO
 * and hand off to ECODao; null or empty names return null without a query.
 */
package com.ralraria.chessup.common

import android.content.Context
import com.ralraria.chessup.common.data.R
import com.ralraria.chessup.database.model.ECOEntity
import com.ralraria.chessup.database.model.ECOFullInfo
import com.ralraria.chessup.database.room.ECODao
import com.ralraria.chessup.database.room.ECOFullInfoDao
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ECORepositoryImpl @Inject constructor(
    moshi: Moshi,
    private val ecoDao: ECODao,
    private val ecoFullInfoDao: ECOFullInfoDao
) :
    ECORepository {

    /**
     * Not tied to any caller, so the seeding coroutine keeps running after insertECOItems returns,
     * and the caller gets no result or exception back.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    private val ecoEntityAdapter: JsonAdapter<List<ECOEntity>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ECOEntity::class.java))

    private val ecoFullInfoEntityAdapter: JsonAdapter<ECOFullInfo> =
        moshi.adapter(ECOFullInfo::class.java)

    override suspend fun getECOItems(): List<ECOEntity> {
        return withContext(Dispatchers.IO) {
            ecoDao.getECOItems()
        }
    }

    /**
     * Unlike the other methods, this calls the DAO without switching to Dispatchers.IO, so it runs
     * on the caller's dispatcher.
     */
    override suspend fun deleteECOItems() {
        ecoDao.deleteECOItems()
    }

    /**
     * Returns at once. A reload happens when the tables are empty and the file parsed, or when the
     * stored version is null or below a non-null file version; for example, stored 3 with file 4
     * reloads, while stored 4 with file 4 is skipped.
     */
    override fun insertECOItems(context: Context) {
        scope.launch {
            val ecoFullInfo = readECOFile(context)
            val ecoFileVersion = ecoFullInfo?.version
            val ecoDbCount = ecoFullInfoDao.getECOItemCount()

            if (ecoDbCount > 0) {
                val ecoDbVersion = ecoFullInfoDao.getECOVersion()
                if (ecoDbVersion != null && (ecoFileVersion == null || ecoDbVersion >= ecoFileVersion)) { // no change needed, return
                    return@launch
                }
            } else {
                if (ecoFullInfo == null) {
                    return@launch
                }
            }
            if (ecoFullInfo == null) {
                return@launch
            }
            // Both tables are cleared first, so openings from an older file do not stay beside the
            // new ones.
            ecoFullInfoDao.deleteECOInfo()
            ecoDao.deleteECOItems()
            val updatedEntityList: MutableList<ECOEntity> = mutableListOf()
            ecoFullInfo.openings?.let { entityList ->
                if (entityList.isNotEmpty()) {
                    entityList.forEach { eco ->
                        val openingNameArray = eco.name.split(":")
                        if (openingNameArray.isNotEmpty()) {
                            val openingName = openingNameArray[0]
                            eco.openingName = openingName
                            updatedEntityList.add(eco)
                        }

                    }
                }
            }
            ecoFullInfo.openings = updatedEntityList
            ecoFullInfoDao.insert(ecoFullInfo)
            ecoFullInfo.openings?.forEach { eco -> ecoDao.insert(eco) }
        }
    }

    /**
     * Reads the whole raw resource into one string; returns null when Moshi parses the JSON to
     * null.
     */
    private fun readECOFile(context: Context): ECOFullInfo? {
        val inputStream = context.resources.openRawResource(R.raw.eco2)
        val jsonString = inputStream.bufferedReader().use { it.readText() }
        return ecoFullInfoEntityAdapter.fromJson(jsonString)
    }

    override suspend fun findOpeningByFenString(fen: String): ECOEntity? {
        return withContext(Dispatchers.IO) {
            // Keeps only the board, side-to-move and castling fields; for example,
            // "rnbqkbnr/pppppppp/8/8/4P3/8/PPPP1PPP/RNBQKBNR b KQkq e3 0 1" becomes
            // "rnbqkbnr/pppppppp/8/8/4P3/8/PPPP1PPP/RNBQKBNR b KQkq". With no match, the literal
            // "nothing" is used as the lookup key.
            val regex = "\\s*([rnbqkpRNBQKP1-8]+\\/){7}([rnbqkpRNBQKP1-8]+)\\s[bw-]\\s(([a-hkqA-HKQ]{1,4})|(-))*".toRegex()
            val matchResult: MatchResult? = regex.find(fen)
            val shortFen: String = matchResult?.groupValues?.get(0) ?: "nothing"
            ecoDao.getECOItemByEpdString(shortFen)
        }
    }

    override suspend fun setOpeningFavorite(openingName: String, isFavorite: Boolean) {
        return withContext(Dispatchers.IO) {
            ecoDao.updateFavorite(openingName = openingName, isFavorite = isFavorite)
        }
    }

    override suspend fun getChessOpeningNames(): List<ECOEntity?> {
        return withContext(Dispatchers.IO) {
            // Makes one name lookup per category and keeps only the entities found, so the list
            // has no nulls and follows category order.
            val openingNameList = ecoDao.getECOCategories()
            val ecoEntityList: MutableList<ECOEntity?> = mutableListOf()
            openingNameList.forEach { openingName ->
                val ecoEntity: ECOEntity? = ecoDao.getECOItemByName(name = openingName)
                if (ecoEntity != null) {
                    ecoEntityList.add(ecoEntity)
                }
            }
            ecoEntityList
        }
    }

    override suspend fun findOpeningByName(name: String?): ECOEntity? {
        return withContext(Dispatchers.IO) {
            if (!name.isNullOrEmpty()) {
                ecoDao.getECOItemByName(name = name)
            } else {
                null
            }
        }
    }

    override suspend fun findOpeningVariationsByBaseName(name: String?): List<ECOEntity?>? {
        return withContext(Dispatchers.IO) {
            if (!name.isNullOrEmpty()) {
                ecoDao.getECOVariationsByBaseName(name = name)
            } else {
                null
            }
        }
    }

    override suspend fun getOpeningFromMoveList(moves: String): List<ECOEntity> {
        return withContext(Dispatchers.IO) {
            ecoDao.findOpeningsFromMoveList(moves = moves)
        }
    }
}
