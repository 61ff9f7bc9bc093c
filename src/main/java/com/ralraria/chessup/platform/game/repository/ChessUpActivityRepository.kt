/*
 * Wraps UserDao for the activity log. Reads come back as a Flow of the stored list, recording
 * builds an RActivity stamped with the current time, and removal goes by activity id.
 */
package com.ralraria.chessup.platform.game.repository

import com.ralraria.chessup.database.model.RActivity
import com.ralraria.chessup.database.model.RActivityType
import com.ralraria.chessup.database.room.UserDao
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Repository for activities - records and deletes activities from the db
 */
class ChessUpActivityRepository @Inject constructor(private val userDao: UserDao) {

    fun getActivities(): Flow<List<RActivity>> = userDao.getActivities()

    suspend fun recordActivity(
        id: String,
        userId: String,
        screenName: String,
        avatar: String?,
        type: RActivityType
    ) {
        // Wall-clock milliseconds since the epoch, taken when the call runs rather than passed in
        // by the caller.
        val timeStamp = System.currentTimeMillis()
        // Arguments are positional in RActivity's order: type comes before userId, and avatar
        // before screenName.
        userDao.insertActivityRemoveOldestIfOverLimit(
            RActivity(
                id,
                type,
                userId,
                avatar,
                screenName,
                timeStamp
            )
        )
    }

    suspend fun removeActivity(id: String) {
        userDao.deleteActivity(id)
    }
}
