package com.ralraria.chessup.database

import android.content.Context
import java.io.File

/**
 * A Firmware file is any asset that will be downloaded to the board to update the firmware.
 */
interface FirmwareFile {
    /**
     * The version of the file.
     */
    val version: String?

    fun isDownloadRequired(context: Context, version: String = "") : Boolean
    /**
     * The implementations in this package return null only when no binary asset is attached.
     */
    suspend fun downloadBinary(context: Context): File?
    fun getCachedFile(context: Context): File?
}
