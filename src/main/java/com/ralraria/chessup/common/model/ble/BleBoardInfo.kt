/*
 * Turns a board-information byte array received over BLE into a BleBoardInfo, reading fixed byte
 * ranges as dotted hex version strings and a serial number. fromUByteArray also stores the raw
 * array in the shared companion field versionByteArray. The slice accessors read from that stored
 * array, so they reflect the most recently parsed array and need fromUByteArray to have run first.
 */
package com.ralraria.chessup.common.model.ble

data class BleBoardInfo(
    val chessUpBoardSerialNumber: Long,
    val sameD45FirmwareVersion: String,
    val nordicFirmwareVersion: String,
    val bootloaderVersion: String,
    val boardModelNumber: String
)
{
    companion object {
        val TAG = BleBoardInfo::class.java.simpleName

        val BOARD_SERIAL_NUMBER = "boardSerialNumber"
        val NRF52_FIRMWARE_VERSION = "firmwareNRF52Version"
        val D45_FIRMWARE_VERSION = "firmwareD45Version"
        val BOOTLOADER_FIRMWARE_VERSION = "bootloaderFirmwareVersion"
        val BOARD_MODEL_NUMBER = "boardModelNumber"

        /**
         * Starts empty and is replaced on every fromUByteArray call. Until an array of at least 16
         * bytes has been parsed, the slice accessors below can throw IndexOutOfBoundsException.
         */
        var versionByteArray: UByteArray = ubyteArrayOf()


        /* Byte layout:
         *  2..4   = D45 firmware version
         *  5..7   = nRF52 firmware version
         *  8..11  = serial number
         *  12..14 = bootloader version
         *  15     = model number
         */
        fun fromUByteArray(array: UByteArray): BleBoardInfo {
            versionByteArray = array

            // When the array is too short to hold all of a field's bytes, that field keeps its
            // default (an empty string, or 0L for the serial). A truncated payload therefore gives
            // a partly filled result rather than an exception.
            var sameD45FirmwareVersion: String = ""
            var nordicFirmwareVersion: String = ""
            var bootloaderVersion: String = ""
            var boardModelNumber: String = ""

            if (array.indices.contains(2) && array.indices.contains(3) && array.indices.contains(4)) {
                // Each byte is written in lowercase hex without padding. For example, 0x01, 0x02,
                // 0x1A become "1.2.1a".
                sameD45FirmwareVersion = toVersion(arrayOf(array[2], array[3], array[4]))
            }
            if (array.indices.contains(5) && array.indices.contains(6) && array.indices.contains(7)) {
                nordicFirmwareVersion = toVersion(arrayOf(array[5], array[6], array[7]))
            }
            // Serial number bytes are big-endian (for converting to Hex)
            val chessUpBoardSerialNumber = if (array.indices.contains(8) &&
                array.indices.contains(9) &&
                array.indices.contains(10) &&
                array.indices.contains(11))
                // For example, 0x12, 0x34, 0x56, 0x78 join into "12345678", which parses as hex to
                // 305419896.
                getChessUpBoardSerialNumber(arrayOf(array[8], array[9], array[10], array[11]))
            else 0L
            if (array.indices.contains(12) && array.indices.contains(13) && array.indices.contains(14)) {
                bootloaderVersion = toVersion(arrayOf(array[12], array[13], array[14]))
            }
            if (array.indices.contains(15)) {
                // A single byte gets no dot, so 0x03 gives "3".
                boardModelNumber = toVersion(arrayOf(array[15]))
            }

            return BleBoardInfo(
                chessUpBoardSerialNumber,
                sameD45FirmwareVersion,
                nordicFirmwareVersion,
                bootloaderVersion,
                boardModelNumber
            )
        }

        /**
         * Returns the same bytes 2..4 that fromUByteArray turns into sameD45FirmwareVersion.
         */
        fun appFirmwareVersionArray(): UByteArray =
            ubyteArrayOf(
                versionByteArray[2],
                versionByteArray[3],
                versionByteArray[4])

        fun nrf52FirmwareVersionArray(): UByteArray =
            ubyteArrayOf(
                versionByteArray[5],
                versionByteArray[6],
                versionByteArray[7])

        fun serialNumberArray(): UByteArray =
            ubyteArrayOf(
                versionByteArray[8],
                versionByteArray[9],
                versionByteArray[10],
                versionByteArray[11])

        fun bootloaderVersionArray(): UByteArray =
            ubyteArrayOf(
                versionByteArray[12],
                versionByteArray[13],
                versionByteArray[14])

        /**
         * Needs index 15, so the stored array must hold at least 16 bytes.
         */
        fun modelNumberArray(): UByteArray =
            ubyteArrayOf(
                versionByteArray[15])
    }
}
