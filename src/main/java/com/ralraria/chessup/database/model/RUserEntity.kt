package com.ralraria.chessup.database.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
/**
 * Profile columns are stored under the column names of RProfileEntity.
 */
data class RUserEntity(
    @PrimaryKey
    val id: String,
    @Embedded
    val user: RProfileEntity,
    val cacheTimeStamp: Long = System.currentTimeMillis()
) {
    companion object
}
