/*
 * Caches one configuration record type per table: AESConfig, BLEConfig, ChessUpDefaults,
 * StockFishDefaults, ChessUpFeatures and the two ChessDotCom content types. Each insert is a
 * suspend call that overwrites only a row with the same key. Each getter is a plain blocking call
 * on the caller's thread and returns null for an empty table. Only the two ChessDotCom tables have
 * delete calls, so a caller can clear them before writing and be sure only the new row is read
 * back.
 */
package com.ralraria.chessup.database.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralraria.chessup.database.ChessDotComContentStorage
import com.ralraria.chessup.database.ChessDotComJSContent
import com.ralraria.chessup.database.model.AESConfig
import com.ralraria.chessup.database.model.BLEConfig
import com.ralraria.chessup.database.model.ChessUpDefaults
import com.ralraria.chessup.database.model.ChessUpFeatures
import com.ralraria.chessup.database.model.StockFishDefaults

@Dao
interface ContentfulDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAesConfig(
        config: AESConfig
    )

    /**
     * With no WHERE or ORDER BY, Room returns whichever row SQLite yields first; an insert with a
     * new key adds a row rather than replacing one.
     */
    @Query("SELECT * FROM " + DBConstants.TABLE_AES_CONFIG)
    fun getAesConfig(
    ) : AESConfig?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBleConfig(
        config: BLEConfig
    )

    @Query("SELECT * FROM " + DBConstants.TABLE_BLE_CONFIG)
    fun getBleConfig(
    ) : BLEConfig?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChessupDefaults(
        defaults: ChessUpDefaults
    )

    @Query("SELECT * FROM " + DBConstants.TABLE_CHESSUP_DEFAULTS)
    fun getChessupDefaults(
    ) : ChessUpDefaults?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStockfishDefaults(
        defaults: StockFishDefaults
    )

    @Query("SELECT * FROM " + DBConstants.TABLE_STOCKFISH_DEFAULTS)
    fun getStockfishDefaults(
    ) : StockFishDefaults?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChessupFeatures(
        features: ChessUpFeatures
    )

    @Query("SELECT * FROM " + DBConstants.TABLE_CHESSUP_FEATURES)
    fun getChessupFeatures(
    ) : ChessUpFeatures?

    @Query("DELETE FROM " + DBConstants.TABLE_CHESSUP_JS_DATA)
    suspend fun deleteChessDotComJSData()

    /**
     * Call deleteChessDotComJSData first when the incoming row may have a different key, so that
     * getChessDotComJSData reads back only this row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChessDotComJSData(
        data: ChessDotComContentStorage
    )

    @Query("SELECT * FROM " + DBConstants.TABLE_CHESSUP_JS_DATA)
    fun getChessDotComJSData(
    ) : ChessDotComContentStorage?

    @Query("DELETE FROM " + DBConstants.TABLE_CHESSUP_JS_CONTENT)
    suspend fun deleteChessDotComJSContent()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChessDotComJSContent(
        data: ChessDotComJSContent
    )

    @Query("SELECT * FROM " + DBConstants.TABLE_CHESSUP_JS_CONTENT)
    fun getChessDotComJSContent(
    ) : ChessDotComJSContent?
}
