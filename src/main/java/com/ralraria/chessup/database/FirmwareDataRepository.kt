package com.ralraria.chessup.database

import android.content.Context
import com.ralraria.chessup.common.model.ble.BleBoardInfo
import com.ralraria.chessup.database.model.FirmwareUpdateData

/**
 * Source of firmware update data for the board. The nullable results mean callers must handle a
 * missing update.
 */
interface FirmwareDataRepository {
    /**
     * Get the firmware update data for the connected board
     */
    suspend fun getFirmwareUpdateData(boardInfo: BleBoardInfo, boardVersionNumber: String):
            FirmwareUpdateData?

    /**
     * Get the firmware update data for the connected board
     */
    suspend fun getFirmwareUpdateData(boardVersionNumber: String): FirmwareUpdateData?

    /**
     * Get the firmware update data for the connected board
     */
    suspend fun getNRF52FirmwareUpdateData(boardInfo: BleBoardInfo): FirmwareUpdateData?

    /**
     * Get the firmware update data for the connected board
     */
    suspend fun getDevFirmwareUpdateData(boardVersionNumber: String): FirmwareUpdateData?

    /**
     * Get the chunk size for the board.
     */
    suspend fun getDataChunkSize(): Int?

    /**
     * Get the Chess.com JS update data.
     */
    suspend fun getChessDotComJSUpdateData(context: Context): String?
}
