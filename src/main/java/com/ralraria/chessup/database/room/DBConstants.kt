package com.ralraria.chessup.database.room

/** The table of RActivity rows (the entity's own name). */
const val TABLE_ACTIVITIES = "RActivity"

/**
 * Table and column names used in the DAO queries; the tables are the entities' tableNames.
 */
object DBConstants {
    const val TABLE_USERS = "ruser"
    const val TABLE_FRIENDS = "r_relationship_detail"
    const val ACTIVITY_ID = "id"
    const val ACTIVITY_TIME_STAMP = "timestamp"
}
