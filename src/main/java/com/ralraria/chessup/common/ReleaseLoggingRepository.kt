/*
 * Declares how release log lines are added with a message and integer type, read back, and
 * cleared.
 */
package com.ralraria.chessup.common

import com.ralraria.chessup.database.model.ReleaseLogItem

interface ReleaseLoggingRepository {
    fun addLoggingLine(message: String, type: Int)
    suspend fun getReleaseLoggingLines(): List<ReleaseLogItem?>?
    suspend fun clearReleaseLoggingLines()
}
