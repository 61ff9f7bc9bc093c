/*
 * Decodes raw byte packets received from the board into BoardResponseMessage values. The public
 * toBoardResponseMessage reinterprets the bytes as unsigned, reads the header byte, and hands the
 * packet to the private parser for that header. Each parser reads payload bytes at fixed positions
 * and returns null when the packet is too short or a value has no mapping. Some headers become
 * fixed messages without reading any payload, and several others produce no message at all. The
 * parsers here hold no state of their own, so the order of calls does not matter.
 */
package com.zenlavia.chessup.ble.response

import com.zenlavia.chessup.ble.BleAssistancePlayer
import com.zenlavia.chessup.ble.constants.BLEConstants
import com.zenlavia.chessup.ble.constants.BLEConstants.BoardHeaders
import com.zenlavia.chessup.ble.ext.BoardAlgebraicConversionUtils
import com.zenlavia.chessup.ble.ext.bleBoardPieceIndexToPieceType
import com.zenlavia.chessup.ble.ext.bleBoardPromotionPieceIndexToPieceType
import com.zenlavia.chessup.ble.fenstring.BoardDataToFenStringParser
import com.ralraria.chessup.common.model.ble.BleBoardInfo

/**
 * Accepts only packets of exactly maxArrayCountBoardMove bytes, and any other length gives null.
 * The four coordinate bytes go through the two-argument converter as (column, row) pairs, and the
 * source and destination strings are joined with nothing between them into one Move value.
 */
private fun parseMove(data: UByteArray): BoardResponseMessage? {
    // this response is following the format
    // {command}{col1}{row1}{col2}{row2}
    if (data.count() != BLEConstants.maxArrayCountBoardMove) {
        return null
    }
    val sourceCol = data[BLEConstants.sourceColIndex].toInt()
    val sourceRow = data[BLEConstants.sourceRowIndex].toInt()
    val destCol = data[BLEConstants.destColIndex].toInt()
    val destRow = data[BLEConstants.destRowIndex].toInt()

    val sourceLocation = BoardAlgebraicConversionUtils.convertLocationComingFromBoardToString(sourceCol, sourceRow)
    val destLoc = BoardAlgebraicConversionUtils.convertLocationComingFromBoardToString(destCol, destRow)
    return BoardResponseMessage.Move(sourceLocation + destLoc)
}

/**
 * Byte 1 is taken as the ordinal of a FirmwareAddress entry. getOrNull turns an ordinal past the
 * last entry into null, and a packet holding only the header byte also gives null.
 */
private fun parseFirmwareAddressLocation(data: UByteArray): BoardResponseMessage? {
    // This message must be in the format {COMMAND} {memoryAddressEnumValue}
    if (data.count() > 1) {
        val index = data[1].toInt()
        val enumValue =
            FirmwareAddress.values().getOrNull(index) ?: return null
        return BoardResponseMessage.FirmwareMemoryAddress(enumValue)
    } else {
        return null
    }
}

private fun parseBatteryStatus(data: UByteArray): BoardResponseMessage? {
    if (data.count() > BLEConstants.chargingIndex) {
        // Only a byte equal to BLEConstants.isCharging counts as charging. Every other value is
        // reported as not charging rather than being rejected.
        val isCharging = data[BLEConstants.chargingIndex].toInt() == BLEConstants.isCharging
        return BoardResponseMessage.BatteryStatus(isCharging)
    } else {
        return null
    }
}

/**
 * Bytes 1 to 3 are read directly, so this expects at least four bytes. The ErrorCode is looked up
 * from byte 2, while byte 1 is passed on unchanged as errCode. Location and piece fields are
 * filled only when the declared byte count matches the case: 2 for RepeatMove and 3 for
 * IllegalMove. Any other code or count keeps the empty strings and -1.
 */
private fun parseErrorResponse(data: UByteArray): BoardResponseMessage {
    // [header][error-code][error-value][num-of-bytes][from][to][piece]
    val errCode = data[1]
    val errVal = data[2]
    val byteCount = data[3].toInt()

    val code: ErrorCode? = ErrorCode.fromValue(errVal)
    var sourceLoc = ""
    var targetLoc = ""
    var pieceType = -1

    when (code) {
        ErrorCode.RepeatMove -> {
            if (byteCount == 2) {
                // Here the one-argument converter is used, so each of bytes 4 and 5 holds a whole
                // square rather than a column or a row.
                sourceLoc = BoardAlgebraicConversionUtils.convertLocationComingFromBoardToString(data[4].toInt())
                targetLoc = BoardAlgebraicConversionUtils.convertLocationComingFromBoardToString(data[5].toInt())
            }
        }
        ErrorCode.IllegalMove -> {
            if (byteCount == 3) {
                sourceLoc = BoardAlgebraicConversionUtils.convertLocationComingFromBoardToString(data[4].toInt())
                targetLoc = BoardAlgebraicConversionUtils.convertLocationComingFromBoardToString(data[5].toInt())
                // The piece type stays the raw board value and is not mapped through
                // bleBoardPieceIndexToPieceType.
                pieceType = data[6].toInt()
            }
        }
        else -> {
            // do nothing
        }
    }
    return BoardResponseMessage.ErrorResponse(errCode, code, sourceLoc, targetLoc, pieceType)
}

/**
 * Bytes 1 to 4 form a little-endian 32-bit value, so the slice needs at least five bytes.
 * Reversing puts byte 4 first: for payload 01 00 00 00 the loop sees 0, 0, 0, 1 and ends with
 * result 1.
 */
private fun parseCredentialRequest(data: UByteArray): BoardResponseMessage? {
    val numOfBytes = data.slice(1..4)
    var result = 0
    for (byte in numOfBytes.reversed()) {
        result = (result shl 8) + byte.toInt()
    }
    // Only a value of exactly 1 produces a message. Zero or any other value gives null, so no
    // message is ever built with credential mode false.
    return if (result == 1) {
        BoardResponseMessage.AuthCredentialMode(true)
    } else {
        null
    }
}

private fun parsePromotionChosen(data: UByteArray): BoardResponseMessage? {
    if (data.count() > BLEConstants.promotionIndex) {
        // A promotion byte for which bleBoardPromotionPieceIndexToPieceType returns null makes the
        // whole packet yield null.
        val pieceType = data[BLEConstants.promotionIndex].toInt().bleBoardPromotionPieceIndexToPieceType()
        return if (pieceType != null) {
            BoardResponseMessage.PromotionChosen(pieceType)
        } else {
            null
        }
    } else {
        return null
    }
}

/**
 * Byte 1 is read directly, so the packet needs at least two bytes. This parser and
 * pareseTextEntryDone differ only in the TextEntryState they report.
 */
private fun parseTextEntryState(data: UByteArray): BoardResponseMessage {
    val type = data[1]
    return BoardResponseMessage.TextEntryStateResponse(
        TextEntryState.TextEntryState,
        TextEntryType.fromValue(type)
    )
}

private fun pareseTextEntryDone(data: UByteArray): BoardResponseMessage {
    val type = data[1]
    return BoardResponseMessage.TextEntryStateResponse(
        TextEntryState.TextEntryDone,
        TextEntryType.fromValue(type)
    )
}

/**
 * Parse the board state data into a fen string.
 *
 * @param data:  UByteArray - this is the raw data which will include all positions on the board.
 * @return a fen string encoding the board state, or null if it could not be parsed.
 */
private fun parseBoardState(data: UByteArray): BoardResponseMessage? {
    // Both the let and the run branch return from the function, so a null from the FEN parser
    // becomes a null message.
    BoardDataToFenStringParser.parseBoardStateToFenString(data)?.let {
        // return the fen string.
        return BoardResponseMessage.FenString(it)
    } ?: run {
        // there was an error, return null
        return null
    }
}

/**
 * The layout is header, game id high byte, game id low byte, then zero or more (column, row) byte
 * pairs. A packet shorter than three bytes falls through to the final null, because the returns
 * inside the let blocks are non-local returns from this function.
 */
private fun parseReconcileBoardState(data: UByteArray): BoardResponseMessage? {
    var index = 1
    data.getOrNull(index)?.let { gameIdHigh ->
        // game id of the board's active game, sent as two bytes (high byte first)
        index++
        data.getOrNull(index)?.let { gameIdLow ->
            index++

            val remaining = data.count() - index

            // After the two id bytes, index is 3, so remaining is the count minus 3. An odd
            // remainder means a broken pair, and the whole packet is rejected.
            val reconcileSquares = if (remaining % 2 == 0) { // they will be 2 bytes pairs of uints
                val algebraics: MutableList<String> = mutableListOf()
                // The range starts at the fixed value 3 and stops at count minus 2, so i + 1 stays
                // inside the array. For a 7-byte packet, remaining is 4 and i takes 3 and 5,
                // reading pairs (3,4) and (5,6). A 3-byte packet gives an empty range and an empty
                // list.
                val range = 3..(data.count() - 2) step 2
                val integers = range.map { it }
                for (i in integers) {
                    val colUInt = data[i].toInt()
                    val rowUInt = data[i + 1].toInt()
                    // The column and the row are each passed alone to the one-argument converter
                    // and the two strings are concatenated, unlike parseMove, which uses the
                    // two-argument form.
                    val algebraic =
                        BoardAlgebraicConversionUtils.convertLocationComingFromBoardToString(colUInt) + BoardAlgebraicConversionUtils.convertLocationComingFromBoardToString(
                            rowUInt
                        )
                    algebraics.add(algebraic)
                }
                algebraics
            } else {
                return null
            }
            var gameId = 0
            // Shift-and-add runs in big-endian order: a high byte of 0x01 and a low byte of 0x02
            // give 1 shl 8 plus 2, which is 258.
            for (byte in ubyteArrayOf(gameIdHigh, gameIdLow)) {
                gameId = (gameId shl 8) + byte.toInt()
            }
            // The squares are handed over in the reverse of the order they arrived in.
            return BoardResponseMessage.ReconcileBoardGameState(
                gameId,
                reconcileSquares.reversed()
            )
        }
    }
    return null
}

/**
 * Parse the board's ready state.
 *
 * @param data: UByteArray - a value of 1 at the response index means the board is configured,
 * anything else (or a missing value) means it is not.
 *
 * @return BoardResponseMessage.BoardReadyStateRequest - Board with current state of readiness.
 *
 */
private fun parseBoardReadyStateRequest(data: UByteArray): BoardResponseMessage {
    val boardReadyStateValue = data.getOrNull(BLEConstants.boardResponseIndex)?.toInt() ?: 0
    val boardIsConfigured = boardReadyStateValue == 1
    return BoardResponseMessage.BoardReadyStateRequest(boardIsConfigured)
}

/**
 * Parse the saved game data coming from the board.
 * Every byte after the header is passed on as game data.
 */
private fun parseSavedGames(data: UByteArray): BoardResponseMessage {
    var pgnText = ubyteArrayOf()
    // A packet holding only the header yields an empty array.
    data.forEachIndexed { index, value ->
        if (index != 0) { // we skip the first byte which is only header
            // append the ubyte to the pgn text
            pgnText += value
        }
    }
    return BoardResponseMessage.BoardGameData(pgnText)
}

/**
 * A missing location byte, a missing piece byte, or a piece index that
 * bleBoardPieceIndexToPieceType leaves unmapped each give null. The location byte is a whole
 * square for the one-argument converter.
 */
private fun parsePieceTouch(data: UByteArray): BoardResponseMessage? {
    // The first argument that we pass is the hint location
    // The second argument that we pass is the hint piece
    val location = data.getOrNull(BLEConstants.hintLocation)?.toInt() ?: return null
    val piece = data.getOrNull(BLEConstants.hintPiece)?.toInt() ?: return null

    // Convert the board location over to algebraic notation
    val converted = BoardAlgebraicConversionUtils.convertLocationComingFromBoardToString(location)
    val type = piece.bleBoardPieceIndexToPieceType() ?: return null
    return BoardResponseMessage.PieceTouch(converted, type)
}

private fun parseWhiteSettings(data: UByteArray): BoardResponseMessage? {
    // The packet needs a byte at assistanceLevelIndex, otherwise the result is null. A player type
    // byte of 0 means Person, and any nonzero value means AI.
    if (data.count() > BLEConstants.assistanceLevelIndex) {
        val level = data[BLEConstants.assistanceLevelIndex].toInt()
        val type =
            if (data[BLEConstants.playerTypeIndex] == 0.toUByte()) BleAssistancePlayer.Person else BleAssistancePlayer.AI
        return BoardResponseMessage.WhiteSettingsChange(playerType = type, assistanceLevel = level)
    } else {
        return null
    }
}

/**
 * Decoding is identical to parseWhiteSettings, and only the message type differs.
 */
private fun parseBlackSettings(data: UByteArray): BoardResponseMessage? {
    if (data.count() > BLEConstants.assistanceLevelIndex) {
        val level = data[BLEConstants.assistanceLevelIndex].toInt()
        val type =
            if (data[BLEConstants.playerTypeIndex] == 0.toUByte()) BleAssistancePlayer.Person else BleAssistancePlayer.AI
        return BoardResponseMessage.BlackSettingsChange(playerType = type, assistanceLevel = level)
    } else {
        return null
    }
}

/**
 * Only packets longer than maxArrayCountBoardMove are rejected here, so shorter ones are read at
 * the undo-move indices. Coordinates are joined as in parseMove into an UndoMoveFromBoard value.
 */
private fun parseUndoMove(data: UByteArray): BoardResponseMessage? {
    if (data.count() > BLEConstants.maxArrayCountBoardMove) {
        return null
    }
    val sourceCol = data[BLEConstants.undoMoveSourceColIndex].toInt()
    val sourceRow = data[BLEConstants.undoMoveSourceRowIndex].toInt()
    val destCol = data[BLEConstants.undoMoveDestColIndex].toInt()
    val destRow = data[BLEConstants.undoMoveDestRowIndex].toInt()

    val sourceLocation = BoardAlgebraicConversionUtils.convertLocationComingFromBoardToString(sourceCol, sourceRow)
    val destLoc = BoardAlgebraicConversionUtils.convertLocationComingFromBoardToString(destCol, destRow)
    return BoardResponseMessage.UndoMoveFromBoard(sourceLocation + destLoc)
}

/**
 * Signed bytes are reinterpreted as unsigned so that the header and payload compare as values from
 * 0 to 255. A packet with no byte at headerIndex gives null before any parser runs.
 */
fun ByteArray.toBoardResponseMessage(): BoardResponseMessage? {
    val data = this.toUByteArray()
    if (data.count() <= BLEConstants.headerIndex) {
        return null
    } else {
        val header = data[BLEConstants.headerIndex]
        // A header value not listed in any branch reaches the else branch and yields null.
        val headers = BoardHeaders.fromValue(header) // convert ubyte to board header
        @Suppress("REDUNDANT_ELSE_IN_WHEN")
        return when (headers) {
            BoardHeaders.MOVE -> {
                parseMove(data = data)
            }
            // BOARD_INFO passes on both the raw packet and the BleBoardInfo parsed from it.
            BoardHeaders.BOARD_INFO ->
                BoardResponseMessage.BoardInfo(
                    rawData = data,
                    boardInfo = BleBoardInfo.fromUByteArray(data)
                )
            // These firmware headers map to fixed messages without reading the payload, except
            // FIRM_RESP_OK, which carries the whole packet. The Boolean flag separates the error
            // case (false) from the invalid case (true).
            BoardHeaders.FIRM_READY -> BoardResponseMessage.BeginFirmwareUpdate
            BoardHeaders.FIRM_RESP_OK -> BoardResponseMessage.FirmwareUpdateOkResponse(data)
            BoardHeaders.FIRM_RESP_ERROR -> BoardResponseMessage.FirmwareUpdateErrorResponse(false)
            BoardHeaders.FIRM_RESP_INVALID -> BoardResponseMessage.FirmwareUpdateErrorResponse(true)
            BoardHeaders.FIRM_RESP_CRC_OK -> BoardResponseMessage.FirmwareUpdateCrcOkResponse
            BoardHeaders.FIRM_RESP_CRC_FAIL -> BoardResponseMessage.FirmwareUpdateCrcFailureResponse
            BoardHeaders.FIRM_MEMORY_ADDRESS -> parseFirmwareAddressLocation(data)
            BoardHeaders.CHARGING -> parseBatteryStatus(data)
            BoardHeaders.AUTH_STATUS -> parseCredentialRequest(data)
            BoardHeaders.DFU_GENERIC_OK -> BoardResponseMessage.DfuGenericOk
            BoardHeaders.ERROR_RESPONSE -> parseErrorResponse(data)
            BoardHeaders.PROMOTION_CHOSEN -> parsePromotionChosen(data)
            BoardHeaders.TEXT_ENTRY_STATE -> parseTextEntryState(data)
            BoardHeaders.TEXT_ENTRY_DONE -> pareseTextEntryDone(data)
            BoardHeaders.BOARD_STATE -> parseBoardState(data)
            BoardHeaders.WHITE_SETTINGS -> parseWhiteSettings(data)
            BoardHeaders.BLACK_SETTINGS -> parseBlackSettings(data)
            BoardHeaders.APP_REQUEST_BOARD_STATE -> parseBoardReadyStateRequest(data)
            // READY, RELEASE_TOUCH and GAME_START_OK likewise ignore any payload.
            BoardHeaders.READY -> BoardResponseMessage.BoardReady
            BoardHeaders.PIECE_TOUCH -> parsePieceTouch(data)
            BoardHeaders.RELEASE_TOUCH -> BoardResponseMessage.ReleaseTouch
            BoardHeaders.GAME_START_OK -> BoardResponseMessage.GameStartOk
            BoardHeaders.SAVED_GAMES -> parseSavedGames(data)
            BoardHeaders.RECONCILE_BOARD -> parseReconcileBoardState(data)
            BoardHeaders.UNDO_MOVE_FROM_BOARD -> parseUndoMove(data)
            // these headers produce no message
            BoardHeaders.OVERRIDEN,
            BoardHeaders.TOUCH_EVENTS_RESP,
            BoardHeaders.LESSON_MODE,
            BoardHeaders.BOARD_CONFIRMS_MOVE,
            BoardHeaders.PROMOTION_OK,
            BoardHeaders.GAME_END_ON_TIME,
            BoardHeaders.GAME_MODE,
            BoardHeaders.ON_PLACEMENT,
            -> null
            else -> null
        }
    }
}
