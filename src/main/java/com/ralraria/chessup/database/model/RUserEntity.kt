package com.ralraria.chessup.database.model

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "ruser",
    indices = [Index(value = ["id"], unique = true)]
)
/**
 * Profile columns are stored with "user" prepended to each column name of RProfileEntity.
 */
data class RUserEntity(
    @PrimaryKey
    val id: String,
    @Embedded(prefix = "user")
    val user: RProfileEntity,
    @ColumnInfo(name = "cache_timestamp")
    val cacheTimeStamp: Long = System.currentTimeMillis()
) {
    companion object
}
