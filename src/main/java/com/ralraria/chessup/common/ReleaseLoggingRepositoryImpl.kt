/*
 * Keeps release log lines in a fixed-size database table used as a ring: the table is padded with
 * blank rows up to MAX_LINES, and each added line overwrites the row the DAO reports as oldest
 * instead of inserting a new one. All database writes run on a private IO coroutine scope, so
 * addLoggingLine and clearReleaseLoggingLines return before their work finishes.
 */
package com.ralraria.chessup.common

import com.ralraria.chessup.database.model.ReleaseLogItem
import com.ralraria.chessup.database.room.ReleaseLogDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ReleaseLoggingRepositoryImpl(
    private val releaseLogDao: ReleaseLogDao
) : ReleaseLoggingRepository {
    private val MAX_LINES = 1000
    private val scope = CoroutineScope(Dispatchers.IO)
    private val lineMutex = Mutex()

    init {
        scope.launch {
            // A table over MAX_LINES is wiped rather than trimmed; for example, 1005 rows drop to
            // 0, and the loop below then inserts 1000 blank rows.
            if (releaseLogDao.rowCount() > MAX_LINES) {
                releaseLogDao.clearTable()
            }

            // Pre-fill the table so new lines can overwrite the oldest one
            for (i in releaseLogDao.rowCount() until MAX_LINES) {
                // Only the shortfall is inserted: with 990 existing rows, 10 blank rows with time
                // 0 are added.
                releaseLogDao.insert(ReleaseLogItem(
                    time = 0,
                    type = LogType.Info.ordinal,
                    message = ""
                ))
            }
        }
    }

    override suspend fun getReleaseLoggingLines() : List<ReleaseLogItem> {
        return withContext(Dispatchers.IO) {
            releaseLogDao.logLines()
        }
    }

    override fun addLoggingLine(message: String, type: Int) {
        scope.launch {
            // The lock turns finding the oldest row and updating it into one step, so two quick
            // calls cannot both pick the same row and lose a line.
            lineMutex.withLock {
            try {
                val line = releaseLogDao.oldestLine()?.apply {
                    time = System.currentTimeMillis()
                    this@apply.type = type
                    this@apply.message = message
                }
                // When oldestLine gives null, nothing is written and the message is dropped.
                line?.let {
                    releaseLogDao.update(it)
                }
            } catch (e: Exception) {}
            }
        }
    }

    override suspend fun clearReleaseLoggingLines() {
        // The table is emptied and then refilled with MAX_LINES blank rows in the background,
        // after this call returns.
        scope.launch {
            try {
                releaseLogDao.clearTable()
                for (i in 0 until MAX_LINES) {
                    releaseLogDao.insert(
                        ReleaseLogItem(
                        time = 0,
                        type = LogType.Info.ordinal,
                        message = ""
                    )
                    )
                }
            } catch (e: Exception) {

            }
        }

    }
}
