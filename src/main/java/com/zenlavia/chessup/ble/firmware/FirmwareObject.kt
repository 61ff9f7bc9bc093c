/*
 * Holds a firmware image prepared for BLE transfer, along with its checksum, size, chunking and
 * version. fromCachedFile reads the raw file and pads it with 0xFF to a multiple of chunkSize. It
 * then derives the CRC and the chunks from the padded bytes, so the CRC, dataSize and chunks all
 * describe the same padded image. The version converts between dotted text and bytes.
 */
package com.zenlavia.chessup.ble.firmware

import android.util.Log
import com.zenlavia.chessup.ble.constants.BLEConstants
import com.zenlavia.chessup.ble.ext.chunkData
import java.io.File

data class FirmwareObject(
    val crc: ULong = 0u,
    val dataSize: Int = 0,
    val chunkSize: Int = 0,
    val firmwareData: ByteArray = byteArrayOf(),
    val chunkedFirmwareData: Array<ByteArray>? = arrayOf(),
    val subChunkSize: Int?,
    val version: String = ""
) {
    /**
     * Appends each dotted part as one byte after the prefix bytes, so "1.2.3" gives the prefix
     * followed by 1, 2, 3. Parts over 255 wrap.
     */
    fun convertVersion(): Array<UByte> {
        var result = BLEConstants.versionPrefix.toMutableList()
        result.addAll(version.split(".").map { it.toInt().toUByte() }.toTypedArray())
        return result.toTypedArray()
    }

    companion object {
        fun parseVersion(byteArray: UByteArray?): String? {
            return byteArray?.let {
                // Arrays longer than four read bytes 2 to 4, and [9, 0, 1, 2, 3] gives "1.2.3". A
                // four-byte array reads bytes 1 to 3, and shorter arrays give "invalid".
                if (it.size > 4) {
                    "${it[2]}.${it[3]}.${it[4]}"
                } else if (it.size == 4) {
                    "${it[1]}.${it[2]}.${it[3]}"
                } else {
                    "invalid"
                }
            }
        }

        fun fromCachedFile(file: File, chunkSize: Int, version: String): FirmwareObject {
            Log.d("FirmwareObject", "fromCachedFile")
            val rawData = file.readBytes()
            val paddedData = rawData.padData(chunkSize)
            val crc = paddedData.calCustomCrc32()
            val chunkedFirmwareData = paddedData.chunkData(chunkSize)
            // Stores the number of pieces of dataSubChunkSize bytes, not a byte size.
            val subChunkSize = paddedData.chunkData(BLEConstants.dataSubChunkSize).size

            return FirmwareObject(
                crc,
                paddedData.count(),
                chunkSize,
                paddedData,
                chunkedFirmwareData,
                subChunkSize,
                version
            )
        }
    }
}
