/*
 * Board info access, cached or fetched on demand, where null means no info is available.
 */
package com.zenlavia.chessup.ble

import com.ralraria.chessup.common.model.ble.BleBoardInfo

interface BleBoardInfoRepository {
    suspend fun deleteAllGamesFromBoard()
    fun getCachedBoardInfo(): BleBoardInfo?
    fun isConnected(): Boolean
    suspend fun tryGetBoardInfo(): BleBoardInfo?
}
