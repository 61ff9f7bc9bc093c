/*
 * Collects the key strings, timing values, firmware-transfer sizes and addresses, command header
 * bytes and packet field indexes shared by the board's BLE code. Outgoing headers come in three
 * shapes: a bare UByte, a one-element Array<UByte>, or a UInt from a u-suffixed literal, so a
 * value must be converted before it is compared with one of another shape. Incoming bytes are
 * classified by BoardHeaders.fromValue, which returns null for any byte without an entry. Several
 * bytes serve more than one name, such as 0xA3 for both resetCmd and moveHeader, so the header
 * byte alone does not tell which of them a packet carries.
 */
package com.zenlavia.chessup.ble.constants

import android.util.Log

/**
 * Every key shares the "bleboard:" prefix, and internal keeps these keys visible only inside this
 * module.
 */
internal const val LAST_CONNECTED_BOARD_SERIAL_NUMBER =
    "bleboard:last_connected_board_serial_number"
internal const val LAST_CONNECTED_BOARD_MODEL_NUMBER = "bleboard:last_connected_board_model_number"
internal const val LAST_CONNECTED_BOARD_NORDIC_VERSION =
    "bleboard:last_connected_board_nordic_version"
internal const val LAST_CONNECTED_BOARD_BOOTLOADER_VERSION =
    "bleboard:last_connected_board_bootloader_version"
internal const val LAST_CONNECTED_BOARD_FIRMWARE_VERSION =
    "bleboard:last_connected_board_firmware_version"

object BLEConstants {
    /**
     * This is the only var here, so any code can change it at runtime and every later reader sees
     * the new value, unlike the const values, which are inlined at compile time.
     */
    var responseWaitPeriod = 500L
    /**
     * This is a Double, unlike the Long timing values beside it.
     */
    const val connectionTimerLimit = 3.0

    const val RETRY_DELAY: Long = 2000
    /**
     * This equals 0x2000, the same value as dataChunkSize, so it falls on a chunk boundary.
     */
    const val bootLoaderAddress = 8192
    /**
     * 8192 / 170 gives 48 whole sub-chunks (8160 bytes) with 32 bytes left over, so a chunk does
     * not divide evenly into dataSubChunkSize pieces.
     */
    const val dataChunkSize = 8192
    const val dataSubChunkSize = 170
    /**
     * 475136 is 0x74000 and FIRMWARE_ONE_ADDRESS 483328 is 0x76000. They are 58 and 59 times
     * dataChunkSize, so they lie exactly one chunk apart, with slot one at the higher address.
     */
    const val FIRMWARE_TWO_ADDRESS = 475136
    const val FIRMWARE_ONE_ADDRESS = 483328
    /**
     * This is the shared log tag; BoardHeaders logs under its own TAG instead.
     */
    const val TAG = "BLEBoard"
    const val MEMORY_LOCATION_INDEX = 1

    // Board Packet Header Indexes
    val headerIndex = 0


    // COMMANDS
    val resetBoardHexHeader = arrayOf(0x64.toUByte())
    /**
     * arrayOf gives a boxed Array<UByte>, not a UByteArray, so these one-byte headers need
     * converting before they go into a byte buffer. 0xb6 is also gameEndOnTime and
     * BoardHeaders.GAME_END_ON_TIME.
     */
    val winWithTimeHeader = arrayOf(0xb6.toUByte())
    val requestSavedGames: UByte = 0xba.toUByte()
    val requestBoardInfo: UByte = 0xc9.toUByte()
    /**
     * This is the same byte as recalibrate.
     */
    val calibrateBoard: UByte = 0xdf.toUByte()
    val chessDotComCredentials: UByte = 0x75.toUByte()
    /**
     * This is the same byte as textEntryDone, and fromValue reports it as TEXT_ENTRY_DONE.
     */
    val inBookLightHeader: UByte = 0x83.toUByte()
    val versionPrefix = arrayOf(0x0E.toUByte())
    val unlockCmd = arrayOf(0xA0.toUByte())
    val dataCmd = arrayOf(0xA1.toUByte())
    val verifyCmd = arrayOf(0xA2.toUByte())
    /**
     * 0xA3 is also moveHeader and BoardHeaders.MOVE. Likewise, verifyCmd matches TOUCH_EVENTS_RESP
     * and swapResetCmd matches ON_PLACEMENT.
     */
    val resetCmd = arrayOf(0xA3.toUByte())
    val swapResetCmd = arrayOf(0xA4.toUByte())
    val versionControl = arrayOf(0xA5.toUByte())
    /**
     * This is the same byte as BoardHeaders.FIRM_READY.
     */
    val appReadyForFirmwareUpdate = arrayOf(0xDD.toUByte())
    val appReadyForBootloaderFirmwareUpdate = arrayOf(0xDC.toUByte())
    val recalibrate = arrayOf(0xDF.toUByte())
    val genericOK: UByte = 0x21.toUByte()

    // DFU
    val dfuStart = arrayOf(0xC6.toUByte())
    /**
     * fromValue reports this byte as OVERRIDEN, since that entry holds the same value.
     */
    val dfuEnded = arrayOf(0xC7.toUByte())

    // Player settings
    val whitePlayerSettings: UByte = 0xB3.toUByte()
    /**
     * Both settings headers equal BoardHeaders.WHITE_SETTINGS and BLACK_SETTINGS, so the same
     * bytes name outgoing and incoming settings.
     */
    val blackPlayerSettings: UByte = 0xB4.toUByte()
    val whitePlayerValue: UByte = 0x00.toUByte()
    val blackPlayerValue: UByte = 0x01.toUByte()
    
    // Game timing
    val gameEndOnTime: UByte = 0xB6.toUByte()
    /**
     * 0x52 is also BoardHeaders.FIRM_RESP_INVALID.
     */
    val gameEnding: UByte = 0x52.toUByte()
    val reconcileBoardState: UByte = 0x6B.toUByte()
    
    // Game control
    val gameType = arrayOf(0xB5.toUByte())
    /**
     * This is a plain Int, not a UByte, so comparing it with a received UByte needs toInt() or
     * toUByte() first.
     */
    val moveHeader = 0xA3
    val promotionHeader: UByte = 0x97.toUByte()
    val promotionRecomendation = arrayOf(0x96.toUByte())
    val promotionConfirmed: UByte = 0x23.toUByte()
    
    // Board state constants
    val boardState = arrayOf(0x67.toUByte())
    val chargingIndex = 1
    val isCharging = 1
    /**
     * 73 is 1 header byte plus byteArrayPieceMaxCount 64 (8 rows of byteArrayRowMaxCount 8) plus 8
     * more bytes. Both sample arrays below have exactly 73 entries.
     */
    val byteArrayMaxCount = 73
    val byteArrayPieceMaxCount = 64
    val byteArrayRowMaxCount = 8
    const val bleGuard = 0x5048434D

    /**
     * The u suffix makes this and the other u-literals below UInt, not UByte, so comparing them
     * with a UByte needs a conversion.
     */
    val textEntryState = 0x82u
    val textEntryDone = 0x83u
    val appRequestBoardState: UByte = 0xB0.toUByte()

    // COMMANDS
    val incrementMoveValue: UByte = 0xE0.toUByte()
    /**
     * No BoardHeaders entry holds 0xbe, so fromValue returns null for this byte.
     */
    val REQUEST_BATTERY_LEVEL_HEADER = 0xbeu
    val runAIIndex = 3
    val sendAIMoveHexHeader = 0x99u
    val sendFENHexHeader = 0x66u
    val sendFENSilentHexHeader = 0x6Au
    /**
     * promotionIndex, playerTypeIndex and boardResponseIndex all point at byte 1, just after
     * headerIndex 0.
     */
    val promotionIndex = 1
    val playerTypeIndex = 1
    val assistanceLevelIndex = 2

    /**
     * Each entry wraps one byte, and all 35 bytes differ, so a byte maps to at most one entry.
     */
    enum class BoardHeaders(val value: UByte) {
        MOVE(0xa3.toUByte()),
        UNDO_MOVE_FROM_BOARD(0xbd.toUByte()),
        ERROR_RESPONSE(0x26.toUByte()),
        CHARGING(0x31.toUByte()),
        AUTH_STATUS(0x74.toUByte()),
        OVERRIDEN(0xc7.toUByte()),
        FIRM_READY(0xdd.toUByte()),
        FIRM_RESP_OK(0x50.toUByte()),
        FIRM_RESP_ERROR(0x51.toUByte()),
        FIRM_RESP_INVALID(0x52.toUByte()),
        FIRM_RESP_CRC_OK(0x53.toUByte()),
        FIRM_RESP_CRC_FAIL(0x54.toUByte()),
        RECONCILE_BOARD(0x6B.toUByte()),
        FIRM_MEMORY_ADDRESS(0xdb.toUByte()),
        BOARD_INFO(0xb2.toUByte()),
        GAME_MODE(0x8a.toUByte()),
        LESSON_MODE(0x8b.toUByte()),
        TOUCH_EVENTS_RESP(0xa2.toUByte()),
        DFU_GENERIC_OK(0x21.toUByte()),
        BOARD_CONFIRMS_MOVE(0x22.toUByte()),
        PROMOTION_CHOSEN(0x97.toUByte()),
        TEXT_ENTRY_STATE(0x82.toUByte()),
        TEXT_ENTRY_DONE(0x83.toUByte()),
        PROMOTION_OK(0x23.toUByte()),
        GAME_START_OK(0x24.toUByte()),
        BOARD_STATE(0x67.toUByte()),
        WHITE_SETTINGS(0xb3.toUByte()),
        BLACK_SETTINGS(0xb4.toUByte()),
        GAME_END_ON_TIME(0xb6.toUByte()),
        PIECE_TOUCH(0xb8.toUByte()),
        APP_REQUEST_BOARD_STATE(0xB0.toUByte()),
        READY(0xB1.toUByte()),
        SAVED_GAMES(0xba.toUByte()),
        RELEASE_TOUCH(0xbb.toUByte()),
        ON_PLACEMENT(0xA4.toUByte());

        companion object {
            /**
             * This resolves to "BoardHeaders" through the class's simple name.
             */
            val TAG = BoardHeaders::class.java.simpleName

            /**
             * A linear when runs over the same bytes as the entries. Each of the 35 entries has a
             * branch with its own value, so fromValue(e.value) returns e for every entry, and any
             * other byte gives null. Every call logs at debug level, so each lookup adds one log
             * line.
             */
            fun fromValue(value: UByte): BoardHeaders? {
                Log.d(TAG, "fromValue: $value")
                return when (value) {
                    0xa3.toUByte() -> MOVE
                    0x21.toUByte() -> DFU_GENERIC_OK
                    0x22.toUByte() -> BOARD_CONFIRMS_MOVE
                    0x23.toUByte() -> PROMOTION_OK
                    0x24.toUByte() -> GAME_START_OK
                    0x67.toUByte() -> BOARD_STATE
                    0x8a.toUByte() -> GAME_MODE
                    0x8b.toUByte() -> LESSON_MODE
                    0x97.toUByte() -> PROMOTION_CHOSEN
                    0xb0.toUByte() -> APP_REQUEST_BOARD_STATE
                    0xb1.toUByte() -> READY
                    0xb2.toUByte() -> BOARD_INFO
                    0xb3.toUByte() -> WHITE_SETTINGS
                    0xb4.toUByte() -> BLACK_SETTINGS
                    0xb6.toUByte() -> GAME_END_ON_TIME
                    0xb8.toUByte() -> PIECE_TOUCH
                    0xba.toUByte() -> SAVED_GAMES
                    0xbb.toUByte() -> RELEASE_TOUCH
                    0xbd.toUByte() -> UNDO_MOVE_FROM_BOARD
                    0x31.toUByte() -> CHARGING
                    0x26.toUByte() -> ERROR_RESPONSE
                    0x6B.toUByte() -> RECONCILE_BOARD
                    0x74.toUByte() -> AUTH_STATUS
                    0x82.toUByte() -> TEXT_ENTRY_STATE
                    0x83.toUByte() -> TEXT_ENTRY_DONE
                    0xa2.toUByte() -> TOUCH_EVENTS_RESP
                    // This branch matches on the entry's own value, 0xA4, instead of a literal;
                    // the result is the same.
                    BoardHeaders.ON_PLACEMENT.value -> BoardHeaders.ON_PLACEMENT
                    0xc7.toUByte() -> OVERRIDEN
                    0xdd.toUByte() -> FIRM_READY
                    0x50.toUByte() -> FIRM_RESP_OK
                    0x51.toUByte() -> FIRM_RESP_ERROR
                    0x52.toUByte() -> FIRM_RESP_INVALID
                    0x53.toUByte() -> FIRM_RESP_CRC_OK
                    0x54.toUByte() -> FIRM_RESP_CRC_FAIL
                    0xdb.toUByte() -> FIRM_MEMORY_ADDRESS


                    else -> null
                }
            }
        }
    }

    // Arrays
    val boardStateArray = arrayOf(
        0x67.toUByte(), 0x01.toUByte(), 0x02.toUByte(), 0x03.toUByte(), 0x04.toUByte(), 0x05.toUByte(), 0x03.toUByte(), 0x02.toUByte(),
        0x01.toUByte(), 0x00.toUByte(), 0x00.toUByte(), 0x00.toUByte(), 0x00.toUByte(), 0x00.toUByte(), 0x00.toUByte(), 0x00.toUByte(),
        0x00.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(),
        0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(),
        0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(),
        0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(),
        0x40.toUByte(), 0x08.toUByte(), 0x08.toUByte(), 0x08.toUByte(), 0x08.toUByte(), 0x08.toUByte(), 0x08.toUByte(), 0x08.toUByte(),
        0x08.toUByte(), 0x09.toUByte(), 0x0A.toUByte(), 0x0B.toUByte(), 0x0C.toUByte(), 0x0D.toUByte(), 0x0B.toUByte(), 0x0A.toUByte(),
        0x09.toUByte(), 0x00.toUByte(), 0x01.toUByte(), 0x01.toUByte(), 0x01.toUByte(), 0x01.toUByte(), 0x40.toUByte(), 0x00.toUByte(),
        0x00.toUByte()
    )

    /**
     * Like boardStateArray, this has 73 entries and starts with 0x67, the boardState header, so
     * its length equals byteArrayMaxCount.
     */
    val boardStateArray2 = arrayOf(
        0x67.toUByte(), 0x01.toUByte(), 0x40.toUByte(), 0x03.toUByte(), 0x04.toUByte(), 0x05.toUByte(), 0x03.toUByte(), 0x02.toUByte(),
        0x01.toUByte(), 0x00.toUByte(), 0x00.toUByte(), 0x00.toUByte(), 0x00.toUByte(), 0x40.toUByte(), 0x00.toUByte(), 0x00.toUByte(),
        0x00.toUByte(), 0x40.toUByte(), 0x02.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(),
        0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x00.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(),
        0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x08.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(),
        0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x0A.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(), 0x40.toUByte(),
        0x40.toUByte(), 0x08.toUByte(), 0x08.toUByte(), 0x08.toUByte(), 0x08.toUByte(), 0x40.toUByte(), 0x08.toUByte(), 0x08.toUByte(),
        0x08.toUByte(), 0x09.toUByte(), 0x40.toUByte(), 0x0B.toUByte(), 0x0C.toUByte(), 0x0D.toUByte(), 0x0B.toUByte(), 0x0A.toUByte(),
        0x09.toUByte(), 0x00.toUByte(), 0x01.toUByte(), 0x01.toUByte(), 0x01.toUByte(), 0x01.toUByte(), 0x40.toUByte(), 0x00.toUByte(),
        0x00.toUByte()
    )

    /**
     * Headers 0x8a to 0x91 run consecutively. gameMode and lessonMode equal BoardHeaders.GAME_MODE
     * and LESSON_MODE.
     */
    val gameMode = arrayOf(0x8a.toUByte())
    val lessonMode = arrayOf(0x8b.toUByte())
    val palettes = arrayOf(0x8c.toUByte())
    val liveLightBoard = arrayOf(0x8d.toUByte())
    val onTouches = arrayOf(0x8e.toUByte())
    val clears = arrayOf(0x8f.toUByte())
    val touchEventFlag = arrayOf(0x90.toUByte())
    val pauses = arrayOf(0x91.toUByte())

    // Data indexes
    val sourceColIndex = 2
    /**
     * Move fields use bytes 2 to 5, which fits maxArrayCountBoardMove 6 (indexes 0 to 5). The undo
     * indexes put the same four fields one byte earlier, at 1 to 4.
     */
    val sourceRowIndex = 3
    val destColIndex = 4
    val destRowIndex = 5
    val undoMoveSourceColIndex = 1
    val undoMoveSourceRowIndex = 2
    val undoMoveDestColIndex = 3
    val undoMoveDestRowIndex = 4

    val maxArrayCountBoardMove = 6
    val hintHeader = arrayOf(0xb7.toUByte())
    /**
     * 0xb8 is also BoardHeaders.PIECE_TOUCH.
     */
    val hintReportHeader = arrayOf(0xb8.toUByte())
    val allGameSettings: UByte = 0xb9.toUByte()
    val boardResponseIndex = 1
    val hintLocation = 1
    val hintPiece = 2
    val deleteGames: UByte = 0xbf.toUByte()

    /**
     * This is a signed Byte, unlike the UByte headers elsewhere; 0x10 is below 0x80, so toByte()
     * keeps it positive.
     */
    const val annotationColorHexHeader: Byte = 0x10.toByte()
    const val annotationColorMaxArraySize = 84

    const val CALIBRATE_INTENT_IDENTIFIER = "CALIBRATE_INTENT_IDENTIFIER"
    const val boardInfoLimit = 5
    /**
     * UPPER (-60) is 25 above LOWER (-85), and PROXIMITY_WALL (127) lies above both.
     */
    const val PROXIMITY_THRESHOLD_UPPER_LIMIT = -60
    const val PROXIMITY_THRESHOLD_LOWER_LIMIT = -85
    const val PROXIMITY_WALL = 127
}
