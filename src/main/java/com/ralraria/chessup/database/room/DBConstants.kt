/*
 * Collects the table and column names used by the DAO queries as const val, so they can appear in
 * annotation arguments. Most sit in DBConstants or Constants, and a few sit at top level and are
 * referenced without a qualifier.
 */
package com.ralraria.chessup.database.room

/**
 * Table and column names used in the DAO queries. They are the names the tables carry in
 * AppDatabase_Impl's schema.
 */
object DBConstants {
    /**
     * SQLite matches table names regardless of case, so mixed-case names such as GameModel and
     * lowercase ones such as ruserentity behave alike in queries.
     */
    const val TABLE_USERS = "ruserentity"
    const val TABLE_FRIENDS = "rrelationshipdetail"
    const val TABLE_AES_CONFIG = "aesconfig"
    const val TABLE_BLE_CONFIG = "bleconfig"
    const val TABLE_CHESSUP_DEFAULTS = "chessupdefaults"
    const val TABLE_CHESSUP_FEATURES = "chessupfeatures"
    const val TABLE_STOCKFISH_DEFAULTS = "stockfishdefaults"
    const val TABLE_CHESSUP_JS_DATA = "ChessDotComContentStorage"
    const val TABLE_CHESSUP_JS_CONTENT = "ChessDotComJSContent"
    const val TABLE_GAME_HISTORY = "GameModel"
    const val TABLE_INCOMPLETE_GAME = "GameModel"
    const val TABLE_FAILED_SAVE_GAME = "FailedSaveGameModel"
    const val TABLE_BOARD_GAME = "BoardGameModel"
    const val TABLE_ANALYSIS = "AnalysisModel"

    const val GAME_ID = "gameID"
    const val FEN_STRING = "fenString"
    const val ACTIVITY_ID = "id"
    const val ACTIVITY_TIME_STAMP = "timestamp"
}

const val TABLE_ACTIVITIES = "RActivity"
/**
 * RELEASE_LOG matches the logger table that ReleaseLogDao_Impl reads and writes.
 */
const val RELEASE_LOG = "logger"
const val TABLE_ECO = "ECOEntity"
const val TABLE_ECO_FULL_INFO = "ECOFullInfo"
const val IS_FAVORITE = "favorite"

object Constants {
    const val BASE_NAME = "openingName"
}
