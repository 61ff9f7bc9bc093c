/*
 * Stores a user record, friend relationships and an activity feed in separate tables. The feed is
 * capped by insertActivityRemoveOldestIfOverLimit, and getActivities streams it newest first. All
 * other calls are one-shot suspend reads and writes.
 */
@file:JvmName("DatabaseKt")

package com.ralraria.chessup.database.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.ralraria.chessup.database.model.RActivity
import com.ralraria.chessup.database.model.RRelationshipDetail
import com.ralraria.chessup.database.model.RUserEntity
import kotlinx.coroutines.flow.Flow

/**
 * This is the upper bound on stored activities, enforced after each insert by
 * insertActivityRemoveOldestIfOverLimit.
 */
private const val MAX_ACTIVITIES_COUNT = 20

@Dao
interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(
        user: RUserEntity
    )

    /**
     * There is no WHERE, so if several users are stored the first row is returned, and null if
     * there are none.
     */
    @Query("SELECT * FROM " + DBConstants.TABLE_USERS)
    suspend fun getUser(
    ) : RUserEntity?

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(
        user: RUserEntity
    )

    @Query("DELETE FROM " + DBConstants.TABLE_USERS)
    suspend fun deleteUser(
    )

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(
        friend: RRelationshipDetail
    )

    @Query("DELETE FROM " + DBConstants.TABLE_FRIENDS)
    suspend fun deleteFriends(
    )

    @Query("SELECT * FROM " + DBConstants.TABLE_FRIENDS)
    suspend fun getFriendRelations(
    ) : List<RRelationshipDetail>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(
        activity: RActivity
    )

    /**
     * This is not a suspend call: the Flow runs the query when collected and again after any write
     * to the activities table.
     */
    @Query("SELECT * FROM " + TABLE_ACTIVITIES + " ORDER BY " + DBConstants.ACTIVITY_TIME_STAMP + " DESC")
    fun getActivities(
    ) : Flow<List<RActivity>>

    @Query("DELETE FROM " + TABLE_ACTIVITIES + " WHERE " + DBConstants.ACTIVITY_ID + " = :id")
    suspend fun deleteActivity(
        id: String
    )

    @Query("SELECT COUNT(" + DBConstants.ACTIVITY_ID + ") FROM " + TABLE_ACTIVITIES)
    suspend fun getActivitiesCount(): Int

    /**
     * Matches by id, ordered by timestamp, so at most count rows are removed.
     */
    @Query("DELETE FROM " + TABLE_ACTIVITIES + " WHERE " + DBConstants.ACTIVITY_ID + " IN (SELECT " + DBConstants.ACTIVITY_ID + " FROM " + TABLE_ACTIVITIES + " ORDER BY " + DBConstants.ACTIVITY_TIME_STAMP + " ASC LIMIT :count)")
    suspend fun deleteOldestActivities(count: Int)

    /**
     * The insert, count and delete share one transaction, so the count matches the rows the delete
     * sees. For example, 21 rows after the insert gives deleteCount 1, which removes the row with
     * the oldest timestamp; that can be the new activity itself if its timestamp is the oldest.
     * Reusing an existing id replaces that row, so the count does not grow.
     */
    @Transaction
    suspend fun insertActivityRemoveOldestIfOverLimit(activity: RActivity) {
        insert(activity)
        val currentCount = getActivitiesCount()
        if (currentCount > MAX_ACTIVITIES_COUNT) {
            // Drop the oldest entries so that only MAX_ACTIVITIES_COUNT remain
            val deleteCount = currentCount - MAX_ACTIVITIES_COUNT
            deleteOldestActivities(deleteCount)
        }
    }
}
