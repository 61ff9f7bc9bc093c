/*
 * Room row holding one release log entry, with time indexed.
 */
package com.ralraria.chessup.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.ralraria.chessup.database.room.RELEASE_LOG

@Entity(tableName = RELEASE_LOG, indices = [Index("time")])
data class ReleaseLogItem(
    @ColumnInfo(name = "time") var time: Long,
    @ColumnInfo(name = "type") var type: Int,
    @ColumnInfo(name = "message") var message: String
) {
    /**
     * Declared in the body, so id is left out of equals, hashCode and copy.
     */
    @PrimaryKey(autoGenerate = true) var id = 0L
}
